/*
 * Checks that running androidx.startup's InitializationProvider under the app's startup authority
 * hands the application context to ChipManagerDelegate's singleton.
 */
package com.ralvalor.safekeyservice;

import static org.junit.Assert.assertSame;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At the app's start androidx.startup runs the initializers named in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ChipManagerInitializerTest {
    @Test
    public void theAppStartHandsItsContextToTheChipManager() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralvalor.safekeyservice.androidx-startup");
        // assertSame requires the very application object, not just an equal context.
        assertSame(RuntimeEnvironment.getApplication(), ChipManagerDelegate.Companion.getInstance().getContext());
    }
}
