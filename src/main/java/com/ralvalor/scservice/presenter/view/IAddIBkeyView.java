/*
 * Runs the screen for adding a Bluetooth key. The command calls into this view to switch between a
 * loading state, a list of scanned devices and several notice panels, which are inflated lazily
 * from view stubs. This view calls back into the command for rescans, connections, permission
 * requests and opening Bluetooth. Each device found is added to the adapter and ends the loading
 * animation, whose dismiss listener then shows either the empty panel or the result list. PIN
 * verification results come back through a Messenger to MyHandler, which tells the command either
 * to fetch the card id or to report an error.
 */
package com.ralvalor.scservice.presenter.view;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.util.WeakReferenceHandler;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.BluetoothKeyAdapter;
import com.ralvalor.scservice.bean.BleDevInfo;
import com.ralvalor.scservice.bean.BluetoothKey;
import com.ralvalor.scservice.dialog.NoticeDialog;
import com.ralvalor.scservice.ibkey.IBKeyUtil;
import com.ralvalor.scservice.presenter.command.IAddIBkeyCommand;
import com.ralvalor.scservice.presenter.ui.IAddIBkeyVu;
import com.ralvalor.scservice.utils.VerifyPinManager;
import com.ralvalor.scservice.view.LoadingView;

@ContentView(R.layout.bluetooth_management)
public class IAddIBkeyView extends ActivityView<IAddIBkeyCommand>
        implements IAddIBkeyVu, AdapterView.OnItemClickListener {

    @BindView(R.id.ll_add_key)
    View ll_add_key;

    private LoadingView loadingView = null;

    private NoticeDialog noticeDialog = null;
    private NoticeDialog enableGPSDialog = null;

    private TextView tv_search;

    private View ll_key_header;
    private ListView lv_key;
    private BluetoothKeyAdapter bluetoothKeyAdapter;

    private ViewStub stub_unsupported;
    private ImageView img_tip;
    private TextView tv_tip;
    private TextView tv_next;

    private ViewStub stub_unopen;
    private TextView tv_error;
    private Button btn_manage_open_bluetooth;

    private ViewStub stub_search;

    /**
     * Built once in the constructor, so every verifyPin call wraps the same handler in its
     * Messenger.
     */
    private MyHandler myHandler;

    public IAddIBkeyView() {
        myHandler = new MyHandler(this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The adapter is created here, before any scan result arrives, because addItem, restore,
        // showSearchResult and rescan all use it directly.
        bluetoothKeyAdapter = new BluetoothKeyAdapter(getActivity());
    }


    @Override
    public void showMax() {
        // Reuses the unsupported panel with different content, and shows tv_next, which
        // showUnsupportedBLE hides.
        inflateUnsopported();

        img_tip.setImageResource(R.drawable.tip_max);
        tv_tip.setText(R.string.key_to_max);
        tv_next.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingStub() {
        hideAll();

        // Only on the first call, ll_add_key gets an extra top margin and is wrapped in a
        // LoadingView, so the margin is applied once and later calls reuse the same loading view.
        if (null == loadingView) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_add_key.getLayoutParams();
            params.topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.img_tap_margin_top_more);
            ll_add_key.setLayoutParams(params);
            loadingView = new LoadingView(ll_add_key);
        }
        loadingView.showLoading();
    }


    @Override
    public void addToBluetoothKeyList(BluetoothDevice device) {
        addItem(device);
        // This runs for every device, so each arrival starts a dismiss whose listener rebuilds the
        // result screen through showScanResult.
        dismissLoading();
    }


    @Override
    public void iBKeyCancelConnecting() {
        if (null != bluetoothKeyAdapter) {
            // Selection -1 clears the highlighted row after a connection attempt is cancelled.
            bluetoothKeyAdapter.setSelected(-1);
        }
    }

    @Override
    public void restore(String cardId) {
        // Builds the stored key from the row chosen in onItemClick plus the returned card id; if
        // no row is selected or cardId is null, nothing is stored.
        BleDevInfo bleDevInfo = bluetoothKeyAdapter.getSelectedItem();
        if (bleDevInfo != null && cardId != null) {
            BluetoothKey bluetoothKey = new BluetoothKey();
            bluetoothKey.setAddr(bleDevInfo.getBleDevAddress());
            bluetoothKey.setDevName(bleDevInfo.getBleDevName());
            bluetoothKey.setCardId(cardId);
            IBKeyUtil.getBluetoothKeyUtil().addItem(getActivity(), bluetoothKey);
        }
    }

    @Override
    public void verifyPin(SafeChipDetail safeChipDetail) {
        // The Messenger carries the verification result back to MyHandler.handleMessage.
        Messenger messenger = new Messenger(myHandler);
        VerifyPinManager.getInstance().startVerifyPin(getActivity(), safeChipDetail, safeChipDetail.chipCardId, messenger);
    }

    private static class MyHandler extends WeakReferenceHandler<IAddIBkeyView> {

        public MyHandler(IAddIBkeyView activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(IAddIBkeyView view, Message msg) {
            // Results 0 and -2 both lead the command to fetch the key's card id; every other value
            // goes to onVerifyError.
            if (msg.what == 0 || msg.what == -2) {
                view.getCommand().getBluetoothKeyCardId();
            } else {
                view.getCommand().onVerifyError();
            }
        }
    }

    @Override
    public void showNoticeDialog() {
        // The dialog is built on first use and reused. Confirming it switches to the
        // location-permission panel before closing it.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog.Builder(getActivity())
                    .setTitle(R.string.cannot_search_ibkey)
                    .setMessage(R.string.to_request)
                    .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showNoLocationPermission();
                            dialog.dismiss();
                        }
                    }).create();
        }
        noticeDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (null == loadingView) return;
        // The listener runs showScanResult only when the loading animation ends, so the panel is
        // chosen from the adapter count at that moment.
        hideLoading(new LoadingView.DissmissListener() {
            @Override
            public void onDismiss() {
                showScanResult();
            }
        });
    }

    private void dismissImmediate() {
        if (null == loadingView) return;
        // The listener set by hideLoading is dropped first, so this dismiss does not run
        // showScanResult over the panel that hideAll's caller is about to show.
        loadingView.setDissmissListener(null);
        loadingView.dismissImmediate();
    }

    private void showScanResult() {
        if (null == bluetoothKeyAdapter) return;

        // An empty adapter leads to the no-keys panel, plus the GPS dialog when location is off;
        // otherwise the device list is shown.
        if (bluetoothKeyAdapter.getCount() == 0) {
            thereIsNoKeys();
        } else {
            showSearchResult();
        }
    }

    private void thereIsNoKeys() {
        //检测到未打开Gps
        if (!getCommand().isGPSProviderEnable()) {
            showGPSProviderUnableDialog();
        }
        // The no-keys panel is shown whether or not the GPS dialog appeared.
        showThereIsNoiBKeys();
    }

    private void showGPSProviderUnableDialog() {
        // Showing a dialog on an activity that is finishing or destroyed is skipped.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;

        if (enableGPSDialog == null) {
            enableGPSDialog = new NoticeDialog.Builder(getActivity())
                    .setTitle(R.string.search_ibkey_timeout)
                    .setMessage(R.string.turn_on_location_service)
                    .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }

        enableGPSDialog.show();
    }

    @Override
    public void showThereIsNoiBKeys() {
        hideAll();
        // Three panels share stub_unopen: no keys, Bluetooth off and no location permission. Each
        // one rewrites the texts and replaces the button's click listener.
        stub_unopen = inflateUnopenBluetooth();
        if (null == stub_unopen) return;
        stub_unopen.setVisibility(View.VISIBLE);

        tv_error.setText(R.string.there_no_useful_keys);
        btn_manage_open_bluetooth.setText(R.string.rescan);
        btn_manage_open_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rescan();
            }
        });
    }

    private void hideLoading(LoadingView.DissmissListener listener) {
        if (null == loadingView) return;

        loadingView.setDissmissListener(listener);
        loadingView.dismissLoading();
    }

    private void showSearchResult() {
        hideAll();

        // The first call inflates the search stub and wires up the rescan link and row clicks;
        // later calls only toggle visibility.
        if (stub_search == null) {
            stub_search = inflateStub(R.id.stub_search);
            if (null == stub_search) return;
            ll_key_header = getActivity().findViewById(R.id.ll_key_header);
            lv_key = (ListView) getActivity().findViewById(R.id.lv_key);

            tv_search = (TextView) getActivity().findViewById(R.id.tv_search);
            tv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rescan();
                }
            });

            lv_key.setAdapter(bluetoothKeyAdapter);
            lv_key.setOnItemClickListener(IAddIBkeyView.this);
        }

        stub_search.setVisibility(View.VISIBLE);
        // The header and list start hidden and are shown only when the adapter has items, so an
        // empty adapter leaves just the rescan link.
        ll_key_header.setVisibility(View.GONE);
        lv_key.setVisibility(View.GONE);

        if (0 == bluetoothKeyAdapter.getCount()) return;

        ll_key_header.setVisibility(View.VISIBLE);
        lv_key.setVisibility(View.VISIBLE);
        bluetoothKeyAdapter.notifyDataSetChanged();
    }

    private void addItem(BluetoothDevice device) {
        Log.e("device", "" + device.getAddress());
        BleDevInfo bleDevInfo = new BleDevInfo();
        bleDevInfo.setBleDevName(device.getName());
        bleDevInfo.setBleDevAddress(device.getAddress());
        bluetoothKeyAdapter.addItem(bleDevInfo);
    }

    private void inflateUnsopported() {
        hideAll();
        if (stub_unsupported == null) {
            stub_unsupported = inflateStub(R.id.stub_unsupported);
            if (null == stub_unsupported) return;

            img_tip = (ImageView) getActivity().findViewById(R.id.img_tip);
            tv_tip = (TextView) getActivity().findViewById(R.id.tv_tip);
            tv_next = (TextView) getActivity().findViewById(R.id.tv_next);
        }
        stub_unsupported.setVisibility(View.VISIBLE);
    }

    private void rescan() {
        // Ignored while a connection is in progress, so the list is not cleared under the row
        // being connected.
        if (getCommand().isConnectingBluetoothKey()) return;

        bluetoothKeyAdapter.clear();
        getCommand().researchBluetoothKey();
    }

    /**
     * After inflation the stub leaves the hierarchy and findViewById no longer finds it. Callers
     * therefore cache the returned stub and inflate only while their field is null; a later
     * setVisibility on the stub applies to the inflated layout.
     */
    private ViewStub inflateStub(int id) {
        ViewStub stub = (ViewStub) getActivity().findViewById(id);
        if (null == stub) return null;

        stub.inflate();
        return stub;
    }

    private ViewStub inflateUnopenBluetooth() {
        if (null == stub_unopen) {
            stub_unopen = inflateStub(R.id.stub_unopen);
            // Returns null when the stub is not found; callers stop early in that case.
            if (null == stub_unopen) return stub_unopen;

            tv_error = (TextView) getActivity().findViewById(R.id.tv_error);
            btn_manage_open_bluetooth = (Button) getActivity().findViewById(R.id.btn_manage_open_bluetooth);
        }

        return stub_unopen;
    }

    @Override
    public void hideAll() {
        // A null field means that panel was never inflated, so there is nothing to hide.
        if (stub_unsupported != null) {
            stub_unsupported.setVisibility(View.GONE);
        }

        if (stub_unopen != null) {
            stub_unopen.setVisibility(View.GONE);
        }

        if (stub_search != null) {
            stub_search.setVisibility(View.GONE);
        }

        // The loading view is also removed at once, without triggering showScanResult.
        dismissImmediate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored during a connection. Otherwise the tapped device is sent to the command
        // and its row is highlighted until iBKeyCancelConnecting clears it.
        if (getCommand().isConnectingBluetoothKey()) return;
        getCommand().connectBluetoothKey(bluetoothKeyAdapter.getItem(position));
        bluetoothKeyAdapter.setSelected(position);
    }

    @Override
    protected int getTitleRes() {
        return R.string.add_ibkey;
    }

    @Override
    public void showUnsupportedBLE() {
        inflateUnsopported();
        // Unlike showMax, this screen offers no next action.
        tv_next.setVisibility(View.GONE);

        img_tip.setImageResource(R.drawable.tip_unsopport);
        tv_tip.setText(R.string.ibkey_unsupported);
    }

    @Override
    public void showUnOpenBluetooth() {
        hideAll();
        stub_unopen = inflateUnopenBluetooth();
        if (null == stub_unopen) return;
        stub_unopen.setVisibility(View.VISIBLE);

        tv_error.setText(R.string.bluetooth_service_open);
        btn_manage_open_bluetooth.setText(R.string.open_bluetooth);
        btn_manage_open_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().gotoOpenBluetooth();
            }
        });
    }

    @Override
    public void showNoLocationPermission() {
        hideAll();
        stub_unopen = inflateUnopenBluetooth();
        if (null == stub_unopen) return;

        stub_unopen.setVisibility(View.VISIBLE);

        tv_error.setText(R.string.no_location_permission);
        btn_manage_open_bluetooth.setText(R.string.request_location_psemission);
        btn_manage_open_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().requestLocationPermission(true);
            }
        });
    }
}
