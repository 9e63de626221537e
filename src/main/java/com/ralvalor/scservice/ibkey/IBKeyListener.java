package com.ralvalor.scservice.ibkey;

/**
 * <p>
 * 蓝牙产品相关回调.
 * </p>
 */

public interface IBKeyListener {

    /**
     * 连接.
     */
    public interface ConnectListener {
        /**
         * 开始连接.
         */
        void onStart();

        /**
         * 连接状态改变.
         *
         * @param status
         */
        void onBleStateChange(int status);

        /**
         * 失败.
         *
         * @param error
         */
        void onFailure(int error);
    }

    /**
     * 获取产品cardId.
     */
    public interface GetCardIdListener {

        /**
         * 获取到cardId.
         *
         * @param cardId
         */
        void onGetCardId(String cardId);

        /**
         * 失败.
         *
         * @param error
         */
        void onFailure(int error);
    }


    /**
     * 验证pin码.
     */
    public interface VerifyPinListener {

        /**
         * 验证结果.
         *
         * @param status
         */
        void onVerify(int status);

    }

    /**
     * 修改pin.
     */
    public interface ChangePinListener {

        /**
         * 修改结果.
         *
         * @param status
         */
        void onChange(int status);

    }

    /**
     * 获取pin码剩余次数.
     */
    public interface GetPinCountListener {

        /**
         * 返回pin码剩余次数.
         *
         * @param count
         */
        void onGetPinCount(int count);

    }


    /**
     *蓝牙key低电池回调.
     */
    public interface SetBatteryListener {
        /**
         * 获取蓝牙key电池
         */
        void onSetBattery(int status);
    }
}
