/*
 * Holds one chip's card ID, main and vice COS version strings and an integer card type behind
 * plain getters and setters, plus two static helpers for version strings. getCosVerDate reads a
 * "date=" segment out of a dot-separated version, while compareCosVer orders versions by
 * slash-separated numeric segments, so the two helpers expect different string layouts. Neither
 * helper touches instance state.
 */
package com.ralvalor.chipcosota.bean;

import android.text.TextUtils;

public class ChipCosInfo {

    /** 卡ID */
    private String cardId;

    /** 主cos版本 */
    private String mainCosVerStr;

    /** 副cos版本 */
    private String viceCosVerStr;

    /** 芯片(卡)类型 */
    private int cardType;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getMainCosVerStr() {
        return mainCosVerStr;
    }

    public void setMainCosVerStr(String mainCosVerStr) {
        this.mainCosVerStr = mainCosVerStr;
    }

    public String getViceCosVerStr() {
        return viceCosVerStr;
    }

    public void setViceCosVerStr(String viceCosVerStr) {
        this.viceCosVerStr = viceCosVerStr;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * 根据cos版本号获取日期
     */
    public static String getCosVerDate(String cosVer) {
        // Null or empty input returns an empty string, the same value returned when no segment
        // starts with "date=".
        if (TextUtils.isEmpty(cosVer)) {
            return "";
        }
        String dateStr = "";
        // Example: "v1.date=X.b" splits into v1, date=X and b, and the first match gives X;
        // because the split is on dots, any dot inside the date value cuts it short.
        String[] verArr = cosVer.split("\\.");
        for (String s : verArr) {
            if (s.startsWith("date=")) {
                dateStr = s.substring(5);
                break;
            }
        }
        return dateStr;
    }

    /**
     * 比较cos版本号大小
     */
    public static int compareCosVer(String one, String two) {
        int result = 0;
        // Two empty versions compare equal, and an empty version ranks below any non-empty one.
        if (TextUtils.isEmpty(one) && TextUtils.isEmpty(two)) return result;
        if (TextUtils.isEmpty(one)) return -1;
        if (TextUtils.isEmpty(two)) return 1;
        String[] oneArr = one.split("/");
        String[] twoArr = two.split("/");
        // Only the shared leading segments are compared, so "1/2" against "1/2/3" returns 0; for
        // "1/10" against "1/9" the second segment gives 10 > 9 and returns 1.
        int minLen = oneArr.length > twoArr.length ? twoArr.length : oneArr.length;
        for (int i = 0; i < minLen; i++) {
            if (parseInt(oneArr[i]) != parseInt(twoArr[i])) {
                result = parseInt(oneArr[i]) > parseInt(twoArr[i]) ? 1 : -1;
                break;
            }
        }
        return result;
    }

    private static int parseInt(String str) {
        // A segment that is not a number becomes Integer.MIN_VALUE, which ranks below every
        // number, and two such segments compare equal.
        int result = Integer.MIN_VALUE;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
