/*
 * Adapts SecuritySDKManager to a ClientToken given at construction, serving both the token itself
 * and its app id. A null Context or token is rejected with NullPointerException.
 */
package com.ralvalor.safekeyservice.jarv2.js;

import android.content.Context;

import com.ralvalor.safekeyservice.jarv2.SecuritySDKManager;
import com.ralvalor.scservice_domain.modules.ClientToken;

public class JsCkmsSdkManager extends SecuritySDKManager {

    private Context context;
    private ClientToken clientToken;

    public JsCkmsSdkManager(Context context, ClientToken clientToken) {
        if(context == null){
            throw new NullPointerException("Context is null");
        }
        if(clientToken == null){
            throw new NullPointerException("ClientToken is null");
        }
        this.context = context;
        this.clientToken = clientToken;
    }

    @Override
    public ClientToken readClientToken() {
        // Hands back the exact token object passed to the constructor, the same instance getAppId
        // reads from.
        return clientToken;
    }

    @Override
    protected String getAppId() {
        return clientToken.getToken_data().getAppId();
    }
}
