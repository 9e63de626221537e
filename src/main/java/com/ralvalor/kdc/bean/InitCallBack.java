package com.ralvalor.kdc.bean;

import org.json.JSONObject;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: InitCallBack
 */
public interface InitCallBack {
    /**
     * Receives the result of initialization as a JSON object.
     */
    void onInitComplete(JSONObject resultObj);
}
