/*
 * Unlike the other interfaces here, it does not extend Command; it exposes only a
 * ResetCodeResponse getter.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.scs_domain.module.ResetCodeResponse;

public interface ResetCodeCommand {
    public ResetCodeResponse getResetCodeResponse();
}
