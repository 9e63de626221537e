/*
 * Builds DestoryPartyGroupUserCase instances for Dagger-style injection. Each get call resolves
 * the five providers, constructs a new use case with them and then applies the MembersInjector.
 * Callers that each call get therefore never share the group ID and other values that destroy
 * stores. The static create method and the constructor take the same arguments in the same order.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @description : dagger相关
 */
public final class DestoryPartyGroupUserCase_Factory implements Factory<DestoryPartyGroupUserCase> {
    /**
     * Applied to each new instance after its constructor runs.
     */
    private final MembersInjector<DestoryPartyGroupUserCase> membersInjector;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;
    private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
    private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;
    private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public DestoryPartyGroupUserCase_Factory(MembersInjector<DestoryPartyGroupUserCase> membersInjector,
                                             Provider<IThreadExecutor> threadExecutorProvider,
                                             Provider<IPostExecutionThread> postExecutionThreadProvider,
                                             Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
                                             Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
                                             Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider
    ) {
        this.membersInjector = membersInjector;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.verifyPkgSignProvider = verifyPkgSignProvider;
        this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
        this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;

    }

    @Override
    public DestoryPartyGroupUserCase get() {
        // Arguments follow the use-case constructor: executor, post-execution thread,
        // package-signature repository, party group repository, then ticket challenge repository.
        // Since every parameter type differs, swapping two of them would not compile.
        DestoryPartyGroupUserCase instance = new DestoryPartyGroupUserCase(threadExecutorProvider.get(),
                postExecutionThreadProvider.get(),
                verifyPkgSignProvider.get(),
                partyGroupRepositoryProvider.get(),
                ticketChallengeRepositoryProvider.get());

        // Member injection runs after construction, so it sees the built object, and the instance
        // is returned only after that.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point returning the factory as Factory; it only calls the constructor.
     */
    public static Factory<DestoryPartyGroupUserCase> create(MembersInjector<DestoryPartyGroupUserCase> membersInjector,
                                                            Provider<IThreadExecutor> threadExecutorProvider,
                                                            Provider<IPostExecutionThread> postExecutionThreadProvider,
                                                            Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
                                                            Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
                                                            Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider
    ) {
        return new DestoryPartyGroupUserCase_Factory(membersInjector, threadExecutorProvider,
                postExecutionThreadProvider, verifyPkgSignProvider, partyGroupRepositoryProvider,
                ticketChallengeRepositoryProvider);
    }
}
