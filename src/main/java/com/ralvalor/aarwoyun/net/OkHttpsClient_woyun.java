/*
 * OkHttp client for HTTPS calls to the server, with 30-second timeouts and TLS set up from a key
 * store bundled as a raw resource. The constructor stores the key store password, sets the
 * timeouts, then calls build. build loads the store with readKeyStore and passes it to
 * getSSLContext, where the same store serves as both trust material and client key material. The
 * password must be set before build runs, since both loading and key unlocking use it. Setup
 * failures are logged rather than thrown.
 */
package com.ralvalor.aarwoyun.net;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.aarwoyun.R;
import com.ralvalor.ckms.common.util.PinUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * UAC服务HTTPS连接客户端
 */
public class OkHttpsClient_woyun extends OkHttpClient {
    /**
     * 30 * 1000 milliseconds, i.e. 30 seconds each for connect, read and write.
     */
    private static final int TIME_OUT_UNIT = 30 * 1000;
    private static final String DEFAULT_PASSWORD = PinUtil.getDefaultBksmm();
    private final String tag = "uac_okhttps";

    private String password;
    private boolean isVerifyHostName = true;

    /**
     * 使用默认密码创建HTTPS client
     *
     * @param context
     */
    public OkHttpsClient_woyun(Context context) {
        // Delegates with the password returned by PinUtil.getDefaultBksmm().
        this(DEFAULT_PASSWORD, context);
    }

    /**
     * 创建https client
     *
     * @param bksSecurityKey
     * @param context
     */
    public OkHttpsClient_woyun(String bksSecurityKey, Context context) {
        this.password = bksSecurityKey;
        this.setConnectTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        this.setReadTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        this.setWriteTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        build(context);

    }

    /**
     * 创建HTTPS Client
     *
     * @param context
     * @return
     */
    private OkHttpsClient_woyun build(Context context) {
        KeyStore keyStore = readKeyStore(R.raw.truststore1_woyun, context);
        SSLContext sslContext = getSSLContext(keyStore);
        // If the key store or TLS context could not be made, no socket factory is set here, and
        // the constructor, which ignores this return value, still completes.
        if (sslContext == null) return null;
        this.setSslSocketFactory(sslContext.getSocketFactory());
        // When isVerifyHostName is false, any host name is accepted; otherwise the client's
        // default verifier is kept.
        if (!isVerifyHostName) {
            this.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            });
        }

        return this;

    }

    /**
     * 读取keystore文件
     *
     * @param ksRawId  raw id
     * @param context
     * @return
     */
    private KeyStore readKeyStore(int ksRawId, Context context) {
        KeyStore keyStore = null;
        InputStream in = null;
        // Exceptions are logged rather than thrown, and the finally block closes the stream
        // whether or not loading succeeded.
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            in = context.getResources().openRawResource(ksRawId);
            keyStore.load(in, password.toCharArray());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Log.d(tag, e.getMessage());
        }finally {
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    Log.d(tag, e.getMessage());
                }
            }
        }
        return keyStore;
    }

    /**
     * 获取SSLContext
     *
     * @param keyStore
     * @return
     */
    private SSLContext getSSLContext(KeyStore keyStore) {
        if (keyStore == null) return null;
        SSLContext sslContext = null;
        try {
            //生成sslContext
            sslContext = SSLContext.getInstance("TLS");
            //生成TrustManagerFactory对象,形参的作用:CA证书管理器
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            //初始化tmf
            tmf.init(keyStore);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The store is used twice: its trusted certificates check the server, and its private
            // keys, unlocked with the same password, are presented as a client certificate.
            keyManagerFactory.init(keyStore, password.toCharArray());
            // A fresh SecureRandom seeds the TLS context; any failure above is only logged, and
            // the possibly null context is returned.
            sslContext.init(keyManagerFactory.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());

        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableKeyException | KeyManagementException e) {
            Log.d(tag, e.getMessage());
        }

        return sslContext;
    }

}
