/*
 * Error code returned when a server IP or address is missing, unresolvable or rejected.
 */
package com.ralvalor.mcvhsm_view.domain;

public class DomainErrorCode {
    public static final int RET_SERVER_CONFIG_IP_ERROR = -1;//IP或地址错误
}
