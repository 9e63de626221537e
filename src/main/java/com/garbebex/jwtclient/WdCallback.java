package com.garbebex.jwtclient;

/**
 * Receives the token that WdJwtSDK.initSDK gets from the registration service: empty when none.
 */
public interface WdCallback {

    void initResult(String token);
}
