package com.ralvalor.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.soc.certupload.CertUploadManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** The app's settings named at the CKMS server stand-in, and what the app's start does before its CKMS jobs. */
public final class CkmsStandIn {
    private CkmsStandIn() {
    }

    /** Points the settings of config.properties, as the app's v1 and v2 graphs hold them, at the stand-in. */
    public static void pointAt(String url, String callingPackage) {
        if (CKMSModule.getInstance().getComponentV2() == null) { // the app's v2 graph, as a calling app gets it
            ShadowCallerContentResolver.callingPackage = callingPackage;
            try {
                RuntimeEnvironment.getApplication().getContentResolver().call(
                        Uri.parse("content://com.ralvalor.scservice.cp.SksProvider"), "getBinder", "2", null);
            } finally {
                ShadowCallerContentResolver.callingPackage = null;
            }
        }
        for (Map<String, String> config : Arrays.asList(CKMSModule.getInstance().getComponentV2().configCache().get(),
                CKMSModule.getInstance().getComponentV1() == null ? new HashMap<String, String>()
                        : CKMSModule.getInstance().getComponentV1().configCache().get())) {
            for (String key : new String[]{"serverEndPoint", "serverEndPoint_v1", "serverAppEndPoint", "backupRestoreServerAppEndPoint"}) {
                config.put(key, url);
            }
        }
    }

    /**
     * The app's start reports the chip's certificates (the splash screen's upload through CertUploadProvider,
     * after it has listed the chips and the chips' arrival has reached their listeners).
     */
    public static void reportCertificates() throws Exception {
        CardClients.listChipsAsTheSplashDoes();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) offMain(() -> new CertUploadManager.Builder().build(RuntimeEnvironment.getApplication(),
                "content://com.ralvalor.scservice.cp.CertUploadProvider").uploadCert()));
    }

    /** The user has entered the chip PIN in this app: the unified PIN cache keeps it. */
    public static void userEnteredPin() {
        assertEquals(0, JarMultiJniApiManager.getInstance().make(RuntimeEnvironment.getApplication(), ShadowJNIAPI.CARD_ID)
                .second.VerifyPIN(0x11, ShadowJNIAPI.DEFAULT_PIN.getBytes(), ShadowJNIAPI.DEFAULT_PIN.length()));
    }

    /** Runs a call as a binder thread does, while the main thread delivers the results. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }
}
