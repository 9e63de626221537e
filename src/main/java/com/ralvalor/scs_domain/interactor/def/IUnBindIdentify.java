/*
 * Use case needing only a header pair; it emits untyped Object results.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

public interface IUnBindIdentify extends IInteractor2<Object> {

    IUnBindIdentify unBindIdentify(Pair<String, String> header);
}
