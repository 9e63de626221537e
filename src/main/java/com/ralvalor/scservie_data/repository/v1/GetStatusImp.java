/*
 * Supplies the v1 status repository with this app's version name, looked up through the package
 * manager of the injected application context.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralvalor.scservice_domain.repository.v1.IGetStatusRepsitory;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.di.annotation.Scoped;

import javax.inject.Inject;

public class GetStatusImp implements IGetStatusRepsitory {

    private Context context;

    @Inject
    public GetStatusImp(@Scoped("application") Context context) {
        this.context = context;
    }

    /**
     * The version name of this app, or "" when the package manager does not know it.
     */
    @Override
    public String getAppVerName() {
        try {
            // Flag 0 requests no optional package details. versionName can itself be null if the
            // manifest does not declare one.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged and replaced by an empty string, so callers never receive
            // it.
            LogUtil.getUtils().e(e.getMessage());
            return "";
        }
    }
}
