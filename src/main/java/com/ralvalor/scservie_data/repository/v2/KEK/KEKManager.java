/*
 * Lazily creates one shared KEKEncDecJar with double-checked locking on a volatile field, so
 * concurrent first calls build it only once; later calls return that instance whatever arguments
 * they pass.
 */
package com.ralvalor.scservie_data.repository.v2.KEK;

import android.content.Context;

import com.ralvalor.scservie_data.repository.v2.KEK.concrete.KEKEncDecJar;

public class KEKManager {

    private static volatile IDefineKEK defineKEK;

    public static IDefineKEK getTheKEKClass(Context context, String version){
        if (defineKEK == null) {
            synchronized (KEKManager.class) {
                if (defineKEK == null) {
                    defineKEK = new KEKEncDecJar(context);
                }
            }
        }

        return defineKEK;
    }
}
