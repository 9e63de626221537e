/*
 * Manages TCP connections to a main VHSM endpoint and a support endpoint, and performs one
 * request/response exchange per send call. An instance holds both address pairs, and getSocket and
 * getSupportSocket open a connected socket that is then passed to send, which does not close it.
 * send writes the request, polls until an 18-byte header is available, and reads a little-endian
 * body length from the header's last four bytes. It then reads that body and returns header plus
 * body, or null on timeout or error. The static connectIPAndPort only probes reachability by
 * opening a socket and closing it at once.
 */
package com.ralvalor.mcinitvhsm.net;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvalor.mcinitvhsm.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Arrays;

import okio.Buffer;

public class NetManager {

    private String ip;
    private int port;
    private Context context;
    private String supportIp;
    private int supportPort;

    private NetManager(Context context, String ip, int port, String supportIp, int supportPort) {
        this.context = context;
        this.ip = ip;
        this.port = port;
        this.supportIp = supportIp;
        this.supportPort = supportPort;
    }

    public static NetManager create(Context context, String ip, int port, String supportIp, int supportPort) {
        // Only context and ip are checked; port, supportIp and supportPort are stored as given.
        if (context == null || TextUtils.isEmpty(ip)) {
            throw new NullPointerException("Param is null!");
        }
        return new NetManager(context, ip, port, supportIp, supportPort);
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /**
     *
     * VHSM建立socket连接函数：用户设置的IP地址和端口，并连接
     *
     * @return 0表示成功，-1表示失败
     */
    public static int connectIPAndPort(String ip, int port) {
        // Returns 0 when a probe connection succeeds within 10 s, and -1 otherwise.
        if (NetManager.connect(ip, port)) {
            // 连接成功
            return 0;
        } else {
            // 连接失败
            return -1;
        }
    }

    /**
     * VHSM数据发送接收函数
     *
     * @param socket------socket连接信息，包括IP地址和端口号
     * @param data------需要发送的数据, 数据的长度是data的长度
     *
     * @return 接收数据的集合,null为异常数据
     */
    public byte[] send(Socket socket, byte[] data) {
        if (null == socket) {
            return null;
        }
        try {
            socket.getOutputStream().write(data);
            // The timer starts after the write, so the 10 s limit covers waiting for the reply,
            // not sending the request.
            long timeMillis = System.currentTimeMillis();   // 获取等待时间，超时判断用
            InputStream inputStream = socket.getInputStream();  // 获取输入流
            // 循环等待返回数据
            while (true) {
                // Polls every 5 ms instead of blocking so the overall 10 s limit can be checked
                // between polls.
                SystemClock.sleep(5);
                if (System.currentTimeMillis() - timeMillis > 10000) {
                    // 超过10s还没接收到数据，返回null
                    return null;
                }

                int len = inputStream.available();
                // Keeps polling until the whole 18-byte header can be taken from already-received
                // data.
                if (len < 18) {
                    continue;
                }

                LogUtil.log("available len = " + len);

                Buffer buffer = new Buffer();

                // 拿到数据头
                byte[] dataHead = new byte[18];
                inputStream.read(dataHead);
                // The header is kept at the front of the returned reply. Its last four bytes, read
                // little-endian, give the body length, so 0x10 0x00 0x00 0x00 means 16 body bytes.
                buffer.write(dataHead);

                // 拿到消息长度
                int resLen = getIntFromBytes(Arrays.copyOfRange(dataHead, dataHead.length - 4, dataHead.length));

                // 读取消息体时也受10s总超时限制
                int oldSoTimeout = socket.getSoTimeout();
                // Bounds each blocking body read by the time left in the 10 s budget, with a 1 ms
                // minimum because 0 would mean no timeout; 3,200 ms already spent leaves 6,800 ms.
                // A read past that throws and null is returned.
                socket.setSoTimeout((int) Math.max(1, 10000 - (System.currentTimeMillis() - timeMillis)));

                int allDataNum = 0;
                byte[] sockBuf = new byte[4096];
                int readNum = 0;
                int waitTime = 0;
                // Reads until at least resLen body bytes have arrived, and any extra bytes in the
                // last chunk stay in the result. A resLen of 0 or less skips the body.
                while (allDataNum < resLen) {
                    readNum = inputStream.read(sockBuf);
                    // On end of stream it retries every 10 ms and stops after more than 5000 ms
                    // without data, returning whatever partial body was read.
                    if (readNum == -1) {
                        if (allDataNum >= resLen) {
                            break;
                        }
                        SystemClock.sleep(10);
                        waitTime += 10;
                        if (waitTime > 5000) {
                            break;
                        }
                    } else {
                        buffer.write(sockBuf, 0, readNum);
                        allDataNum += readNum;
                        // 读到数据后重新计算等待时间
                        waitTime = 0;
                    }
                }
                // Restores the socket's previous timeout before returning header plus body.
                socket.setSoTimeout(oldSoTimeout);
                return buffer.readByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取一个supportSocket
     *
     * @return Socket
     */
    public Socket getSupportSocket() {
        return getSocket(this.supportIp, this.supportPort);
    }

    /**
     * 获取一个Socket
     *
     * @return Socket
     */
    public Socket getSocket() {
        return getSocket(this.getIp(), this.getPort());
    }

    /**
     * 获取一个Socket
     *
     * @return Socket
     */
    public Socket getSocket(String ip, int port) {
        // Returns null when the connection fails within 15 s, so callers must check before use; a
        // port outside 0–65535 makes InetSocketAddress throw instead.
        Socket socket = new Socket();
        InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, port);
        try {
            socket.connect(inetSocketAddress, 15000);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return socket;
    }

    /**
     * 连接正式VHSM
     * 连接测试vhsm
     *
     * @return true表示成功，false表示失败
     */
    private static boolean connect(String ip, int port) {
        try {
            // Runs before the probe, so it happens whether or not the probe succeeds.
            NetRespository.setSocketToNull();   // 将之前的socket置空
            Socket socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(ip, port);
            //此处服务器的ip地址
            socket.connect(socketAddress, 10000);
            // The probe socket is closed at once, since only reachability is being tested.
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 从字节数组中得到整数
     *
     * @param data 需要提取整数的数据
     * @return 返回得到后的整数
     */
    private int getIntFromBytes(byte[] data) {
        // For example, the bytes 0x2C 0x01 0x00 0x00 give 300.
        Buffer buffer = new Buffer();
        buffer.write(data);
        return buffer.readIntLe();
    }

}
