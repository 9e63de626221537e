/*
 * Drives the single-key screen. It shows grid actions and separate panels for bluetooth off,
 * missing location permission, a disconnected or unreachable key, a loading overlay, and locked
 * versus unlocked function views. Presenter calls arrive through the IBkeyVu methods, and several
 * of them start with hideAll so only one body panel is visible at a time. They then reuse the
 * inherited bluetooth panel with a different message, button label and click listener. User taps
 * flow back out through getCommand(). The loading overlay is shared state: showLoading creates it,
 * and showFunction waits for it to finish dismissing before revealing the grid or locked panel.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MainGridViewAdapter;
import com.ralvalor.scservice.adapter.MyGridView;
import com.ralvalor.scservice.bean.BluetoothKey;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.scservice.dialog.NoticeDialog;
import com.ralvalor.scservice.presenter.command.IBKeyCommand;
import com.ralvalor.scservice.presenter.ui.IBkeyVu;
import com.ralvalor.scservice.view.BatteryView;
import com.ralvalor.scservice.view.LoadingView;

import java.util.List;

@ContentView(R.layout.chip_fragment)
public class IBKeyFragmentView extends MyBaseFragmentSuperView<IBKeyCommand> implements IBkeyVu{
    @BindView(R.id.chip_locked_text1)
    TextView chip_locked_text1;
    @BindView(R.id.chip_locked_text2)
    TextView chip_locked_text2;
    @BindView(R.id.chip_locked_button)
    Button lockedButton;
    @BindView(R.id.locked_layout)
    RelativeLayout lockedRelativeLayout;
    @BindView(R.id.base_fragment_card_id)
    TextView card_id;
    @BindView(R.id.mygrid_view)
    MyGridView gridView;
    @BindView(R.id.top_tip_layout)
    RelativeLayout top_tip_layout;
    @BindView(R.id.top_tip_text)
    TextView top_tip_text;
    @BindView(R.id.top_tip_image)
    ImageView top_tip_image;
    @BindView(R.id.top_tip_image_layout)
    RelativeLayout top_tip_image_layout;
    @BindView(R.id.base_fragment_card_base_name)
    View baseCardName;
    @BindView(R.id.blue_key_battery)
    BatteryView blue_key_battery;

    @Override
    public void onCreated() {
        super.onCreated();

        setGridViewBackgroundColor(gridView);
        // Grid taps are routed by the drawable id of the tapped item, looked up by position in the
        // command's item list, so that list must match what the adapter shows; ids not listed in
        // the switch do nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                List<GridItemBean> gridItemBeanList = getCommand().getGridItemBeanList();
                switch (gridItemBeanList.get(position).getId()) {
                    case R.drawable.icon_shouye_dklj:
                        disconnectBluetoothKey();
                        break;
                    case R.drawable.icon_shouye_xgaqkl:
                        getCommand().modifyBluetoothKeyPin();
                        break;
                    case R.drawable.icon_shouye_aqxpjs:
                        getCommand().unlockPin();
                        break;
                    case R.drawable.icon_shouye_wjaqkl:
                        getCommand().setNewPin();
                        break;
                    case R.drawable.icon_shouye_sjhgl:
                        getCommand().phoneManager();
                        break;
                    case R.drawable.icon_shouye_xpxx:
                        getCommand().chipInfo();
                        break;
                }
            }
        });
    }

    @Override
    void moveToPosition() {
        movePosition(imageView,18);
        movePosition(baseCardName, 34);
        movePosition(cardId, 12);
        movePosition(tv_ibkey_addr, 9);
        gridView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(MainGridViewAdapter mainGridViewAdapter) {
        gridView.setAdapter(mainGridViewAdapter);
    }


    /**
     * Created lazily by showLoading and reused afterwards; it stays null until the first loading
     * request, which is why dismissImmediate and showFunction both check it.
     */
    private LoadingView loadingView = null;

    /**
     * Built once on first use and reused on later calls.
     */
    private NoticeDialog noticeDialog = null;

    /**
     * 显示无法搜索到蓝牙key的dialog
     */
    @Override
    public void showNoticeDialog() {
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog.Builder(getActivity())
                    .setTitle(R.string.cannot_search_ibkey)
                    .setMessage(R.string.to_request)
                    .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming replaces the body with the location-permission panel
                            // before closing the dialog.
                            showNoLocationPermission();
                            dialogInterface.dismiss();
                        }
                    }).create();
        }

        noticeDialog.show();
    }


    @Override
    public void showNoLocationPermission() {
        // Reuses the bluetooth panel and overwrites its text, button label and button listener, so
        // whichever show method ran last decides what the button does.
        hideAll();
        showViewUnlocked();
        ll_unopen_bluetooth.setVisibility(View.VISIBLE);
        tv_unopen_bluetooth.setText(R.string.no_location_permission);
        tv_unopen_bluetooth.setGravity(Gravity.CENTER_HORIZONTAL);
        btn_open_bluetooth.setText(R.string.request_location_psemission);
        btn_open_bluetooth.setOnClickListener(requestLocationListener);
        tv_open_delete.setOnClickListener(deleteListener);
    }

    /**
     * The button listeners below are kept as fields, so each panel switch just swaps which one the
     * reused button carries.
     */
    private View.OnClickListener openBluetooth = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getCommand().openBluetooth();
        }
    };

    private View.OnClickListener requestLocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getCommand().requestLocationPermission(true);
        }
    };

    private View.OnClickListener connectBluetoothKey = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getCommand().connectBluetoothKey();
        }
    };

    @Override
    public void showBluetoothKeyDisconnected() {
        /**
         * 如果key已经锁定了，则显示的锁定的界面，而不是蓝牙key未连接界面
         */
        if (getCommand().islocked()) {
            // Leaves the screen as it is, keeping the locked panel instead of replacing it with
            // the disconnected panel.
            return;
        }

        hideAll();
        showViewUnlocked();
        // Unlike the other panels, this one also hides the top tip banner, which hideAll leaves
        // alone.
        dissmissTopLayout();
        ll_unopen_bluetooth.setVisibility(View.VISIBLE);
        tv_unopen_bluetooth.setText(R.string.bluetooth_key_disconnected);
        btn_open_bluetooth.setText(R.string.connect_bluetooth_key);
        btn_open_bluetooth.setOnClickListener(connectBluetoothKey);
        tv_open_delete.setOnClickListener(deleteListener);
    }

    @Override
    public void showKeyUnableConnect() {
        hideAll();
        showViewUnlocked();
        ll_unopen_bluetooth.setVisibility(View.VISIBLE);
        tv_unopen_bluetooth.setText(R.string.ibkey_unable_connect);
        btn_open_bluetooth.setText(R.string.connect_bluetooth_key);
        btn_open_bluetooth.setOnClickListener(connectBluetoothKey);
        tv_open_delete.setOnClickListener(deleteListener);
    }

    @Override
    public void showBluetoothUnOpen() {
        hideAll();
        showViewUnlocked();
        ll_unopen_bluetooth.setVisibility(View.VISIBLE);
        tv_unopen_bluetooth.setText(R.string.bluetooth_service_open);
        btn_open_bluetooth.setText(R.string.open_bluetooth);
        btn_open_bluetooth.setOnClickListener(openBluetooth);
        tv_open_delete.setOnClickListener(deleteListener);

    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }

    @Override
    public void showLoading() {
        hideAll();
        showViewUnlocked();
        if (loadingView == null) {
            // Anchored to ll_add_key on first use; later calls reuse the same overlay.
            loadingView = new LoadingView(ll_add_key);
        }
        loadingView.showLoading();
    }

    /**
     * Clearing the listener first drops any showViews callback that showFunction attached, so a
     * pending reveal of the grid or locked panel cannot run over the panel being shown now.
     */
    private void dismissImmediate() {
        if (loadingView == null) {
            return;
        }
        loadingView.setDissmissListener(null);
        loadingView.dismissImmediate();
    }

    @Override
    public void showBluetoothKey(BluetoothKey bluetoothKey) {
        setCardId(bluetoothKey.getCardId());
        setBluetoothAddr(bluetoothKey.getAddr());
    }

    /**
     * 锁定状态，显示的界面
     */
    @Override
    public void showViewLocked() {
        chip_locked_text1.setText(R.string.ibkey_lock);
        lockedRelativeLayout.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (!getCommand().isShowUnlockBtn()) {
            lockedButton.setVisibility(View.INVISIBLE);
        } else {
            lockedButton.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the previous one on each call, so repeated calls do not stack
        // handlers.
        lockedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommand().unlockPin();
            }
        });
        setTopLayout(true);
    }

    /**
     * 未锁定的状态，显示的界面
     */
    @Override
    public void showViewUnlocked() {
        // The unlocked look only changes the top layout; the grid is made visible separately by
        // showViews.
        setTopLayout(false);
    }

    /**
     * 显示功能界面
     *
     * @param isLocked
     */
    @Override
    public void showFunction(final boolean isLocked) {
        // While the overlay is still showing, the reveal is deferred to its dismiss callback, so
        // the function views appear only after the loading view has gone; otherwise they are shown
        // at once.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.setDissmissListener(new LoadingView.DissmissListener() {
                @Override
                public void onDismiss() {
                    showViews(isLocked);
                }
            });
            loadingView.dismissLoading();
            return;
        }

        showViews(isLocked);
    }

    private BindIdentifyDialog deleteDialog = null;

    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showDeleteDialog();
        }
    };

    private void showDeleteDialog() {
        // The confirm dialog is built on the first tap and reused after that.
        if (deleteDialog == null) {
            initDeleteDialog();
        }

        deleteDialog.show();
    }

    private void initDeleteDialog() {
        deleteDialog = new BindIdentifyDialog.Builder(getActivity())
                .setTitle(R.string.delete_dialog_title)
                .setMessage(R.string.delete_dialog_content)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion is requested from the command before the dialog closes; cancel
                        // only closes it.
                        getCommand().deleteBluetoothKey();
                        dialogInterface.dismiss();
                    }
                }).create();
    }


    /**
     * The battery view is made visible in both states; only the unlocked state also shows the
     * grid.
     */
    private void showViews(boolean isLocked) {
        hideAll();
        blue_key_battery.setVisibility(View.VISIBLE);
        if (isLocked) {
            showViewLocked();
        } else {
            showViewUnlocked();
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locked uses the lock background and the deadlock icon; unlocked uses a color background and
     * whatever image id the command supplies.
     */
    private void setTopLayout(boolean isLocked) {
        if (isLocked) {
            top_layout.setBackgroundResource(R.drawable.pic_shouye_bg_lock);
            imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_index_deadlock));
        } else {
            top_layout.setBackgroundResource(R.color.bluetooth_toplayout_color1);
            imageView.setImageDrawable(getActivity().getResources().getDrawable(getCommand().getImageId()));
        }
    }

    @Override
    public void showNotBindIdentify() {
        // There are two tap targets: the image area only hides the banner, while tapping the
        // banner itself opens the phone manager and then hides it.
        top_tip_layout.setVisibility(View.VISIBLE);
        top_tip_text.setText(R.string.unbind_tip);
        top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_tip_layout.setVisibility(View.GONE);
            }
        });
        top_tip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommand().phoneManager();
                top_tip_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void hideAll() {
        // Hides every body panel and the battery, and cancels the loading overlay without its
        // callback; the top tip banner and the top layout are left as they are.
        dismissImmediate();
        gridView.setVisibility(View.GONE);
        ll_unable_connect_key.setVisibility(View.GONE);
        ll_unopen_bluetooth.setVisibility(View.GONE);
        lockedRelativeLayout.setVisibility(View.GONE);
        blue_key_battery.setVisibility(View.GONE);
    }

    @Override
    public void setStatusBarColorFirstAdded(boolean isLocked) {
        // Locked picks the locked toolbar color; otherwise it uses the same color as the unlocked
        // top layout background.
        setStatusBarColor(true, isLocked ? R.color.color_main_locked_toolbar : R.color.bluetooth_toplayout_color1);
    }

    @Override
    public void showHowManyChipLayout(int how) {
        // Returns without change when the fragment has no activity, since the string lookup needs
        // one.
        if (getActivity() == null) {
            return;
        }
        // The count is turned into a string and used as the format argument, so for how = 3 the
        // resource is formatted with "3".
        String tip = getActivity().getResources().getString(R.string.how_many_chips_text, how + "");
        top_tip_layout.setVisibility(View.VISIBLE);
        top_tip_text.setText(tip);
        // Clearing the banner's own listener stops a tap from still running the phone-manager
        // action left by showNotBindIdentify.
        top_tip_layout.setOnClickListener(null);
        top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_tip_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showChipHasChanged() {
        top_tip_layout.setVisibility(View.VISIBLE);
        top_tip_text.setText(R.string.chip_has_changed);
        // Same as the chip-count banner: the banner itself gets no tap action, and only the image
        // area hides it.
        top_tip_layout.setOnClickListener(null);
        top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_tip_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void dissmissTopLayout() {
        top_tip_layout.setVisibility(View.GONE);
    }

    @Override
    public void hideBlueKeyBattery() {
        blue_key_battery.setVisibility(View.GONE);
    }

    @Override
    public void setBlueKeyBattery(int power) {
        // Setting a level also makes the battery visible, even if hideAll hid it earlier.
        blue_key_battery.setVisibility(View.VISIBLE);
        blue_key_battery.setPower(power);
    }

    @Override
    protected void disconnectBluetoothKey() {
        // The base class handles its part first, then the command performs the disconnect.
        super.disconnectBluetoothKey();
        getCommand().disconnectBluetoothKey();
    }
}
