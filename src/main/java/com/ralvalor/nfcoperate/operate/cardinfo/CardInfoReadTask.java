/*
 * Runs one card-info read on a background thread, relaying between a server socket and the NfcB
 * card through NfcBSecureChannel. It sends an initial APDU, then loops: it reassembles each
 * length-prefixed frame from the socket, hands it to processFrame, and writes any reply back, with
 * writeCommand pumping readNext output while the static channel state is below 5. Static fields on
 * NfcBSecureChannel carry progress between tasks, and resetState clears them unless a retry was
 * started after a chip reset. The final errorCode is posted to the main thread, where the handler
 * turns 14, 15 and 16 into callback calls.
 */
package com.ralvalor.nfcoperate.operate.cardinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ralvalor.nfcoperate.base.CardSocketThread;
import com.ralvalor.nfcoperate.callback.IDCardInfoCallback;
import com.ralvalor.nfcoperate.operate.NfcBSecureChannel;
import com.ralvalor.ckms.common.util.LogUtil;

import java.io.OutputStream;
import java.net.SocketTimeoutException;

/**
 * 读取卡信息
 */
public class CardInfoReadTask extends CardSocketThread {
    private IDCardInfoCallback callback;

    private Context context;

    public CardInfoReadTask(Context context, NfcBSecureChannel cardOperate, IDCardInfoCallback callback) {
        this.context = context;
        this.cardOperate = cardOperate;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Set when this run hands off to a new task, so that it does not wipe the static channel
        // state the retry depends on.
        boolean retryStarted = false;
        try {
            connect(context);
            if (socket.isConnected()) {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                // sequence is the byte count the channel wrote into sendBuffer; 0 closes the
                // socket with error 15, so the loop below never runs.
                sequence = (short) cardOperate.buildInitApdu(sendBuffer);
                if (sequence == 0) {
                    socket.close();
                    connected = 0;
                    errorCode = 15;
                } else {
                    outputStream.write(sendBuffer, 0, sequence);
                    outputStream.flush();
                }
                byte tempBuffer[] = new byte[2048];
                int pos = 0;
                boolean getLength = true;
                int frameLength = 0;
                while (connected == 1) {
                    retLen = inputStream.read(tempBuffer);
                    if (retLen > 0) {
                        // Rejects a chunk that would not fit after the bytes already held, for
                        // example 30 bytes arriving with only 24 bytes of room left.
                        if (retLen > receiveBuffer.length - pos) {
                            socket.close();
                            connected = 0;
                            errorCode = 15;
                            break;
                        }
                        System.arraycopy(tempBuffer, 0, receiveBuffer, pos,retLen);
                        pos += retLen;
                        if (getLength) {
                            // Bytes 2 and 3 hold the length with the low byte first, counted from
                            // the start of the buffer: 0x10 then 0x01 gives 0x0110 = 272, so
                            // reading continues until pos reaches 272. The mask keeps a high byte
                            // such as 0x80 from making the length negative.
                            frameLength = ((receiveBuffer[3] << 8) & 0xffff) + (receiveBuffer[2] & 0xff);
                            getLength = false;
                            if (frameLength > receiveBuffer.length) {
                                socket.close();
                                connected = 0;
                                errorCode = 15;
                                break;
                            }
                        }
                        //接收已经完成，开始处理
                        if (pos < frameLength) {
                            continue;
                        }
                    }
                    //接收返回data包括重置帧在内
                    Log.w("card", "retLen: " + retLen);
                    // At end of stream, read returns -1, which is kept so the branch below closes
                    // with error 15; otherwise retLen becomes the whole reassembled length.
                    if (retLen != -1) {
                        retLen = pos;
                    }
                    Log.w("card", "final cmd len: " + retLen);
                    //下一帧从缓冲区开头接收
                    pos = 0;
                    getLength = true;
                    //无数据收到
                    if (retLen < 0) {
                        socket.close();
                        connected = 0;
                        errorCode = 15;
                        break;
                    } else if (retLen == 0) {
                        //如果有上一个返回要发送给服务器
                        if (sequence > 0) {
                            outputStream.write(sendBuffer, 0, sequence);
                            outputStream.flush();
                            sequence = 0;
                        }
                        continue;
                    } else {
                        if (retLen > 0) {
                            // A negative count means the frame could not be handled; a positive
                            // one is a reply waiting in sendBuffer.
                            sequence = (short) cardOperate.processFrame(receiveBuffer, retLen, sendBuffer);
                            //处理出错
                            if (sequence < 0) {
                                socket.close();
                                connected = 0;
                                errorCode = 15;
                                break;
                            }
                        }
                    }
                    //没有发送缓冲区的数据
                    if (cardOperate.status == 4) {
                        continue;
                    }
                    //芯片重置
                    if (cardOperate.status == 6) {
                        socket.close();
                        connected = 0;
                        errorCode = 13;
                        // The static flag allows only one retry: the new task starts with
                        // initialized true, so a second chip reset inside it ends with error 13
                        // and starts no further task.
                        if (!NfcBSecureChannel.initialized) {
                            //状态重置
                            NfcBSecureChannel.initialized = true;
                            NfcBSecureChannel.state = 0;
                            CardInfoReadTask task = new CardInfoReadTask(context, cardOperate, callback);
                            retryStarted = true;
                            task.start();
                        }
                        break;
                    }
                    //MF建立安全通道成功，无数据
                    if (cardOperate.status == 0 && sequence == 0) {
                        socket.close();
                        connected = 0;
                        break;
                    }
                    //处理中断
                    if (cardOperate.status == 5){
                        socket.close();
                        connected = 0;
                        errorCode = 15;
                        break;
                    }
                    //有数据要发往服务器
                    if (sequence > 0) {
                        outputStream.write(sendBuffer, 0, sequence);
                        outputStream.flush();
                        sequence = 0;
                        //MF卡建立安全通道状态，表示状态已经变化为创建安全通道，则准备接收服务器返回写入安全通道的cmd
                        if (NfcBSecureChannel.state > 0) {
                            writeCommand(outputStream, sendBuffer);
                        }
                    }
                }//end of while loop
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            errorCode = 14;
            connected = 0;
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 15;
            connected = 0;
            Log.w("card", "Exception e ");
        } finally {
            closeQuietly(inputStream, outputStream, socket);
            LogUtil.getUtils().i("ret = " + errorCode);
        }
        // Static channel data is kept while a retry task runs, and also when the run ended with 13
        // while initialized is false; otherwise it is cleared so the next tag starts fresh.
        if (!retryStarted && (errorCode != 13 || NfcBSecureChannel.initialized)) {
            resetState();
        }
        Log.w("card","thread end");
        // Posting the code moves the callback onto the main thread. 13 has no case in the handler,
        // so a run that started a retry reports nothing itself.
        handler.sendEmptyMessage(errorCode);
    }

    private void writeCommand(OutputStream out, byte[] buffer) {
        // Each pass writes the chunk that readNext puts at the start of the buffer. Reaching state
        // 5 with initialized set resets state to 0 and stops; reaching 5 without it ends the loop
        // and leaves state at 5.
        while (NfcBSecureChannel.state < 5) {
            try {
                out.write(buffer, 0, cardOperate.readNext(buffer));
                out.flush();
                if (NfcBSecureChannel.state == 5 && NfcBSecureChannel.initialized) {
                    //创建安全通道成功标志
                    NfcBSecureChannel.state = 0;
                    break;
                }
            } catch (Throwable throwable) {
                // A checked IOException from write escapes unchanged, so run's catch blocks still
                // map a SocketTimeoutException to 14 and anything else to 15.
                throw rethrow(throwable);
            }
        }
    }

    private void resetState() {
        try {
            NfcBSecureChannel.cardInfo = null;
            NfcBSecureChannel.appInfo = null;
            NfcBSecureChannel.cardCertificate = null;
            NfcBSecureChannel.cardKeyInfo = null;
            NfcBSecureChannel.sessionKeyInfo = null;
            NfcBSecureChannel.state = 0;
            NfcBSecureChannel.initialized = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as it is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 16) {
                // On success the result is read from the channel's listener, the CardInfoParser
                // set up by CardInfoInit.
                callback.getCardInfo(16, cardOperate.listener.cardInfo);
            } else if (message.what == 15) {
                LogUtil.getUtils().e("读卡失败！");
                callback.getCardInfo(15, null);
            } else if (message.what == 14){
                LogUtil.getUtils().e("读取数据超时！");
                callback.getCardInfo(14,null);
            }
            return true;
        }
    });
}
