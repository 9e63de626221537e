/*
 * Shared string constants: the two configuration keys read from the properties file, that file's
 * name, a charset name, and textual true and false flags.
 */
package com.ralvalor.scs_data.entity;

/**
 * describe：	TODO 数据共用常量定义
 */
public class DataConstDef2 {

    //////////////////////////////////////////////////////////////////////////服务器资源定义key
    public static final String KEY_APP_ENDPOINT = "serverAppEndPoint";
    public static final String IS_FULL_LOG = "isFullLog";


    /**
     * ConfigCache2Impl passes this name to PropertyUtil2.load before reading the two keys above.
     */
    public static final String PRONAME = "config.properties";




    public static final String COMMON_CHAREST = "UTF-8";//通用字符编码

    public static final String TRUE_FLAG = "true";
    public static final String FLASE_FLAG = "false";


}
