/*
 * Fluent setter for adding a list of entities to the group named by sGroupID that returns itself;
 * its IScsInteractor type argument is Object.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import java.util.List;

public interface IAddEntity2PartyGroup extends IScsInteractor<Object> {

    IAddEntity2PartyGroup addEntity2PartyGroup(String currentEntity, List<String> entities4Add, String sGroupID, String operSignature);
}
