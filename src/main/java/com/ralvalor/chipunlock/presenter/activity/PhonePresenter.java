/*
 * Routes to the next unlock step from the type stored in UnlockSP, together with a flag for
 * whether an identity card is already bound. It has no view or command of its own, since both
 * getters return null.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.content.Intent;

import com.ralvalor.chipunlock.util.UnlockSP;
import com.ralvalor.ckms.common.Command;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;

public class PhonePresenter extends ActivityPresenter {

    private boolean isBindID = false;

    /**
     * Type -1 goes to gotoFirst and 1 goes to gotoUnlockNext; any other stored value does nothing.
     */
    private void gotoNext(){
        int type = UnlockSP.getCurrentType(this);
        if(type == -1){
            gotoFirst();
        }else if(type == 1){
            gotoUnlockNext();
        }
    }

    private void gotoFirst(){
        if(isBindID){
            //如果已经绑定过身份证了，执行页面finsh
            finish();
        }else{
            //没有绑定身份证，进入 LiveStartPresenter 页面
            gotoLive();
        }
    }

    //进入 LiveStartPresenter 页面
    private void gotoLive(){
        startActivity(new Intent(this,LiveStartPresenter.class));

    }

    private void gotoUnlockNext(){
        // LiveStartPresenter opens either way, and a bound card only records type 2 first.
        if(isBindID){
            //已经绑定过身份证了，将当前类型记为2
            UnlockSP.setCurrentType(this,2);
        }
        gotoLive();
    }

    @Override
    protected Command getCommand() {
        return null;
    }

    @Override
    protected Class getVuClass() {
        return null;
    }
}
