/*
 * Holds string constants for the data layer: the charset name, the names of two properties files,
 * and the keys looked up in them, such as server endpoints, the SOC app ID, a backup-restore
 * visibility flag and a full-log flag. It also holds the literal "true" and "false" values that
 * flag properties are compared against. Nothing here is computed; the values are fixed keys and
 * literals.
 */
package com.ralvalor.scservie_data.entity;

public class DataConstDef {

    /**
     * Charset name in the form accepted by Java's String and Charset APIs.
     */
    public static final String COMMON_CHAREST = "UTF-8";

    /** 该属性名称为properties文件中的属性，表示是否隐藏“备份恢复”入口，值设置可以是true或false */
    public static final String HIDE_BACKUPRESTORE = "hideBackupRestore";

    /** 值是为true */
    public static final String TRUE_FLAG = "true";
    /** 值是false */
    public static final String FLASE_FLAG = "false";
    /** 属性名称为isFullLog */
    public static final String IS_FULL_LOG = "isFullLog";

    /**地址配置文件*/
    public static final String PRONAME = "config.properties";

    /** 该属性表示同步服务端地址 */
    public static final String KEY_ENDPOINT = "serverEndPoint";

    /** 同步服务端v1地址 */
    public static final String KEY_ENDPOINT_V1 = "serverEndPoint_v1";

    /** 注册App地址 */
    public static final String KEY_APP_ENDPOINT = "serverAppEndPoint";

    /** 备份恢复App地址 */
    public static final String KEY_APP_BACKUP_RESTORE_ENDPOINT = "backupRestoreServerAppEndPoint";

    /** 值是SOC的appID */
    public static final String KEY_SOC_APP_ID = "socAPPID";

    /** 证书管理模块上传信息触发类 */
    public static final String UPLOAD_INFO_TRIGGER = "uploadInfoTrigger";

    /** 本地配置文件*/
    public static final String PRIVATE_PROPERTY = "cert_upload_config.properties";

    /** 通过这个字段区分是哪个项目*/
    public static final String PRIVATE_PROJECT_NAME = "privateProjectName";
    public static final String PRIVATE_PROJECT_NAME_ZJ_TEL = "zj_tel";

    public static final String PRIVATE_PROPERTY_URI_KEY = "cert_upload_uri";
}
