package com.ralvalor.update.enums;

/**
 * 检测更新错误类型
 */
public enum CheckUpdateError {
    /** 未知错误 */
    CHECK_UNKNOW_ERROR,
    /** 请求参数错误 */
    CHECK_REQUEST_PARAMETER_ERROR,
    /** 配置信息错误 */
    CHECK_CONFIG_ERROR,
    /** 更新请求错误 */
    CHECK_UPDATE_ERROR,
    /** 服务器数据错误 */
    CHECK_DATA_ERROR,
    /** 服务器错误 */
    CHECK_SERVER_ERROR,
    /** 正在检测 */
    CHECK_BUSY_ERROR
}
