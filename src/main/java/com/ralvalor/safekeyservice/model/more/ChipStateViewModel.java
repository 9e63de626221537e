/*
 * Refreshes lock and identity-binding state for every cached chip and reports changes through one
 * LiveData of SafeChipDetail. For each chip, refreshChipInfo reads the lock state. For unlocked
 * chips other than type 32, it then asks the cloud API whether an identity is bound, and
 * IdentifySubscriber handles the reply. refreshMixedCloudCertState separately posts type-32 chips
 * whenever VhsmModuleSelect reports mixed cloud. Flags are written into the SafeChipDetail objects
 * in place and that same object is posted, so observers read the updated fields from it.
 */
package com.ralvalor.safekeyservice.model.more;

import android.app.Application;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralvalor.chip_service.ChipServiceManager;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect;
import com.ralvalor.safekeyservice.utils.ThreadUtils;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;

import java.util.List;

import rx.Subscriber;

public class ChipStateViewModel extends AndroidViewModel {

    /**
     * Carries whichever chip was last posted; observers must read its fields rather than expect a
     * particular chip.
     */
    private MutableLiveData<SafeChipDetail> identifyLiveData = new MutableLiveData<>();

    public ChipStateViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<SafeChipDetail> getIdentifyLiveData() {
        return identifyLiveData;
    }

    /**
     * Runs off the main thread, hence postValue. postValue keeps only the latest pending value, so
     * posts for several chips in quick succession may reach observers as one. An exception for one
     * chip is logged and the remaining chips are still refreshed.
     */
    public void refreshAllChipInfo() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    List<SafeChipDetail> cacheSafeChipList = ChipServiceManager.Companion.getInstance().getCacheSafeChipList();
                    // The inner try keeps one chip's failure from stopping the loop; the outer one
                    // covers fetching the cached list itself.
                    for(SafeChipDetail chipParam : cacheSafeChipList) {
                        try {
                            refreshChipInfo(chipParam);
                            //芯片通用混合上云展示
                            refreshMixedCloudCertState(chipParam);
                        } catch (Exception e) {
                            Log.w("ChipStateViewModel", "refresh chip failed", e);
                        }
                    }
                } catch (Exception e1) {
                    Log.w("ChipStateViewModel", "refresh chips failed", e1);
                }
            }
        });
    }

    private void refreshChipInfo(SafeChipDetail chipParam) {
        //芯片状态
        boolean isLocked = ChipServiceManager.Companion.getInstance().createChipOperate(chipParam).isLocked();
        // Posts only when the lock state changed, so an unchanged chip triggers no update from
        // this step.
        if (isLocked != chipParam.isLocked) {
            chipParam.isLocked = isLocked;
            identifyLiveData.postValue(chipParam);
        }
        // A locked chip skips the binding query.
        if (chipParam.isLocked)return;

        //虚拟机已混合上云，直接展示已上云
        if (chipParam.chipType == 32) {
            return;
        }
        //芯片是否绑定证书
        Pair<String, String> cardIdSn = ChipOperate.getCardIdAndSn(getApplication(), chipParam);
        // Without a card id and serial pair there is nothing to query, so no binding state is
        // posted for this chip.
        if (cardIdSn == null)return;
        IdentifySubscriber subscriber = new IdentifySubscriber(chipParam, identifyLiveData);
        SocCloudApi.getInstance().getBindIdentify(cardIdSn, subscriber);
    }

    private void refreshMixedCloudCertState(SafeChipDetail chipParam) {
        if (chipParam.chipType != 32)return;
        VhsmModuleSelect instance = VhsmModuleSelect.Companion.getInstance();
        if (instance.isVhsmMixedCloud()) {
            // Posted on every refresh while mixed cloud is on, not only when something changed.
            identifyLiveData.postValue(chipParam);
        }
    }

    /**
     * Each request gets its own subscriber holding the chip it updates, so replies for different
     * chips update the right object.
     */
    private class IdentifySubscriber extends Subscriber<GetIdentifyDataResponse> {

        private MutableLiveData<SafeChipDetail> mutableLiveData;
        private SafeChipDetail chipParam;

        public IdentifySubscriber(SafeChipDetail chipParam, MutableLiveData mutableLiveData) {
            this.mutableLiveData = mutableLiveData;
            this.chipParam = chipParam;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            try {
                if (e == null) return;
                if (!(e instanceof OkException2)) return;
                // Only an OkException2 with message identify_not_exist clears the flag; other
                // errors leave the state unchanged. Example: a chip marked bound gets this error,
                // so isIdentifyExist becomes false and the chip is posted once; a second such
                // error posts nothing.
                if ("identify_not_exist".equals(((OkException2) e).getOkMessage())) {
                    if (!chipParam.isIdentifyExist) return;
                    chipParam.isIdentifyExist = false;
                    mutableLiveData.postValue(chipParam);
                }
            } catch (Exception e1) {

            }
        }

        @Override
        public void onNext(GetIdentifyDataResponse response) {
            if (response == null) return;
            try {
                // The phone number is saved on every reply, keyed by chipCardId, before the change
                // check, so it is updated even when the bound flag is already true.
                SharedPreferencesUtil.saveBindingPhoneNum(getApplication(), response.getMobile(), chipParam.chipCardId);
                if (chipParam.isIdentifyExist) return;
                chipParam.isIdentifyExist = true;
                mutableLiveData.postValue(chipParam);
            } catch (Exception ee) {

            }
        }
    }

}
