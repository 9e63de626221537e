/*
 * Boolean-typed use case that adds no members to what it inherits.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IRelease extends IScsInteractor<Boolean> {
}
