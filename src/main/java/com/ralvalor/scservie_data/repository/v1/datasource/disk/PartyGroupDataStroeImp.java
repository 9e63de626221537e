/*
 * Empty IPartyGroupDataStroe implementation that Dagger builds through its injectable constructor.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import javax.inject.Inject;

public class PartyGroupDataStroeImp implements IPartyGroupDataStroe {

    @Inject
    public PartyGroupDataStroeImp() {
    }

}
