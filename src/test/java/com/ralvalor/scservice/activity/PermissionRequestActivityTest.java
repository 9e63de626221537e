/*
 * Checks how the permission screen answers a caller. The caller passes a Messenger binder in the
 * intent extras, the activity asks for READ_PHONE_STATE, and the outcome comes back as a single
 * Message: what 1, with arg1 0 when the permission is granted and 1 when it is denied. An intent
 * without the binder makes the activity finish at once, with no permission request.
 */
package com.ralvalor.scservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PermissionRequestActivityTest {

    /**
     * Filled on the main looper, so a test must idle the main looper before it reads this list.
     */
    private final List<Message> answers = new ArrayList<>();

    /** The intent UploadInfoManager.requestPermission sends, with the messenger it waits on. */
    private Intent request() {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a Message once handleMessage returns, so a copy is kept
                // here.
                answers.add(Message.obtain(msg));
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBinder(PermissionRequestActivity.TAG_BINDER, messenger.getBinder());
        Intent intent = new Intent();
        // The target is named explicitly by the application package and the activity's class name.
        intent.setClassName("com.ralvalor.safekeyservice", "com.ralvalor.scservice.activity.PermissionRequestActivity");
        intent.putExtras(bundle);
        return intent;
    }

    @Test
    public void theAnswerToThePhoneStateRequestGoesBackToTheCaller() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request()).setup().get();
        String[] asked = Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);

        // Request code 1 is passed back as the activity would receive it after the system dialog.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).what);
        assertEquals(0, answers.get(0).arg1);
    }

    @Test
    public void aDenialIsAnsweredOnceAndARequestWithoutMessengerClosesAtOnce() {
        ActivityController<PermissionRequestActivity> controller =
                Robolectric.buildActivity(PermissionRequestActivity.class, request()).setup();
        controller.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Running the lifecycle through destroy after the denial must not send a second answer;
        // the size check below holds it to exactly one.
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).arg1);

        // An empty intent carries no messenger under TAG_BINDER.
        PermissionRequestActivity bare = Robolectric.buildActivity(PermissionRequestActivity.class, new Intent()).setup().get();
        assertTrue(bare.isFinishing());
        assertNull(Shadows.shadowOf(bare).getLastRequestedPermission());
    }
}
