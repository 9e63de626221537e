/*
 * Loads a properties file from the app's assets into one held Properties object and answers key
 * lookups from it. Lookups return null until load has run.
 */
package com.ralvalor.scservie_data.persistent;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.scservie_data.di.annotation.Scoped;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;

public class PropertyUtil {
    private Context context;
    private Properties mProperties;

    @Inject
    public PropertyUtil(@Scoped("application") Context context){
        this.context = context;
    }

    public void load(String fileName) throws IOException
    {
        // An empty or null name returns here and leaves any earlier loaded properties in place.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        InputStream is = context.getAssets().open(fileName);
        try {
            // Each load replaces the previous set rather than merging into it.
            mProperties = new Properties();
            mProperties.load(is);
        } finally {
            is.close();
        }

    }

    public String get(String key){
        if(mProperties==null ||TextUtils.isEmpty(key)){
            return null;
        }
        return mProperties.getProperty(key);
    }

    public String get(String key,String defaultValue){
        // Before load, or with an empty key, this returns null rather than defaultValue. The
        // default applies only to keys missing from a loaded file.
        if(mProperties==null ||TextUtils.isEmpty(key)){
            return null;
        }
        return mProperties.getProperty(key, defaultValue);
    }
}
