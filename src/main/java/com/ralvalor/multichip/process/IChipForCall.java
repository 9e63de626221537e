/*
 * Declares what a chip backend exposes: availability, name and type, a context setter, a Bundle
 * list getter and a generic callMethod taking a method key, a string argument and Bundle extras.
 */
package com.ralvalor.multichip.process;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public interface IChipForCall {

    boolean isCanUse();

    String getChipName();

    int getChipType();

    /**
     * @return bundle.getParcelableArrayList("JniApiParam")
     */

    List<Bundle> getJniApiBinder();

    void setContext(Context context);

    /***
     *
     * @param method invoker里面的key
     */
    Bundle callMethod(String method, String arg, Bundle extra);
}
