/*
 * Runs the home screen: on bind it builds the grid of feature tiles, injects the identity-data
 * request provider, and shows a prompt chosen by the launching intent's "type" extra. On each
 * resume it looks up the onboard chip whose chipType is 1. It switches the view between its locked
 * and unlocked states, shows the blocking locked dialog when needed and tints the status bar to
 * match. Several grid actions run the same chip lookup, and a missing chip is treated exactly like
 * a locked one. The "from" extra read at bind time decides whether the first resume skips the lock
 * check.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Window;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.activity.SettingActivity;
import com.ralvalor.safekeyservice.receiver.SelfDeviceReceiver;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MainGridViewAdapter;
import com.ralvalor.scservice.autoupdate.CheckNewVersion;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.dialog.HaveNoChipDialog;
import com.ralvalor.scservice.dialog.LockedDialog;
import com.ralvalor.scservice.dialog.MyCustomDialog;
import com.ralvalor.scservice.dialog.NotBindIdentifyDialog;
import com.ralvalor.scservice.presenter.command.MainCommand;
import com.ralvalor.scservice.presenter.ui.MainVu;
import com.ralvalor.scservice.presenter.view.ViewMain;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class MainPresenter extends ActivityPresenter<MainCommand, MainVu>
        implements MainCommand {

    /**
     * One list instance, filled once by initData and shared by the adapter and getGridItems.
     */
    private List<GridItemBean> itemBeens = new ArrayList<>();
    private MainGridViewAdapter adapter;
    /**
     * Read from the intent in judgeData; while it is non-null, the next onResume skips the lock
     * check and then clears it.
     */
    private String from;
    private String type;
    private NotBindIdentifyDialog notBindIdentifyDialog;

    /**
     * Both update flags are re-read from SharedPreferences on every unlocked resume; the "for
     * view" flag takes precedence over the general one.
     */
    private boolean hasNewVersion;
    private boolean hasNewVersionForView;
    private LockedDialog lockedDialog;
    private MyCustomDialog myCustomDialog;
    private String create;
    /**
     * Captured in breBindView and used by onResume to colour the status bar, so breBindView must
     * run before the first resume.
     */
    private Window window;
    private LoadingDialog loadingDialog;
    private static final int TAG_RED_POINT = 111;

    /**
     * Set by the injection call in onBindView; onDestroy calls get() on it, so it must be injected
     * before the activity can be destroyed.
     */
    @Inject Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider;

    /**
     * Bound to the looper of the thread that constructs the presenter, and forwards every message
     * to handleMsg.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };
    long exitTime = 0L;

    @Override
    protected Class<? extends MainVu> getVuClass() {
        return ViewMain.class;
    }

    @Override
    protected void breBindView(Bundle savedInstanceState) {
        super.breBindView(savedInstanceState);
        window = getWindow();
    }

    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
    }

    /**
     * The order matters: lockedDialog is created before judgeData, because an "is_locked" launch
     * type shows it immediately. initData creates the adapter that onResume later refreshes.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addActivity(this);
        ((AndroidApplication) getApplication()).getiApplication2Component().inject(this);

        lockedDialog = new LockedDialog(this);
        initData();
        judgeData();
        loadingDialog = new LoadingDialog(this);
    }


    /**
     * 根据启动时传入的 type 显示对应的提示
     */
    private void judgeData(){
        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");

        if (type == null) return;
        if ("is_locked".equals(type)){
            getVu().showLockedState();
            showLockedDialog();
        }else if ("no_chip".equals(type)){
            HaveNoChipDialog haveNoChipDialog = new HaveNoChipDialog(this, 2);
            haveNoChipDialog.show();
            haveNoChipDialog.setCanceledOnTouchOutside(false);
            haveNoChipDialog.setCancelable(false);
        } else if ("no_tf_card_action".equals(type)){
            HaveNoChipDialog haveNoChipDialog = new HaveNoChipDialog(this, 1);
            haveNoChipDialog.show();
            haveNoChipDialog.setCanceledOnTouchOutside(false);
            haveNoChipDialog.setCancelable(false);
        } else if ("no_identify".equals(type)){
            showUnBInDingDialog();
        } else if ("check_new_version".equals(type)) {
            handler.sendEmptyMessage(1);
        } else if ("net_not_work".equals(type)) {
            ToastCommon.makeText(MainPresenter.this, getString(R.string.net_disconnected_text));
        }
        // Only type is reset here; from stays set so that onResume can see how the screen was
        // opened.
        type = null;
    }

    public void handleMsg(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

    /**
     * Removing all callbacks and messages also drops the delayed grid refresh posted by onResume,
     * so it cannot run after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
        handler.removeCallbacksAndMessages(null);
    }

    private void unSubscribe() {
        getIdentifyDataRequestProvider.get().unSubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock check is posted rather than run inline, so it runs after onResume returns. When
        // the screen was opened with "from", only this first resume skips it, because from is
        // cleared here.
        if (from == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleBySafeKeyIsLocked(1);
                }
            });
        } else {
            type = null;
            from = null;
        }
        // Each resume schedules a grid redraw 600 ms later; adapter was created in initData during
        // onBindView, so it is never null here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, 600);
        // Window.setStatusBarColor exists only from API 21, hence the guard. A missing chip also
        // gets the locked colour, because judgeSafeKeyIsLocked returns true for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            boolean locked = judgeSafeKeyIsLocked();
            if (locked) {
                window.setStatusBarColor(getResources().getColor(R.color.color_main_locked_toolbar));
            }else {
                window.setStatusBarColor(getResources().getColor(R.color.other_toobar_color));
            }
        }
    }

    /**
     * Pairs drawable ids with the names in R.array.main_grid_names by position, so that array must
     * list at least as many names, in the same order. On Hisense phones, or when backup/restore UI
     * is hidden, entry 3 is dropped from both lists, leaving 4 tiles instead of 5.
     */
    private void initData() {
        List<Integer> stringIds=new ArrayList<>();
        stringIds.add(R.drawable.icon_shouye_wjaqkl);
        stringIds.add(R.drawable.icon_shouye_aqxpjs);
        stringIds.add(R.drawable.icon_shouye_xgaqkl);
        stringIds.add(R.drawable.icon_shouye_bfhf);
        stringIds.add(R.drawable.icon_new_shouye_kqzbh);

        String[] itemName = getResources().getStringArray(R.array.main_grid_names);
        List<String> listString = new ArrayList<>();
        Collections.addAll(listString, itemName);

        if (Utils.isHisencePhone() || Utils.isHideBackupRestoreUI(getApplicationContext())) {
            // stringIds is a List<Integer>, but an int literal selects remove(int index), so this
            // drops the fourth icon rather than an element equal to 3.
            stringIds.remove(3);
            listString.remove(3);
        }

        for (int i = 0; i < stringIds.size(); i++) {
            GridItemBean item = new GridItemBean();
            item.setId(stringIds.get(i));
            item.setName(listString.get(i));
            itemBeens.add(item);
        }
        adapter = new MainGridViewAdapter(this);
        getVu().setAdapter(adapter);
        adapter.setData(itemBeens);
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<GridItemBean> getGridItems() {
        return this.itemBeens;
    }

    @Override
    public void unlockUsbKey() {
        Intent intent = new Intent(this, CapturePresenter.class);
        intent.putExtra("function_flag", "unlock_usbkey_tag");
        startActivity(intent);
    }

    @Override
    public void openSetting() {
        startActivityForResult(new Intent(this, SettingActivity.class), 111);
    }

    /**
     * If device admin is already active, a PIN check must pass before it is removed. Otherwise it
     * asks the user to activate admin.
     */
    @Override
    public void checkBoxSelfProtectFun() {
        if (SelfDeviceReceiver.isDeviceAdminActivate(getApplicationContext())) {
            // The verification screen replies through this Messenger; only a reply with what == 0
            // removes the active admin.
            Messenger messenger = new Messenger(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        SelfDeviceReceiver.removeActiveAdmin(getApplicationContext());
                    }
                }
            });
            Intent intent = new Intent(this, VerifySafePinPresenter.class);
            Bundle bundle = new Bundle();
            // The binder travels inside the intent extras under the key "bundle", which is how the
            // other activity gets a channel back to this one.
            bundle.putBinder("bundle", messenger.getBinder());
            bundle.putInt("role", Utils.PIN_ROLE);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            SelfDeviceReceiver.deviceAdminActivate(this);
        }
    }

    @Override
    public void unlockPin() {
        ChipPresenter.startChipPresenter(this, true, getOnboardAppParamChip());
    }

    private void startPhoneManagerPresenter() {
        Intent intent = new Intent(this, PhoneManagerPresenter.class);
        intent.putExtra("AppChipParam", getOnboardAppParamChip());
        startActivity(intent);
    }

    /**
     * ChipOperate.getAll returns a status code paired with a chip list, and only status 0 is used.
     * The first detail with chipType 1 is returned. For example, the list [type 2, type 1] yields
     * the second entry. A null pair, a non-zero status or no type 1 chip all give null.
     */
    private SafeChipDetail getOnboardAppParamChip() {
        Pair<Integer, List<SafeChipDetail>> listPair = ChipOperate.getAll(getApplicationContext());
        if (listPair != null && listPair.first == 0) {
            List<SafeChipDetail> lists = listPair.second;
            SafeChipDetail appParamChip = null;
            for (SafeChipDetail detail : lists) {
                if (detail.chipType == 1) {
                    appParamChip = detail;
                    break;
                }
            }
            if (appParamChip == null) {
                return null;
            }
            return  appParamChip;
        }
        return null;
    }

    /**
     * A locked or missing chip shows the blocking dialog instead. Otherwise ChipPresenter starts
     * with false, whereas unlockPin passes true and skips the lock check.
     */
    @Override
    public void setNewPin() {
        boolean locked = judgeSafeKeyIsLocked();
        if (locked) {
            showLockedDialog();
        } else {
            ChipPresenter.startChipPresenter(this, false, getOnboardAppParamChip());
        }
    }

    @Override
    public void changePin() {
        boolean locked = judgeSafeKeyIsLocked();
        if (locked) {
            showLockedDialog();
        } else {
            // The PIN role and this app's package name go to ChangePinPresenter as extras.
            Bundle bundle = new Bundle();
            bundle.putInt("role", Utils.PIN_ROLE);
            bundle.putString("callpakgname", getPackageName());

            Intent intent = new Intent(this, ChangePinPresenter.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void backUpRecovery() {
        Intent intentOpenBackup = new Intent(this, CheckPinPresenter.class);
        startActivity(intentOpenBackup);
    }

    /**
     * 判断安全备份芯片是否被锁
     */
    private boolean judgeSafeKeyIsLocked(){
        SafeChipDetail appParamChip = getOnboardAppParamChip();
        if (appParamChip == null) {
            return true;
        }
        boolean locked= appParamChip.isLocked;
        if (locked) {
            return true;
        }
        return false;
    }

    /**
     * The same dialog instance is reused, and its key listener is replaced on each call. Every key
     * is consumed; only the release of back calls Utils.exit, whose result is returned.
     */
    private void showLockedDialog() {
        lockedDialog.show();
        lockedDialog.setCanceledOnTouchOutside(false);
        lockedDialog.setCancelable(false);
        lockedDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return Utils.exit(MainPresenter.this);
                }
                return true;
            }
        });
    }

    /**
     * 根据芯片锁定状态刷新界面及新版本提示
     */
    private void handleBySafeKeyIsLocked(int flag){
        boolean locked = judgeSafeKeyIsLocked();
        if (locked) {
            getVu().showLockedState();
            showLockedDialog();
        }else {
            //没有锁死
            LogUtil.getUtils().d("没有锁死");
            getVu().showUnlockedState();
            hasNewVersion = SharedPreferencesUtil.getUpdateVersionFlag(this).equalsIgnoreCase("true");
            hasNewVersionForView = SharedPreferencesUtil.getUpdateVersionFlagForMainView(this).equalsIgnoreCase("true");
            if (this.hasNewVersionForView) {
                getVu().hasSeeNewVersion();
            } else if (!hasNewVersionForView && hasNewVersion){
                getVu().hasNewVersion();
            }
        }
    }

    /**
     * Touching outside does not close the dialog. Back dismisses it and sends message 1, the same
     * message as the dialog's callback. The listener returns true for every key, so all keys are
     * consumed.
     */
    private void showUnBInDingDialog() {
        notBindIdentifyDialog = new NotBindIdentifyDialog(this, new CheckNewVersion() {
            @Override
            public void checkNewVersion() {
                handler.sendEmptyMessage(1);
            }
        });
        notBindIdentifyDialog.show();
        notBindIdentifyDialog.setCanceledOnTouchOutside(false);
        notBindIdentifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    notBindIdentifyDialog.dismiss();
                    handler.sendEmptyMessage(1);
                }
                return true;
            }
        });
    }

    private void initDialog() {
        myCustomDialog = new MyCustomDialog.Builder(this).setTitle(R.string.dialog_tip)
                .setMessage(R.string.no_new_version)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        myCustomDialog.dismiss();
                        clearUpdateVersion();
                    }
                }).create();
        myCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearUpdateVersion();
            }
        });
    }

    private void clearUpdateVersion() {
        SharedPreferencesUtil.clearUpdateVersionFlag(this);
    }

    /**
     * Back is delegated to Utils.exit, whose return value decides whether the event counts as
     * handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return Utils.exit(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The activity is its own MainCommand, so the view's actions land on the methods above.
     */
    @Override
    protected MainCommand getCommand() {
        return this;
    }
}
