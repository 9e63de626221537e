/*
 * Base activity presenter that invokes LanguageSpUtils.changeLanguage on itself before the base
 * onCreate runs, and routes the hardware back key through handlleKeyBack. When the keyboard is
 * open, back only hides it; otherwise ActivityController pops the activity.
 * startActivityViaChipParam and getOtherBundle form a pair: the first stores a chip detail and an
 * optional nested bundle in the intent, and the started activity reads that nested bundle back
 * with the second.
 */
package com.ralvalor.ckms.common.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.ckms.common.BasePresenterActivity;
import com.ralvalor.ckms.common.Command;
import com.ralvalor.ckms.common.presenter.command.SoftInputCommand;
import com.ralvalor.scservice.utils.LanguageSpUtils;
import com.ralvalor.ckms.common.util.Utils;

/**
 * 公共的activity presenter类
 */
public abstract class ActivityPresenter<P extends Command, V extends ActivityVu>
        extends BasePresenterActivity<P, V>
        implements SoftInputCommand{

    public static final String IS_IDENTIFICATION_BINDING = "is_identification_binding";

    public static final String HANDLE_PHONE_TYPE = "handle_phone_type";

    public static final String OTHERS = "others";

    //绑定手机号，
    public static final int BIND_PHONE = 1;
    public static final int CHANGE_PHONE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so whatever the base onCreate builds already sees its
        // effect.
        LanguageSpUtils.changeLanguage(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handlleKeyBack() {
        // With the keyboard showing, back only hides it and the activity stays; a second back then
        // reaches popActivity.
        if(Utils.isKeyboardShown(this)){
            Utils.hideInputWindowDelay(this);
        }else{
            ActivityController.getInstance().popActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes KEYCODE_BACK, so the default back handling never runs and
        // handlleKeyBack alone decides; other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlleKeyBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores chipDetail under "AppChipParam" and nests bundle under OTHERS only when it is
     * non-null, then starts clazz.
     */
    public void startActivityViaChipParam(SafeChipDetail chipDetail, Class<?> clazz, Bundle bundle){
        Intent intent = new Intent(this,clazz);
        Bundle extras = new Bundle();
        extras.putParcelable("AppChipParam",chipDetail);
        if(bundle!=null) {
            extras.putBundle(OTHERS, bundle);
        }
        intent.putExtras(extras);
        startActivity(intent);
    }

    public Bundle getOtherBundle(){
        // Reads the bundle nested by startActivityViaChipParam; getBundle yields null when no
        // bundle was passed there.
        return getIntent().getExtras().getBundle(OTHERS);
    }

    private void initTfHandleDialog(){}

    private void registBraodcastReceiver(){}

}
