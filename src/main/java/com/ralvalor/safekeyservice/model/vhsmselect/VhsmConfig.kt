package com.ralvalor.safekeyservice.model.vhsmselect

/**
 * A serverType of 0 matches none of the types 1–3 checked elsewhere, so a default config opens the
 * type selection screen. An addrType of 1 means addr holds an IP.
 */
data class VhsmConfig(
    var serverType : Int = 0, //服务器连接类型：本地、公有、混合、私有云等
    var addrType:Int = 1 , //服务器地址类型：IP or DN
    var addr : String = "" , //服务器地址信息
    var port: Int = 0 //端口
)
