/*
 * Starts a host screen that picks its content view from a class name passed in the launch intent,
 * and then hands the screen's lifecycle and permission results to that view. The starter stores
 * the view class's name under the "param" extra, and onCreate reads that name back.
 * AddCoveredCardView is the only name onCreate accepts; any other name, or no name, closes the
 * screen straight away.
 */
package com.ralvalor.safekeyservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.safekeyservice.model.addchip.AddCoveredCardView;

/**
 * Hosts the view used for adding a chip
 */
public class AddChipActivity extends CommonActivity {

    /**
     * Stays null when onCreate finishes the screen without creating a view, so other callbacks
     * must check it before use.
     */
    SimpleActivityView simpleActivityView;

    /**
     * Start AddChipActivity
     *
     * @param context      context
     * @param view         The class name corresponding to the subclass that implements the SimpleActivityView interface
     * @param activityOpts Start activitys Options
     */
    public static void startAddChipActivity(Activity context, Class view, Bundle activityOpts) {
        Intent intent = new Intent(context, AddChipActivity.class);
        // Only the class name is passed, not an instance; onCreate compares it against a known
        // name and creates the view itself.
        intent.putExtra("param", view.getName());

        // A null options bundle falls back to the plain startActivity overload.
        if (activityOpts != null) {
            context.startActivity(intent, activityOpts);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = getIntent().getStringExtra("param");

        // Comparing from the known name's side means a missing extra (null) just fails the check
        // and the screen closes.
        if (AddCoveredCardView.class.getName().equals(className)) {
            simpleActivityView = new AddCoveredCardView();
            simpleActivityView.onCreate(this);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check covers screens that were finished in onCreate because the name was not
        // recognized.
        if (simpleActivityView != null) {
            simpleActivityView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
