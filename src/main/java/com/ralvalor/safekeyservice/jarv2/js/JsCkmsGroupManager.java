/*
 * Adapts SecurityGroupManager by taking the app id from a ClientToken fixed at construction. The
 * constructor rejects a null Context or token with NullPointerException, so both fields are
 * non-null afterwards.
 */
package com.ralvalor.safekeyservice.jarv2.js;

import android.content.Context;

import com.ralvalor.safekeyservice.jarv2.SecurityGroupManager;
import com.ralvalor.scservice_domain.modules.ClientToken;

public class JsCkmsGroupManager extends SecurityGroupManager {
    private final Context context;
    private final ClientToken clientToken;

    public JsCkmsGroupManager(Context context, ClientToken clientToken) {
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
