/*
 * Proxy keyed by chip type rather than a fixed card number: it passes an empty card id to the
 * parent and refreshes cardId on each getCardId call.
 */
package com.ralvalor.multichip.jniapi;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.multichip.IMultiJniApi;

/**
 * 按芯片类型取得的代理：卡号不固定，每次从芯片读取当前卡号
 */
public class JarJniApiTypeProxy extends JarJniApiProxy {

    public JarJniApiTypeProxy(Context context, IMultiJniApi multiJniApi, int cardType) {
        super(context, multiJniApi, "", cardType);
    }

    @Override
    public Pair<Integer, String> getCardId() {
        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
        int ret = GetDevInfo(devinfo);
        if (ret != 0) {
            // On a nonzero status, returns it with an empty id and leaves cardId unchanged.
            return Pair.create(ret, "");
        }
        cardId = new String(devinfo.cardid).trim();
        return Pair.create(ret, cardId);
    }
}
