/*
 * Holds one mutable static string, a base URL ending in a slash.
 */
package com.ralvalor.safeauth.property;

public class SafeAuthProperty {
    public static String Url = "https://soc-api.test.vendor.example:8469/open/api/v1/";
}
