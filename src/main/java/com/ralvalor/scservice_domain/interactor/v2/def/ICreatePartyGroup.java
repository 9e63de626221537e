/*
 * String-typed use case; createSGroup takes an entity, a group ID, a list of member entities and a
 * signature, and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import java.util.List;

public interface ICreatePartyGroup extends IScsInteractor<String> {

    ICreatePartyGroup createSGroup(String entity, String groupID, List<String> entities, String signature);
}
