/*
 * Opens a logical channel to the SIM applet named by the given AID through TelephonyManager, and
 * sends APDUs over it, with a chunked and optionally encrypted transfer built on top. The
 * constructor starts the open at once. openWithPrivilegeCheck decides, by SDK level and carrier
 * privilege, whether to call openLogicalChannel. openLogicalChannel closes any channel id left in
 * SharedPreferences, opens a new channel, saves its id and runs selectApplet. The outcome is
 * posted as message 0 or 1 to ApduHandler, which calls OpenListener.onOpenResult. transmitSecure
 * sends each record through transmitWithResponse, which wraps transmit, the single raw exchange.
 */
package com.ralvalor.tmcjar;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.IccOpenLogicalChannelResponse;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApduChannel {

    private Context context;

    /**
     * Logical channel number in use, or -1 while no channel is open; transmit sends nothing while
     * it is -1.
     */
    private int channelId;

    /**
     * May be null, in which case ApduHandler drops the result.
     */
    private OpenListener callback;

    //持有该类的Handler对象
    private Handler handler = new ApduHandler(this);

    private String aid;

    /**
     * transmitSecure encrypts and decrypts with this cipher, and selectApplet sets its IV from the
     * select reply.
     */
    private SecurityCipher secureChannel;

    /**
     * Template for the first two header bytes of every record in transmitSecure; bytes 2 and 3 of
     * each copy are overwritten with the cls and ins arguments.
     */
    private static byte[] apduHeader = new byte[]{0, -32, 0, 0};

    private TelephonyManager telephony;

    /**
     * The whole open, including the applet select, runs synchronously inside this constructor. The
     * result still arrives through the handler, which the no-argument Handler constructor binds to
     * the constructing thread's Looper.
     */
    public ApduChannel(Context context, String aid, ApduChannel.OpenListener callback) {
        this.context = context;
        this.callback = callback;
        this.aid = aid;
        this.channelId = -1;
        this.secureChannel = SecurityCipher.getInstance();

        //获取TelephonyManager
        this.telephony = (TelephonyManager) context.getSystemService("phone");

        //检查权限后打开逻辑通道
        this.openWithPrivilegeCheck(aid);
    }

    private void saveChannelId(int channelId) {
        // commit writes synchronously, so the id is stored before the select runs, and the next
        // openLogicalChannel can close this channel first.
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putInt("csChannel", channelId).commit();
    }

    private void openWithPrivilegeCheck(String aid) {
        String noPrivilegeLog = "";

        // SDK below 21 fails at once, and SDK exactly 21 opens with no privilege check, because
        // the nested test passes only for 21. Later SDKs open only when the app holds carrier
        // privileges.
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.VERSION.SDK_INT <= 21) {
                //不检查特权,继续走HS2
                this.openLogicalChannel(aid);
                return;
            }

            if (telephony.hasCarrierPrivileges()) {
                CardUtils.logInfo("HS2 privilege ok");
                this.openLogicalChannel(aid);
                return;
            }

            noPrivilegeLog = "HS2 privilege failed";
        } else {
            noPrivilegeLog = "sdk < 21 , not support HS2!";
        }

        CardUtils.logInfo(noPrivilegeLog);
        // Every path that skips openLogicalChannel posts message 0, which ApduHandler turns into
        // onOpenResult(false).
        Message.obtain(this.handler, 0).sendToTarget();
    }

    private void openLogicalChannel(String aid) {
        CardUtils.logInfo("HS2 Open Channel");

        //Handler消息
        Message msg = Message.obtain(this.handler, 0);

        // msg starts as failure message 0 and becomes 1 only after selectApplet passes. It is sent
        // after the try, so every path, including an exception, posts exactly one result.
        try {
            int iccChannel = this.loadChannelId();
            CardUtils.logInfo("PreSaveChannelId:" + iccChannel);
            writeLog("openGoogleChannel() ------ PreSaveChannelId:" + iccChannel);

            // A stored id of 0 or more means an earlier channel was never cleared by closeChannel,
            // so it is closed before a new one is opened.
            if (iccChannel >= 0) {
                CardUtils.logInfo("HS2 close old channel = " + iccChannel);
                writeLog("openGoogleChannel() ------ HS2 close old channel = " + iccChannel);
                this.telephony.iccCloseLogicalChannel(iccChannel);
            }

            IccOpenLogicalChannelResponse openResponse = null;
            // From API 26, the overload that takes a P2 argument is used, here with P2 set to 0.
            if (Build.VERSION.SDK_INT >= 26) {
                openResponse = this.telephony.iccOpenLogicalChannel(aid, 0);
            } else {
                openResponse = this.telephony.iccOpenLogicalChannel(aid);
            }

            if (openResponse != null) {
                int status = openResponse.getStatus();
                iccChannel = openResponse.getChannel();
                CardUtils.logInfo("HS2 Open Channel,Status:" + status + "channelid:" + iccChannel);
                writeLog("openGoogleChannel() ------ HS2 Open Channel,Status:" + status + "channelid:" + iccChannel);
                // Status 1 is IccOpenLogicalChannelResponse.STATUS_NO_ERROR. Any other status, or
                // a channel of -1, closes whatever was returned and marks the open as failed.
                if (iccChannel != -1 && status == 1) {
                    CardUtils.logInfo("HS2 Channel=" + iccChannel);
                    writeLog("openGoogleChannel() ------ HS2 Channel=" + iccChannel);
                } else {
                    this.telephony.iccCloseLogicalChannel(openResponse.getChannel());
                    iccChannel = -1;
                }
            } else {
                iccChannel = -1;
            }

            // channelId is set before selectApplet because transmit, reached through
            // transmitSecure, refuses to send while it is -1.
            this.channelId = iccChannel;
            //创建通道成功后，创建已连接
            if (iccChannel >= 0) {
                //保存通道号
                saveChannelId(iccChannel);

                //启动应用，检测成功修改
                if (selectApplet()) {
                    CardUtils.logInfo("HS2 Opened,try send cmd: succ !");
                    msg = Message.obtain(this.handler, 1);
                } else {
                    CardUtils.logInfo("HS2 Opened,try send cmd: fail !");
                }
            }
        } catch (Exception e) {
            CardUtils.logStackTrace(e.getStackTrace());
            this.channelId = -1;
        }

        msg.sendToTarget();
    }

    /**
     * 获取存储的通道号
     */
    private int loadChannelId() {
        // Returns -1 when nothing is stored, which openLogicalChannel reads as no channel to
        // close.
        int channelId = PreferenceManager.getDefaultSharedPreferences(this.context).getInt("csChannel", -1);
        return channelId;
    }

    /**
     * 将通道步骤写入log文件
     */
    private void writeLog(String stepDesc) {
        // Appends one line (timestamp, tab, package name, tab, step text) to TMCLog.log. The
        // folder is xdja/tmcSDK on mounted external storage, else the app's external files dir,
        // else a path under Android/data built by hand. Exceptions are printed and swallowed, so a
        // logging failure does not interrupt the open.
        String pacName = this.context.getPackageName();

        try {
            String appstore_path = null;
            if (Environment.getExternalStorageState().equals("mounted")) {
                //有外部SD卡,放在SD卡
                appstore_path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "xdja/tmcSDK/";
            } else {
                //没有外部SD卡，就放在应用的外部文件目录
                File appDir = this.context.getExternalFilesDir("xdja/tmcSDK/");
                if (appDir != null) {
                    appstore_path = appDir.getAbsolutePath();
                }

                //如果取不到，就放在Android/data/包名/cache下
                if (appstore_path == null) {
                    appstore_path = new File(Environment.getExternalStorageDirectory(),
                            "Android/data/" + pacName + "/cache/xdja/tmcSDK/").getAbsolutePath();
                }
            }

            File dir = new File(appstore_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(appstore_path, "TMCLog.log");
            // Append mode keeps earlier lines, and the finally closes the stream even when a write
            // throws.
            FileOutputStream os = new FileOutputStream(file, true);
            try {
                os.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).getBytes());
                os.write(("\t" + pacName + "\t" + stepDesc + "\n").getBytes());
            } finally {
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断限制的命令
     */
    private boolean isNotRestricted(byte[] cmd) {
        // Reads the second byte as unsigned, so 0xC0 gives 192 rather than -64, and returns false
        // for any listed value.
        int ins = cmd[1] & 255;
        return ins != 164 && ins != 176 && ins != 214 && ins != 200 && ins != 198 && ins != 226 && ins != 182 && ins != 184 && ins != 131 && ins != 132 && ins != 178 && ins != 192 && ins != 193;
    }

    /**
     * 关闭SIM卡通道
     */
    public void closeChannel() {
        CardUtils.logInfo("HS2 close channel");
        if (this.channelId != -1) {
            try {
                CardUtils.logInfo("HS2 close channel iccChannelId：" + this.channelId);
                this.telephony.iccCloseLogicalChannel(this.channelId);
            } catch (Exception e) {
                CardUtils.logStackTrace(e.getStackTrace());
            }
        }

        // The stored id is cleared even when the close threw, so the next open does not try to
        // close it again.
        this.saveChannelId(-1);
        this.channelId = -1;
    }

    /**
     * Returns the reassembled reply without its status bytes, decrypted when ins != 0. Returns
     * null for a message under 5 bytes, a bare 0x90 0x05 reply, a failed decrypt or any exception.
     */
    public byte[] transmitSecure(byte cls, byte ins, byte[] message) {

        byte[] data;

        if (message.length < 5) {
            return null;
        } else {
            try {
                // With ins != 0, the copy is one byte longer than message, and encrypt gets offset
                // 0 and length message.length. With ins 0, the bytes go out unencrypted.
                if (ins != 0) {
                    data = new byte[message.length + 1];
                    System.arraycopy(message, 0, data, 0, message.length);
                    this.secureChannel.encrypt(data, (short) 0, (short) (data.length - 1));
                } else {
                    data = new byte[message.length];
                    System.arraycopy(message, 0, data, 0, message.length);
                }

                // The record count is the ceiling of data.length / 251. For example, 600 bytes
                // gives (600 + 250) / 251 = 3 records, holding 251, 251 and 98 bytes.
                byte record = (byte) ((data.length + 250) / 251);
                int remaining = data.length;
                int offset = 0;
                int num = 1;
                // A random id in 1..255, shared by all records of this message. As a byte, 255
                // reads as -1.
                byte id = (byte) ((int) (Math.random() * 255.0D + 1.0D));

                byte[] result = null;
                while (remaining > 0) {
                    byte[] record1;
                    // A full record is 260 bytes: 4 header bytes, Lc 0xFF (255 = 4 + 251), id,
                    // record count, a sequence number starting at 1, chunk length 0xFB (251), and
                    // 251 data bytes.
                    if (remaining > 251) {
                        record1 = new byte[260];
                        System.arraycopy(apduHeader, 0, record1, 0, 4);
                        record1[2] = cls;
                        record1[3] = ins;
                        record1[4] = -1;
                        record1[5] = id;
                        record1[6] = record;
                        record1[7] = (byte) num++;
                        record1[8] = -5;
                        System.arraycopy(data, offset, record1, 9, 251);
                        remaining -= 251;
                        offset += 251;
                    } else {
                        // The last record has Lc = remaining + 4. For the 98-byte tail in the
                        // example, Lc is 102, the record is 107 bytes and its sequence number is
                        // 3.
                        record1 = new byte[remaining + 9];
                        System.arraycopy(apduHeader, 0, record1, 0, 4);
                        record1[2] = cls;
                        record1[3] = ins;
                        record1[4] = (byte) (remaining + 4);
                        record1[5] = id;
                        record1[6] = record;
                        record1[7] = (byte) num;
                        record1[8] = (byte) remaining;
                        System.arraycopy(data, offset, record1, 9, remaining);
                        remaining -= remaining;
                        offset += offset;
                    }
                    // Only the reply to the last record is kept; replies to earlier records are
                    // overwritten.
                    result = this.transmitWithResponse(record1);
                }

                if (result.length == 2 && result[0] == -112 && result[1] == 5) {
                    //读取安全通道失败
                    return null;
                }

                byte[] SW;

                // When the second-to-last byte is 0x63 (99), the last byte becomes the length of a
                // follow-up 00 E2 00 00 command. That command's data, minus its two trailing
                // bytes, is appended to this reply's data; a follow-up of two bytes or fewer makes
                // result null.
                if (result[result.length - 2] == 99) {
                    byte[] cmd = new byte[5];
                    cmd[0] = 0;
                    cmd[1] = -30;
                    cmd[2] = 0;
                    cmd[3] = 0;
                    cmd[4] = result[result.length - 1];

                    byte[] result2 = new byte[result.length - 2];
                    System.arraycopy(result, 0, result2, 0, result.length - 2);
                    SW = this.transmitWithResponse(cmd);
                    if (SW.length > 2) {
                        byte[] data2 = new byte[SW.length - 2];
                        System.arraycopy(SW, 0, data2, 0, SW.length - 2);
                        byte[] newResult = new byte[result2.length + data2.length];
                        System.arraycopy(result2, 0, newResult, 0, result2.length);
                        System.arraycopy(data2, 0, newResult, result2.length, data2.length);
                        result = newResult;
                    } else {
                        result = null;
                    }
                } else {
                    byte[] resultWithoutSW = new byte[result.length - 2];
                    System.arraycopy(result, 0, resultWithoutSW, 0, result.length - 2);
                    result = resultWithoutSW;
                }

                // Decrypts in place from offset 2 over length - 2 bytes, returns null on a check
                // of -1, then keeps all bytes but the last.
                if (ins != 0) {
                    byte[] decryptResult = new byte[result.length - 1];
                    int check = this.secureChannel.decrypt(result, (short) 2, (short) (result.length - 2));
                    if (check == -1) {
                        return null;
                    }

                    System.arraycopy(result, 0, decryptResult, 0, result.length - 1);
                    result = decryptResult;
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * The first five bytes go to iccTransmitApduLogicalChannel as class, instruction, P1, P2 and
     * P3, and the rest as hex data, or null when there is none. An exception leaves the reply
     * null, so null comes back, as it does with no channel or a command under 5 bytes.
     */
    public byte[] transmit(byte[] command) {
        if (this.channelId != -1 && command.length >= 5) {
            int ins = command[0] & 255;
            int p1 = command[1] & 255;
            int p2 = command[2] & 255;
            int p3 = command[3] & 255;
            int p4 = command[4] & 255;
            byte[] data = null;
            if (command.length > 5) {
                data = new byte[command.length - 5];
                System.arraycopy(command, 5, data, 0, data.length);
            }

            String result = null;

            try {
                result = this.telephony.iccTransmitApduLogicalChannel(this.channelId, ins, p1, p2, p3, p4, CardUtils.bytesToHex(data));
            } catch (Exception e) {
                CardUtils.logStackTrace(e.getStackTrace());
            }

            return CardUtils.hexToBytes(result);
        } else {
            return null;
        }
    }

    /**
     * Sends five zero bytes with cls 2 and ins 0, so nothing is encrypted. The reply goes to setIv
     * with offset 2, and the select passes when its first byte is 0x90 (-112).
     */
    protected boolean selectApplet() {
        byte[] result = this.transmitSecure((byte) 2, (byte) 0, new byte[5]);
        this.secureChannel.setIv(result, 2);
        return result != null && result[0] == -112;
    }

    /**
     * Follows the ISO 7816 two-byte replies. 61xx sends GET RESPONSE 00 C0 00 00 xx, and 6Cxx
     * resends the first four command bytes with Le xx. Any other reply is returned unchanged, and
     * at most one follow-up is sent.
     */
    public byte[] transmitWithResponse(byte[] command) {
        byte[] data = this.transmit(command);
        if (data.length == 2 && data[0] == 97) {
            byte[] cmd = new byte[5];
            cmd[0] = 0;
            cmd[1] = -64;
            cmd[2] = 0;
            cmd[3] = 0;
            cmd[4] = data[1];
            data = this.transmit(cmd);
        } else if (data.length == 2 && data[0] == 108) {
            byte[] cmd = new byte[5];
            System.arraycopy(command, 0, cmd, 0, 4);
            cmd[4] = data[1];
            data = this.transmit(cmd);
        }

        return data;
    }

    /**
     * Gets one result per ApduChannel construction, on the constructing thread's Looper.
     */
    public static interface OpenListener {
        void onOpenResult(boolean success);
    }

    /**
     * 处理连接回调消息的Handler
     */
    class ApduHandler extends Handler {

        final ApduChannel apduChannel;

        ApduHandler(ApduChannel apduChannel) {
            this.apduChannel = apduChannel;
        }

        /**
         * 处理消息
         */
        @Override
        public void handleMessage(Message msg) {
            // Code 0 reports failure and 1 reports success; other codes are ignored.
            switch (msg.what) {
                case 0:
                    if (this.apduChannel.callback == null) {
                        return;
                    }

                    this.apduChannel.callback.onOpenResult(false);
                    break;
                case 1:
                    if (this.apduChannel.callback == null) {
                        return;
                    }

                    this.apduChannel.callback.onOpenResult(true);
            }

        }
    }
}
