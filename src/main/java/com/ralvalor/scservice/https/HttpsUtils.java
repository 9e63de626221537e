/*
 * Builds a TLSv1.2 SSLSocketFactory. Optional CA certificate streams become an X.509 trust
 * manager, and an optional PKCS12 client store becomes key managers for mutual TLS; both go into
 * one SSLContext. A server chain is checked first against the platform's default trust store and,
 * if that rejects it, against the trust manager built from the supplied certificates. With no
 * certificates supplied, that second manager rejects every chain, so only system-trusted servers
 * pass. Failures while loading certificates or keys are printed and give null.
 */
package com.ralvalor.scservice.https;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    /**
     * prepareKeyManager uses this type, so the bksFile stream must hold a PKCS12 store.
     */
    private static String KEY_STORE_TYPE = "PKCS12";

    /**
     * @param certificates 需要添加的证书流列表，可以是sc证书，也可以是其他证书  当为null时仅使用系统默认证书校验
     * @param bksFile      客户端证书流(PKCS12)，双向校验时使用
     * @param password     客户端证书密钥
     * @return
     */
    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            // keyManagers is null when either the client stream or the password is null.
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Only the first X509TrustManager from the prepared array is used, as the check behind
            // the system store.
            MyTrustManager myTrustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            sslContext.init(keyManagers, new TrustManager[]{myTrustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            // These checked exceptions are rethrown as AssertionError, so callers get an unchecked
            // error rather than a null factory.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        // A null or empty array selects the reject-all manager from getDefaultTustManagers.
        if (certificates == null || certificates.length <= 0) {
            return getDefaultTustManagers();
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty in-memory keystore before entries are added.
            keyStore.load(null);
            int index = 0;
            for (InputStream certStream : certificates) {
                // Aliases are the stream positions "0", "1" and so on, and each stream is closed
                // after it is parsed.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certStream));
                try {
                    if (certStream != null) {
                        certStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 获取TrustManagerFactory
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The supplied certificates are the only anchors this factory trusts.
            tmf.init(keyStore);
            TrustManager[] trustManager = tmf.getTrustManagers();

            return trustManager;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure returns null, which chooseTrustManager turns into a null second manager.
        return null;
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            if (bksFile == null || password == null) return null;

            KeyStore clientKeyStore = KeyStore.getInstance(KEY_STORE_TYPE);
            // The same password opens both the store and the private keys inside it.
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientKeyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first X509TrustManager in the array, or null for a null array or when there is
     * none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        if (null == trustManagers) {
            return null;
        }
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }


    /**
     * Accepts a server chain when either the platform's default trust store or the supplied local
     * trust manager accepts it.
     */
    private static class MyTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        /**
         * @param localTrustManager 系统校验失败时用于校验的x509TrustManager
         */
        public MyTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the platform's default CA set.
            trustManagerFactory.init((KeyStore) null);
            defaultTrustManager = HttpsUtils.chooseTrustManager(trustManagerFactory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null) {
                Log.i("TAG", "MyTrustManager checkClientTrusted chain = null.");
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // Only a CertificateException from the system check leads to the local check. If
                // the local check also rejects the chain, its exception propagates and the
                // handshake fails.
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }



    private static TrustManager[] getDefaultTustManagers() {
        // Used when no certificates are supplied. Placed behind the system store, it throws for
        // every server chain, so only chains the system store accepts get through.
        return new TrustManager[]{new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null) {
                    Log.i("TAG", "getDefaultTustManagers checkClientTrusted chain = null.");
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null) {
                    Log.i("TAG", "getDefaultTustManagers checkServerTrusted chain = null.");
                }
                throw new CertificateException("Server certificate is not trusted by the system.");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
    }

}
