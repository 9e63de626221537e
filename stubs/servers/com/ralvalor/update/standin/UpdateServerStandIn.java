package com.ralvalor.update.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the update server named in the asset ClientVer.xml (ServerIP/ServerPort), used by
 * com.ralvalor.update's CheckTask and DownloadTask, on 127.0.0.1 at the port ClientVer.xml names, over
 * HTTPS (as CmUpdateManager installs the update library) with its own certificate (update-server.p12
 * beside this file, password "standin"), which the app trusts through assets/safecenter.bks. It keeps the
 * versions published to it (VerType, version name, file bytes). A check (POST
 * /Update/update/httpupdate.do with the Root request XML) answers Result 0 and an Updates document
 * for each Ver of the request whose VerType has a newer published version (dotted numbers compared),
 * with the file's size, MD5 check code and id; else Result 1. POST /Update/api/upgrade/downloadApk.do
 * ?fileId= answers {code 1, data: the file's URL} (code 0 for an unknown id), and GET /files/ID serves
 * the file, honouring a "Range: bytes=a-b" header.
 */
public class UpdateServerStandIn {

    private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private static class Published {
        String verType;
        String version;
        byte[] file;
        String fileId;
    }

    private static final String KEYSTORE = "stubs/servers/com/ralvalor/update/standin/update-server.p12";

    private final HttpsServer server;
    private final Map<String, Published> byVerType = new ConcurrentHashMap<>();
    private final Map<String, Published> byFileId = new ConcurrentHashMap<>();

    /** Listens on this machine at the port the app's ClientVer.xml names. */
    public UpdateServerStandIn(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/Update/update/httpupdate.do", this::check);
        server.createContext("/Update/api/upgrade/downloadApk.do", this::fileUrl);
        server.createContext("/files/", this::file);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes a version of the app identified by verType (its package name). */
    public void publish(String verType, String version, byte[] file) {
        Published p = new Published();
        p.verType = verType;
        p.version = version;
        p.file = file;
        p.fileId = verType.replace('.', '_') + "_" + version.replace('.', '_');
        byVerType.put(verType, p);
        byFileId.put(p.fileId, p);
    }

    private void check(HttpExchange ex) throws IOException {
        String req = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        StringBuilder updates = new StringBuilder();
        Matcher ver = Pattern.compile("<Ver><VerType>(.*?)</VerType><Version>(.*?)</Version>").matcher(req);
        while (ver.find()) {
            Published p = byVerType.get(ver.group(1));
            if (p == null || compare(p.version, ver.group(2)) <= 0) {
                continue;
            }
            updates.append("<Update><VerType>").append(p.verType).append("</VerType><Version>")
                    .append(p.version).append("</Version><Date>2026-12-17</Date><Comment>Version ")
                    .append(p.version).append("</Comment><UpdateTag>1</UpdateTag><Files><File><FileId>")
                    .append(p.fileId).append("</FileId><FName>").append(p.fileId).append(".apk</FName><FSize>")
                    .append(p.file.length).append("</FSize><CheckCode>").append(md5(p.file))
                    .append("</CheckCode><Action>1</Action><State>0</State><CSize>0</CSize><DeleteDb>0</DeleteDb>")
                    .append("</File></Files></Update>");
        }
        boolean found = updates.length() > 0;
        String body = HEADER + "<Root><Req>" + tag(req, "Req") + "</Req><Result>" + (found ? "0" : "1")
                + "</Result><Msg>" + (found ? "new version" : "newest") + "</Msg></Root>"
                + (found ? HEADER + "<Updates>" + updates + "</Updates>" : "");
        send(ex, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private void fileUrl(HttpExchange ex) throws IOException {
        readAll(ex.getRequestBody());
        String query = ex.getRequestURI().getQuery();
        String fileId = query == null ? "" : query.replaceFirst("^fileId=", "");
        String json = byFileId.containsKey(fileId)
                ? "{\"code\":1,\"message\":\"ok\",\"data\":\"https://127.0.0.1:" + port() + "/files/" + fileId + "\"}"
                : "{\"code\":0,\"message\":\"no such file\",\"data\":\"\"}";
        send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        Published p = byFileId.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (p == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d+)").matcher(range);
        if (m == null || !m.matches()) {
            send(ex, 200, p.file);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = Math.min(Integer.parseInt(m.group(2)), p.file.length - 1);
        byte[] part = new byte[Math.max(0, to - from + 1)];
        System.arraycopy(p.file, from, part, 0, part.length);
        send(ex, 206, part);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0,
                    i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
