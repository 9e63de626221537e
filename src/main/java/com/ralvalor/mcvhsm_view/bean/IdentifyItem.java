/*
 * Plain key/value string pair with public fields and no behaviour.
 */
package com.ralvalor.mcvhsm_view.bean;

public class IdentifyItem {
    public String key;
    public String value;
}
