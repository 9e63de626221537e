/*
 * Package-private helpers that only delegate to SharedPreferencesUtil, so the storage of card
 * types and the value returned for an unknown card are decided there.
 */
package com.ralvalor.multichip.jniapi;

import android.content.Context;

import com.ralvalor.multichip.utils.SharedPreferencesUtil;

/**
 * 客户端记录卡号与芯片类型的对应关系，按卡号取代理时只需获取该类型的芯片
 */
class CardTypeUtil {

    static void saveCardIdAndType(Context context, String cardId, int cardType) {
        SharedPreferencesUtil.saveCardIdAndType(context, cardId, cardType);
    }

    /**
     * @return 未记录时为-1
     */
    static int getCardType(Context context, String cardId) {
        return SharedPreferencesUtil.getCardType(context, cardId);
    }
}
