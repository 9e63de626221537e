/*
 * Public entry point through which an app reaches the SIM channel by way of TmcClient.
 * OpenJCardService stores the context and listener, sets TmcClient's static mode flags and builds
 * the client with a SelectorCallback. That callback's result goes through SupportHandler to
 * JCSupported.isSupported. SendAPDU passes APDUs to the client only while bChannelReady is set.
 */
package com.ralvalor.tmcjar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Wraps an TmcClient. The channel counts as ready only after SelectorCallback reports success,
 * and only CloseSEService clears it again.
 */
public class JCard {

    private TmcClient selector;

    private Context context;

    private boolean bChannelReady = false;//SIM通道是否准备好

    private JCSupported supportCallback;

    /**
     * Created with the instance, so isSupported runs on the Looper of the thread that constructed
     * this JCard.
     */
    private Handler handler = new SupportHandler(this);

    private boolean highSpeedOnly = false;

    /**
     * 初始化通道
     */
    private void initSelector() {
        // Primary and secondary are always re-enabled, and fallback follows highSpeedOnly, which
        // replaces flags set earlier by setChannelType. highSpeedOnly is then reset, so
        // onlyHighSpeed(true) applies to this one open only.
        boolean primary = highSpeedOnly;
        TmcClient.primaryEnabled = true;
        TmcClient.secondaryEnabled = true;
        if (primary) {
            TmcClient.fallbackEnabled = false;
        } else {
            TmcClient.fallbackEnabled = true;
        }
        highSpeedOnly = false;

        //创建客户端的时候，初始化服务
        selector = new TmcClient(context, new SelectorCallback(this));
    }

    private byte[] transceive(byte[] apdu) {
        // Returns null without calling the client until the channel is ready, and turns any client
        // exception into null.
        if (!bChannelReady) {
            return null;
        }
        try {
            return selector.transceive(apdu);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 关闭通道
     */
    public void CloseSEService() {
        // Needs OpenJCardService to have run first, since selector is created there.
        this.selector.release();
        this.bChannelReady = false;
    }


    /**
     * 初始化TF卡通道，并设置监听
     *
     * @param listener 回调是否支持
     */
    public void OpenJCardService(Context context, JCSupported listener) {
        // The context is stored first because initSelector hands it to the TmcClient constructor.
        this.context = context;
        this.supportCallback = listener;
        CardUtils.setContext(context);
        initSelector();
    }

    /**
     * 发送APDU指令
     *
     * @return 响应的十六进制字符串
     */
    public String SendAPDU(String apdu) {
        if (bChannelReady) {
            // Takes hex in and returns uppercase hex. A string that hexToBytes rejects, such as
            // one of odd length, is passed on as null.
            String responseHex = CardUtils.bytesToHex(this.transceive(CardUtils.hexToBytes(apdu)));
            return responseHex != null ? responseHex.toUpperCase() : null;
        }
        CardUtils.logInfo("Smart card is not ready!");
        return null;
    }

    /**
     * 获取当前Oti支持的服务类型
     *
     * @return 通道状态0: High Speed 2, 1: High Speed 1, 2: Low Speed1, 其他: Not Support
     */
    public String getOtiType() {
        // Needs selector to exist; onResult also calls this to log the type.
        int channelType = this.selector.getChannelState();
        switch (channelType) {
            case 0:
                return "High Speed 2";
            case 1:
                return "High Speed 1";
            case 2:
                return "Low Speed1";
            default:
                return "Not Support";
        }
    }


    /**
     * 是否只支持高速模式
     */
    public void onlyHighSpeed(boolean only) {
        this.highSpeedOnly = only;
    }

    /**
     * 0:高速2；1:高速1 ；2:低速1
     *
     * @param mode 0:高速2；1:高速1；2:低速1
     * @param set  true只启用该模式  false只禁用该模式
     */
    public void setChannelType(int mode, boolean set) {
        // All three flags are first set to !set, then the chosen one to set. For example, mode 1
        // with true leaves only secondary enabled, while mode 1 with false disables only
        // secondary. An unknown mode leaves all three at !set.
        TmcClient.secondaryEnabled = !set;
        TmcClient.primaryEnabled = !set;
        TmcClient.fallbackEnabled = !set;
        switch (mode) {
            case 0:
                TmcClient.primaryEnabled = set;
                break;
            case 1:
                TmcClient.secondaryEnabled = set;
                break;
            case 2:
                TmcClient.fallbackEnabled = set;
                break;
        }
    }

    /**
     * 设置是否打印Log
     *
     * @param printLog true为打印Log
     */
    public void setPrintLog(boolean printLog) {
        CardUtils.printLogEnabled = printLog;
    }

    /**
     * 判断TF卡服务是否支持的回调
     */
    public interface JCSupported {
        /**
         * 是否支持
         */
        void isSupported(boolean supported);
    }

    /**
     * 选择存储接口结果回调
     */
    class SelectorCallback implements TmcClient.ResultCallback {

        final JCard jCard;

        SelectorCallback(JCard jCard) {
            this.jCard = jCard;
        }

        @Override
        public void onResult(boolean result) {
            // Here 0 means supported and 1 means not supported, the reverse of ApduChannel's
            // handler codes. bChannelReady is set only on success, never back to false.
            Message msg = Message.obtain(this.jCard.handler, 1);

            //获取Message
            if (result) {
                msg = Message.obtain(this.jCard.handler, 0);
                this.jCard.bChannelReady = result;
            }

            msg.sendToTarget();
            CardUtils.logInfo("OtiType: " + this.jCard.getOtiType());
        }
    }

    class SupportHandler extends Handler {

        final JCard jCard;

        SupportHandler(JCard jCard) {
            this.jCard = jCard;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (this.jCard.supportCallback != null) {
                        this.jCard.supportCallback.isSupported(true);
                    }
                    break;
                case 1:
                    if (this.jCard.supportCallback != null) {
                        this.jCard.supportCallback.isSupported(false);
                    }
            }

        }
    }

}
