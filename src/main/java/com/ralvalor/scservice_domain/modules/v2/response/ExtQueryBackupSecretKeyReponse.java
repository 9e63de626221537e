/*
 * Combines the result of a card verify-code check with a backup secret key query result, so one
 * object carries both. Each part is set independently, and either may stay null.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public class ExtQueryBackupSecretKeyReponse {
    private CheckCardVerifyCodeResBean checkCardVerifyCodeResBean;
    private QueryBackupSecretKeyReponse queryBackupSecretKeyReponse;

    public CheckCardVerifyCodeResBean getCheckCardVerifyCodeResBean() {
        return checkCardVerifyCodeResBean;
    }

    public void setCheckCardVerifyCodeResBean(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) {
        this.checkCardVerifyCodeResBean = checkCardVerifyCodeResBean;
    }

    public QueryBackupSecretKeyReponse getQueryBackupSecretKeyReponse() {
        return queryBackupSecretKeyReponse;
    }

    public void setQueryBackupSecretKeyReponse(QueryBackupSecretKeyReponse queryBackupSecretKeyReponse) {
        this.queryBackupSecretKeyReponse = queryBackupSecretKeyReponse;
    }
}
