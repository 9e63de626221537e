/*
 * Maps each numeric security-chip type code to the image and string resources the UI shows for
 * that chip. Each constant stores its code in cardType and overrides four abstract resource
 * getters. getChipTypeEnumByType turns a raw code back into a constant by matching it against the
 * private chipType. The getters are evaluated on every read, and only TYPE_TF's explanation
 * depends on runtime state: the chip list cached by ChipServiceManager. TYPE_VHSM and
 * TYPE_VHSM_NET return identical resources and differ only in their code.
 */
package com.ralvalor.safekeyservice.bean

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.ChipServiceManager

/**
 *
 * 安全芯片类型， 1:机载安全芯片;2:TF卡安全芯片; 4 蓝牙钥匙  8:覆盖卡 16:虚拟加密机 32:虚拟加密机(云端)
 */
enum class SafeChipTypeEnum(val cardType: Int) {
    /**
     * 机载安全芯片
     */
    TYPE_ONBOARD(1) {
        override val chipBgIcon: Int
            get() = R.mipmap.cm_board_chip_bg

        override val chipIcon: Int
            get() = R.mipmap.cm_board_safe_chip

        override val chipNameRes: Int
            get() = R.string.cm_board_chip_name

        override val chipExplainRes: Int
            get() = R.string.about_chip_onboard
    },

    /**
     * TF卡
     */
    TYPE_TF(2) {
        override val chipBgIcon: Int
            get() = R.mipmap.cm_tf_chip_bg

        override val chipIcon: Int
            get() = R.mipmap.cm_tf_chip

        override val chipNameRes: Int
            get() = R.string.cm_tf_name

        // Recomputed on every read. It returns about_chip_nm as soon as any cached chip with
        // chipType 2 (the same code as TYPE_TF) has a cos string starting with the shown prefix.
        // If there is no such chip, or the list is empty, it returns about_chip_tf.
        override val chipExplainRes: Int
            get() {
                val deviceComposeList =
                    ChipServiceManager.getInstance().getCacheSafeChipList();
                for (os in deviceComposeList) {
                    if (os.chipType == 2) {
                        if (os.cos.startsWith("cpu=3275")) {
                            return R.string.about_chip_nm
                        }
                    }
                }
                //普通tf卡
                return R.string.about_chip_tf
            }
    },

    /**
     * 蓝牙钥匙
     */
    TYPE_BLUETOOTH(4) {
        override val chipBgIcon: Int
            get() = R.mipmap.cm_chip_bluekey_bg

        override val chipIcon: Int
            get() = R.mipmap.cm_chip_bluekey

        override val chipNameRes: Int
            get() = R.string.cm_bluetooth_name

        override val chipExplainRes: Int
            get() = R.string.about_chip_bluetooth
    },

    /**
     * 覆盖卡
     */
    TYPE_COVERED(8) {
        override val chipBgIcon: Int
            get() = R.mipmap.cm_cc_chip_bg

        override val chipIcon: Int
            get() = R.mipmap.cm_cc_chip

        override val chipNameRes: Int
            get() = R.string.cm_cover_card_name

        override val chipExplainRes: Int
            get() = R.string.about_chip_over_card
    },

    /**
     * 本地虚拟安全芯片
     */
    TYPE_VHSM(16) {
        override val chipBgIcon: Int
            get() = R.mipmap.cm_vhsm_chip_bg

        override val chipIcon: Int
            get() = R.mipmap.cm_vhsm_chip

        override val chipNameRes: Int
            get() = R.string.cm_vhsm_name

        override val chipExplainRes: Int
            get() = R.string.about_chip_VHSM
    },

    /**
     * 服务端虚拟安全芯片
     */
    TYPE_VHSM_NET(32) {
        override val chipBgIcon: Int
            get() = R.mipmap.cm_vhsm_chip_bg

        override val chipIcon: Int
            get() = R.mipmap.cm_vhsm_chip

        override val chipNameRes: Int
            get() = R.string.cm_vhsm_name

        override val chipExplainRes: Int
            get() = R.string.about_chip_VHSM
    };

    /**
     * Mirrors cardType and is read only by getChipTypeEnumByType.
     */
    private val chipType: Int
        get() = cardType

    /**
     * 图标背景
     */
    abstract val chipBgIcon: Int
    /**
     * 图标
     */
    abstract val chipIcon: Int
    /**
     * 安全芯片名字
     */
    abstract val chipNameRes: Int
    /**
     * 安全芯片介绍
     */
    abstract val chipExplainRes: Int


    companion object {
        /**
         * 根据类型获取枚举
         * @param chipType 类型
         * @return 枚举对象
         */
        fun getChipTypeEnumByType(chipType: Int): SafeChipTypeEnum {
            // The scan runs in declaration order and returns the first exact match; the codes are
            // distinct, so at most one constant matches. For example, 8 gives TYPE_COVERED, while
            // 0, 3 or 64 match nothing and fall back to TYPE_ONBOARD.
            for (ste in SafeChipTypeEnum.values()) {
                if (ste.chipType == chipType) {
                    return ste
                }
            }
            //默认为机载安全芯片类型
            return TYPE_ONBOARD
        }
    }
}
