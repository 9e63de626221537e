package com.ralvalor.scservice_domain.modules.v1.http;

/**
 * 可签名的报文
 *
 */
public interface ISignable {

}
