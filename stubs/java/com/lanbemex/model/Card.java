/*
 * Stand-in for the covered-card vendor's Card (com.lanbemex.model), which CoverCard2 drives: it
 * opens a logical channel through SeChannelManager (the OMAPI stand-in lists no reader here) and
 * sends hex APDUs on it. With no channel the card reports "not supported" and every exchange fails.
 */
package com.lanbemex.model;

import android.content.Context;
import android.util.Log;

import com.lanbemex.smartcard.ChannelCallback;
import com.ralvalor.covercard.HexUtil;
import com.lanbemex.smartcard.SeChannelManager;

import org.simalliance.openmobileapi.Channel;

/**
 * SendAPDU returns "6F00" until OpenSEService's callback supplies a channel, and again after
 * CloseSEService. The PIN calls put the role in P2 and the data length in Lc: for role 1 and a
 * 4-byte PIN, VerifyPIN sends 0020 00 01 04 and then the PIN in hex. ChangePIN and UnlockPIN join
 * their two values with an FF byte. They return 0, -10 or -2. The channel setters only store
 * flags.
 */
public class Card {

    /** Told once whether a covered card answers. */
    public interface SCSupported {
        void isSupported(boolean yes);
    }

    private static final String STATUS_IO_FAILED = "6F00";
    private static final int XKR_IO_FAILED = -2;
    private static final int XKR_PASSWORD = -10;

    private SeChannelManager manager;
    private Channel channel;
    private boolean printLog;
    private boolean highSpeedChannel1Used;
    private boolean highSpeedChannel2Used;
    private boolean lowSpeedChannel1Used;
    private boolean lowSpeedChannel2Used;

    public void OpenSEService(Context context, final SCSupported supported) {
        manager = new SeChannelManager(context, null, new ChannelCallback() {
            @Override
            public void onChannelReady(Channel ready) {
                channel = ready;
                if (supported != null) {
                    supported.isSupported(ready != null);
                }
            }
        });
    }

    public void CloseSEService() {
        if (manager != null) {
            manager.close();
        }
        manager = null;
        channel = null;
    }

    /** The response in hex, its last four digits the status word. */
    public String SendAPDU(String apdu) {
        if (printLog) {
            Log.d("Card", "send " + apdu);
        }
        if (manager == null || channel == null) {
            return STATUS_IO_FAILED;
        }
        byte[] response = manager.transmitHex(apdu);
        return response == null ? STATUS_IO_FAILED : HexUtil.toHex(response, response.length);
    }

    public int VerifyPIN(int role, byte[] pin) {
        return pinCommand("0020", role, pin);
    }

    public int ChangePIN(int role, byte[] oldPin, byte[] newPin) {
        byte[] data = new byte[oldPin.length + 1 + newPin.length];
        System.arraycopy(oldPin, 0, data, 0, oldPin.length);
        data[oldPin.length] = (byte) 0xFF;
        System.arraycopy(newPin, 0, data, oldPin.length + 1, newPin.length);
        return pinCommand("0024", role, data);
    }

    public int UnlockPIN(int role, byte[] puk, byte[] newPin) {
        byte[] data = new byte[puk.length + 1 + newPin.length];
        System.arraycopy(puk, 0, data, 0, puk.length);
        data[puk.length] = (byte) 0xFF;
        System.arraycopy(newPin, 0, data, puk.length + 1, newPin.length);
        return pinCommand("002C", role, data);
    }

    /** 0 on 9000, -10 on a wrong PIN (63Cx), -2 when nothing answers. */
    private int pinCommand(String insHex, int role, byte[] data) {
        String status = SendAPDU(insHex + String.format("00%02X%02X", role & 0xFF, data.length)
                + HexUtil.toHex(data, data.length));
        if (status.length() < 4) {
            return XKR_IO_FAILED;
        }
        String sw = status.substring(status.length() - 4);
        if ("9000".equals(sw)) {
            return 0;
        }
        return sw.startsWith("63C") ? XKR_PASSWORD : XKR_IO_FAILED;
    }

    public String getOtiType() {
        return channel == null ? "Not Support" : "OMAPI";
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    public void setHighSpeedChannel1Used(boolean used) {
        highSpeedChannel1Used = used;
    }

    public void setHighSpeedChannel2Used(boolean used) {
        highSpeedChannel2Used = used;
    }

    public void setLowSpeedChannel1Used(boolean used) {
        lowSpeedChannel1Used = used;
    }

    public void setLowSpeedChannel2Used(boolean used) {
        lowSpeedChannel2Used = used;
    }
}
