/*
 * Holds two state constants, a 32-int buffer and a length, all package-visible.
 */
package com.ralvalor.covercard;

public class WorkState {
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;

	int[] buffer=new int[32];
	int length;
}
