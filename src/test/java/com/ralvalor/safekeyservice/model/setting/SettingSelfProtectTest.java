package com.ralvalor.safekeyservice.model.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ralvalor.safekeyservice.model.setting.viewmodel.SettingMainViewModel;
import com.ralvalor.safekeyservice.receiver.SelfDeviceReceiver;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Settings, self-protect: off until granted, and the switch asks the system for this app's device admin. */
@RunWith(RobolectricTestRunner.class)
public class SettingSelfProtectTest {

    @Test
    public void selfProtectIsOffUntilGrantedAndTheSwitchAsksForThisAppsDeviceAdmin() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        MMKV.initialize(activity); // done by the app's storage before any screen reads the update flag
        SettingMainViewModel viewModel = new ViewModelProvider(activity).get(SettingMainViewModel.class);
        activity.getLifecycle().addObserver(viewModel);
        ShadowLooper.idleMainLooper();
        assertFalse(viewModel.getSelfProtect().getValue());
        assertEquals("English", viewModel.getMultiLanguage().getValue());

        viewModel.deviceAdminActivate(activity);
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(SelfDeviceReceiver.class.getName(), admin.getClassName());
    }
}
