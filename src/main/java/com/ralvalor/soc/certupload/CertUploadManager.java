package com.ralvalor.soc.certupload;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Asks another app's content provider to upload a certificate and passes back the result code it
 * returns.
 */
public class CertUploadManager {

    private Context context;
    private String providerUri;

    private CertUploadManager(Context context, String providerUri){
        this.context = context;
        this.providerUri = providerUri;
    }

    public static final class Builder {

        /**
         * A builder method to construct a {@link CertUploadManager} instance.
         *
         * @param context Needed to use Android Content Provider
         * @param providerAuthority the uri of the external app's provider
         * @return A CertUploadManager object.
         */
        public CertUploadManager build(Context context, String providerAuthority) {

            // An empty authority is rejected the same way as a null context, with
            // NullPointerException.
            if (null == context) {
                throw new NullPointerException("Context is not set.");
            } else if(TextUtils.isEmpty(providerAuthority)) {
                throw new NullPointerException("uri is not set.");
            }

            // Store the application context when available, instead
            // of the one passed to this method
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

            return new CertUploadManager(applicationContext, providerAuthority);
        }
    }

    /**
     * Asks the provider to upload the certificate
     *
     * @return ret code returned by the provider, or -1000 on failure
     */
    public int uploadCert() {
        int ret;

        // form the Uri with providerAuthority.
        Uri uri = Uri.parse(providerUri);

        try {
            // A null Bundle or any failure from the provider ends in the catch and gives -1000. A
            // Bundle without "ret" gives 0.
            Bundle result = context.getContentResolver().call(uri, "UploadCert", null, null);
            //get the ret code
            ret = result.getInt("ret");
        } catch (Exception e) {
            e.printStackTrace();
            ret = handleException(e);
        }

        Log.d("uploadCertInfo", "uploadCertInfo -- after uploadCert call");

        return ret;
    }

    /**
     * Every exception type maps to the same -1000.
     */
    private int handleException(Exception e){
        return -1000;
    }
}
