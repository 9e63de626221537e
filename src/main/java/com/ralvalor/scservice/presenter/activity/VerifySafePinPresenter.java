/*
 * Hosts safe-PIN verification for a caller that supplies a Binder in the intent extras. The view
 * stores its result through the callback returned by getVerifyPinCallBack, and callBack later
 * sends that stored value to the caller as a Message. The presenter also reads the role and the
 * BLE card id from the intent. It judges lock state from the chip's PIN try count and routes a
 * locked key to the unlock flow or the main activity.
 */
package com.ralvalor.scservice.presenter.activity;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.util.UnlockResetChipUtil;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.activity.MainActivity;
import com.ralvalor.scservice.presenter.command.IVerifySafePinCommand;
import com.ralvalor.scservice.presenter.ui.IVerifySafePinVu;
import com.ralvalor.scservice.presenter.view.VerifySafePinView;

public class VerifySafePinPresenter extends ActivityPresenter<IVerifySafePinCommand, IVerifySafePinVu>
        implements IVerifySafePinCommand {
    public static final int ROLE_R = 17;
    /**
     * Extras key of the caller's Binder, which getPinResule wraps in a Messenger.
     */
    public static final String TAG_BINDER = "bundle";
    /**
     * 默认的pin的返回值
     */
    private int ret = -1;

    @Override
    protected Class<? extends IVerifySafePinVu> getVuClass() {
        return VerifySafePinView.class;
    }

    /**
     * 返回接收验证pin码结果的回调<>
     * @return 保存验证结果的回调<>
     */
    @Override
    public VerifyPinCallBack getVerifyPinCallBack() {
        //将值保存到ret中，可以在其他地方做其他操作<>
        return new VerifyPinCallBack() {
            @Override
            public void call(int ret) {
                // Overwrites ret on each call, so callBack reports the latest result, or -1 if
                // none arrived.
                VerifySafePinPresenter.this.ret = ret;
            }
        };
    }

    public Messenger getPinResule() {
        // Builds a new Messenger over the same Binder on each call; it assumes the extras and the
        // Binder are present.
        IBinder iBinder = getIntent().getExtras().getBinder(TAG_BINDER);
        return new Messenger(iBinder);
    }

    @Override
    public void callBack() {
        Message msg = new Message();
        // The result travels in Message.what, with no other payload.
        msg.what = ret;
        try {
            getPinResule().send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取角色信息<> {@link VerifySafePinPresenter#ROLE_R}
     * @return 角色码<> {@link VerifySafePinPresenter#ROLE_R}
     */
    @Override
    public int getRole() {
        int role = -1;
        if (null != getIntent() && null != getIntent().getExtras()) {
            // Falls back to -1 only when the intent or its extras are missing; if "role" itself is
            // absent, getInt returns 0.
            role = getIntent().getExtras().getInt("role");
        } else {
            Log.d("verfy pin", "intent data null");
            return role;
        }
        return role;
    }

    @Override
    public boolean judgeSafeKeyIsLocked() {
        boolean isLock = false;
        SafeChipDetail appChipDetail = ChipOperate.getAppParamChip(getIntent());
        int pinTryCount = ChipOperate.getPinTryCount(getApplicationContext(), appChipDetail, getRole());
        // Only these two try-count values count as locked; any other value leaves isLock false.
        if (pinTryCount == -10 || pinTryCount == -16) {
            /*判断安全锁是否锁定时，如果安全锁已经锁定则要保存解锁码*/
            initSaveUnlockUSN(appChipDetail);
            isLock = true;
        }
        // Runs on every check, locked or not, so VerificationCodePresenter later opens in reset
        // mode, not unlock mode.
        SharedPreferencesUtil.setIsUnlockChip(this, false);
        /*判断安全锁是否锁定*/
        return isLock;
    }

    /**
     * Clears the stored reset USN for the card. Without a chip detail it reads the card id from
     * ChipOperate and skips the write when that id is empty.
     */
    private void initSaveUnlockUSN(SafeChipDetail appChipDetail) {
        if (appChipDetail != null) {
            SharedPreferencesUtil.saveResetUSN(this, appChipDetail.chipCardId, "");
        } else {
            String mCardId = ChipOperate.getCardId(this, null);
            if (!TextUtils.isEmpty(mCardId)) {
                SharedPreferencesUtil.saveResetUSN(this, mCardId, "");
            }
        }
    }

    @Override
    public void goToUnlock() {
        SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(getIntent());
        // A chip detail opens the chip unlock flow; without one the main activity opens. This
        // activity finishes in both cases.
        if (safeChipDetail != null) {
            UnlockResetChipUtil.startChipPresenter(this, safeChipDetail,true);
        } else {
            MainActivity.Companion.startMainActivity(this);
        }
        finish();
    }

    @Override
    public Pair<Boolean, Integer> judgeIsActivateOrIsExist() {
        // Always reports true and 0, whatever the chip's state.
        return Pair.create(true, 0);
    }

    @Override
    public String getBleKeyCardId() {
        /*未传入卡id时，从类型为4的芯片读取安全卡id*/
        String cardId = "";
        if (getIntent().hasExtra("ble_card_id")) {
            cardId = getIntent().getStringExtra("ble_card_id");
        }
        if (TextUtils.isEmpty(cardId)
                && CKMSChip.getInstance().getType(getApplicationContext()) == 4) {
            Pair<Integer, String> pair = CKMSChip.getInstance().getSafeCardID();
            // Uses the chip's id only when the first element of the pair is 0; otherwise cardId
            // stays empty.
            if (pair.first == 0) {
                cardId = pair.second;
            }
        }
        return cardId;
    }

    @Override
    protected IVerifySafePinCommand getCommand() {
        return this;
    }

    /**
     * Lets the view pass an int result back, and the presenter keeps it in ret.
     */
    public interface VerifyPinCallBack {
        /**
         * 验证返回的结果<>
         * @param i 结果码
         */
        void call(int i);
    }
}
