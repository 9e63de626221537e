/*
 * Holds a process-wide application context and offers a long toast that can be shown from any
 * thread, plus hex conversions between byte arrays and strings. init must run before toast,
 * because the main-looper handler builds the Toast from the stored context.
 */
package com.ralvalor.multichip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class Utils {
    //全局context
    private static Context context;
    //Toast
    private static final int CODE_SHOW_TOAST = 1;
    //主线程handler
    private static Handler handler;
    public static void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        Utils.context = context.getApplicationContext();
        if (Utils.context == null) {
            Utils.context = context;
        }
    }
    public static Context getContext() {
        return context;
    }


    public static void toast(String msg) {
        Message message = Message.obtain();
        message.what = CODE_SHOW_TOAST;
        message.obj = msg;
        getHandler().sendMessage(message);
    }


    /**
     * Created once, lazily and under synchronization, so every toast message goes through the same
     * main-thread handler.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case CODE_SHOW_TOAST:
                            Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        return handler;
    }
    /**
     * Writes two upper-case hex digits per byte from offset to offset + len - 1. Example: {0x0A,
     * (byte) 0xFF} gives "0AFF". A range outside data throws.
     */
    public static String Byte2Str(byte[] data, int offset, int len) {
        StringBuilder sb = new StringBuilder("");
        for (int i = offset; i < offset + len; i++) {
            sb.append(String.format("%02X", data[i]));
        }
        return sb.toString();
    }

    public static String Byte2Str(byte[] data, int len) {
        return Byte2Str(data, 0, len);
    }

    /**
     * The output length is half the string length, so an odd trailing character is ignored.
     * Example: "0AF" gives {0x0A}.
     */
    public static byte[] Str2Byte(String str) {
        byte[] data = new byte[str.length() / 2];
        Str2Byte(str, data, null);
        return data;
    }

    /**
     * Pairs are parsed as base 16, and a non-hex pair throws NumberFormatException; convertLen[0]
     * receives the number of bytes written, which is lower when the string runs out before data is
     * full.
     */
    public static void Str2Byte(String str, byte[] data, int[] convertLen) {
        int i = 0;
        for (i = 0; i < data.length; i++) {
            if ((i + 1) * 2 > str.length()) {
                break;
            }
            String sub = str.substring(i * 2, (i + 1) * 2);
            data[i] = (byte) Integer.parseInt(sub, 16);
        }
        if (convertLen != null) {
            convertLen[0] = i;
        }
    }
}
