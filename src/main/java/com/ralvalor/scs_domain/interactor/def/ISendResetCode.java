package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

/**
 * Emits Object: only completion or an error matters, there is no payload.
 */
public interface ISendResetCode extends IInteractor2<Object> {


    /**
     * 添加验证码类型以及发送到的目标
     * @param type 验证码的类型:邮箱/手机号
     * @param mail 邮箱/手机号
     */
    ISendResetCode addNameAndType(String type, String mail, Pair<String, String> header);

}
