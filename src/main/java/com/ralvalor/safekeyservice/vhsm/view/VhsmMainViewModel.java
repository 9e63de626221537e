/*
 * Holds the main safe-key screen's state as LiveData fields and starts the asynchronous requests
 * behind it. Each action method passes a Consumer to BusinessRespAsync or NetRepositoryASync, and
 * that Consumer posts the result into a LiveData the screen reads through a getter. Results go in
 * through postValue, so callbacks may run on any thread. The device id is read again on resume and
 * before a reinit. The chip id is read on a worker thread from the native API proxy.
 */
package com.ralvalor.safekeyservice.vhsm.view;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralvalor.mcinitvhsm.net.bean.business.ApplyResult;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.safekeyservice.utils.ThreadUtils;
import com.ralvalor.safekeyservice.vhsm.net.BusinessRespAsync;
import com.ralvalor.safekeyservice.vhsm.net.NetRepositoryASync;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;

import io.reactivex.functions.Consumer;

public class VhsmMainViewModel extends AndroidViewModel implements LifecycleObserver {

    private MutableLiveData<String> deviceId = new MutableLiveData<>();
    private MutableLiveData<String> chipIdLiveData = new MutableLiveData<>();

    private MutableLiveData<VhsmBean> vhsmState = new MutableLiveData<>();
    private MutableLiveData<Integer> initResult = new MutableLiveData<>();
    private MutableLiveData<Integer> reInitResult = new MutableLiveData<>();

    private MutableLiveData<Integer> applyResult = new MutableLiveData<>();
    private MutableLiveData<ApplyResult> unlockResult = new MutableLiveData<>();
    private MutableLiveData<Integer> resetPinResult = new MutableLiveData<>();

    /**
     * Set before a state query starts and cleared only inside its Consumer. Until a result
     * arrives, every further queryVhsmStatus call returns at once.
     */
    private boolean isQuery = false;

    private BusinessRespAsync businessRespAsync = new BusinessRespAsync();
    private NetRepositoryASync netRepositoryASync = new NetRepositoryASync();

    public VhsmMainViewModel(Application application) {
        super(application);
    }

    /**
     * Fires only while this object is registered as a lifecycle observer. It re-reads and posts
     * the device id and ignores the returned string.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        getDeviceId();
    }

    public MutableLiveData<String> getDeviceIdLiveData() {
        return deviceId;
    }

    public MutableLiveData<VhsmBean> getVhsmState() {
        return vhsmState;
    }

    public MutableLiveData<Integer> getInitResult() {
        return initResult;
    }

    /**
     * Two quick calls send one request: the second sees isQuery true and returns.
     */
    public void queryVhsmStatus() {
        if (isQuery) {
            return;
        }
        isQuery = true;
        businessRespAsync.queryVHSMState(new Consumer<VhsmBean>() {
            @Override
            public void accept(VhsmBean vhsmBean) throws Exception {
                // Clearing this here lets the next queryVhsmStatus call go through once this
                // result is in.
                isQuery = false;
                vhsmState.postValue(vhsmBean);
            }
        });
    }

    public void doVhsmInit() {
        netRepositoryASync.init(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                initResult.postValue(integer);
            }
        });
    }

    public void doVhsmReInit() {
        // The device id is read fresh and also posted to deviceId, so the reinit request sends the
        // same id the screen shows.
        String deviceId = getDeviceId();
        netRepositoryASync.reInit(deviceId, getApplication(), new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                reInitResult.postValue(integer);
            }
        });
    }

    public void sendRejectRequest(int reason) {
        // The empty Consumer only fills the callback parameter, so the outcome of this request is
        // discarded.
        netRepositoryASync.sendRejectRequest(reason, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
            }
        });
    }

    /**
     * doReInitApply, doUnlockApply and doResetPinApply all post to applyResult, so an observer
     * gets one stream of codes and cannot tell which request produced a value. If two values are
     * posted before the main thread runs, only the last one is delivered.
     */
    public void doReInitApply() {
        netRepositoryASync.reInitApply(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                applyResult.postValue(integer);
            }
        });
    }

    public void doUnlockApply() {
        netRepositoryASync.unlockApply(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                applyResult.postValue(integer);
            }
        });
    }

    public void doResetPinApply() {
        netRepositoryASync.resetPinApply(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                applyResult.postValue(integer);
            }
        });
    }

    /**
     * Unlike the other actions, this goes through businessRespAsync and posts the whole
     * ApplyResult, not an Integer code.
     */
    public void doUnlock() {
        businessRespAsync.unlock(new Consumer<ApplyResult>() {
            @Override
            public void accept(ApplyResult applyResult) throws Exception {
                unlockResult.postValue(applyResult);
            }
        });
    }

    public void doResetPin() {
        netRepositoryASync.resetPin(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                resetPinResult.postValue(integer);
            }
        });
    }

    /**
     * Reads the id synchronously on the calling thread, posts it for observers, and returns it for
     * doVhsmReInit.
     */
    private String getDeviceId() {
        String id = FuncUtils.getDevId(getApplication());
        deviceId.postValue(id);
        return id;
    }

    public MutableLiveData<Integer> getReInitResult() {
        return reInitResult;
    }

    public MutableLiveData<ApplyResult> getUnlockResult() {
        return unlockResult;
    }

    public MutableLiveData<Integer> getResetPinResult() {
        return resetPinResult;
    }

    public MutableLiveData<Integer> getApplyResult() {
        return applyResult;
    }

    public MutableLiveData<String> getChipIdLiveData() {
        return chipIdLiveData;
    }

    /**
     * Posts only when both make and getCardId report 0 in their first field. For example, make
     * giving (0, proxy) and getCardId giving (0, id) posts id. A non-zero code at either step
     * posts nothing and leaves the old value.
     */
    public void getVhsmChipId() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(getApplication(), 0x20);
                if (make.first == 0) {
                    JarJniApiProxy second = make.second;
                    Pair<Integer, String> cardId = second.getCardId();
                    if (cardId.first == 0) {
                        String chipId = cardId.second;
                        chipIdLiveData.postValue(chipId);
                    }
                }
            }
        });
    }
}
