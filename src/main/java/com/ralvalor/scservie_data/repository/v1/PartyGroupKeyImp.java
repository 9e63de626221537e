/*
 * Injectable IPartyGroupKeyRepository with an empty constructor, so it needs no bindings from the
 * graph and can be built by a stateless factory.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupKeyRepository;

import javax.inject.Inject;

import rx.Observable;

public class PartyGroupKeyImp implements IPartyGroupKeyRepository {

    @Inject
    public PartyGroupKeyImp() {
    }

    @Override
    public Observable<CreateCellGroupRequest> genDefaultPGKey4CellGroup(CreateCellGroupRequest params) {
        return null;
    }
}
