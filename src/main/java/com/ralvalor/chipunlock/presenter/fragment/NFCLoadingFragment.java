/*
 * Shows whether NFC is ready, off or unsupported while the app waits for a chip read. On each
 * resume it asks the host activity's NFCListener for a state code and picks the matching view.
 * Between resumes, a broadcast receiver registered with the host in onCreate and removed in
 * onDestroy follows system NFC adapter changes and switches the view between loading and off.
 * Turning NFC on is left to the host.
 */
package com.ralvalor.chipunlock.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.ralvalor.chipunlock.presenter.command.NFCLoadingCommand;
import com.ralvalor.chipunlock.presenter.ui.NFCLoadingVu;
import com.ralvalor.chipunlock.presenter.view.NFCLoadingView;
import com.ralvalor.ckms.common.BasePresenterFragment;

public class NFCLoadingFragment extends BasePresenterFragment<NFCLoadingCommand, NFCLoadingVu>
        implements NFCLoadingCommand {

    /**
     * NFC 设备不支持
     */
    public final static int STATE_UNSUPPORT = -2;

    /**
     * 当前状态为关闭， OFF
     */
    public final static int STATE_UNOPEN = -1;

    /**
     * 当前NFC 状态为开启， ON，NORMAL
     */
    public final static int STATE_NORMAL = 0;

    /**
     * Host contract; getNFCState should return one of the STATE_ constants above so that onResume
     * picks the right view.
     */
    public interface NFCListener {
        /**
         * 获取NFC设备的状态
         */
        int getNFCState();

        /**
         * 开启 NFC
         */
        void openNFC();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerNFCReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so a state change made while the fragment was paused is
        // picked up.
        if (getActivity() != null && getActivity() instanceof NFCListener) {
            int state = ((NFCListener) getActivity()).getNFCState();
            // Any value other than STATE_NORMAL or STATE_UNOPEN, STATE_UNSUPPORT included, shows
            // the unsupported view.
            if (state == STATE_NORMAL) {
                getVu().showLoading();
            } else if (state == STATE_UNOPEN) {
                getVu().showUnopen();
            } else {
                getVu().showUnsopport();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from the activity it was registered with in onCreate.
        unregisterNFCReceiver();
    }

    @Override
    protected Class<? extends NFCLoadingVu> getVuClass() {
        return NFCLoadingView.class;
    }

    @Override
    public void openNFC() {
        // instanceof is false for null, so a detached fragment does nothing here.
        if (getActivity() instanceof NFCListener) {
            ((NFCListener) getActivity()).openNFC();
        }
    }

    private void registerNFCReceiver() {
        IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        // mStatusReceive is set by a field initializer, so it already exists when onCreate
        // registers it.
        getActivity().registerReceiver(mStatusReceive, intentFilter);
    }

    private void unregisterNFCReceiver() {
        getActivity().unregisterReceiver(mStatusReceive);
    }

    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case NfcAdapter.ACTION_ADAPTER_STATE_CHANGED: {
                    // A missing extra reads as 0.
                    int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, 0);
                    switch (state) {
                        // Only the ON and OFF states change the view; any other adapter state
                        // leaves it as it is.
                        case NfcAdapter.STATE_ON: {
                            getVu().showLoading();
                            break;
                        }
                        case NfcAdapter.STATE_OFF: {
                            getVu().showUnopen();
                            break;
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected NFCLoadingCommand getCommand() {
        return this;
    }
}
