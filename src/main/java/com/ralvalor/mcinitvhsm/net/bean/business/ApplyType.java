/*
 * Five apply type codes from 1 to 5, so a default int of 0 matches none of them.
 */
package com.ralvalor.mcinitvhsm.net.bean.business;

public class ApplyType {
    public static final int TYPE_REGIST = 1;
    public static final int TYPE_REINIT = 2;
    public static final int TYPE_UNLOCK = 3;
    public static final int TYPE_RESET_PIN = 4;
    public static final int TYPE_PERSON_REGIST = 5;
}
