/*
 * Dagger members injector for ChipManager. It holds the two request providers given at creation,
 * and injectMembers copies them into the matching package-visible fields of a ChipManager. A null
 * target throws at once instead of failing later.
 */
package com.ralvalor.scservice.bean;

import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.IGetResetPinRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChipManager_MembersInjector implements MembersInjector<ChipManager> {
    private final Provider<IGetResetPinRequest> getResetPinRequestUseCaseProvider;
    private final Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider;

    public ChipManager_MembersInjector(Provider<IGetResetPinRequest> getResetPinRequestUseCaseProvider, Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider) {
        this.getResetPinRequestUseCaseProvider = getResetPinRequestUseCaseProvider;
        this.iGetIdentifyDataRequestProvider = iGetIdentifyDataRequestProvider;
    }

    /**
     * Static factory that does the same as the constructor and returns the injector typed as
     * MembersInjector.
     */
    public static MembersInjector<ChipManager> create(Provider<IGetResetPinRequest> getResetPinRequestUseCaseProvider, Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider) {
        return new ChipManager_MembersInjector(getResetPinRequestUseCaseProvider, iGetIdentifyDataRequestProvider);
    }

    @Override
    public void injectMembers(ChipManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Assigns the providers themselves, not objects taken from them, so each get call in
            // ChipManager goes back to the provider.
            instance.getResetPinRequestUseCaseProvider = this.getResetPinRequestUseCaseProvider;
            instance.iGetIdentifyDataRequestProvider = this.iGetIdentifyDataRequestProvider;
        }
    }
}
