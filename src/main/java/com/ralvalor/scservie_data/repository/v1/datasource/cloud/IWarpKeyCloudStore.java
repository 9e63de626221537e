/*
 * Declares wrap-key lookups for a party group. The two synchronous methods take the disk wrap-key
 * store and the signature repository as arguments instead of holding them, and they may throw
 * business or signature-verification exceptions.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.response.GetWrapKeyResonse;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;

public interface IWarpKeyCloudStore {


    WrapKeyInfo getWrapKeySync(String entId, String partyGroupId, String extension,
                           IWrapKeyDataStore wrapKeyDataStore, ISignatureRepository signatureRepository)
            throws OkBusinessException, OkVerifySignFailedException;

    /**
     * Returns the raw response type directly rather than an Observable, and declares no checked
     * exceptions.
     */
    GetWrapKeyResonse getWrapKey(String deviceId, String partyGroupId, String extension);

    /**
     * Takes no extension argument, unlike getWrapKeySync, but declares the same exceptions.
     */
    WrapKeyInfo getNewestWrapKeySync(String entId, String partyGroupId,

                         IWrapKeyDataStore wrapKeyDataStore,ISignatureRepository signatureRepository)
            throws OkBusinessException, OkVerifySignFailedException;
}
