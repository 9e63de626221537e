/*
 * Fetches a card's activation code on a background thread. After connecting and sending the
 * channel's initial APDU, it waits for a server reply; on the first non-empty read it copies the
 * channel's card info into a 32-byte dnCode and ends with code 16. Afterwards the static channel
 * fields are cleared unless the run ended with 13 while initialized was false. The code is then
 * posted to a main-thread handler, which calls back only on 16.
 */
package com.ralvalor.nfcoperate.operate.dncode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvalor.nfcoperate.base.CardSocketThread;
import com.ralvalor.nfcoperate.callback.IDCardDNCodeCallback;
import com.ralvalor.nfcoperate.operate.NfcBSecureChannel;
import com.ralvalor.ckms.common.util.LogUtil;

/**
 * 读取卡激活码
 */
public class DNCodeReadTask extends CardSocketThread {
    private Context context;
    /**
     * Fixed at 32 bytes; the callback receives the whole array, which stays zero past the copied
     * bytes.
     */
    private byte[] dnCode = new byte[32];
    private IDCardDNCodeCallback callback;
    public DNCodeReadTask(Context context, NfcBSecureChannel cardOperate, IDCardDNCodeCallback callback) {
        this.context = context;
        this.cardOperate = cardOperate;
        this.callback = callback;
    }

    public void run() {
        try {
            LogUtil.getUtils().e("getDNCode ");
            connect(context);
            if (socket.isConnected()) {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                sequence = (short) cardOperate.buildInitApdu(sendBuffer);
                outputStream.write(sendBuffer, 0, sequence);
                outputStream.flush();
                while (connected == 1) {
                    // Reads straight into receiveBuffer with no frame reassembly, and the bytes
                    // read are not passed to the channel.
                    retLen = inputStream.read(receiveBuffer);
                    LogUtil.getUtils().e("retLen = " + retLen);
                    if (retLen == 0) {
                        if (sequence > 0) {
                            outputStream.write(sendBuffer, 0, sequence);
                            outputStream.flush();
                            sequence = 0;
                        }
                    } else if (retLen < 0) {
                        //连接已关闭
                        socket.close();
                        connected = 0;
                        errorCode = 15;
                        break;
                    } else {
                        if (retLen > 0) {
                            byte[] cardInfo = cardOperate.getCardInfo();
                            // Drops the last 3 bytes of the card info, so 35 bytes yields 32. More
                            // than 35 or fewer than 3 makes arraycopy throw, which ends with error
                            // 15.
                            System.arraycopy(cardInfo,0,dnCode,0,cardInfo.length - 3);
                            if (dnCode.length > 0) {
                                socket.close();
                                connected = 0;
                                errorCode = 16;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 15;
            connected = 0;
        }finally {
            closeQuietly(inputStream, outputStream, socket);
        }
        if (errorCode != 13 || NfcBSecureChannel.initialized) {
            resetState();
        }
        handler.sendEmptyMessage(errorCode);
    }

    private void resetState() {
        try {
            NfcBSecureChannel.cardInfo = null;
            NfcBSecureChannel.state = 0;
            NfcBSecureChannel.initialized = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 16){
                // Codes other than 16, including 15 on failure, reach no callback.
                callback.getDNCode(dnCode);
            }
            return true;
        }
    });

}
