/*
 * Runs the SelfCheckFun steps one by one through ThreadUtils, posting each step's CheckItemInfo
 * and then a completion flag.
 */
package com.ralvalor.safekeyservice.model.more.sub;

import android.app.Application;
import android.os.SystemClock;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralvalor.safekeyservice.bean.CheckItemInfo;
import com.ralvalor.safekeyservice.bean.SelfCheckFun;
import com.ralvalor.safekeyservice.utils.ThreadUtils;

public class SelfCheckViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> completeLiveData = new MutableLiveData<>();
    private MutableLiveData<CheckItemInfo> checkInfoLiveData = new MutableLiveData<>();

    public SelfCheckViewModel(Application application) {
        super(application);
    }

    public void startCheck(int type, String pin) {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                SelfCheckFun selfCheckFun = new SelfCheckFun(getApplication(), type, pin);
                for (SelfCheckFun.ICheck item : selfCheckFun.getCheckList()) {
                    CheckItemInfo info = item.doFun();
                    // postValue keeps only the latest pending value, so the 200 ms pause below
                    // gives the main thread time to deliver each result before the next one
                    // overwrites it.
                    checkInfoLiveData.postValue(info);
                    // A step with isContinue false ends the run, and completion is still posted
                    // after it.
                    if (!info.isContinue) {
                        break;
                    }
                    SystemClock.sleep(200);
                }

                completeLiveData.postValue(true);
            }
        });
    }

    public MutableLiveData<Boolean> getCompleteLiveData() {
        return completeLiveData;
    }

    public MutableLiveData<CheckItemInfo> getCheckInfoLiveData() {
        return checkInfoLiveData;
    }
}
