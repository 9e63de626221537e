package com.ralvalor.uniteauth.data.local

/**
 * 用户信息
 */
data class UserInfo(
    var userName: String? = "",
    var nickname: String? = "",
    var password: String? = "",
    var sub: String? = "", //用户uid
    var idpId: Int? = -1,
    var sn: String? = "",
    var authorizeId: String? = ""
)
