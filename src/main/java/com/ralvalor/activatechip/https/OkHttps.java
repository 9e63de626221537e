/*
 * An OkHttpClient preset with 30-second connect, read and write timeouts. When built, it also gets
 * an SSL socket factory made from two CA certificates and a client PKCS#12 bundle read from the
 * app's assets. The constructor sets the timeouts first and calls build only when isBuild is true,
 * so an unbuilt client keeps OkHttp's default TLS setup.
 */
package com.ralvalor.activatechip.https;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import com.ralvalor.scservice.https.HttpsUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class OkHttps extends OkHttpClient {
    private static final String DEFAULT_PASSWORD = "<P12_PASSWORD>" ;
    /**
     * Milliseconds: 30 * 1000 = 30000 ms, used for all three timeouts.
     */
    public static final int TIME_OUT_UNIT = 30*1000;
    private  boolean isVerifyHostName = true;
    private  boolean isVerifyCert = true;

    public OkHttps(Context context,boolean isBuild) {
        setConnectTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setReadTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setWriteTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        if(isBuild) {
            build(context);
        }
    }

    private void build(Context context) {
        InputStream[]  certs = null;
        InputStream p12 = null;
        if(isVerifyCert){
            try {
                // If an asset fails to open, the exception is printed and unassigned streams stay
                // null. A missing second certificate leaves certs null, because the array is
                // assigned only after both opens succeed, and p12 is then never opened.
                certs = new InputStream[]{
                        context.getAssets().open("root_cert_buff.cer"),
                        context.getAssets().open("sub_cert_buff.cer")
                };
                p12 = context.getAssets().open("scas_client.p12");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The streams, possibly null, go to HttpsUtils together with the password for the p12
        // bundle.
        setSslSocketFactory(HttpsUtils.getSslSocketFactory(certs, p12, DEFAULT_PASSWORD));
        if(!isVerifyHostName){
            setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            });
        }
    }

}
