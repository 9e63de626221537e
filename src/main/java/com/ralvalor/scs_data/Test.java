/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ralvalor.scs_data;

public class Test {
}
