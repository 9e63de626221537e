/*
 * Declares an interactor typed on a list of strings whose method takes no arguments.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

public interface IGetCurrentDevOwerGroupId extends IScsInteractor<List<String>> {
    IGetCurrentDevOwerGroupId getCurrentDevOwerGroupId();
}
