/*
 * Hosts the initialization screen. The activity builds a VhsmInitView and attaches itself to it in
 * onCreate. Key presses go to the view first and fall back to default handling when the view does
 * not consume them.
 */
package com.ralvalor.safekeyservice.vhsm;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.safekeyservice.vhsm.view.VhsmInitView;

public class VhsmInitActivity extends CommonActivity {
    SimpleActivityView simpleActivityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleActivityView = new VhsmInitView();
        simpleActivityView.onCreate(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // The null check covers key events that arrive before onCreate assigns the view.
         if (simpleActivityView != null && simpleActivityView.onKeyDown(keyCode, event)) {
             return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
