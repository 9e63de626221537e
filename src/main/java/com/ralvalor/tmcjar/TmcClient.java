/*
 * Opens a secure channel to the SIM card by trying up to three transports in turn, then sends
 * command APDUs over whichever one opened. The constructor checks the SDK level and the SIM
 * status, then starts the primary channel. Each channel's open callback either records its state
 * and posts a success message, or tears the channel down and starts the next one, with the
 * fallback channel last. Results reach the caller's ResultCallback through ResultHandler, so
 * onResult runs on the constructing thread's looper. transceive only returns data after a
 * successful open has set channelState.
 */
package com.ralvalor.tmcjar;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public class TmcClient {
    /**
     * Values of channelState; -1 means no channel is open.
     */
    public static final int STATE_PRIMARY = 0;
    public static final int STATE_SECONDARY = 1;
    public static final int STATE_FALLBACK = 2;
    /**
     * Static switches shared by every instance. checkSdkSupport clears some of them on older
     * devices, and each start method checks its own switch before opening a channel.
     */
    public static boolean primaryEnabled = true;
    public static boolean secondaryEnabled = true;
    public static boolean fallbackEnabled = true;
    public static boolean extraEnabled = true;
    /**
     * Filled in from Build by checkSdkSupport, which the constructor calls before any channel is
     * started.
     */
    public static String manufacturer;
    public static String model;
    public static int sdkVersion;
    public final static byte protocolVersion = 2;

    private Handler resultHandler;
    private Context context;
    private String appKey;
    private ResultCallback listener;
    /**
     * Stays -1 until an open callback reports success; release sets it back to -1.
     */
    private int channelState = -1;

    private static String defaultAppKey = "785C4020559D21BDCDA339B06C23FBCC";
    private SeChannel secondaryChannel;
    private ApduChannel primaryChannel;
    private FallbackChannel fallbackChannel;


    public TmcClient(Context context, ResultCallback listener) {
        // Created first so that failure messages posted below have a target; the no-argument
        // Handler binds to the calling thread's Looper.
        resultHandler = new ResultHandler(this);
        this.context = context;
        this.appKey = defaultAppKey;
        this.listener = listener;
        boolean supportTmc = checkSdkSupport();
        if (!supportTmc)
            CardUtils.logError("SDK too low, Not support!!!");
        else {
            // 0 means a usable SIM card is present
            if (CardUtils.getSimStatus(context) == 0) {
                startPrimaryChannel();
            } else {
                supportTmc = false;
                CardUtils.logInfo("no sim");
            }
        }
        // Failure is posted rather than delivered directly, so the listener is only called after
        // the constructor returns.
        if (!supportTmc) {
            resultHandler.sendEmptyMessage(1);
        }
    }

    private void startPrimaryChannel() {
        // When disabled, as below Lollipop, the chain skips straight to the secondary channel;
        // otherwise the outcome arrives later through PrimaryChannelCallback.
        if (primaryEnabled) {
            primaryChannel = new ApduChannel(context, this.appKey, new PrimaryChannelCallback(this));
        } else {
            startSecondaryChannel();
        }
    }

    private void startSecondaryChannel() {
        // The secondary channel also needs the smart card service and is never tried when the
        // manufacturer name contains asus; if any condition fails, control moves on to the
        // fallback channel.
        if (secondaryEnabled && CardUtils.hasSmartCardService(context) && !manufacturer.toLowerCase().contains("asus")) {
            secondaryChannel = new SeChannel(this.context, this.appKey, new SecondaryChannelCallback(this));
        } else {
            startFallbackChannel();
        }
    }

    private void startFallbackChannel() {
        if (fallbackEnabled) {
            fallbackChannel = new FallbackChannel(context, new FallbackChannelCallback(TmcClient.this));
        } else {
            CardUtils.logInfo("Not Support");
            // End of the chain with nothing left to try, so failure is reported.
            resultHandler.sendEmptyMessage(1);
        }
    }

    private boolean checkSdkSupport() {
        boolean f = true;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        sdkVersion = Build.VERSION.SDK_INT;
        // Below API 20 the client is unsupported outright, while below API 21 only the primary
        // channel is switched off. For example, on API 20 the chain starts at the secondary
        // channel.
        if (sdkVersion < Build.VERSION_CODES.KITKAT_WATCH) {
            f = false;
            secondaryEnabled = false;
        }
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            primaryEnabled = false;
        }

        CardUtils.logInfo("Modal=" + model + "\nSDK=" + sdkVersion);
        return f;
    }

    public int getChannelState() {
        return channelState;
    }

    /**
     * Sends commandApdu over the channel selected by channelState and returns its response;
     * returns null when channelState is -1 or the matching channel is null.
     */
    public byte[] transceive(byte[] commandApdu) {
        byte[] response = null;
        switch (channelState) {
            case STATE_PRIMARY: {
                if (primaryChannel != null)
                    response = primaryChannel.transmitSecure((byte) 2, (byte) 1, commandApdu);
            }
            break;

            case STATE_SECONDARY: {
                if (secondaryChannel != null) {
                    response = secondaryChannel.sendCommand((byte) 2, (byte) 1, commandApdu);
                }
            }
            break;

            case STATE_FALLBACK: {
                if (fallbackChannel != null) {
                    response = fallbackChannel.transmit((byte) 2, (byte) 1, commandApdu);
                }
            }
        }
        return response;
    }

    /**
     * Closes the primary and secondary channels and resets channelState, so later transceive calls
     * return null.
     */
    public void release() {
        if (secondaryChannel != null) {
            secondaryChannel.closeChannel();
        }
        if (primaryChannel != null) {
            primaryChannel.closeChannel();
        }
        channelState = -1;
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    class FallbackChannelCallback implements FallbackChannel.FallbackChannelListener {
        final TmcClient client;

        FallbackChannelCallback(TmcClient client) {
            this.client = client;
        }

        @Override
        public void onResult(boolean result) {
            // Fallback is the last option, so a failure here goes straight to the listener.
            if (result) {
                client.channelState = TmcClient.STATE_FALLBACK;
                Message.obtain(resultHandler, 0).sendToTarget();
            } else {
                fallbackChannel = null;
                CardUtils.logInfo("Not Support");
                Message.obtain(resultHandler, 1).sendToTarget();
            }
        }
    }

    class PrimaryChannelCallback implements ApduChannel.OpenListener {

        final TmcClient client;

        PrimaryChannelCallback(TmcClient client) {
            this.client = client;
        }

        @Override
        public void onOpenResult(boolean result) {
            if (result) {
                client.channelState = TmcClient.STATE_PRIMARY;
                Message.obtain(resultHandler, 0).sendToTarget();
            } else {
                // The failed primary channel is closed and dropped before the secondary one is
                // started, so transceive can never reach it.
                client.primaryChannel.closeChannel();
                client.primaryChannel = null;
                client.startSecondaryChannel();
            }
        }
    }

    class SecondaryChannelCallback implements SeChannel.OpenListener {
        final TmcClient client;

        SecondaryChannelCallback(TmcClient client) {
            this.client = client;
        }

        @Override
        public void onChannelOpened(boolean result) {
            if (result) {
                client.channelState = TmcClient.STATE_SECONDARY;
                Message.obtain(resultHandler, 0).sendToTarget();
            } else {
                // Drop the failed secondary channel, then try the fallback channel or report
                // failure if it is disabled.
                client.secondaryChannel.closeChannel();
                client.secondaryChannel = null;
                if (TmcClient.fallbackEnabled) {
                    client.startFallbackChannel();
                } else {
                    CardUtils.logInfo("Not Support");
                    Message.obtain(resultHandler, 1).sendToTarget();
                }
            }
        }
    }

    class ResultHandler extends Handler {
        final TmcClient client;

        ResultHandler(TmcClient client) {
            this.client = client;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 maps to onResult(true) and 1 to onResult(false); a null listener simply
            // drops the result.
            switch (msg.what) {
                case 0: {
                    if (client.listener == null)
                        return;
                    client.listener.onResult(true);
                }
                break;

                case 1: {
                    if (client.listener == null)
                        return;
                    client.listener.onResult(false);
                }
                break;
            }
        }
    }
}
