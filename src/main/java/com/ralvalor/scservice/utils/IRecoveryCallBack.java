/*
 * Listener for a recovery run: its start, running success and failure counts, a failure with a
 * resource id and message, and success with the result lists.
 */
package com.ralvalor.scservice.utils;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryResultBean;

import java.util.ArrayList;
import java.util.List;

public interface IRecoveryCallBack {
    void onOperStart();
    void onOperProgress(int successNum, int failedNum);
    void onOperFailed(int resid, String exceptionMsg);
    void onOperSuccess(int currentStatus, String newestCert, ArrayList<RecoveryResultBean> recoveryResultList,List<Integer> revocationCertIndex);
}
