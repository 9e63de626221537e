/*
 * Holder for a single byte array result, exposed as a public mutable field.
 */
package com.ralvalor.safekeyservice.jsservercards.bean;

public class DataOut {
    public byte[] dataOut;
}
