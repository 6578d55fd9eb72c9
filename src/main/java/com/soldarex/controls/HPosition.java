/*
 * Enumerates the two horizontal sides, left and right.
 */
package com.soldarex.controls;

public enum HPosition {
	LEFT,
	RIGHT;
}
