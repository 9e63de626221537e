package com.ralvalor.uniteauth.data.local

/**
 * 指纹登录、手势登录、隐私保护设置信息
 */
data class SettingInfo(
    var fingerprintId: String? = "", //指纹id
    var fingerprintLoginEnabled: Boolean? = false, // 设置指纹登录，默认为false
    var gesturePwd: String? = "", //手势密码
    var gestureLoginEnabled: Boolean? = false, // 设置手势登录，默认为false
    var gestureLockedTimestamp: Long? = 0L, //记录手势锁定的时间戳
    var privacyProtectTimestamp: Long? = 0L, // 隐私保护时间戳
    var privacyProtectInterval: Int? = 0, // 隐私保护间隔
    var recommendFingerprintAndGesture: Boolean? = true, // 推荐指纹和手势登录
)
