/*
 * Activates the chip through CKMSChip. It checks the activation state and, if needed, activates by
 * a URL read once from config.properties.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice_domain.repository.v1.IActivateSafeKey;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.utils.GetValueFromProperties;

import java.io.FileNotFoundException;

import javax.inject.Inject;

public class ActivateSafeKeyImp implements IActivateSafeKey {
    private Context context;
    private static final String FILE_PATH = "config.properties";
    private static final String KEY = "activateUrl";

    private static String activityURL = "";

    @Inject
    public ActivateSafeKeyImp(@Scoped("application") Context context) {
        this.context = context;
        // The chip singleton is initialised before any state or activation call can run on this
        // instance.
        CKMSChip.getInstance().init(context);
    }

    @Override
    public int handleActivate() {
        if (judgeIsActivate()) {
            return 0;
        }
        return activateSafeKey();
    }

    @Override
    public boolean judgeIsActivate() {
        // 返回值为-99时视为未激活
        return !(CKMSChip.getInstance().GetActivateState() == -99);
    }

    @Override
    public int activateSafeKey() {
        // The URL is cached in a static field shared by all instances. A failed read leaves it
        // empty, so the next call retries the read, and this call still passes the empty string
        // on.
        if (TextUtils.isEmpty(activityURL)) {
            try {
                activityURL = GetValueFromProperties.getValue(context,
                        FILE_PATH, KEY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return CKMSChip.getInstance().ActivateCardByURL(activityURL);
    }
}
