/*
 * Declares one repository call that produces a Kek asynchronously as an RxJava Observable for a
 * given random id; callers must also handle the two checked exceptions at call time.
 */
package com.ralvalor.scservice_domain.repository.v2.kekOpen;

import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;

import rx.Observable;

public interface IKekOpenRepository {

    Observable<Kek> getKek(String randomId) throws OkVerifySignFailedException, OkEncDecException;
}
