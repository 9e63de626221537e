/*
 * Response wrapping a single public byte array and nothing else.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.response;

public class ByteDataResponse {

    public byte[] data;
}
