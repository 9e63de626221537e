/*
 * Injector for UploadInfoManager. It copies the IUploadCertInfo provider it was created with into
 * the manager's package-private field; that field's visibility and this class's shared package are
 * what make the assignment possible. create is a static factory equal to calling the constructor.
 */
package com.ralvalor.scservice.UpdateInfo;

import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IUploadCertInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadInfoManager_MembersInjector implements MembersInjector<UploadInfoManager> {
    private final Provider<IUploadCertInfo> uploadCertInfoProvider;

    public UploadInfoManager_MembersInjector(Provider<IUploadCertInfo> uploadCertInfoProvider) {
        this.uploadCertInfoProvider = uploadCertInfoProvider;
    }

    @Override
    public void injectMembers(UploadInfoManager instance) {
        // A null target is rejected with NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.uploadCertInfoProvider = this.uploadCertInfoProvider;
        }
    }

    public static MembersInjector<UploadInfoManager> create(Provider<IUploadCertInfo> uploadCertInfoProvider) {
        return new UploadInfoManager_MembersInjector(uploadCertInfoProvider);
    }
}
