/*
 * Three person strings nested in PersonImportInfo, a smaller set than Person.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class NewPerson {
    public String mobile;
    public String name;
    public String deptName;
}
