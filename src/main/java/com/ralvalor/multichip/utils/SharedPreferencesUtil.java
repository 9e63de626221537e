/*
 * Keeps two private SharedPreferences maps: card id to chip type, and card id plus role to a PIN
 * retry count. Ids are trimmed before use as keys, so " A1 " and "A1" share an entry. Writes use
 * apply, which commits asynchronously.
 */
package com.ralvalor.multichip.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 多芯片服务的本地记录：卡号与芯片类型、各卡各角色PIN的最大重试次数
 */
public class SharedPreferencesUtil {

    private static final String NAME_CARD_TYPE = "MultiChipCardType";
    private static final String NAME_PIN_TRY_COUNT = "MultiChipPinTryCount";

    public static void saveCardIdAndType(Context context, String cardId, int cardType) {
        if (cardId == null) {
            return;
        }
        getPreferences(context, NAME_CARD_TYPE).edit().putInt(cardId.trim(), cardType).apply();
    }

    /**
     * @return 未记录时为-1
     */
    public static int getCardType(Context context, String cardId) {
        if (cardId == null) {
            return -1;
        }
        return getPreferences(context, NAME_CARD_TYPE).getInt(cardId.trim(), -1);
    }

    public static void setPinTryCount(Context context, String cardId, int role, int count) {
        // The key joins the trimmed id and the role with '#', so card "A1" with role 2 gives
        // "A1#2". cardId must be non-null because trim is called on it.
        getPreferences(context, NAME_PIN_TRY_COUNT).edit().putInt(cardId.trim() + "#" + role, count).apply();
    }

    /**
     * @return 未记录时为0
     */
    public static int getPinTryCount(Context context, String cardId, int role) {
        return getPreferences(context, NAME_PIN_TRY_COUNT).getInt(cardId.trim() + "#" + role, 0);
    }

    private static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
