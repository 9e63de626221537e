/*
 * Holds one device record (type, two-byte room, read, write and update permission bytes, and a
 * two-byte serial) and converts it to and from hex text. A record comes from a 16-char hex string
 * via parseHexString, from parseHeader for type and room only, or from a serial plus a type, with
 * fixed or derived permissions. toHexString, describe and buildCommand read the same public fields
 * back out. Each of describe, isSameAs, toHexString and buildCommand indexes serial[0] and
 * serial[1] directly, so serial must hold two bytes first.
 */
package com.ralvalor.covercard;

public class DeviceInfo2 {
    /**
     * buildCommand puts one of these code bytes after the leading 07, picked by a type field of 1,
     * 2 or 3.
     */
    public static final byte TYPE_1_CODE = (byte)0x28;
    public static final byte TYPE_2_CODE = (byte)0x3E;
    public static final byte TYPE_3_CODE = (byte)0x3D;
    //Record: device type, room (2 bytes), read perm, write perm, update perm, ID (2 bytes)
    private static final int RECORD_LENGTH = 8;
    
    public byte type;
    public short room;
    public byte readPerm;
    public byte writePerm;
    public byte updatePerm;
    /**
     * setSerial stores the caller's array and getSerial returns this same array, so both sides
     * share it.
     */
    public byte[] serial;

    public DeviceInfo2(String hexString) {
        parseHexString(hexString);
    }

    public DeviceInfo2() {
    }
    
    // Maps a room priority (low/high nibble) to a permission code
    private byte derivePermission(byte orgPerm) {
        // A low nibble of 0 gives 0xF0 (0x10 → 0xF0). A value of 0x11, or a low nibble below the
        // high one, gives 0x11 (0x21: 1 < 2). Anything else keeps 0x0F (0x22 → 0x0F).
        byte low = (byte)(orgPerm&0x0F);
        byte high = (byte)((orgPerm >>4)&0x0F);
        byte perm = 0x0f;
    	if(low == 0x00) {
    		perm = (byte)0xf0;
    	}else if((low == 0x01 && low == high) || low < high) {
    		perm = 0x11;
    	}
    	return perm;
    }

    public DeviceInfo2(byte[] serialNum, byte deviceType) {
        serial = new byte[2];
        serial[0] = serialNum[0];
        serial[1] = serialNum[1];
        type = deviceType;
        
        // Types 2 and 3 get rooms 0x0200 and 0x0400. Every other value, 1 included, gets 0x0600.
        // Only type 3 gets update permission 0x11.
        if((deviceType == 2)) {
        	room = 0x0200;
        	readPerm = (byte)0xf0;
        	writePerm = 0x11;
        	updatePerm = (byte)0xf0;
        }else if((deviceType == 3)){
        	room = 0x0400;
        	readPerm = (byte)0xf0;
        	writePerm = 0x11;
        	updatePerm = 0x11;
        }else {
        	room = 0x0600;
        	readPerm = (byte)0xf0;
        	writePerm = 0x11;
        	updatePerm = (byte)0xf0;
        }
    }

    public DeviceInfo2(byte[] serialNum, byte deviceType, short newRoom, byte readRoomPriority, byte writeRoomPriority, byte updateRoomPriority) {
        // Only the first two bytes of serialNum are copied, so it must hold at least two.
        serial = new byte[2];
        serial[0] = serialNum[0];
        serial[1] = serialNum[1];
        type = deviceType;
        room = newRoom;
        readPerm = derivePermission(readRoomPriority);
        writePerm = derivePermission(writeRoomPriority);
        updatePerm = derivePermission(updateRoomPriority);
    }

    public void setSerial(byte[] src) {
        serial = src;
    }
    
    public static int getRecordLength() {
    	return RECORD_LENGTH;
    }

    public String describe() {
        String str = String.format("ID:(%02X,%02X), TYPE:%X ROOM:%X, R:%02X, W:%02X, U:%02X",
                serial[0], serial[1], type, room, readPerm, writePerm, updatePerm);
        return str;
    }

    public byte[] getSerial() {
        return serial;
    }

    public boolean isSameAs(DeviceInfo2 cmp) {
    	if(cmp == null) {
    		return false;
    	}
        if (this == cmp) {
            return true;
        }
        // Serial elements past index 1 are not compared; all other fields must match exactly.
        if(serial[0] != cmp.serial[0] || serial[1] != cmp.serial[1]) {
            return false;
        }
        if(type != cmp.type) {
            return false;
        }
        if(room != cmp.room) {
            return false;
        }
        if(readPerm != cmp.readPerm) {
            return false;
        }
        if(writePerm != cmp.writePerm) {
            return false;
        }
        if(updatePerm != cmp.updatePerm) {
            return false;
        }
        return true;
    }

    public int parseHexString(String hexString) {
        // Expects 16 hex chars: type (2), room (4), read, write, update, then two serial bytes.
        // Each field is stored as soon as its characters are present, so a short string returns -1
        // with the earlier fields already overwritten. serial is replaced first and stays zero
        // where unread. Non-hex text throws NumberFormatException.
        serial = new byte[2];
        if(hexString.length() < 2) {
            return -1;
        }
        type = (byte)Integer.parseInt(hexString.substring(0, 2), 16);
        if(hexString.length() < 2+4) {
            return -1;
        }
        room = (short)Integer.parseInt(hexString.substring(2, 2+4), 16);
        if(hexString.length() < 6+2) {
            return -1;
        }
        readPerm = (byte)Integer.parseInt(hexString.substring(6, 6+2), 16);
        if(hexString.length() < 8+2) {
            return -1;
        }
        writePerm = (byte)Integer.parseInt(hexString.substring(8, 8+2), 16);
        if(hexString.length() < 10+2) {
            return -1;
        }
        updatePerm = (byte)Integer.parseInt(hexString.substring(10, 10+2), 16);
        if(hexString.length() < 12+2) {
            return -1;
        }
        serial[0] = (byte)Integer.parseInt(hexString.substring(12, 12+2), 16);
        if(hexString.length() < 14+2) {
            return -1;
        }
        serial[1] = (byte)Integer.parseInt(hexString.substring(14, 14+2), 16);
        return 0;
    }

    public String toHexString() {
        // The string leads with RECORD_LENGTH as an extra byte, 18 chars in all. Negative bytes
        // and shorts print unsigned, so every field keeps its width (byte -1 → ff).
        String str = String.format("%02x%02x%04x%02x%02x%02x%02x%02x",
        		RECORD_LENGTH, type, room, readPerm, writePerm, updatePerm, serial[0], serial[1]);
        return str;
    }

    public String buildCommand() {
    	// Each command is 16 hex chars: 07, the type code, room, then permissions padded with FF.
    	// Type 1 sends read then write. Types 2 and 3 send update, write, read. Any other type
    	// returns null.
    	String httppStr = "";
    	if(type == 1) {
    		httppStr = String.format("07%02x%04x%02x%02xFFFF", TYPE_1_CODE, room, readPerm, writePerm);
    	}else if(type == 3) {
    		httppStr = String.format("07%02x%04x%02x%02x%02xFF", TYPE_3_CODE, room, updatePerm, writePerm, readPerm);
    	}else if(type == 2) {
    		httppStr = String.format("07%02x%04x%02x%02x%02xFF", TYPE_2_CODE, room, updatePerm, writePerm, readPerm);
    	}else {
    		httppStr = null;
    	}
    	return httppStr;
    }
    
    public int parseHeader(String hexString) {
        // Reads only the first six chars; permissions and serial keep their current values.
        if(hexString.length() < 2) {
            return -1;
        }
        type = (byte)Integer.parseInt(hexString.substring(0, 2), 16);
        if(hexString.length() < 2+4) {
            return -1;
        }
        room = (short)Integer.parseInt(hexString.substring(2, 2+4), 16);
        return 0;
    }
}
