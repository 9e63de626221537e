/*
 * Shared string constants used as broadcast action names, intent extra keys and fragment tags,
 * plus integer status codes for chip and card state. Senders and receivers match only on these
 * values, so two constants holding the same string are interchangeable wherever they are used.
 * Changing a value changes what every sender and receiver compares against, even where both sides
 * use the same constant.
 */
package com.ralvalor.scservice.utils;

public class RegisterActionUtil {
    public static final String GUAN_LIAN_QI_DONG = "get_message";
    public static final String CHECK_NEW_VERSION = "check_new_version";
    public static final String UPDATE_PROGRESS_ACTION = "update_progress_action";
    public static final String START_PROGRESS_ACTION = "start_progress_action";
    public static final String SUCCESS_PROGRESS_ACTION = "success_progress_action";
    public static final String FAILED_PROGRESS_ACTION = "failed_progress_action";
    public static final String TF_CARD_OUT_ACTION = "tf_card_out_action";
    /**
     * This key and the next two hold the same string, so a value put under any one of them is read
     * back under all three.
     */
    public static final String COS_UDPATE_SUCCESS_PROGRESS_KEY = "cos_update_current_progress_key";
    public static final String COS_UPDATE_CURRENT_PROGRESS_KEY = "cos_update_current_progress_key";
    public static final String COS_UPDATE_FAILED_PROGRESS_KEY = "cos_update_current_progress_key";
    public static final String CURRENT_PROGRESS_KEY = "current_progress_key";
    /**
     * Holds the same string as LOCAL_BROADCASTRECEIVER_TF_OUT_ACTION, so that action name and this
     * extra key cannot be told apart by value.
     */
    public static final String MSG_PROGRESS_KEY = "msg_progress_key";
    public static final String RET_PROGRESS_KEY = "ret_progress_key";
    public static final String IS_LOCKED_ACTION = "is_locked";
    public static final String RECOVERY_RESULT_LIST = "recovery_result_list";
    public static final String CHECK_IS_BINGDING_IDENTIFY = "check_is_bingding_indentify";
    /** 设备移除 */
    public static final int TF_CARD_OUT = 0;
    /**
     * The status codes in use are 0 to 4 and 18 to 20, with no two alike; a new code must avoid
     * these values so that comparisons between codes stay unambiguous.
     */
    public static final int NO_TF_CARD = 1;
    /** 未插芯 **/
    public static final int NO_CHIP = 2;
    /** 卡被锁 **/
    public static final int LOCKED = 18;
    /** 卡解锁 **/
    public static final int UNLOCKED = 19;
    /**
     * Has no tag of its own, unlike most of its neighbours; only its value, 20, sets it apart from
     * the other codes.
     */
    public static final int WINDOW = 20;
    /** 蓝牙ibkey断开连接 **/
    public static final int IBKEY_DISCONNECTED = 3;
    public static final int OVER_CARD_OUT = 4;
    public static final String LOCAL_BROADCASTRECEIVER_SIM_OUT_ACTION = "local_brrocastreceiver_sim_out_action";
    public static final String NO_IDENTIFY_ACTION = "no_identify";
    public static final String OVER_CARD_OUT_ACTION = "over_card_out";
    /**
     * The next three actions report chip and TF card presence; NO_CHIP_ANDTF_ACTION carries the
     * shorter value no_chip, which differs from NO_CHIP_ACTION's value.
     */
    public static final String NO_TF_ACTION = "no_tf_but_chip_is_exist";
    public static final String NO_CHIP_ACTION = "no_chip_but_tf_is_exist";
    public static final String NO_CHIP_ANDTF_ACTION = "no_chip";

    public static final String NET_IS_NOT_WORK_ACTION = "net_not_work";

    /**
     * 用于标识本地TF卡发生变化
     */
    public static final String LOCAL_BROADCASTRECEIVER_TF_OUT_ACTION = "msg_progress_key";

    public static final String DISSMISS_TOP_TIP = "dissmiss_top_tip";
    public static final String RESTORE_KEY_PARAM = "restore_key_param";


    /**
     * 标识查看的项目类型：本地芯片\TF卡\智能卡\蓝牙盾
     */
    public static final String ADD_TF_FRAGMENT = "add_tf_fragment";
    /**
     * Add and delete tags come in pairs for each chip type: TF, overcard and bluetooth manager.
     */
    public static final String DELETE_TF_FRAGMENT = "delete_tf_fragment";
    public static final String ADD_OVERCARD_FRAGMENT = "add_overcard_fragment";
    public static final String DELETE_OVERCARD_FRAGMENT = "delete_overcard_fragment";
    public static final String ADD_BLUETOOTH_MANAGER_FRAGMENT = "add_bluetooth_manager_fragment";
    public static final String DELETE_BLUETOOTH_MANAGER_FRAGMENT = "delete_bluetooth_manager_fragment";

    /**
     * 标识安全芯片绑定的项目类型：本地芯片\TF卡\智能卡\蓝牙盾
     */
    public static final String CHIP_ONBOARD_HAS_BINDING = "chip_onboard_has_binding";
    /**
     * One binding tag for each chip type named in the comment above: onboard, TF, overcard and
     * bluetooth.
     */
    public static final String CHIP_TF_HAS_BINDING = "chip_tf_has_binding";
    public static final String CHIP_OVERCARD_HAS_BINDING = "chip_overcard_has_binding";
    public static final String CHIP_BLUETOOTH_HAS_BINDING = "chip_bluetooth_has_binding";

    public static final String SHOW_FRAGMENT = "show_fragment";

    public static final String SHOW_CHIP_HAS_CAHNGED = "show_chip_has_changed";
    /**
     * Unlike the other values, this one is in camel case, so receivers must match that exact case.
     */
    public static final String REGIONIDS = "regionIds";
    public static final String SHOW_HOW_MANY_CHIP = "show_how_many_chip";

}
