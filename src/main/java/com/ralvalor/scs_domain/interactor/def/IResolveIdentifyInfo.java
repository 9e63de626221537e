/*
 * Use case that takes a ResolveIdentifyRequest of two image strings plus a header pair and emits
 * IDCardInfo.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;

public interface IResolveIdentifyInfo extends IInteractor2<IDCardInfo> {

    IResolveIdentifyInfo resolveIdentifyInfo(ResolveIdentifyRequest resolveIdentifyRequest, Pair<String,String> header);
}
