/*
 * Lets a caller attach its context, uid and pid, returning the interactor.
 */
package com.ralvalor.aarled.domain.usecase;

import android.content.Context;

public interface ILedInteractor<T> {

    ILedInteractor<T> appId(Context context, int uid, int pid);
}
