/*
 * Integer-result interactor configured by sn; it extends IInteractor directly, so it lacks the
 * Subscriber-taking method.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.interactor.v2.def.IInteractor;

public interface IUnbindBackupSn extends IInteractor<Integer> {

    IUnbindBackupSn unbindBackupSn(String sn);

}
