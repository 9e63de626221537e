package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述:用户导入的个人信息类</dd>
 * </dl>
 */
public class PersonImportInfo {
    /**
     * appID 应用ID
     */
    public String appID;
    /**
     * device 设备实体类
     */
    public NewDevice device;
    /**
     * new person 人员实体类
     */
    public NewPerson person;
    /**
     * expand 扩展字段
     */
    public String expand;
}
