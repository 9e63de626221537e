/*
 * Opens the service's SharedPreferences file "scservice_preferences" in MODE_PRIVATE, using the
 * injected application context.
 */
package com.ralvalor.scservie_data.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvalor.scservie_data.di.annotation.Scoped;

import javax.inject.Inject;

/**
 * The service's own SharedPreferences file.
 */
public class PreferencesUtil {

    private static final String NAME = "scservice_preferences";

    private final SharedPreferences preferences;

    @Inject
    public PreferencesUtil(@Scoped("application") Context aContext) {
        // MODE_PRIVATE limits access to this app, and the file is created the first time it is
        // written.
        preferences = aContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
