/*
 * Builds a Retrofit OkClient around an OkHttp client whose TLS setup comes from a keystore bundled
 * as a raw resource. getOkClient creates the client on first use and returns that same instance
 * afterwards. The constructor sets 30-second connect, read and write timeouts and turns off
 * redirects. It then calls build(), which loads the keystore with the instance's password, turns
 * it into an SSLContext holding both trust and key managers, and installs that context's socket
 * factory. getSSLContext returns null for a null keystore, and in that case build stops without
 * setting a socket factory.
 */
package com.ralvalor.uniteauth.net;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.uniteauth.R;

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

import retrofit.client.OkClient;

public class UacOkHttpsClient extends OkHttpClient {
    private static final String TAG = "uac_okhttps";
    private boolean isVerifyHostName = true;
    private String password;
    /**
     * Computed once when the class initializes, so it already holds a value when getOkClient first
     * reaches a constructor.
     */
    private static final String DEFAULT_PASSWORD = getDefaultBksPsw();
    private static OkClient okClient;
    /**
     * 30 * 1000 = 30000, passed with TimeUnit.MILLISECONDS, gives each of the three timeouts 30
     * seconds.
     */
    private static final int TIME_OUT_UNIT = 30 * 1000;

    /**
     * The first call builds the client from the given context and caches it in the static field;
     * later calls ignore their context and return the cached client.
     */
    public static OkClient getOkClient(Context context) {
        if (okClient == null) {
            okClient = new OkClient(new UacOkHttpsClient(context));
        }
        return okClient;
    }

    private UacOkHttpsClient(String password, Context context) {
        this.password = password;
        setConnectTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setReadTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setWriteTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);

        // Both plain and HTTPS redirects are disabled, so a 3xx response is returned to the caller
        // as it is.
        setFollowRedirects(false);
        setFollowSslRedirects(false);

        // Must run after the password field is set, because readKeyStore and getSSLContext both
        // read it.
        build(context);
    }

    private UacOkHttpsClient(Context context) {
        this(DEFAULT_PASSWORD, context);
    }

    private void build(Context context) {
        KeyStore keyStore = readKeyStore(R.raw.iam_truststore,context);
        SSLContext sslContext;
        if ((sslContext = getSSLContext(keyStore)) == null) {
            return;
        }
        setSslSocketFactory(sslContext.getSocketFactory());
        if (!isVerifyHostName) {
            setHostnameVerifier(new HostnameVerifier() {
                @Override public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
    }

    /**
     * Loads a keystore of the platform default type from the raw resource, using the instance
     * password. On any caught exception it logs and returns whatever ks holds: null if getInstance
     * failed, or the keystore instance if a later step failed.
     */
    private KeyStore readKeyStore(int resourceId, Context context) {
        KeyStore ks = null;
        try {
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream ins = context.getResources().openRawResource(resourceId);
            ks.load(ins, password.toCharArray());
            ins.close();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException
                | java.io.IOException e) {
            Log.d(TAG, e.getMessage());
        }
        return ks;
    }

    /**
     * The same keystore serves as trust store and key store, and kmf.init recovers its private
     * keys with the store password, so key entries must use that same password. Failures are
     * logged and the context is returned as far as it got.
     */
    private SSLContext getSSLContext(KeyStore ks) {
        if (ks == null) return null;
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableKeyException | KeyManagementException e) {
            Log.d(TAG, e.getMessage());
        }
        return sslContext;
    }

    /**
     * Builds the default keystore password by appending the loop counters 1 through 4, in order,
     * to a fixed prefix.
     */
    private static String getDefaultBksPsw() {
        StringBuilder psw = new StringBuilder();
        psw.append("placeholder");
        for (int i = 1; i <= 4; i++) {
            psw.append(i);
        }
        return psw.toString();
    }
}
