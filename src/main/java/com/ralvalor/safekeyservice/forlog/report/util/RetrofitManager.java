/*
 * Builds Retrofit proxies of HttpInterface over OkHttp and supplies base URLs and credentials for
 * them. getRetrofitReport and getRetrofitFastDfs_https share one client recipe: a socket factory
 * built from the raw report_truststore resource, the default hostname check, 30-second timeouts
 * and BASIC logging. getRetrofitFastDfs uses the same recipe without the TLS parts. A base URL
 * comes from getBaseUrl with REPORT_URL_TAG or FASTDFS_URL_TAG, and credentials are chosen by
 * whether that URL contains "test". Each builder call creates a new client and proxy; nothing is
 * cached.
 */
package com.ralvalor.safekeyservice.forlog.report.util;

import android.content.Context;
import android.util.Log;

import com.ralvalor.safekeyservice.forlog.R;
import com.ralvalor.safekeyservice.forlog.report.netApi.HttpInterface;
import com.ralvalor.safekeyservice.forlog.utils.FucUitls;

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
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述： Retrofit 通信框架管理类
 */
public class RetrofitManager {

    /**
     * Keys looked up in the assets configuration by getBaseUrl.
     */
    public static final String REPORT_URL_TAG = "reportUrl";
    public static final String FASTDFS_URL_TAG = "fastDfsUrl";

    /**
     * Used both to load the truststore resource and to recover keys from it in getSSLContext.
     */
    private static final String DEFAULT_PASSWORD = FucUitls.getDefaultBksmm();

    // 超时时间
    private static final int CONN_TIME_OUT_UNIT = 30000;
    /**
     * All three timeouts are milliseconds: 30000 ms gives 30 s each for connect, write and read.
     */
    private static final int WRITE_TIME_OUT_UNIT = 30000;
    private static final int READ_TIME_OUT_UNIT = 30000;

    /**
     * Credential pairs; getUserId and getUsersecret return only the Test and Pyis pairs.
     */
    static String userid = "YOUR_USER_ID";
    static String usersecret = "YOUR_USER_SECRET";

    static String usersecretTest = "YOUR_TEST_USER_SECRET";
    static String useridTest = "YOUR_TEST_USER_ID";

    static String usersecretPyis = "YOUR_PYIS_USER_SECRET";
    static String useridPyis = "YOUR_PYIS_USER_ID";

    /**
     * Each call builds a fresh client, so the keystore resource is read again every time.
     */
    public static HttpInterface getRetrofitReport(String baseUrl, Context context){

        //构建client
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(makeSSLSocketFactory(context))
                .hostnameVerifier(getHostnameVerifier())
                .readTimeout(READ_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONN_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .addInterceptor(getLoggingInterceptor())
                .build();

        // Gson turns ReportEntity bodies into JSON and replies into ReportResult or FileResult
        // lists. Retrofit's builder rejects a base URL whose path does not end in '/'.
        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(HttpInterface.class);
    }

    /**
     * Plain variant with no custom socket factory or hostname verifier, so OkHttp's defaults apply
     * to any https URL.
     */
    public static HttpInterface getRetrofitFastDfs(String baseUrl) {
        //构建client
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONN_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .addInterceptor(getLoggingInterceptor())
                .build();

        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(HttpInterface.class);
    }

    /**
     * Same client setup as getRetrofitReport, kept as the entry point for the FastDfs base URL.
     */
    public static HttpInterface getRetrofitFastDfs_https(String baseUrl, Context context) {
        //构建client
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(makeSSLSocketFactory(context))
                .hostnameVerifier(getHostnameVerifier())
                .readTimeout(READ_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONN_TIME_OUT_UNIT, TimeUnit.MILLISECONDS)
                .addInterceptor(getLoggingInterceptor())
                .build();

        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(HttpInterface.class);
    }

    /**
     * okhttp log 打印
     * @return
     */
    private static HttpLoggingInterceptor getLoggingInterceptor() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // BASIC logs the request line plus response code, size and time, but no headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return interceptor;
    }

    //------------- ssl加密策略start -------------
    /**
     * ssl加密策略
     * @return
     */
    private static SSLSocketFactory makeSSLSocketFactory(Context context) {
        // One keystore, from the raw resource report_truststore, serves as both trust store and
        // key store.
        KeyStore keyStore = readKeyStore(context, R.raw.report_truststore);
        SSLContext sslContext = getSSLContext(keyStore);
        // Null comes through here when the keystore could not be read or the context could not be
        // built.
        if (sslContext == null) {
            return null;
        } else {
            return sslContext.getSocketFactory();
        }
    }

    private static KeyStore readKeyStore(Context context, int id) {
        KeyStore ks = null;
        InputStream in = null;
        try {
            // Uses the platform default keystore type, so the resource must be in that format.
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            in = context.getResources().openRawResource(id);
            ks.load(in, DEFAULT_PASSWORD.toCharArray());
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            // On any load failure the message is logged and null is returned, which getSSLContext
            // turns into a null context.
            Log.e("ContentValues", e.getMessage());
            ks = null;
        } finally {
            // Closes the stream whether or not loading succeeded; a failure to close is ignored.
            try{
                if(in!=null){
                    in.close();
                }
            }catch(IOException ex){
                //do nothing
            }
        }
        return ks;
    }

    private static SSLContext getSSLContext(KeyStore keyStore) {
        if (keyStore == null) {
            return null;
        }

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");

            // The trust managers accept server chains anchored in the keystore's certificates.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // These key managers supply a client key if the keystore holds one, unlocked with
            // DEFAULT_PASSWORD.
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, DEFAULT_PASSWORD.toCharArray());

            // The context is initialised with both manager sets and a new SecureRandom.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableKeyException | KeyManagementException e) {
            Log.e("ContentValues", e.getMessage());
            sslContext = null;
        }
        return sslContext;
    }

    private static HostnameVerifier getHostnameVerifier() {
        //重写 https证书认证hostName校验
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {

                // Delegates to the platform default verifier, so the hostname must still match the
                // server certificate.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    /**
     * 获取 BaseUrl
     * @param context
     * @param urlTag
     * @return
     */
    public static String getBaseUrl(Context context, String urlTag) {
        // Loads the config through the application context and passes "" as the fallback for
        // urlTag. It returns null only when the config itself cannot be loaded.
        ConfigurationServer server = ConfigurationServer.getAssetsConfig(context.getApplicationContext());
        if (server != null) {
            return server.read(urlTag, "", String.class);
        }
        return null;
    }

    public static String getUserId(Context context, String url) {
        // Any URL containing "test" anywhere gets the Test id; every other URL gets the Pyis id.
        // context is not consulted, and url must be non-null because contains is called on it.
        if(url.contains("test")){
        return useridTest;}
        else{
            return useridPyis;
        }
    }

    public static String getUsersecret(Context context, String url) {
        // Same "test" substring rule as getUserId, so the id and secret come from the same pair
        // for a given URL.
        if(url.contains("test")){
            return usersecretTest;}
        else{
            return usersecretPyis;
        }

    }
}
