/*
 * Shows one chip page, with the chip detail fetched through Utils.getChipParam using the code 32,
 * and acts as its own command for a VHSMNetView. initData builds parallel image and name lists,
 * removes four entries, then pairs what is left into GridItemBeans for the grid. On resume and
 * when the view is bound, a worker thread checks the lock state and sends message 18 or 19 to the
 * handler, which switches the view between locked and unlocked layouts. chipParam is loaded lazily
 * by getChipParam, while several methods read the field directly.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.presenter.activity.ChangePinPresenter;
import com.ralvalor.scservice.presenter.activity.KnowMorePresenter;
import com.ralvalor.scservice.presenter.command.VHSMNetCommand;
import com.ralvalor.scservice.presenter.ui.VHSMNetVu;
import com.ralvalor.scservice.presenter.view.VHSMNetView;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VHSMNetFragmet
        extends MyBaseFragment<VHSMNetCommand, VHSMNetVu>
        implements
        VHSMNetCommand {

    /**
     * Chip detail used by the lock check, the toolbar color and both activity launches. Only
     * getChipParam fills it, so code that reads the field directly sees null until that call has
     * run.
     */
    SafeChipDetail chipParam = null;


    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment, normally the main thread. Messages posted from the worker thread in
     * showIsLocekdLayout are therefore handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Codes 18 and 19 are what showIsLocekdLayout sends for the locked and unlocked
                // results.
                case 18:
                    getVu().showViewLocked();
                    break;
                case 19:
                    getVu().showViewUnlocked();
                    break;
                // Treats msg.arg1 as a color resource id and applies it to the status bar.
                case 20:
                    setWindowColor(msg.arg1);
                    break;
                default:
                    break;
            }
        }

        ;
    };
    @Override
    protected Class<? extends VHSMNetVu> getVuClass() {
        return VHSMNetView.class;
    }

    @Override
    public int getToolbarColor() {
        // Reads the field rather than calling getChipParam, so the result depends on whether the
        // chip detail has already been loaded.
        if (Utils.judgeSafeKeyIsLocked(getActivity(), chipParam))
            return R.color.color_main_locked_toolbar;
        else
            return R.color.vhsm_toolbar_color;
    }

    @Override
    public String getChipId() {
        // Goes through getChipParam so the detail is loaded first. If that returns null, this
        // field access throws.
        return getChipParam().chipCardId;
    }

    @Override
    public int getChipName() {
        return R.string.vhsm_chip_name;
    }


    @Override
    public List<GridItemBean> getGridItemBeanList() {
        return gridItemBeanList;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without an attached activity the lists stay unassigned and no grid items are built.
        if (getActivity() == null) {
            return;
        }

        gridItemBeanList = new ArrayList<GridItemBean>();
        imageList = new ArrayList<Integer>();
        nameList = new ArrayList<Integer>();

        initGridItemList();

        hideSomeItems();

        // Pairs the two lists by index, so they must keep the same length and order. If nameList
        // is shorter, nameList.get(i) throws.
        for (int i = 0; i < imageList.size(); i++) {
            GridItemBean gridItemBean = new GridItemBean();
            gridItemBean.setId(imageList.get(i));
            gridItemBean.setNameResId(nameList.get(i));
            gridItemBeanList.add(gridItemBean);
        }
    }


    /**
     * Each drawable is removed together with its matching name string so the lists stay aligned,
     * as long as each pair sat at the same position. For example, images [A,B,C] and names [a,b,c]
     * with B and b removed become [A,C] and [a,c].
     */
    private void hideSomeItems() {
        //去掉 忘记pin码
        Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_wjaqkl);
        Utils.safeRemoveListItem(nameList, R.string.item_forgot_pin);
        //去掉 解锁安全芯片
        Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_aqxpjs);
        Utils.safeRemoveListItem(nameList, R.string.item_unlock_pin);
        //去掉备份恢复
        Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_bfhf);
        Utils.safeRemoveListItem(nameList, R.string.item_backup_recovery);
        //去掉 手机绑定
        Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_sjhgl);
        Utils.safeRemoveListItem(nameList, R.string.item_phone_manager);
    }

    @Override
    public int getImageId() {
        return R.drawable.vhsm_module;
    }

    @Override
    public int getMyIndex() {
        return 4;
    }

    @Override
    public boolean isShowUnlockBtn() {
        return false;
    }

    @Override
    public void changePin() {
        startActivity(chipParam, ChangePinPresenter.class);
    }

    @Override
    public void chipInfo() {
        startKonwMoreActivity(chipParam, KnowMorePresenter.class, false);
    }

    @Override
    protected VHSMNetCommand getCommand() {
        return this;
    }

    @Override
    public SafeChipDetail getChipParam() {
        // Loads only once. If Utils returns null, the next call tries again.
        if (chipParam == null) {
            chipParam = Utils.getChipParam(getActivity(), 32);
        }
        return chipParam;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the locked or unlocked layout each time the page becomes visible again.
        showIsLocekdLayout();
    }

    private void showIsLocekdLayout() {
        // The lock check runs on a new thread and only posts a message, so view changes happen on
        // the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts a fresh thread, so this single prepare cannot hit the exception
                // Looper.prepare throws when a thread already has a Looper.
                Looper.prepare();
                if (Utils.judgeSafeKeyIsLocked(getActivity(), chipParam)) {
                    LogUtil.getUtils().d("chip_locked_send_message");
                    Message msg = Message.obtain();
                    msg.what = 18;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 19;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    private void setWindowColor(int color) {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        // setStatusBarColor exists from Lollipop on; on older versions the color is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getActivity().getResources().getColor(color));
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Runs the lock check once the view is bound. onResume repeats it, so the check can run
        // twice when the page first appears.
        showIsLocekdLayout();
    }
}
