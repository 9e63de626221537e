/*
 * Plain holder of a chip state type, a nullable status and a message, exposed as Java fields.
 */
package com.ralvalor.safekeyservice.vhsm.detail

open class VhsmStatusBean{
    @JvmField
    var chipStateType: Int = 0
    @JvmField
    var status: VhsmStatusEnum? = null
    @JvmField
    var msg: String = ""
}
