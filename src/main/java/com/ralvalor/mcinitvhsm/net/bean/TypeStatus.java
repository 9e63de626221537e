/*
 * One type and status pair; DevInfoAndApplyStatus holds a list of these.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class TypeStatus {
    public int type;
    public int status;
}
