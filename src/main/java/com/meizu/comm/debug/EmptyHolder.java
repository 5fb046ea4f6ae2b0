/*
 * Declares an empty public class with no members.
 */
package com.meizu.comm.debug;

public class EmptyHolder {
}
