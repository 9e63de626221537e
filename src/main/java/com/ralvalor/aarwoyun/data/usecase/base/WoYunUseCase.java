/*
 * Base for the server use cases: each instance builds its own WoYunApi proxy at construction, and
 * subclasses use isPramsValid and buildParasInvalidException to reject bad input before calling
 * it.
 */
package com.ralvalor.aarwoyun.data.usecase.base;

import android.text.TextUtils;

import com.ralvalor.aarwoyun.ApplicationContext;
import com.ralvalor.aarwoyun.data.ApiGen;
import com.ralvalor.aarwoyun.data.WoYunApi;
import com.ralvalor.aarwoyun.data.exception.OkException;

public abstract class WoYunUseCase<T> extends UseCase<T> {
    public static final String TAG = "KdcUseCaseTag";

    protected WoYunApi woYunApi;

    public WoYunUseCase() {
        woYunApi = ApiGen.genWoYunApi(ApplicationContext.getContext());
    }

    /**
     * 验证参数是否合法
     *
     * @param params 参数列表
     * @return true验证通过 false验证不通过
     */
    public boolean isPramsValid(String... params) {
        // Returns false at the first null or empty string, so ("a", "") gives false; with no
        // arguments it returns true.
        boolean validFlag = true;

        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                validFlag = false;
                break;
            }
        }

        return validFlag;
    }


    /**
     * 创建参数不合法异常
     *
     * @return {@link Exception}
     */
    public Exception buildParasInvalidException() {
        return OkException.buildException(-10003, "invalid_params");
    }

}
