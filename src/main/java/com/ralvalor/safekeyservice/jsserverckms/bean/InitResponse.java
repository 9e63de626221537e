/*
 * Response type with no fields or methods, so it carries no data.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean;

public class InitResponse {
}
