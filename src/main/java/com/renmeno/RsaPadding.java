/*
 * Holds two global switches, enabled and invert, as mutable static state.
 */
package com.renmeno;

public class RsaPadding
{
	public static boolean enabled;
	public static boolean invert;
}
