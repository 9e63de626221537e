/*
 * Copies a CardInfo read from an ID card into an IDCardInfo, reshaping some fields on the way.
 * Gender becomes a number, the photo is JPEG-compressed and Base64-encoded, and the birthday and
 * validity dates are turned into single strings.
 */
package com.ralvalor.chipunlock.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.lansatec.libproject.util.Base64Util;
import cn.lansatec.libproject.util.ImgUtil;

import com.ralvalor.nfcoperate.bean.CardInfo;
import com.ralvalor.scs_domain.module.IDCardInfo;

public class Convert
{
    public static IDCardInfo cardInfoToIdentifyInfo(CardInfo cardInfo){
        IDCardInfo iDCardInfo = new IDCardInfo();
        iDCardInfo.setAddr(cardInfo.getAddress());
        iDCardInfo.setBirthDate(convertBirthday(cardInfo.getBirthday()));
        iDCardInfo.setIdNum(cardInfo.getCardNum());
        // "男" maps to 1 and any other value, including an empty string, maps to 2. A null gender
        // throws NullPointerException.
        if (cardInfo.getGender().equals("男")) {
            iDCardInfo.setSex(1);
        }else {
            iDCardInfo.setSex(2);
        }
        iDCardInfo.setName(cardInfo.getName());
        iDCardInfo.setNation(cardInfo.getNation());
        // The bitmap is compressed as JPEG at quality 90 and then Base64-encoded into a string.
        iDCardInfo.setPhoto(Base64Util.encode(ImgUtil.bitmapToByte(cardInfo.getPhoto(), Bitmap.CompressFormat.JPEG,90)));
        iDCardInfo.setIssueOffice(cardInfo.getEnrollInstitution());
        // Joins the two dates with a dash, for example "20200101" and "20300101" become
        // "20200101-20300101".
        iDCardInfo.setValidDate(cardInfo.getValidStartDate()+"-"+cardInfo.getValidEndDate());
        return iDCardInfo;
    }

    private static String convertBirthday(String birthday) {
        // Null, empty or shorter-than-8 values are returned unchanged. For example, "19900115"
        // becomes "1990年01月15日", and any characters after the eighth are dropped.
        if (TextUtils.isEmpty(birthday) || birthday.length() < 8) {
            return birthday;
        }
        return birthday.substring(0, 4) + "年" + birthday.substring(4, 6) + "月" + birthday.substring(6, 8) + "日";
    }
}
