/*
 * Opens a TCP connection to a server whose address comes from ServerAddressLoader and reports the
 * outcome through public fields instead of throwing. The errorCode and connected fields start at
 * their success values, and only connect changes them, lowering them on failure. closeQuietly
 * releases the streams and socket. The buffers, sequence and cardOperate are held here for callers
 * to share.
 */
package com.ralvalor.nfcoperate.base;

import android.content.Context;

import com.ralvalor.nfcoperate.operate.NfcBSecureChannel;
import com.ralvalor.nfcoperate.util.ServerAddressConfig;
import com.ralvalor.nfcoperate.util.ServerAddressLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class CardSocketThread extends Thread {

    public int tryCount = 0;
    public int retLen;
    public short sequence;
    public Socket socket;
    // 1: connected, 0: not connected
    public int connected = 1;
    public byte[] receiveBuffer = new byte[40960];
    public byte[] sendBuffer = new byte[2048];
    public NfcBSecureChannel cardOperate;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;
    // 16: success, 14: connect timeout, 15: connect failure
    public int errorCode = 16;

    /**
     * Waits up to 3000 ms for the connection. A failure is reported only through errorCode and
     * connected, and neither is reset by a later call.
     */
    public void connect(Context context) {
        ServerAddressConfig addressConfig = ServerAddressLoader.load(context);

        socket = new Socket();
        InetSocketAddress remoteAddr = new InetSocketAddress(addressConfig.serverIp,
                addressConfig.serverPort);
        try {
            socket.connect(remoteAddr, 3000);
            socket.setTcpNoDelay(true);
            // After this, a read on the socket throws SocketTimeoutException once 3000 ms pass
            // without data.
            socket.setSoTimeout(3000);
        } catch (SocketTimeoutException e) {
            // This handler must come before the IOException one because SocketTimeoutException is
            // a subclass of IOException; the reverse order would not compile.
            e.printStackTrace();
            errorCode = 14;
            connected = 0;
        } catch (IOException e) {
            e.printStackTrace();
            errorCode = 15;
            connected = 0;
        }
    }

    /**
     * Closes in the order input, output, socket. The first IOException is swallowed and skips any
     * close after it.
     */
    public void closeQuietly(InputStream in, OutputStream out, Socket socket) {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            //nothing
        }
    }
}
