/*
 * Configures an OkHttp client with 30-second connect, read and write timeouts and a TLS socket
 * factory built from a key store shipped as a raw resource. The constructor sets the timeouts and
 * then calls build. build reads the store through readKeyStore and passes it to getSSLContext,
 * which uses that one store and password both to decide which servers to trust and as the client's
 * own key material. Both steps read the password field, so it has to be set before build runs.
 * Checked exceptions in these steps are logged and not thrown.
 */
package com.ralvalor.scs_data.net;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.ckms.common.util.PinUtil;
import com.ralvalor.scs_data.R;
import com.ralvalor.scs_data.di.annotation.Scoped2;
import com.ralvalor.scs_domain.uitls.Log2Util;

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

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class OkHttpsClient2 extends OkHttpClient {
    /**
     * Milliseconds: 30 * 1000 = 30000, that is 30 seconds, used for each of the connect, read and
     * write timeouts.
     */
    public static final int TIME_OUT_UNIT = 30 * 1000;

    /**
     * readKeyStore uses it to load the store, and getSSLContext uses it to unlock the store's
     * keys.
     */
    private String password;
    /**
     * Resolved once, when the class is loaded, and passed on by the injected constructor.
     */
    private static final String DEFAULT_PASSWORD = PinUtil.getDefaultBksmm();

    private boolean isVerifyHostName = true;

    public OkHttpsClient2(String password, Context context) {
        this.password = password;
        setConnectTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setReadTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setWriteTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        // Runs after the password is stored, because readKeyStore and getSSLContext both read it.
        build(context);
    }

    /**
     * Dagger uses this constructor through OkHttpsClient2_Factory, with the application-scoped
     * context and the default password.
     */
    @Inject
    public OkHttpsClient2(@Scoped2("application") Context context) {
        this(DEFAULT_PASSWORD, context);
    }

    /**
     * 创建okHttpClient对象
     * @param context 上下文
     * @return okHttpClient对象
     */
    private OkHttpsClient2 build(Context context) {
        // Loads the raw resource truststore1 as a key store of the platform's default type.
        KeyStore truststore = readKeyStore(R.raw.truststore1, context);
        SSLContext sslContext = getSSLContext(truststore);
        // getSSLContext returns null when the store is null, and then no socket factory is
        // installed here.
        if (sslContext == null) return null;
        setSslSocketFactory(sslContext.getSocketFactory());
        if (!isVerifyHostName) {
            setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            });
        }
        return this;
    }

    /**
     * 读取KeyStore
     * @param context 上下文
     * @param id 文件
     * @return KeyStore对象
     */
    private KeyStore readKeyStore(int id, Context context) {
        InputStream is = null;
        KeyStore ks = null;
        try {
            // If getInstance throws, ks stays null. If a later step throws, the instance is still
            // returned, but it was never loaded successfully.
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            is = context.getResources().openRawResource(id);
            ks.load(is, password.toCharArray());
        } catch (KeyStoreException e) {
            Log2Util.getUtils().i(e.getMessage());
        } catch (CertificateException e) {
            Log2Util.getUtils().i(e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log2Util.getUtils().i(e.getMessage());
        } catch (IOException e) {
            Log2Util.getUtils().i(e.getMessage());
        } finally {
            // is stays null if a step before openRawResource throws, so close is only tried on a
            // stream that was actually opened.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log2Util.getUtils().i(e.getMessage());
                }
            }
        }
        return ks;
    }

    /**
     * 创建ssl对象
     * @return ssl对象
     */
    private SSLContext getSSLContext(KeyStore truststore) {
        // A null store from readKeyStore stops here, so build leaves the socket factory unchanged.
        if (truststore == null) return null;
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The certificates in the store become the trust anchors used to check server
            // certificates.
            tmf.init(truststore);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same store also supplies the client's keys, unlocked with the same password, in
            // case the server asks for a client certificate.
            keyManagerFactory.init(truststore, password.toCharArray());
            TrustManager[] trustManagers = tmf.getTrustManagers();
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Log2Util.getUtils().i(e.getMessage());
        } catch (KeyStoreException e) {
            Log2Util.getUtils().i(e.getMessage());
        } catch (UnrecoverableKeyException e) {
            Log2Util.getUtils().i(e.getMessage());
        } catch (KeyManagementException e) {
            Log2Util.getUtils().i(e.getMessage());
        }
        // This is null only when getInstance itself failed. After a later failure, the instance is
        // returned without init having run on it.
        return sslContext;
    }
}
