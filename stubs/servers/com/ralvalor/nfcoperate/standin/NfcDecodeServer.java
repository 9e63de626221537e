package com.ralvalor.nfcoperate.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the NFC ID-card decode server (nfcseraddress.properties: ServerIP, ServerPort) that
 * nfcoperate's CardInfoReadTask talks to over TCP, on 127.0.0.1. Frames as NfcBSecureChannel
 * writes and reads them: the client's start with 55 AA and a big-endian length (the frame's size
 * less 2), the server's with AA 55, a little-endian length (the whole frame's size), a type at
 * byte 5, the card's sequence and serial at 6..11, a body, and an XOR check byte.
 * It runs the reader's side of the card session: it answers the client's opening frame with its
 * card random (type 10), checks the card's INTERNAL AUTHENTICATE answer and answers the card's
 * challenge (EXTERNAL AUTHENTICATE), both relayed as type 70 frames, under the card key it shares
 * with the card (cardKey), then takes the card's files that the client sends (11 application
 * data, 12 certificate, 13 keys, 14 signature).
 * The decoded identity would go back as a type 80 frame under 3DES keyed by the client's session
 * random, which the client sends only RSA-encrypted under the real server's public key
 * (NfcBSecureChannel.buildInitApdu); without that server's private key no answer can be made, so
 * after the card's files the stand-in closes the connection.
 */
public class NfcDecodeServer {

    /** The card key shared with the ID card (its reader module's copy). */
    public volatile byte[] cardKey = new byte[16];
    /** The card files received per frame type (0x11..0x14), the last ones. */
    public final Map<Integer, byte[]> received = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final java.util.function.BiFunction<byte[], byte[], byte[]> answer;
    private ServerSocket server;

    /** @param answer the card's answer function (key, 8-byte challenge) -> 8 bytes */
    public NfcDecodeServer(java.util.function.BiFunction<byte[], byte[], byte[]> answer) {
        this.answer = answer;
    }

    public NfcDecodeServer start() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    session(socket);
                } catch (IOException e) {
                    // the client went away, or the server was stopped
                }
            }
        }, "nfc-decode-standin");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void session(Socket socket) throws IOException {
        socket.setSoTimeout(5000);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        byte[] opening = read(in);
        if (opening[5] != 0x01) {
            return;
        }
        byte[] cardRandom = new byte[8];
        random.nextBytes(cardRandom);
        byte[] info = new byte[9];
        info[0] = 0x02;
        System.arraycopy(cardRandom, 0, info, 1, 8);
        out.write(frame(0x10, info));
        read(in); // the card's application data and card info prefix (type 03)

        byte[] readerChallenge = new byte[8];
        random.nextBytes(readerChallenge);
        out.write(frame(0x70, command(0x01, 0x88, readerChallenge)));
        byte[] secure = read(in); // type 07: 01 02 00 promt 88 n answer(+status) . 84 n challenge(+status)
        int n = secure[17] & 0xFF;
        byte[] cardAnswer = Arrays.copyOfRange(secure, 18, 26);
        byte[] cardChallenge = Arrays.copyOfRange(secure, 21 + n, 29 + n);
        if (secure[5] != 0x07 || !Arrays.equals(cardAnswer, answer.apply(cardKey, readerChallenge))) {
            return;
        }
        out.write(frame(0x70, command(0x02, 0x82, answer.apply(cardKey, cardChallenge))));
        for (int i = 0; i < 4; i++) {
            byte[] file = read(in); // type 07: promt (11..14), length, data
            int length = ((file[13] & 0xFF) << 8) | (file[14] & 0xFF);
            received.put(file[12] & 0xFF, Arrays.copyOfRange(file, 15, 15 + length));
        }
    }

    /** A type 70 body: APDU length, prompt, APDU (class 00, P1 P2 00, Lc 8, data). */
    private static byte[] command(int prompt, int ins, byte[] data) {
        byte[] body = new byte[2 + 5 + data.length];
        body[0] = (byte) (5 + data.length);
        body[1] = (byte) prompt;
        body[3] = (byte) ins;
        body[6] = (byte) data.length;
        System.arraycopy(data, 0, body, 7, data.length);
        return body;
    }

    private static byte[] frame(int type, byte[] body) {
        byte[] frame = new byte[12 + body.length + 1];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x55;
        frame[2] = (byte) (frame.length & 0xFF);
        frame[3] = (byte) ((frame.length >> 8) & 0xFF);
        frame[4] = 0x30;
        frame[5] = (byte) type;
        System.arraycopy(body, 0, frame, 12, body.length);
        byte check = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }

    private static byte[] read(DataInputStream in) throws IOException {
        byte[] head = new byte[4];
        in.readFully(head);
        if (head[0] != 0x55 || head[1] != (byte) 0xAA) {
            throw new IOException("not a client frame");
        }
        int length = ((head[2] & 0xFF) << 8) | (head[3] & 0xFF);
        byte[] frame = Arrays.copyOf(head, length + 2);
        in.readFully(frame, 4, length - 2);
        return frame;
    }
}
