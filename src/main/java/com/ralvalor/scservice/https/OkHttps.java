/*
 * An OkHttp client preset with 30-second connect, read and write timeouts. When asked, it also
 * gets a TLS socket factory built from raw resources: two bundled CA certificates become the
 * second trust check, and a PKCS12 client store supplies the client certificate. Host names are
 * checked by OkHttp's default verifier unless isVerifyHostName is false.
 */
package com.ralvalor.scservice.https;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservice.R;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class OkHttps  extends OkHttpClient  {

    /**
     * In milliseconds: 30 * 1000 = 30000, which is 30 s per timeout.
     */
    public final static int TIME_OUT_UNIT = 30 * 1000;
    /**
     * Field initialisers run before the constructor body, so build sees these values.
     */
    private  boolean isVerifyHostName = true;
    private  boolean isVerifyCert = true;
    private static final String DEFAULT_PW = "<KEYSTORE_PASSWORD>";

    public OkHttps(Context context,boolean isBuildSSL){
        this.setConnectTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        this.setReadTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        this.setWriteTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        if (isBuildSSL){
            build(context);
        }
    }

    // 在构造方法中，对https进行设置
    private  void build(Context context) {

        InputStream bksFileFromRaw = null;
        InputStream[] bksFileFromRaws_ = null;
        if (isVerifyCert) {
            // HttpsUtils closes these two CA streams after parsing them.
            bksFileFromRaws_ = new InputStream[]{
                    context.getResources().openRawResource(R.raw.root_cert_buff),
                    context.getResources().openRawResource(R.raw.sub_cert_buff)};
            bksFileFromRaw = context.getResources().openRawResource(R.raw.scas_client);
        }

        // DEFAULT_PW opens both the client store and its key.
        this.setSslSocketFactory(HttpsUtils.getSslSocketFactory(bksFileFromRaws_, bksFileFromRaw, DEFAULT_PW));
        if (!isVerifyHostName)
            this.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    return !TextUtils.isEmpty(hostname);
                }
            });
    }
}
