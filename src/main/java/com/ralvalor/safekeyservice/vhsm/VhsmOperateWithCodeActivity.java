/*
 * Hosts the operate-with-code screen: on create it builds an OperateWithCodeView and attaches it
 * to this activity without keeping a reference.
 */
package com.ralvalor.safekeyservice.vhsm;

import android.os.Bundle;

import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.safekeyservice.vhsm.view.OperateWithCodeView;

public class VhsmOperateWithCodeActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new OperateWithCodeView().onCreate(this);
    }


}
