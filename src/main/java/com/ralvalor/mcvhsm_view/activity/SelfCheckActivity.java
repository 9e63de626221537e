/*
 * Runs a device self-check. A PIN dialog opens as soon as the screen is created, and its OK button
 * starts the run. The run calls the SelfCheckFun steps one after another on an IO thread and hands
 * each CheckItemInfo to the main thread, where it is added as a list row. The shared status field
 * collects the outcome of the run. A final String signal turns status into the summary text and
 * icon and closes fun. A run needs a network connection. Without one, a toast appears and the
 * dialog stays open for another try.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.CheckItemInfo;
import com.ralvalor.mcvhsm_view.bean.SelfCheckFun;
import com.ralvalor.mcvhsm_view.utils.ViewUtils;
import com.ralvalor.mcvhsm_view.view.SelfCheckAdapter;
import com.ralvalor.mcvhsm_view.view.VerifyPinDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SelfCheckActivity extends Activity {

    private TextView left_title_tv;
    private RecyclerView mRecyclerView;
    private TextView textCheckStatus;
    private ImageView imageStatus;
    private SelfCheckAdapter adapter;
    /**
     * Built in onCreate after initView. It is still ready in time, because the steps run only
     * after the user confirms the PIN dialog.
     */
    private SelfCheckFun fun = null;
    VerifyPinDialog dialog = null;
    /**
     * Outcome read by showCheckStatus. 0 means no result reported a problem, -1 that some step
     * returned a nonzero ret, and 1 that the run stopped early or threw. It is reset on the IO
     * thread at the start of a run and updated on the main thread afterwards.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_self_check);
        initView();

        fun = new SelfCheckFun(getApplicationContext());
    }

    /**
     * Sets the title from a string resource. When back is true, it also adds a back icon before
     * the title, and a click on the title acts like handleKeyBack.
     */
    protected void initToolbar(boolean back, int resId) {
        left_title_tv = (TextView) findViewById(R.id.left_title_tv);
        left_title_tv.setText(resId);
        if (back) {
            Drawable drawable = getResources().getDrawable(R.drawable.mc_icon_back);
            left_title_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            left_title_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleKeyBack();
                }
            });
        }
    }

    /**
     * If the soft keyboard is visible, a press only hides it. The activity finishes only when no
     * keyboard is shown.
     */
    public void handleKeyBack() {
        if (ViewUtils.isKeyboardShown(this)) {
            ViewUtils.hideInputWindowDelay(this);
        } else {
            finish();
        }

    }

    private void initView() {
        initToolbar(true, R.string.mc_activity_self_check_title);
        textCheckStatus = findViewById(R.id.text_check_status);
        imageStatus = findViewById(R.id.image_status);

        //弹出输入PIN的弹出框
        showVerifyPinDialog();


        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is attached after the dialog is shown. This order works because startCheck,
        // which clears and fills the adapter, runs only from the dialog's OK callback, later than
        // this method.
        adapter = new SelfCheckAdapter();
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Builds the dialog only while the field is null, so repeated calls show one dialog. Cancel
     * closes both the dialog and the activity.
     */
    private void showVerifyPinDialog() {
        if (dialog == null) {
            dialog = VerifyPinDialog.create(this, null).show();
            dialog.setCallBack(new VerifyPinDialog.CallBack() {
                @Override
                public void okCallBack(String pin) {
                    startCheck(pin);
                }

                @Override
                public void cancelCallBack() {
                    dialog.dismiss();
                    SelfCheckActivity.this.finish();
                }
            });
        }
    }

    /**
     * Dropping the reference lets showVerifyPinDialog build a new dialog next time.
     */
    private void dismissVerifyPinDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Earlier rows are cleared before the network test, so a retry without a network still leaves
     * an empty list.
     */
    private void startCheck(String pin) {
        adapter.clear();

        if (!isNetworkConnected()) {
            showMsg(getString(R.string.mc_activity_self_check_net_is_not_connect));
            return;
        }
        // Hides the dialog but keeps the reference. The reference is released only when the
        // open-card result arrives.
        dialog.dismiss();
        Observer<CheckItemInfo> observer = new Observer<CheckItemInfo>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(CheckItemInfo value) {
                if (value.tag.equals("openCard")) {
                    dismissVerifyPinDialog();
                }

                showCheckInfo(value);
                // A step with isContinue false ends the run. Disposing skips any later guarded
                // steps and keeps onComplete from reaching this observer. The summary is therefore
                // drawn here, with status 1.
                if (!value.isContinue) {
                    disposable.dispose();

                    status = 1;
                    showCheckInfo("stop");
                }

                // A nonzero ret marks a problem but lets later steps run. For example, ret 5 with
                // isContinue true leaves status at -1 for the final summary.
                if (value.ret != 0) {
                    status = -1;
                }
            }

            @Override
            public void onError(Throwable e) {
                // An exception from any step reports the run as failed.
                status = 1;
                showCheckInfo("error");
            }

            @Override
            public void onComplete() {
                showCheckInfo("");
            }
        };

        Observable.create(new ObservableOnSubscribe<CheckItemInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CheckItemInfo> emitter) throws Exception {
                // Reset here so that each run starts from 0. openCard always runs; each later step
                // is skipped once the observer has disposed.
                status = 0;
                emitter.onNext(fun.openCard());
                if (!emitter.isDisposed()) emitter.onNext(fun.verifyPin(pin));
                SystemClock.sleep(100);
                if (!emitter.isDisposed()) emitter.onNext(fun.checkPubPriFile());
                if (!emitter.isDisposed()) emitter.onNext(fun.genCoSm2());
                if (!emitter.isDisposed()) emitter.onNext(fun.sm2EncDec());
                if (!emitter.isDisposed()) emitter.onNext(fun.sm2SignAndVerify());

                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Each CheckItemInfo becomes a row. Any String, whatever its text, only triggers the summary.
     */
    private void showCheckInfo(Object value) {
        if (value instanceof CheckItemInfo) {
            adapter.addInfo((CheckItemInfo) value);
        } else if (value instanceof String) {
            showCheckStatus();
        }
    }

    /**
     * Maps status to text and icon: 0 is ok, negative is a problem, positive is a failure. Each
     * way a run can end passes through here, so fun is closed when the run ends.
     */
    private void showCheckStatus() {
        String text = "";
        if (status == 0) {
            text = getString(R.string.mc_activity_self_check_ok);
            imageStatus.setImageResource(R.drawable.mc_check_ok);
        } else if (status < 0) {
            text = getString(R.string.mc_activity_self_check_problem);
            imageStatus.setImageResource(R.drawable.mc_check_problem);
        } else if (status > 0) {
            text = getString(R.string.mc_activity_self_check_fail);
            imageStatus.setImageResource(R.drawable.mc_check_fail);
        }

        textCheckStatus.setText(text);

        fun.close();
    }

    /**
     * 检查网络是否连接
     */
    private boolean isNetworkConnected() {
        // 得到网络连接信息
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // 去进行判断网络是否连接
        if (activeNetworkInfo != null) {
            // With no active network this returns false. Otherwise the availability of the active
            // network decides.
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Posts the toast through runOnUiThread, so callers on any thread can use it.
     */
    private void showMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SelfCheckActivity.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });

    }
}
