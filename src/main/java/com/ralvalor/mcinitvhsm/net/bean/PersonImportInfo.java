/*
 * Wraps an appID, an expand string, a NewPerson and a NewDevice together.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class PersonImportInfo {
    public String appID;
    public String expand;
    public NewPerson person;
    public NewDevice device;



}
