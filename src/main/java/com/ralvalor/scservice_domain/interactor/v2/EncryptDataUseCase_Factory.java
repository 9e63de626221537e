/*
 * Builds EncryptDataUseCase instances for Dagger-style injection. Each get call resolves the
 * thread executor, post-execution thread, business encryption repository, package-signature
 * repository and metadata repository providers. It then constructs a new use case with them and
 * applies the MembersInjector. Because each get call returns its own instance, the data and group
 * IDs that encryptData stores are not shared between those instances.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @description : dagger相关
 */
public final class EncryptDataUseCase_Factory implements Factory<EncryptDataUseCase> {
    /**
     * Runs after construction on each new instance.
     */
    private final MembersInjector<EncryptDataUseCase> membersInjector;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;
    private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;
    private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;
    private final Provider<IMetaDataRepository> metaDataRepositoryProvider;

    /**
     * Only stores the providers; each is resolved on every get call, not here.
     */
    public EncryptDataUseCase_Factory(MembersInjector<EncryptDataUseCase> membersInjector,
                                      Provider<IThreadExecutor> threadExecutorProvider,
                                      Provider<IPostExecutionThread> postExecutionThreadProvider,
                                      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
                                      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
                                      Provider<IMetaDataRepository> metaDataRepositoryProvider) {
        this.membersInjector = membersInjector;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
        this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
        this.metaDataRepositoryProvider = metaDataRepositoryProvider;

    }

    @Override
    public EncryptDataUseCase get() {
        // Argument order matches the use-case constructor, with the package-signature repository
        // between the business repository and the metadata repository.
        EncryptDataUseCase instance =
                new EncryptDataUseCase(threadExecutorProvider.get(),
                        postExecutionThreadProvider.get(),
                        businessEncDecRepsitoryProvider.get(),
                        verifyPkgSignRepositoryProvider.get(),
                        metaDataRepositoryProvider.get());
        // Member injection runs before the instance is handed out.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point returning the factory as Factory; it takes the same arguments in the same
     * order as the constructor.
     */
    public static Factory<EncryptDataUseCase> create(MembersInjector<EncryptDataUseCase> membersInjector,
                                                     Provider<IThreadExecutor> threadExecutorProvider,
                                                     Provider<IPostExecutionThread> postExecutionThreadProvider,
                                                     Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
                                                     Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
                                                     Provider<IMetaDataRepository> metaDataRepositoryProvider) {
        return new EncryptDataUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, businessEncDecRepsitoryProvider, verifyPkgSignRepositoryProvider, metaDataRepositoryProvider);
    }
}
