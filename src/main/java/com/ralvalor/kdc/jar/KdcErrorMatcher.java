/*
 * Declares the KdcErrorMatcher class, which has no members of its own.
 */
package com.ralvalor.kdc.jar;

public class KdcErrorMatcher {
}
