/*
 * Classifies module data into one named state by trying each constant's IStatus matcher in
 * declaration order and taking the first that accepts. Order matters: network errors come first,
 * server lifecycle states come before local certificate, lock and application checks, and
 * OTHER_STATUS comes last and accepts anything.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 虚拟安全模块状态枚举
 */
public enum VhsmStatusEnum {

    // 网络异常
    NET_ERROR(new NetError()),
    // 注销
    LOGOUT(new Logout()),
    // 停止
    STOP(new Stop()),
    // 注册待签发
    REGISTER_HAS_PERSON_INFO(new RegisterHasPersonInfo()),
    // 注册未签发
    REGISTER_NO_PERSON_INFO(new RegisterNoPersonInfo()),
    // 未注册
    NOT_REGISTER(new NotRegister()),
    // 非法状态
    ILLEGAL_STATE(new IllegalState()),
    //证书丢失，待短信认证
    FILE_LOST_SMS(new FileLostSms()),
    // 证书被删，未申请过重新初始化安全模块
    FILE_LOST_NO_APPLY(new FileLostNoApply()),
    // 重新初始化申请未处理
    FILE_LOST_NOT_APPROVE(new FileLostNotApprove()),
    // 重新初始化申请已同意
    FILE_LOST_AGREE(new FileLostAgree()),
    // 重新初始化申请被拒绝
    FILE_LOST_REJECT(new FileLostReject()),
    // 设备ID乱码
    DEVICE_ID_GIBBERISH(new DeviceIdGibberish()),
    // 被锁定，待短信验证
    PIN_LOCKED_SMS(new PinLockedSms()),
    // PIN被锁定，未申请过解锁
    PIN_LOCKED_NOT_APPLY(new PinLockedNotApply()),
    // 解锁申请未处理
    PIN_LOCKED_NOT_APPROVE(new PinLockedNotApprove()),
    // 解锁申请已同意
    PIN_LOCKED_AGREE(new PinLockedAgree()),
    // 解锁申请被拒绝
    PIN_LOCKED_REJECT(new PinLockedReject()),
    // 待输入短信验证码
    NORMAL_SMS(new NormalSms()),
    // 正常状态，未申请过忘记pin
    NORMAL_NOT_APPLY(new NormalNotApply()),
    // 忘记pin审批未处理
    NORMAL_FORGET_PIN_NOT_APPROVE(new NormalForgetPinNotApprove()),
    // 忘记pin审批已通过
    NORMAL_FORGET_PIN_AGREE(new NormalForgetPinAgree()),
    // 忘记pin审批被拒绝
    NORMAL_FORGET_PIN_REJECT(new NormalForgetPinReject()),
    // 其他
    OTHER_STATUS(new OtherStatus()),;

    /**
     * Each constant owns one matcher instance that all calls share, so the SMS matchers keep the
     * mobile number from their last match.
     */
    private IStatus handleMain;

    VhsmStatusEnum(IStatus handleMain) {
        this.handleMain = handleMain;
    }

    /**
     * 通过 vhsmBean 获取对应的状态
     *
     * @param vhsmBean 虚拟安全模块数据
     * @return vhsm状态
     */
    public static VhsmStatusEnum match(VhsmBean vhsmBean) {
        // values() returns constants in declaration order. For example, a bean with netStatus 1
        // and server status -1 yields NET_ERROR, not LOGOUT, and one with server status 2 and a
        // null person ID yields ILLEGAL_STATE before any file-lost check.
        for (VhsmStatusEnum vhsmStatusEnum : VhsmStatusEnum.values()) {
            if (vhsmStatusEnum.handleMain.judge(vhsmBean)) {
                return vhsmStatusEnum;
            }
        }
        // OTHER_STATUS already accepts every bean inside the loop, so this return gives the same
        // result.
        return OTHER_STATUS;
    }
}
