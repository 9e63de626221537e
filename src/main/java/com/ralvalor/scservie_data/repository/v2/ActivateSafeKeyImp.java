/*
 * Wraps the CKMSChip singleton to check and trigger safe-key activation. The constructor
 * initialises the chip with the application context. handleActivate asks the chip for its state
 * first and activates only when it reports not activated. The activation URL is read once from
 * config.properties and then handed to the chip.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice_domain.repository.v2.IActivateSafeKey;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.utils.GetValueFromProperties;

import java.io.FileNotFoundException;

import javax.inject.Inject;

public class ActivateSafeKeyImp implements IActivateSafeKey {

    private static final String FILE_PATH = "config.properties";
    private static final String KEY = "activateUrl";
    /**
     * Static, so every instance shares one loaded URL; it stays empty after a failed read, which
     * makes the next activateSafeKey call read the file again.
     */
    private static String activityURL = "";

    private Context context;

    @Inject
    public ActivateSafeKeyImp(@Scoped("application") Context context) {
        this.context = context;
        CKMSChip.getInstance().init(context);
    }

    @Override
    public int handleActivate() {
        if(!judgeIsActivate()) {
            return activateSafeKey();
        }
        // 0 means the chip was already active; otherwise the chip's own activation result is
        // passed back.
        return 0;
    }

    @Override
    public boolean judgeIsActivate() {
        //判断安全卡是否激活，返回-99则未激活，否则已激活
        return CKMSChip.getInstance().GetActivateState()!=-99;
    }

    @Override
    public int activateSafeKey() {
        if (TextUtils.isEmpty(activityURL)) {
            try {
                activityURL = GetValueFromProperties.getValue(context, FILE_PATH, KEY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return CKMSChip.getInstance().ActivateCardByURL(activityURL);
    }


}
