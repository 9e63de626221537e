package com.ralvalor.safekeyservice.jsserverckms.bean;

import com.google.gson.JsonObject;

/**
 * Token the page sends with a request: the CKMS client token as issued (token data, signature
 * algorithm and signature). token_data stays a JSON object so that it is serialized back
 * unchanged, as the signature covers it.
 */
public class TokenBean {
    public JsonObject token_data;
    public String signature_alg;
    public String signature;
}
