/*
 * Sets up an OkHttp client for HTTPS that trusts the certificates in the bundled truststore raw
 * resource, opened with the password from PinUtil.getDefaultBksmm. The constructor sets a 30 s
 * connect timeout and 15 s read and write timeouts, then calls build. build reads the keystore,
 * turns it into a TLS SSLContext, installs its socket factory and adds a SafeAuthInterceptor. If
 * readKeyStore yields null, build returns before installing the socket factory or the interceptor.
 */
package com.ralvalor.safeauth.net;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.ckms.common.util.PinUtil;
import com.ralvalor.safeauth.log.Log;
import com.ralvalor.safeauth.okhttp.SafeAuthInterceptor;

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
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import xdja.safeauthlib.R;

/**
 * 单向认证 OkHttps
 */
public class OkHttps extends OkHttpClient {

    private static final String TAG = OkHttps.class.getSimpleName();

    /**
     * Resolved once when the class loads; the same value opens the keystore and initialises the
     * key manager factory.
     */
    private static final String DEFAULT_PASSWORD = PinUtil.getDefaultBksmm();
    /**
     * 连接超时时间
     */
    private final int CONN_TIME_OUT_UNIT = 30000;
    /**
     * 读超时时间
     */
    private final int READ_TIME_OUT_UNIT = 15000;
    /**
     * 写超时时间
     */
    private final int WRITE_TIME_OUT_UNIT = 15000;
    /**
     * 是否需要校验hostName
     */
    private final boolean isVerifyHostName = true;
    private Context context;

    public OkHttps(Context context) {
        this(DEFAULT_PASSWORD, context);
    }

    public OkHttps(String pin, Context context) {
        super();
        this.pin = pin;
        this.context = context;

        // The values are in milliseconds: 30000 ms is 30 s and 15000 ms is 15 s. They are set
        // before build runs.
        setConnectTimeout(CONN_TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setReadTimeout(READ_TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setWriteTimeout(WRITE_TIME_OUT_UNIT, TimeUnit.MILLISECONDS);

        // The client is configured in place, and the value build returns is not used.
        build(context);
    }


    @SuppressWarnings("unused")
    private String pin;

    /**
     * 构建单向认证OkHttps
     */
    private OkHttps build(Context context) {

        SSLContext sslContext = getSSLContext(readKeyStore(R.raw.truststore));
        if (sslContext == null) {
            return null;
        }
        setSslSocketFactory(sslContext.getSocketFactory());

        // Because isVerifyHostName is true, this block is skipped and hostname checking stays with
        // the client's default verifier.
        if (!isVerifyHostName) {
            setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                }
            });
        }

        // The interceptor is added only once the SSL context exists, and every request through
        // this client then passes through it.
        this.interceptors().add(new SafeAuthInterceptor(context));

        return this;
    }


    /***
     * 读取 keyStore 证书信息
     * @param keyStoreResId bks 文件资源ID
     */
    private KeyStore readKeyStore(int keyStoreResId) {
        // Returns null only if KeyStore.getInstance fails; if load fails, the method returns a
        // KeyStore instance that has not been loaded.
        KeyStore ks = null;
        InputStream is = null;
        try {
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            is = context.getResources().openRawResource(keyStoreResId);
            ks.load(is, DEFAULT_PASSWORD.toCharArray());
        } catch (KeyStoreException e) {
            Log.e(TAG, e.getMessage());
        } catch (CertificateException e) {
            Log.e(TAG, e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            // The resource stream is closed in every case, and an exception from close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return ks;
    }

    /***
     * 获取 SSLContext
     * @param keyStore 双向认证 的csr,key 或读取 truststore 证书信息
     */
    private SSLContext getSSLContext(KeyStore keyStore) {
        // A null keystore gives a null context, which is what makes build return early.
        if (keyStore == null) {
            return null;
        }
        SSLContext sslContext = null;
        try {
            // sslContext is assigned before any init step, so if one of the exceptions caught
            // below is thrown, the method still returns this instance.
            sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The same keystore backs both the trust managers and, with the same password, the key
            // managers; a key needing another password raises UnrecoverableKeyException.
            trustManagerFactory.init(keyStore);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, DEFAULT_PASSWORD.toCharArray());
            sslContext.init(keyManagerFactory.getKeyManagers(),
                    trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
        } catch (KeyStoreException e) {
            Log.e(TAG, e.getMessage());
        } catch (UnrecoverableKeyException e) {
            Log.e(TAG, e.getMessage());
        } catch (KeyManagementException e) {
            Log.e(TAG, e.getMessage());
        }
        return sslContext;
    }

}
