/*
 * Top of the restore payload. It holds an encrypted KEK with its id and a list of RestoreSecretKey
 * entries, each naming an application and holding its RestoreEntityInfo items, so the data nests
 * from request to application to entity. It has only getters and setters, with no checks.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import java.util.List;

public class RestoreKeyRequest {
    private String encKek;
    private String encKekId;
    private List<RestoreSecretKey> secretKeys;

    public String getEncKek() {
        return encKek;
    }

    public void setEncKek(String encKek) {
        this.encKek = encKek;
    }

    public String getEncKekId() {
        return encKekId;
    }

    public void setEncKekId(String encKekId) {
        this.encKekId = encKekId;
    }

    public List<RestoreSecretKey> getSecretKeys() {
        return secretKeys;
    }

    public void setSecretKeys(List<RestoreSecretKey> secretKeys) {
        this.secretKeys = secretKeys;
    }
}
