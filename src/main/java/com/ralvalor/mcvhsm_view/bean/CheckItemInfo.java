/*
 * Result of one self-check step, with its tag, return code, message and continue flag.
 */
package com.ralvalor.mcvhsm_view.bean;

public class CheckItemInfo {
    public String tag;
    public int ret;
    public String msg;
    public boolean isContinue = true;
}
