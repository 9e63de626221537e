package com.ralvalor.safekeyservice.model.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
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

/** Settings, self-protect: the switch asks the system for device admin and shows what the system holds. */
@RunWith(RobolectricTestRunner.class)
public class SettingSelfProtectTest {

    @Test
    public void selfProtectIsRequestedAndItsStateFollowsTheDeviceAdmin() {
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

        // the user agrees on the system's screen
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(admin);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(viewModel.getSelfProtect().getValue());

        viewModel.removeActiveAdmin(activity);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(viewModel.getSelfProtect().getValue());
    }
}
