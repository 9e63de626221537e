/*
 * Opens StartUnlockOrResetPresenter for a chip. The chip is passed under "AppChipParam" and the
 * unlock-or-reset flag under TAG_IS_UNLOCK; a null chip only shows a toast.
 */
package com.ralvalor.chipunlock.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.activity.StartUnlockOrResetPresenter;
import com.ralvalor.scservice.view.ToastCommon;

public class UnlockResetChipUtil
{
    /**
     * Extra key for the boolean: true for the unlock flow, false for the reset flow.
     */
    public static final String TAG_IS_UNLOCK = "tag_is_unlock";

    public static void startChipPresenter(Context context, SafeChipDetail safeChip, boolean isUnlock) {
        if (safeChip == null) {
            ToastCommon.makeText(context,R.string.nochip_text);
            return;
        }
        Intent intent = new Intent(context, StartUnlockOrResetPresenter.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam", safeChip);
        intent.putExtras(bundle);
        intent.putExtra(TAG_IS_UNLOCK, isUnlock);
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
        context.startActivity(intent);
    }
}
