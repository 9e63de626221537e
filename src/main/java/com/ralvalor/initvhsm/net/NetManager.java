/*
 * Talks to one server over plain TCP sockets, sending a request and reading back one framed reply.
 * create checks and keeps the address. send(byte[]) opens a fresh socket through getSocket, passes
 * it to send(Socket, byte[]) and closes it afterwards. The reply is an 18-byte header whose last
 * four bytes give the body length in little-endian order, followed by that many body bytes, and
 * both come back together in one array. connectIPAndPort only probes whether the address accepts a
 * connection.
 */
package com.ralvalor.initvhsm.net;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvalor.initvhsm.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import okio.Buffer;

/**
 * <dl>
 * <dd>功能描述: 用于创建socket并使用socket进行网络数据交互。</dd>
 * </dl>
 */
public class NetManager {

    private Context context;
    private String ip;
    private int port;

    private NetManager(Context context, String ip, int port) {
        this.context = context;
        this.ip = ip;
        this.port = port;
    }

    /**
     * 创建
     * @param context
     * @param ip
     * @param port
     * @return
     */
    public static NetManager create(Context context, String ip, int port) {
        // Throws NullPointerException both for a null context and for a null or empty ip.
        if (context == null || TextUtils.isEmpty(ip) ) {
            throw new NullPointerException("Param is null!");
        }

        return new NetManager(context, ip, port);
    }

    /**
     * 连接IP和端口
     */
    public static int connectIPAndPort(String ip, int port) {
        boolean isConnet = connect(ip, port);
        // Maps the probe result to 0 for a successful connect and -1 for failure.
        return isConnet ? 0 : -1;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /**
     * 传输数据
     */
    public byte[] send(byte[] dataIn) {

        // If the connection fails, getSocket returns null and the inner send returns null. The
        // finally block closes the socket whether send returns or throws.
        Socket socket = getSocket();
        try {
            return send(socket, dataIn);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 传输数据
     */
    public byte[] send(Socket socket, byte[] dataIn) {
        if (socket == null) {
            return null;
        }
        try {
            socket.getOutputStream().write(dataIn);

            long mEndSockTime = System.currentTimeMillis();

            InputStream netIn = socket.getInputStream();
            while (true) {

                SystemClock.sleep(5);

                // Polls every 5 ms and gives up with null when the full header has not arrived
                // within 10 seconds of the write.
                if (System.currentTimeMillis() - mEndSockTime > 10 * 1000) {

                    return null;
                }

                int available = netIn.available();
                // Waits until all 18 header bytes are buffered, so the header read below has data
                // to fill it.
                if (available < 18) {
                    continue;
                }

                LogUtil.log("available len = " + available);

                // The header is written into the buffer first, so the returned array starts with
                // the header and the body follows it.
                Buffer buffer = new Buffer();
                byte[] headbuff = new byte[18];
                netIn.read(headbuff);
                buffer.write(headbuff);
                // 报文头最后4字节为小端序的数据体长度
                int bodyLen = getIntFromBytes(Arrays.copyOfRange(headbuff, headbuff.length - 4, headbuff.length));

                byte[] dataBuf = new byte[1024 * 4];
                int len;
                int total = 0;

                int timeout = 0;
                // A 5-second read timeout ends the body loop through SocketTimeoutException, which
                // returns whatever bytes have arrived so far.
                socket.setSoTimeout(5000);

                // Example: a header ending 10 00 00 00 gives bodyLen 16, and reads of up to 4096
                // bytes repeat until at least 16 body bytes are collected.
                while (total < bodyLen) {
                    try {
                        len = netIn.read(dataBuf);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    if (len != -1) {
                        buffer.write(dataBuf, 0, len);
                        total += len;
                        timeout = 0;
                        continue;
                    }
                    // A read of -1 (end of stream) sleeps 10 ms and adds to the counter. Once more
                    // than 5000 ms of such reads pass, the loop exits.
                    SystemClock.sleep(10);
                    timeout += 10;
                    if (timeout > 5000) {
                        break;
                    }
                }
                // Returns header plus body. The body can be shorter than bodyLen if the loop ended
                // on a timeout or end of stream.
                return buffer.readByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Socket getSocket() {
        return getSocket(getIp(), getPort());
    }

    /**
     * Returns a connected socket, or null if the connection fails or does not finish within 15
     * seconds.
     */
    public Socket getSocket(String serverIp, int serverPort) {
        Socket socket = new Socket();
        InetSocketAddress inetSocketAddress = new InetSocketAddress(serverIp, serverPort);

        try {
            socket.connect(inetSocketAddress, 15 * 1000);
            return socket;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Connects with a 10-second timeout and closes the socket at once. An IOException from either
     * step yields false.
     */
    private static boolean connect(String ip, int port) {
        boolean isConnect = false;
        Socket so = null;
        try {
            so = new Socket();
            InetSocketAddress address = new InetSocketAddress(ip, port);
            so.connect(address, 10000);
            so.close();
            isConnect = true;
        } catch (IOException e) {
            e.printStackTrace();
            isConnect = false;
        }
        return isConnect;
    }

    /**
     * Reads the four bytes as a little-endian int, so 10 00 00 00 becomes 16.
     */
    private int getIntFromBytes(byte[] bytes) {
        Buffer data = new Buffer();
        data.write(bytes);

        return data.readIntLe();
    }

}
