/*
 * Adapts EntityManager by taking the app id from a ClientToken fixed at construction. The
 * constructor rejects a null Context or token with NullPointerException, so both fields are
 * non-null afterwards.
 */
package com.ralvalor.safekeyservice.jarv2.js;

import android.content.Context;

import com.ralvalor.safekeyservice.jarv2.EntityManager;
import com.ralvalor.scservice_domain.modules.ClientToken;

public class JsCkmsEntityManager extends EntityManager {

    private final Context context;
    private final ClientToken clientToken;

    public JsCkmsEntityManager(Context context, ClientToken clientToken) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        if (clientToken == null) {
            throw new NullPointerException("ClientToken is null");
        }
        this.context = context;
        this.clientToken = clientToken;
    }


    @Override
    protected String getAppId() {
        // Read through the token on every call, so if getToken_data() returns null this throws
        // NullPointerException.
        return clientToken.getToken_data().getAppId();
    }
}
