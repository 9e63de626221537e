/*
 * Object-typed use case; removeEntitiesFromPartyGroup takes the current entity, the entities to
 * remove, a party group ID and an operation signature.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import java.util.List;

public interface IRemoveEntityFromPartyGroup extends IScsInteractor<Object> {

    IRemoveEntityFromPartyGroup removeEntitiesFromPartyGroup(String currentEntity, List<String> entities4Remove, String partyGroupid, String operSignature);
}
