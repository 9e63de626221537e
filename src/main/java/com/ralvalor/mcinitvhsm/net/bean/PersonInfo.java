/*
 * Serializable summary of a person and their device serial number, all as strings.
 */
package com.ralvalor.mcinitvhsm.net.bean;

import java.io.Serializable;

public class PersonInfo implements Serializable {
    public String mobile;
    public String name;
    public String identity;
    public String deptName;
    public String deviceSn;
}
