/*
 * Lays out one key container on the secure chip through a SuperJniApiBinder, and later edits its
 * status byte. createContainer creates a 256-byte name file and writes the card-derived bytes plus
 * the length-prefixed UTF-16LE name into it. It then creates six more files with consecutive ids
 * through the private helpers, and only after that writes the container's 5-byte record at offset
 * 5*type in info file 0x0003. The helpers share one XDJA_FILE that each call partly overwrites, so
 * field values carry over from one helper to the next. updateContainer reads and rewrites that
 * same 5-byte record, changing only its last byte.
 */
package com.ralvalor.multichip.process;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 容器操作相关
 */
public class SuperHandleContainer {
    public static final String TAG = SuperHandleContainer.class.getSimpleName();

    /**
     * Returns 0 on success or the first nonzero chip code. A failure part way leaves the files
     * already created in place and the info record unwritten. Running it again for the same type
     * can pass over existing files, because every create step accepts -23 as well as 0.
     */
    public int createContainer(SuperJniApiBinder jniApi, int type, String containerName) throws RemoteException {
        //容器 Name file FID
        byte[] nameFid = new byte[]{0x00, 0x00};
        //容器文件头 File FID
        byte[] infoFid = new byte[]{0x00, 0x03};
        //容器名称 buffer
        byte[] nameBuff;
        byte[] wbuff;
        int[] wLen;


        // A null or empty name becomes "content " plus the type, e.g. type 2 gives "content 2".
        if (TextUtils.isEmpty(containerName)) {
            containerName = "content " + type;
        }

        XDJA_FILE fileParam = new XDJA_FILE();//待创建的文件结构

        //容器名称文件KEY
        fileParam.id = new byte[2];
        // Each container owns seven consecutive ids starting at 0x28 + 7*type. For type 1 the name
        // file is 0x2F and the six files after it get 0x30 to 0x35, so the ranges of neighbouring
        // types do not overlap. The byte cast wraps once the sum passes 255.
        byte id = (byte) (0x28 + 7 * type);
        nameFid[1] = id;
        fileParam.id[0] = (byte) 0x00;//name file
        fileParam.id[1] = id;
        fileParam.room = (short) 0x0100;//256 byte
        fileParam.read_Acl = (byte) 0xF0;
        // Write access depends on the type through convertPermission, while the read value is
        // fixed.
        fileParam.write_Acl = (byte) convertPermission(type);
        fileParam.type = 1;

        //创建容器名称文件
        int r = jniApi.CreateFile(jniApi.mHandle, fileParam);
        // Because -23 is accepted alongside 0, an existing name file is reused and its content is
        // then overwritten by the write below.
        if (r != 0 && -23 != r) {//不成功，并且不是文件已存在
            Log.e(TAG, "[erro] CreateContainer Create Container name File failed r=" + r);
            return r;
        }


        XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
        //获取设备信息
        r = jniApi.GetDevInfo(jniApi.mHandle, devInfo);
        if (r != 0) {
            Log.e(TAG, "[erro] CreateContainer GetDevInfo File failed r=" + r);
            return r;
        }
        // nameBuff is used twice. It first builds the card-derived bytes, and after cardidtemp is
        // taken from its first 18 bytes it is overwritten with the length byte and the name. It
        // holds at least 32 bytes so that the four time bytes at 18 to 21 fit even for short
        // names.
        nameBuff = new byte[Math.max(32, containerName.length() * 2 + 1)];
        wLen = new int[1];
        // Only the first 32 bytes of cardid are turned into a String, using the platform default
        // charset.
        String cardId = new String(devInfo.cardid, 0, 32);
        Util.Str2Byte(cardId, nameBuff, wLen);

        long changTime = System.currentTimeMillis();

        //取时间戳的第2到第5字节放到卡号数据之后
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // ByteBuffer is big-endian by default, so copying array bytes 2 to 5 takes the middle four
        // bytes of the millisecond time into nameBuff[18..21].
        buffer.putLong(0, changTime);
        System.arraycopy(buffer.array(), 2, nameBuff, (14 + 4), 4);

        //用时间字节与卡号字节异或
        nameBuff[14] = (byte) (nameBuff[14] ^ nameBuff[14 + 4]);
        nameBuff[15] = (byte) (nameBuff[14] ^ nameBuff[14 + 4 + 1]);
        nameBuff[16] = (byte) (nameBuff[14] ^ nameBuff[14 + 4 + 2]);
        nameBuff[17] = (byte) (nameBuff[14] ^ nameBuff[14 + 4 + 3]);
        // cardidtemp has to be taken here, before the name is copied over the start of nameBuff.
        String cardidtemp = Util.Byte2Str(nameBuff, 0, 18);

        // The length byte counts name bytes, e.g. "ab" gives 4 followed by 61 00 62 00. It is read
        // back unsigned with & 0xFF when copying.
        nameBuff[0] = (byte) (containerName.length() * 2);
        byte[] buff = containerName.getBytes(StandardCharsets.UTF_16LE);
        int j = 0;
        // UTF-16LE gives two bytes per char, so the loop normally copies all length*2 bytes; the
        // break guards against a shorter array.
        for (int i = 0; i < containerName.length() * 2; i++) {
            //unicode 要 偶数  基数为 0
            nameBuff[i + 1] = buff[j++];
            if (buff.length == j) {
                break;
            }
        }
        // Sized as the name bytes plus 37, so the card string plus the length byte must fit in
        // those 37 bytes for the copies below to stay in range. The same array is later reused for
        // the info record.
        wbuff = new byte[containerName.length() * 2 + 37];
        // wLen now tracks the total to write: the card string length, then plus the length byte
        // and the name bytes. That total is the length passed to WriteFile.
        wLen[0] = cardidtemp.length();
        //卡号数据之后接名称长度和名称
        System.arraycopy(cardidtemp.getBytes(), 0, wbuff, 0, wLen[0]);
        System.arraycopy(nameBuff, 0, wbuff, wLen[0], (nameBuff[0] & 0xFF) + 1);
        wLen[0] = wLen[0] + (nameBuff[0] & 0xFF) + 1;

        //将容器名称写入到文件中
        r = jniApi.WriteFile(jniApi.mHandle, nameFid, 0, wLen[0], wbuff);
        if (r != 0) {
            Log.e(TAG, "[erro] CreateContainer Write Container name failed r=" + r);
            return r;
        }


        //容器下的交换证书文件KEY
        id++;
        r = createExchangeCertFile(jniApi, type, id, fileParam);
        if (r != 0) return r;

        //容器下的交换公钥
        id++;
        r = createExchangePubFile(jniApi, type, id, fileParam);
        if (r != 0) return r;

        //容器下的交换私钥
        id++;
        r = createExchangePriFile(jniApi, type, id, fileParam);
        if (r != 0) return r;


        //容器下的签名证书
        id++;
        r = createSignCertFile(jniApi, type, id, fileParam);
        if (r != 0) return r;

        //容器下的签名公钥
        id++;
        r = createSignPubFile(jniApi, type, id, fileParam);
        if (r != 0) return r;

        //容器下的签名私钥
        id++;
        r = createSignPriFile(jniApi, type, id, fileParam);
        if (r != 0) return r;

        //创建容器文件头
        wbuff[0] = (byte) 0x00;//第一个未使用
        wbuff[1] = nameFid[1];
        wbuff[2] = (byte) 0x00;
        wbuff[3] = (byte) 0x24;
        wbuff[4] = (byte) 0x40;
        // Records sit at offset 5*type in file 0x0003, e.g. type 3 occupies bytes 15 to 19.
        r = jniApi.WriteFile(jniApi.mHandle, infoFid, 5 * type, 5, wbuff);
        if (r != 0) {
            Log.e(TAG, "[erro] CreateContainer Update Container info failed r=" + r);
            return r;
        }

        return 0;

    }

    /**
     * Private key files (type 3, 1024 bytes) take use and write access from convertPermission and
     * have their own read value. Like every helper, this returns 0 when the file already exists
     * (-23).
     */
    private int createSignPriFile(SuperJniApiBinder jniApi, int type, byte id, XDJA_FILE fileParam) throws RemoteException {
        //容器下的签名私钥建立文件
        fileParam.id[0] = (byte) 0x00;
        fileParam.id[1] = id;
        fileParam.room = 0x0400;//1024 byte
        fileParam.use_Acl = (byte) convertPermission(type);
        fileParam.read_Acl = (byte) 0x0F;
        fileParam.write_Acl = (byte) convertPermission(type);
        fileParam.type = 3;
        int r = jniApi.CreateFile(jniApi.mHandle, fileParam);
        if (r != 0 && -23 != r) {//不成功，并且不是文件已存在
            Log.e(TAG, "[erro] CreateContainer Create signature pirvate File failed r=" + r);
            return r;
        }
        return 0;
    }

    /**
     * Public key files (type 2, 512 bytes) fix use and read access and take write access from
     * convertPermission.
     */
    private int createSignPubFile(SuperJniApiBinder jniApi, int type, byte id, XDJA_FILE fileParam) throws RemoteException {
        //容器下的签名公钥建立文件
        fileParam.id[0] = (byte) 0x00;
        fileParam.id[1] = id;
        fileParam.room = 0x0200;//512 byte
        fileParam.use_Acl = (byte) 0xF0;
        fileParam.read_Acl = (byte) 0xF0;
        fileParam.write_Acl = (byte) convertPermission(type);
        fileParam.type = 2;
        int r = jniApi.CreateFile(jniApi.mHandle, fileParam);
        if (r != 0 && -23 != r) {//不成功，并且不是文件已存在
            Log.e(TAG, "[erro] CreateContainer Create signature public File failed r=" + r);
            return r;
        }
        return 0;
    }

    /**
     * Certificate files (type 1, 1536 bytes) do not set use_Acl, so they carry the value left in
     * fileParam by the previous step. For the sign certificate, that is the value set for the
     * exchange private key.
     */
    private int createSignCertFile(SuperJniApiBinder jniApi, int type, byte id, XDJA_FILE fileParam) throws RemoteException {
        //容器下的签名证书建立文件
        fileParam.id[0] = (byte) 0x00;
        fileParam.id[1] = id;
        fileParam.room = 0x0600;//1536 byte
        fileParam.read_Acl = (byte) 0xF0;
        fileParam.write_Acl = (byte) convertPermission(type);
        fileParam.type = 1;

        int r = jniApi.CreateFile(jniApi.mHandle, fileParam);
        if (r != 0 && -23 != r) {//不成功，并且不是文件已存在
            Log.e(TAG, "[erro] CreateContainer Create signature cert File failed r=" + r);
            return r;
        }
        return 0;
    }

    private int createExchangePriFile(SuperJniApiBinder jniApi, int type, byte id, XDJA_FILE fileParam) throws RemoteException {
        //容器下的交换私钥建立文件
        fileParam.id[0] = (byte) 0x00;
        fileParam.id[1] = id;
        fileParam.room = 0x0400;//1024 byte
        fileParam.use_Acl = (byte) convertPermission(type);
        fileParam.read_Acl = (byte) 0x0F;
        fileParam.write_Acl = (byte) convertPermission(type);
        fileParam.type = 3;
        int r = jniApi.CreateFile(jniApi.mHandle, fileParam);
        if (r != 0 && -23 != r) {//不成功，并且不是文件已存在
            Log.e(TAG, "[erro] CreateContainer Create exchange pirvate File failed r=" + r);
            return r;
        }
        return 0;
    }

    private int createExchangePubFile(SuperJniApiBinder jniApi, int type, byte id, XDJA_FILE fileParam) throws RemoteException {
        //容器下的交换公钥建立文件
        fileParam.id[0] = (byte) 0x00;
        fileParam.id[1] = id;
        fileParam.room = 0x0200;//512 byte
        fileParam.use_Acl = (byte) 0xF0;
        fileParam.read_Acl = (byte) 0xF0;
        fileParam.write_Acl = (byte) convertPermission(type);
        fileParam.type = 2;
        int r = jniApi.CreateFile(jniApi.mHandle, fileParam);
        if (r != 0 && -23 != r) {//不成功，并且不是文件已存在
            Log.e(TAG, "[erro] CreateContainer Create exchange public File failed r=" + r);
            return r;
        }
        return 0;
    }

    /**
     * This runs right after the name file, which set no use_Acl, so the exchange certificate keeps
     * fileParam's initial use_Acl.
     */
    private int createExchangeCertFile(SuperJniApiBinder jniApi, int type, byte id, XDJA_FILE fileParam) throws RemoteException {
        //容器下的交换证书建立文件
        fileParam.id[0] = (byte) 0x00;
        fileParam.id[1] = id;
        fileParam.room = 0x0600;//1536 byte
        fileParam.read_Acl = (byte) 0xF0;
        fileParam.write_Acl = (byte) convertPermission(type);
        fileParam.type = 1;

        int r = jniApi.CreateFile(jniApi.mHandle, fileParam);
        if (r != 0 && -23 != r) {//不成功，并且不是文件已存在
            Log.e(TAG, "[erro] CreateContainer Create exchange cert File failed r=" + r);
            return r;
        }
        return 0;
    }

    /**
     * 修改容器信息中的标志位和模式位
     *
     * @param jniApi Jni操作类
     * @param type   容器编号
     * @param flag   0 清除第7位，1 置位第7位
     * @param mode   0、1、2 对应低6位的不同设置
     * @return 成功返回0，参数错误返回-12
     * @throws RemoteException
     */
    public int updateContainer(SuperJniApiBinder jniApi, int type, int flag, int mode) throws RemoteException {
        // Works on the same 5-byte record that createContainer writes. Only byte 4 is changed, and
        // the whole record is written back, so the other four bytes are kept.
        byte[] name = new byte[5];
        byte[] infoFid = new byte[]{0x00, 0x03};

        int r = jniApi.ReadFile(jniApi.mHandle, infoFid, type * 5, 5, name);
        if (r != 0) {
            Log.e(TAG, "[erro] updateContainer Read Container info failed r=" + r);
            return r;
        }

        // An invalid flag or mode returns -12 after the read but before any write, so the record
        // stays unchanged.
        if (0 == flag) {
            name[4] = changeBitTo0((byte) name[4], 7);

        } else if (1 == flag) {
            name[4] = changeBitTo1((byte) name[4], 7);
        } else {
            return -12;
        }
        // Mode sets the low six bits: 0 gives 111000 (0x38), 1 gives 000111 (0x07), 2 gives 111111
        // (0x3F). Bit 6 is never touched. Example: a fresh 0x40 with flag 1 and mode 1 becomes
        // 0xC7.
        if (0 == mode) {
            name[4] = changeBitTo1((byte) name[4], 3);
            name[4] = changeBitTo1((byte) name[4], 4);
            name[4] = changeBitTo1((byte) name[4], 5);
            name[4] = changeBitTo0((byte) name[4], 0);
            name[4] = changeBitTo0((byte) name[4], 1);
            name[4] = changeBitTo0((byte) name[4], 2);
        } else if (1 == mode) {
            name[4] = changeBitTo1((byte) name[4], 0);
            name[4] = changeBitTo1((byte) name[4], 1);
            name[4] = changeBitTo1((byte) name[4], 2);
            name[4] = changeBitTo0((byte) name[4], 3);
            name[4] = changeBitTo0((byte) name[4], 4);
            name[4] = changeBitTo0((byte) name[4], 5);
        } else if (2 == mode) {
            name[4] = changeBitTo1((byte) name[4], 0);
            name[4] = changeBitTo1((byte) name[4], 1);
            name[4] = changeBitTo1((byte) name[4], 2);
            name[4] = changeBitTo1((byte) name[4], 3);
            name[4] = changeBitTo1((byte) name[4], 4);
            name[4] = changeBitTo1((byte) name[4], 5);
        } else {
            return -12;
        }
        r = jniApi.WriteFile(jniApi.mHandle, infoFid, type * 5, 5, name);
        if (r != 0) {
            Log.e(TAG, "[erro] updateContainer Write Container info failed r=" + r);
            return r;
        }
        return 0;
    }

    //把某位清零
    private byte changeBitTo0(byte VAL, int BITS) {
        // For bit 7, (byte)128.0 is -128, so the mask is 0xff + 128 = 0x17F. ANDed with the
        // sign-extended value and cast back, it still clears only bit 7, e.g. 0xC7 becomes 0x47.
        VAL = (byte) (VAL & (0xff - ((byte) Math.pow(2, BITS))));
        return VAL;
    }

    //把某位置1
    private byte changeBitTo1(byte VAL, int BITS) {
        // For bit 7 the cast gives -128, which is 0xFFFFFF80 as an int. The OR followed by the
        // cast back to byte sets only bit 7.
        VAL = (byte) (VAL | (byte) Math.pow(2, BITS));
        return VAL;
    }


    /**
     * 根据容器类型 返回相应的 权限值
     *
     * @param type 容器类型
     * @return 容器类型为 4 或 6 时返回 0x44，否则返回 0x11
     */
    private int convertPermission(int type) {
        // Types 4 and 6 are the same container ids that SuperHandleMethod.createContainer limits
        // to roles 4 and 17.
        if (type == 4 || type == 6) {
            return 0x44;
        } else {
            return 0x11;
        }
    }
}
