package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述:个人信息。</dd>
 * </dl>
 */
public class Person {
    public String name;//Y	当前用户绑定的姓名
    public int sex;//	当前用户的性别
    public String mobile;//	用户手机号
    public String identity;//用户身份证号
    /**
     * An organization code, unlike the verification code in BindPersonParas.code.
     */
    public String code;//	所属组织机构代码（默认为ssm现有的组织机构UUid）
    public String deptCode;//	所属部门uuid(依赖组织机构)
    public String deptName;//	所属部门名称(依赖组织机构)
}
