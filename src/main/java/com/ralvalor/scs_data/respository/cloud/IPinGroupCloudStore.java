package com.ralvalor.scs_data.respository.cloud;

import android.util.Pair;

import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scs_domain.module.ResetAgainRequest;
import com.ralvalor.scs_domain.module.ResetAgainResponse;
import com.ralvalor.scs_domain.module.ResetCodeRequest;
import com.ralvalor.scs_domain.module.ResetCodeResponse;

import rx.Observable;

/**
 * Description : pin码重置接口
 */
public interface IPinGroupCloudStore {

    //判断当前用户绑定状态
    Observable<ResetCodeResponse> getResetPinRequest(String accountId, String certNum, String certType, Pair<String, String> heads);
    //发送重置Pin码
    Observable<Object> sendResetCode(String certNum, String certType, Pair<String, String> heads);
    //发送重置Pin码第一步
    Observable<ResetCodeResponse> postResetRequest(String accountId, String certNum, ResetCodeRequest resetCodeRequest, Pair<String, String> heads);
    //发送重置Pin码第二步
    Observable<ResetAgainResponse> postResetAgainRequest(String accountId, String certNum, ResetAgainRequest resetAgainRequest, Pair<String, String> heads);
    //判断是否可以进行修改pin码
    Observable<AuthorizedCode> getAuthorizedCode(String accountId, String phone, String userId, String applicationId, Pair<String, String> heads);
}
