/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralvalor.scs_data.respository;

public class Test {
}
