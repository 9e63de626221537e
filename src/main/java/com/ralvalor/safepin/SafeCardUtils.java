package com.ralvalor.safepin;

import android.content.Context;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.safekeyjar.XDJASafeTF;

/**
 * 安全芯片工具类
 *
 */

public class SafeCardUtils {

    /**
     * 获取Pin 码重试次数
     *
     * @param type 卡PIN
     *
     * 0  用户 pin    1  管理员pin
     */
    public static int getPinTryCount(int type){

        // The result comes straight from the card library.
        return XDJASafeTF.getInstance().GetPinTryCount(type);

    }

    /**
     * 认证Pin码
     *
     * @param type 检验的PIN码的类型
     *
     * 0用户pin   1管理员pin
     *
     * @param pin pin码
     *
     * @param pinLength PIN码长度
     *
     * @return 认证结果  0 表示成功，其它为错误码
     */

    public static int verifyPin(int type , byte[] pin , int pinLength){

        return XDJASafeTF.getInstance().VerifyPIN(type , pin ,pinLength);

    }

    /**
     * 修改Pin 码
     *
     * @param type 修改PIN码种类
     *
     * 0用户pin   1管理员pin
     *
     * @param oldPin 旧PIN码
     *
     * @param oldPinLength 旧PIN码长度
     *
     * @param newPin 新PIN码
     *
     * @param newPinLength 新PIN码长度
     *
     * @return 认证结果  0 表示成功，其它为错误码
     */
    public static int changePin(int type , byte[] oldPin , int oldPinLength ,byte[] newPin,int newPinLength){

        return XDJASafeTF.getInstance().ChangePIN(type , oldPin , oldPinLength , newPin ,newPinLength);

    }

    /**
     * 用管理员身份修改用户PIN 码
     *
     * @param type 0
     *
     * @param adminPin 管理员密码
     *
     * @param adminPinLength 管理员密码长度
     *
     * @param userPin 用户PIN 码
     *
     * @param userPinLength 用户PIN 码长度
     *
     * @return 认证结果  0 表示成功，其它为错误码
     */

    public static int reloadPIN(int type , byte[] adminPin , int adminPinLength ,byte[] userPin , int userPinLength){

        return XDJASafeTF.getInstance().ReloadPIN(type , adminPin , adminPinLength , userPin , userPinLength);

    }


    /**
     *
     * 获取芯片id
     *
     * @param cardId 芯片id 32 个字节
     */

    public static int getCardId(byte[] cardId){

        // cardId must hold at least 32 bytes or the copy throws; it is written only when
        // GetDevInfo returns 0.
        XDJA_DEVINFO xdja_devinfo = new XDJA_DEVINFO();

        int result =  XDJASafeTF.getInstance().GetDevInfo(xdja_devinfo);

        if (result == 0){

            System.arraycopy(xdja_devinfo.cardid , 0 , cardId , 0 , 32);

        }

        return result;

    }

    public static boolean judgeSafeKeyIsExist(Context context){
        // The library is initialised only for this one detection result, then the card is detected
        // again; true only when that second check returns 0.
        if (XDJASafeTF.getInstance().detectSafeCard() == -10001) {
            XDJASafeTF.getInstance().init(context);
        }
        return XDJASafeTF.getInstance().detectSafeCard() == 0;
    }
}
