/*
 * Runs the main pager screen. It reads the stored ChipIsExistBean flags for chip, TF, cover card,
 * Bluetooth key and VHSM, then builds fragmentList in this order: chip, TF, cover card, VHSM, one
 * page per stored key, and an AddChipFragment page last. If every flag is false, it builds only
 * the add page. Local broadcasts later add or remove TF, cover card and key pages through
 * fragmentManager, which works out each insert or remove index from the same flags and then
 * refreshes the adapter that shares fragmentList. The flags and the list must stay in step,
 * because every index assumes the pages the flags describe are present.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.activity.MainActivity;
import com.ralvalor.safekeyservice.activity.SettingActivity;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.PagerAdapter;
import com.ralvalor.scservice.bean.BluetoothKey;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.scservice.dialog.MyCustomDialog;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.scservice.ibkey.IBKeyUtil;
import com.ralvalor.scservice.ibkey.LocationPermissionUtil;
import com.ralvalor.scservice.presenter.command.IMainFragmentCommand;
import com.ralvalor.scservice.presenter.fragment.AddChipFragment;
import com.ralvalor.scservice.presenter.fragment.ChipFragment;
import com.ralvalor.scservice.presenter.fragment.IBKeyFragment;
import com.ralvalor.scservice.presenter.fragment.MyBaseFragment;
import com.ralvalor.scservice.presenter.fragment.OverCardFragment;
import com.ralvalor.scservice.presenter.fragment.TfFragment;
import com.ralvalor.scservice.presenter.fragment.VHSMNetFragmet;
import com.ralvalor.scservice.presenter.ui.IMainFragmentVu;
import com.ralvalor.scservice.presenter.view.MainFragmentView;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the activity presenter and its own IMainFragmentCommand, and also forwards
 * location permission requests to LocationPermissionUtil.
 */
public class MainFragmentPresenter extends ActivityPresenter<IMainFragmentCommand, IMainFragmentVu>
        implements IMainFragmentCommand, LocationPermissionUtil.RequestLocationInterface {
    /**
     * Page order shown by the pager. This same list object is handed to PagerAdapter, so every
     * change to it must be followed by pagerAdapter.notifyDataSetChanged.
     */
    List<MyBaseFragment> fragmentList = new ArrayList<>();
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Mode codes for fragmentManager; each ADD/DELETE pair adds or removes one kind of page.
     */
    private static final int ADD_TF_FRAGMENT = 17;
    private static final int DELETE_TF_FRAGMENT = 18;
    private static final int ADD_BLUE_TOOTH_FRAGMENT = 19;
    private static final int DELETE_BLUE_TOOTH_FRAGMENT = 20;
    private static final int ADD_OVER_CARD_FRAGMENT = 21;
    private static final int DELETE_OVER_CARD_FRAGMENT = 22;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Copied from the stored ChipIsExistBean in judgeData. fragmentManager keeps the TF, cover
     * card and Bluetooth flags updated afterwards, and every insert or remove index is derived
     * from these flags.
     */
    boolean isChipExist;
    boolean isTfExist;
    boolean isChanged;
    boolean isBlueToothExist;
    boolean isOverCardExist;
    boolean isVHSMExist;
    PagerAdapter pagerAdapter;
    private static final int TAG_RED_POINT = 111;//红点请求码
    private MyCustomDialog myCustomDialog;
    private BindIdentifyDialog commonDialog;
    /**
     * Intent extra key; when it is true at bind time, the cover card permission dialog is shown.
     */
    public static final String BUNDLE_TAG = "show_permission";

    @Override
    protected Class<? extends IMainFragmentVu> getVuClass() {
        return MainFragmentView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addActivity(this);
        ((AndroidApplication) getApplicationContext()).getiApplication2Component().inject(SocCloudApi.getInstance());
        // Must be assigned before registBraodcastReceiver, which registers with it, and it is used
        // again in onDestroy to unregister.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registBraodcastReceiver();
        // Builds the initial pages; if no ChipIsExistBean is stored, it starts the splash screen
        // and exits instead.
        judgeData();
        if (getIntent() != null && getIntent().getBooleanExtra(BUNDLE_TAG, false)) {
            showCoverCardPermissionLostDialog();
        }
    }

    /**
     * 检查覆盖卡权限
     */
    private void showCoverCardPermissionLostDialog() {
        commonDialog = new BindIdentifyDialog.Builder(this)
                .setTitle(R.string.dialog_tip)
                .setMessage(R.string.need_show_cover_card_permission_not_grant)
                .setPositiveButton(R.string.go_to_grand_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        openAddCoverCardActivity();
                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                    }
                }).create();
        // Neither back nor an outside touch closes the dialog, so the user has to pick one of the
        // two buttons.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * 打开添加覆盖卡的界面
     */
    public void openAddCoverCardActivity() {
        startActivity(new Intent(MainFragmentPresenter.this, GetPermissionPresenter.class));
    }

    /**
     * Listens for six local broadcast actions and maps each one to a fragmentList change through
     * fragmentManager.
     */
    public void registBraodcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("add_tf_fragment");
        intentFilter.addAction("delete_tf_fragment");
        intentFilter.addAction("add_overcard_fragment");
        intentFilter.addAction("delete_overcard_fragment");
        intentFilter.addAction("add_bluetooth_manager_fragment");
        intentFilter.addAction("delete_bluetooth_manager_fragment");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MyBaseFragment fragment;
                if (intent.getAction().equals("add_tf_fragment")) {
                    LogUtil.getUtils().d("ADD_TF_FRAGMENT");
                    fragment = new TfFragment();
                    // The TF page gets the header arguments from buildBundle only when there is no
                    // chip page, that is, when it becomes the first page.
                    if (!isChipExist) {
                        Bundle bundle = buildBundle();
                        fragment.setArguments(bundle);
                    }
                    fragmentManager(fragment, ADD_TF_FRAGMENT, -1);
                } else if (intent.getAction().equals("delete_tf_fragment")) {
                    LogUtil.getUtils().d("DELETE_TF_FRAGMENT");
                    fragmentManager(null, DELETE_TF_FRAGMENT, -1);
                } else if (intent.getAction().equals("add_bluetooth_manager_fragment")) {
                    LogUtil.getUtils().d("ADD_BLUETOOTH_FRAGMENT");
                    fragment = new IBKeyFragment();
                    fragmentManager(fragment, ADD_BLUE_TOOTH_FRAGMENT, -1);
                } else if (intent.getAction().equals("delete_bluetooth_manager_fragment")) {
                    LogUtil.getUtils().d("DELETE_BLUETOOTH_FRAGMENT");
                    // CUR_INCEX is the key's index among the key pages, as set in initFragment and
                    // renumberKeyPages. If it is missing, the default -1 makes fragmentManager
                    // return without changes.
                    int position = intent.getIntExtra("CUR_INCEX", -1);
                    fragmentManager(null, DELETE_BLUE_TOOTH_FRAGMENT, position);
                } else if (intent.getAction().equals("add_overcard_fragment")) {
                    LogUtil.getUtils().d("ADD_OVERCARD_FRAGMENT");
                    fragment = new OverCardFragment();
                    // The cover card page carries header arguments only when neither a chip nor a
                    // TF page comes before it. The index 0 passed below is not read for this mode.
                    if (!isChipExist) {
                        if (!isTfExist) {
                            Bundle bundle = buildBundle();
                            fragment.setArguments(bundle);
                        }
                    }
                    fragmentManager(fragment, ADD_OVER_CARD_FRAGMENT, 0);
                } else if (intent.getAction().equals("delete_overcard_fragment")) {
                    LogUtil.getUtils().d("DELETE_OVERCARD_FRAGMENT");
                    fragmentManager(null, DELETE_OVER_CARD_FRAGMENT, 0);
                }
            }
        };
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Applies one page change by mode. TF pages sit right after the chip page, cover card pages
     * come after chip and TF, and key pages follow AddBlueToothFragmentRule and
     * removeblueToothFramentRule. index is read only by the Bluetooth modes.
     */
    public void fragmentManager(MyBaseFragment fragment, int mode, int index) {
        switch (mode) {
            case ADD_TF_FRAGMENT:
                isTfExist = true;
                // Example: with a chip page at 0, the TF page goes to 1; without one, it becomes
                // page 0.
                if (isChipExist) {
                    fragmentList.add(1, fragment);
                } else {
                    fragmentList.add(0, fragment);
                }
                break;
            case DELETE_TF_FRAGMENT:
                isTfExist = false;
                if (isChipExist) {
                    fragmentList.remove(1);
                } else {
                    fragmentList.remove(0);
                }
                break;
            case ADD_BLUE_TOOTH_FRAGMENT:
                LogUtil.getUtils().d("ADD_BLUE_TOOTH_FRAGMENT: position = " + index);
                AddBlueToothFragmentRule(fragment);
                break;
            case DELETE_BLUE_TOOTH_FRAGMENT:
                LogUtil.getUtils().d("DELETE_BLUE_TOOTH_FRAGMENT: position = " + index);
                // A missing index returns before the adapter refresh, so the pager is left
                // untouched.
                if (index == -1) {
                    return;
                }
                // The flag is set from the number of keys IBKeyUtil reports at this moment.
                if (IBKeyUtil.getBluetoothKeyUtil().getAllBluetoothKey(this).size() <= 0) {
                    isBlueToothExist = false;
                } else {
                    isBlueToothExist = true;
                }
                removeblueToothFramentRule(index);
                break;
            case ADD_OVER_CARD_FRAGMENT:
                isOverCardExist = true;
                // Example: with chip and TF present the index is 2, with only one of them it is 1,
                // and with neither it is 0.
                if (isChipExist) {
                    if (isTfExist) {
                        fragmentList.add(2, fragment);
                    } else {
                        fragmentList.add(1, fragment);
                    }
                } else {
                    if (isTfExist) {
                        fragmentList.add(1, fragment);
                    } else {
                        fragmentList.add(0, fragment);
                    }
                }
                break;
            case DELETE_OVER_CARD_FRAGMENT:
                isOverCardExist = false;
                // Uses the same index rule as the insert, so the page removed is the one that rule
                // placed.
                if (isChipExist) {
                    if (isTfExist) {
                        fragmentList.remove(2);
                    } else {
                        fragmentList.remove(1);
                    }
                } else {
                    if (isTfExist) {
                        fragmentList.remove(1);
                    } else {
                        fragmentList.remove(0);
                    }
                }
                break;
        }
        // The adapter shares fragmentList, so it is told after every change made above.
        pagerAdapter.notifyDataSetChanged();
        // Selects the page just inserted; the index repeats the insert position chosen in the
        // switch.
        if (mode == ADD_TF_FRAGMENT) {
            if (isChipExist) {
                getVu().setCurrentItem(1);
            } else {
                getVu().setCurrentItem(0);
            }
        }
        if (mode == ADD_OVER_CARD_FRAGMENT) {
            if (isChipExist) {
                if (isTfExist) {
                    getVu().setCurrentItem(2);
                } else {
                    getVu().setCurrentItem(1);
                }
            } else {
                if (isTfExist) {
                    getVu().setCurrentItem(1);
                } else {
                    getVu().setCurrentItem(0);
                }
            }
        }
        getVu().setViewPagerAdapter(fragmentList.size());
    }

    /**
     * 开启无芯片页面的判断
     */
    private void startNoChipPresenter() {
        if (IBKeyUtil.getBluetoothKeyUtil().getAllBluetoothKey(this).size() > 0) {
            isBlueToothExist = true;
        }
        if (!isTfExist && !isBlueToothExist && !isChipExist) {
            if (Utils.isAppOnForeground(getApplicationContext())) {
                startActivity(new Intent(MainFragmentPresenter.this, NoChipPresenter.class));
                finish();
            }
        }
    }

    /**
     * 根据蓝牙钥匙的个数和芯片个数添加蓝牙钥匙的显示位置
     *
     * @param fragment
     */
    private void AddBlueToothFragmentRule(MyBaseFragment fragment) {
        // Marks the key flag in memory and in the stored ChipIsExistBean; the bean is saved as
        // JSON at the end of the method.
        isBlueToothExist = true;
        ChipIsExistBean chipIsExistBean = null;
        chipIsExistBean = Utils.getChipIsExistBean(this);
        chipIsExistBean.setBlueToothExist(true);
        if (isChipExist) {
            if (isOverCardExist) {
                // The offset counts the chip and cover card pages, and addBlueToothMethod adds one
                // more for TF and one for a VHSM page. This places the new key right after those
                // pages, ahead of existing keys. For example, with chip, TF and cover card present,
                // the index is 2 + 1 = 3.
                addBlueToothMethod(fragment, 2);
            } else {
                addBlueToothMethod(fragment, 1);
            }
        } else {
            if (isOverCardExist) {
                addBlueToothMethod(fragment, 1);
            } else {
                addBlueToothMethod(fragment, 0);
            }
        }
        // This bundle carries only the type. renumberKeyPages writes CUR_INCEX into it when a key
        // page is removed.
        Bundle bundle = new Bundle();
        bundle.putString("type", "check_is_bingding_indentify");
        fragment.setArguments(bundle);
        SharedPreferencesUtil.saveChipParam(this, GsonUtil.getInstance()
                .objectToJson(chipIsExistBean));
    }

    /**
     * Shifts the base offset past a VHSM page if one is in the list, and past a TF page if
     * isTfExist is set. Example: base 1 (chip only), with VHSM and TF present, gives index 3.
     */
    private void addBlueToothMethod(MyBaseFragment fragment, int position) {
        position += vhsmPageCount();
        if (isTfExist) {
            fragmentList.add(position + 1, fragment);
        } else {
            fragmentList.add(position, fragment);
        }
    }

    /**
     * 根据蓝牙钥匙的个数和芯片个数添加删除蓝牙钥匙的界面
     *
     * @param position
     */
    private void removeblueToothFramentRule(int position) {
        ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(this);
        MyBaseFragment myBaseFragment;
        if (isChipExist) {
            if (isOverCardExist) {
                // num1 is the first key slot when a TF page exists, and num2 is the first key slot
                // without one. With chip and cover card pages, keys start at 3 or 2, one later
                // when a VHSM page exists.
                myBaseFragment = removeBlueToothMethod(isTfExist, null, position, 3, 2);
            } else {
                myBaseFragment = removeBlueToothMethod(isTfExist, null, position, 2, 1);
            }
        } else {
            if (isOverCardExist) {
                myBaseFragment = removeBlueToothMethod(isTfExist, null, position, 2, 1);
            } else {
                myBaseFragment = removeBlueToothMethod(isTfExist, null, position, 1, 0);
            }
        }
        // Renumbers before the view reacts, because the removal shifted every later key down by
        // one slot.
        renumberKeyPages();
        // Hands the view the page that now fills the removed slot.
        getVu().setWindowSate(myBaseFragment);
        // Clears the stored key flag only when no keys remain.
        if (IBKeyUtil.getBluetoothKeyUtil().getAllBluetoothKey(MainFragmentPresenter.this).size() == 0) {
            isBlueToothExist = false;
            chipIsExistBean.setBlueToothExist(false);
            SharedPreferencesUtil.saveChipParam(MainFragmentPresenter.this, GsonUtil.getInstance()
                    .objectToJson(chipIsExistBean));
        }
    }

    /**
     * 这个方法是在删除某一个界面的时候做合理的判断
     *
     * @param isTfExist
     * @param myBaseFragment
     * @param position
     * @param num1
     * @param num2
     * @return 返回当前删除的界面
     */
    private MyBaseFragment removeBlueToothMethod(boolean isTfExist, MyBaseFragment myBaseFragment, int position, int num1, int num2) {
        // Returns the page after the removed one, read before the removal, which is the page that
        // then takes the removed slot. Example: num1 3, no VHSM, TF present, position 1: it reads
        // index 5, removes index 4, and the returned page ends up at index 4. Removing the last
        // key returns the add page.
        num1 += vhsmPageCount();
        num2 += vhsmPageCount();
        if (isTfExist) {
            myBaseFragment = fragmentList.get(num1 + 1 + position);
            fragmentList.remove(num1 + position);
        } else {
            myBaseFragment = fragmentList.get(num2 + 1 + position);
            fragmentList.remove(num2 + position);
        }
        return myBaseFragment;
    }

    /**
     * Counts the VHSM page actually in the list rather than trusting isVHSMExist, because
     * initFragment adds that page only when its permission is granted. Returns 0 or 1.
     */
    private int vhsmPageCount() {
        for (MyBaseFragment page : fragmentList) {
            if (page instanceof VHSMNetFragmet) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Rewrites CUR_INCEX on every key page in list order (0, 1, 2 ...), so the index sent back in
     * a delete broadcast matches the key's current slot after an earlier removal.
     */
    private void renumberKeyPages() {
        int keyIndex = 0;
        for (MyBaseFragment page : fragmentList) {
            if (page instanceof IBKeyFragment) {
                page.getArguments().putInt("CUR_INCEX", keyIndex);
                keyIndex++;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当从权限不足的页面的回来的时候；必须判断当前的页面是否应该显示；
        ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(MainFragmentPresenter.this);
        // If a cover card is recorded but its permission is lacking, the flow restarts from the
        // splash screen and this screen finishes.
        if (chipIsExistBean.isCoverChipExist() && Utils.isPermissionLacked()) {
            startActivity(new Intent(MainFragmentPresenter.this, SplashScreenPresener.class));
            finish();
        }
        // Refreshes the view state for the page currently selected.
        getVu().setWindowSate(fragmentList.get(getVu().getCurrentPosition()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onBindView.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Counts only the chip, TF and cover card flags, so the result ranges from 0 to 3; keys and
     * VHSM are not counted. Example: chip and cover card present gives 2.
     */
    private int judgeHowManyChip() {
        int count = 0;
        if (isChipExist) {
            count += 1;
        }
        if (isTfExist) {
            count += 1;
        }
        if (isOverCardExist) {
            count += 1;
        }
        return count;
    }

    /**
     * 判断芯片和tf卡的情况
     */
    private void judgeData() {
        ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(this);
        // With no stored bean, it starts the splash screen and exits through ActivityController
        // without building any pages.
        if (null == chipIsExistBean) {
            startActivity(new Intent(this, SplashScreenPresener.class));
            ActivityController.getInstance().exit();
        } else {
            isChipExist = chipIsExistBean.isChipExist();
            isTfExist = chipIsExistBean.isTfExist();
            isChanged = chipIsExistBean.isChipChanged();
            isBlueToothExist = chipIsExistBean.isBlueToothExist();
            isOverCardExist = chipIsExistBean.isCoverChipExist();
            isVHSMExist = chipIsExistBean.isVHSMExist();
            if (isAllChipExist()) {//一张芯片都没有
                initAddBlueToothFragment();
            } else {
                initFragment(isChipExist, isTfExist);
            }
        }
    }

    /**
     * Returns true only when all five flags are false; in that case the pager shows just the add
     * page, and back handling changes.
     */
    private boolean isAllChipExist() {
        return !isChipExist && !isOverCardExist && !isTfExist && !isBlueToothExist && !isVHSMExist;
    }

    /**
     * The add page becomes the only page, and the adapter is created over fragmentList.
     */
    private void initAddBlueToothFragment() {
        AddChipFragment fragment = new AddChipFragment();
        fragmentList.add(fragment);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragmentList);
        getVu().setAdapter(pagerAdapter, fragmentList);
    }

    /**
     * 创建Fragment需要的Bundle参数
     *
     * @return 返回要创建创建Fragment的Bundle
     */
    private Bundle buildBundle() {
        // Header arguments for the first content page. The first call while the stored state is
        // false asks for the chip count and flips that state, so all later calls get only the
        // changed or binding type.
        Bundle bundle = new Bundle();
        if (!SharedPreferencesUtil.getShowTopLayoutState(this)) {
            bundle.putString("type", "show_how_many_chip");
            bundle.putInt("chip_num", judgeHowManyChip());
            SharedPreferencesUtil.saveShowTopLayoutState(this, true);
        } else {
            if (isChanged) {
                bundle.putString("type", "show_chip_has_changed");
            } else {
                bundle.putString("type", "check_is_bingding_indentify");
            }
        }
        return bundle;
    }

    /**
     * Adds pages in the order chip, TF, cover card, VHSM, keys, add page, and creates the adapter
     * only after all of them are in. Whichever of chip, TF or cover card comes first gets the
     * buildBundle arguments.
     */
    private void initFragment(boolean isChipExist, boolean isTfExist) {
        if (isChipExist) {
            ChipFragment fragment = new ChipFragment();
            Bundle bundle = buildBundle();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        if (isTfExist) {
            TfFragment fragment = new TfFragment();
            if (!isChipExist) {//如果没有芯片
                Bundle bundle = buildBundle();
                fragment.setArguments(bundle);
            }
            fragmentList.add(fragment);
        }
        if (isOverCardExist) {
            // The cover card page is left out while its permission is lacking; onResume then sends
            // the user to the splash screen.
            if (!Utils.isPermissionLacked()) {
                OverCardFragment fragment = new OverCardFragment();
                if (!isChipExist && !isTfExist) {
                    Bundle bundle = buildBundle();
                    fragment.setArguments(bundle);
                }
                fragmentList.add(fragment);
            }
        }
        // The VHSM page needs both the stored flag and the permission check.
        if (isVHSMExist && Utils.isVHSMPermissionGrant(this)) {
            VHSMNetFragmet vhsmNetFragmet = new VHSMNetFragmet();
            fragmentList.add(vhsmNetFragmet);
        }
        ArrayList<BluetoothKey> bluetoothKey = IBKeyUtil.getBluetoothKeyUtil().getAllBluetoothKey(this);
        if (bluetoothKey.size() > 0) {//添加所有蓝牙钥匙的Fragment
            for (int i = 0; i < bluetoothKey.size(); i++) {
                IBKeyFragment fragment = new IBKeyFragment();
                Bundle bundle = new Bundle();
                // Only the first key takes a header type, and only when there is no chip or TF
                // page; unlike buildBundle, this never shows the chip count.
                if (i == 0 && !isChipExist && !isTfExist) {
                    if (isChanged) {
                        bundle.putString("type", "show_chip_has_changed");
                    } else {
                        bundle.putString("type", "check_is_bingding_indentify");
                    }
                }
                // Each key gets its list index; for example, three keys get 0, 1 and 2, the same
                // numbering renumberKeyPages keeps.
                bundle.putInt("CUR_INCEX", i);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
        // Appended last, so every later insert lands before it.
        AddChipFragment fragment = new AddChipFragment();
        fragmentList.add(fragment);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragmentList);
        getVu().setAdapter(pagerAdapter, fragmentList);
    }

    @Override
    public List<MyBaseFragment> getFragmentList() {
        return fragmentList;
    }

    @Override
    public void openSetting() {
        // Records this screen as the one that opened the settings, then starts it with request
        // code TAG_RED_POINT.
        SharedPreferencesUtil.saveWhichStartLanguageSettingActivity(MainFragmentPresenter.this, "MainFragmentPresenter");
        Intent intent = new Intent(MainFragmentPresenter.this, SettingActivity.class);
        startActivityForResult(intent, TAG_RED_POINT);
    }

    private void initDialog() {
        myCustomDialog = new MyCustomDialog.Builder(MainFragmentPresenter.this)
                .setTitle(R.string.dialog_tip)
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
        SharedPreferencesUtil.clearUpdateVersionFlag(MainFragmentPresenter.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When any page content exists, back goes to Utils.exit and its result is returned.
            // Otherwise, if the stored marker shows NoChipPresenter opened this screen, the marker
            // is cleared and the screen finishes, and the key still reaches the superclass.
            if (!isAllChipExist()) {
                return Utils.exit(this);
            } else {
                if (SharedPreferencesUtil.getNoChipStartMainFragment(this).equals("NoChipPresenter")) {
                    SharedPreferencesUtil.saveNoChipStartMainFragment(MainFragmentPresenter.this, "");
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected IMainFragmentCommand getCommand() {
        // The presenter implements IMainFragmentCommand itself.
        return this;
    }

    @Override
    public void requestLocationPermission(LocationPermissionUtil.AccessLocationListener accessLocationListener, boolean requestAgain) {
        // The listener is set on the LocationPermissionUtil singleton before the request, so the
        // result can reach it.
        LocationPermissionUtil.getInstance().setLocationListener(accessLocationListener);
        LocationPermissionUtil.getInstance().requestLocationPermission(MainFragmentPresenter.this, requestAgain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, the permission request runs again with requestAgain set to false.
        if (requestCode == 1) {
            LocationPermissionUtil.getInstance().requestLocationPermission(MainFragmentPresenter.this, false);
        }
    }

    /**
     * Opens MainActivity from whatever context is given.
     */
    public static void startChipPresenter(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
