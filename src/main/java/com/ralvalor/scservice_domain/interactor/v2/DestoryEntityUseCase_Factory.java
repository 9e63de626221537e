/*
 * Builds DestoryEntityUseCase instances for Dagger-style injection. The factory is created once,
 * through create or the constructor, with one Provider per constructor dependency plus a
 * MembersInjector. Each get call pulls a value from every provider, passes them to the use-case
 * constructor in its parameter order, and then runs member injection on the new object. Every get
 * call constructs a new use case, so the values that distory stores are not shared between callers
 * who each call get; whether the repositories themselves are shared depends on how the providers
 * are bound.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @description : dagger相关
 */
public final class DestoryEntityUseCase_Factory implements Factory<DestoryEntityUseCase> {
    /**
     * Applied after construction, so any field or method injection on the use case runs on the
     * fully built object.
     */
    private final MembersInjector<DestoryEntityUseCase> membersInjector;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;
    private final Provider<ISignatureRepository> signatureRepositoryProvider;
    private final Provider<IEntityInfoRepository> entityInfoRepositoryProvider;
    private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
    private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

    /**
     * Held like the other providers; it supplies the last constructor argument.
     */
    private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

    /**
     * Only stores the providers without calling them, so no dependency is resolved until get runs.
     */
    public DestoryEntityUseCase_Factory(MembersInjector<DestoryEntityUseCase> membersInjector,
                                        Provider<IThreadExecutor> threadExecutorProvider,
                                        Provider<IPostExecutionThread> postExecutionThreadProvider,
                                        Provider<ISignatureRepository> signatureRepositoryProvider,
                                        Provider<IEntityInfoRepository> entityInfoRepositoryProvider,
                                        Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
                                        Provider<ITicketChallengeRepository> ticketChallengerRepositoryProvider,
                                        Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {


        this.membersInjector = membersInjector;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.signatureRepositoryProvider = signatureRepositoryProvider;
        this.entityInfoRepositoryProvider = entityInfoRepositoryProvider;
        this.verifyPkgSignProvider = verifyPkgSignProvider;
        this.ticketChallengeRepositoryProvider = ticketChallengerRepositoryProvider;
        this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;

    }

    @Override
    public DestoryEntityUseCase get() {
        // Arguments follow the use-case constructor order: the signature repository comes before
        // the entity info repository, and the party group repository comes last. Each provider is
        // asked once per call.
        DestoryEntityUseCase instance = new DestoryEntityUseCase(
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get(),
                signatureRepositoryProvider.get(),
                entityInfoRepositoryProvider.get(),
                verifyPkgSignProvider.get(),
                ticketChallengeRepositoryProvider.get(),
                partyGroupRepositoryProvider.get());
        // Runs after the constructor, so injected members are set on the finished instance before
        // it is returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that returns the factory typed as Factory; it takes the same arguments in
     * the same order as the constructor.
     */
    public static Factory<DestoryEntityUseCase> create(MembersInjector<DestoryEntityUseCase> membersInjector,
                                                       Provider<IThreadExecutor> threadExecutorProvider,
                                                       Provider<IPostExecutionThread> postExecutionThreadProvider,
                                                       Provider<ISignatureRepository> signatureRepositoryProvider,
                                                       Provider<IEntityInfoRepository> entityInfoRepositoryProvider,
                                                       Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
                                                       Provider<ITicketChallengeRepository> ticketChallengerRepositoryProvider,
                                                       Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {
        return new DestoryEntityUseCase_Factory(
                membersInjector,
                threadExecutorProvider,
                postExecutionThreadProvider,
                signatureRepositoryProvider,
                entityInfoRepositoryProvider,
                verifyPkgSignProvider,
                ticketChallengerRepositoryProvider,
                partyGroupRepositoryProvider);
    }
}
