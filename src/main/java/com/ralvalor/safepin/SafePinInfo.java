/*
 * Holds the PIN role numbers and the check that a role is one of them.
 */
package com.ralvalor.safepin;

public class SafePinInfo {

    /**
     * The valid roles are 1 to 5 and 17; every other int is rejected by isRoleValid.
     */
    public static final int ROLE_A = 1;
    public static final int ROLE_B = 2;
    public static final int ROLE_C = 3;
    public static final int ROLE_D = 4;
    public static final int ROLE_E = 5;
    public static final int ROLE_Q = 17;

    private static final String dataTagRole1 = "role1";
    private static final String dataTagPinLen1 = "pinLen1";
    private static final String dataTagPin1 = "pin1";
    private static boolean isExist1 = false;

    private static final String dataTagRole2 = "role2";
    private static final String dataTagPinLen2 = "pinLen2";
    private static final String dataTagPin2 = "pin2";
    private static boolean isExist2 = false;

    private static final String dataTagRole3 = "role3";
    private static final String dataTagPinLen3 = "pinLen3";
    private static final String dataTagPin3 = "pin3";
    private static boolean isExist3 = false;

    private static final String dataTagRole4 = "role4";
    private static final String dataTagPinLen4 = "pinLen4";
    private static final String dataTagPin4 = "pin4";
    private static boolean isExist4 = false;

    private static final String dataTagRole5 = "role5";
    private static final String dataTagPinLen5 = "pinLen5";
    private static final String dataTagPin5 = "pin5";
    private static boolean isExist5 = false;

    private static final String dataTagRole11 = "role11";
    private static final String dataTagPinLen11 = "pinLen11";
    private static final String dataTagPin11 = "pin11";
    private static boolean isExist11 = false;

    /**
     * 检查口令角色是否合法
     *
     */
    public static int isRoleValid(int role) {
        // Returns 0 for the six role constants and -6 for anything else, e.g. 3 or 17 give 0 while
        // 0, 6 or 11 give -6; getPin refuses on -6 and SafePinBroadCastReceiver acts only on 0.
        int ret = -1;
        if (role == ROLE_A || role == ROLE_B || role == ROLE_C || role == ROLE_D || role == ROLE_E || role == ROLE_Q) {
            ret = 0;
        } else {
            ret = -6;
        }

        return ret;
    }
}
