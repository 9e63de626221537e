/*
 * Holds an int status with a separate boolean for whether the apply was agreed.
 */
package com.ralvalor.mcinitvhsm.net.bean.business;

public class ApplyResult {
    public int status;
    public boolean isApplyAgree;
}
