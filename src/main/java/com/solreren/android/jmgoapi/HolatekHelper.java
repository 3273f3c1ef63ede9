/*
 * Combines a code derived from the caller's mark with an item number into one int command.
 */
package com.solreren.android.jmgoapi;

/**
 * Maps an item to the command that the OS service takes for it under a caller's mark.
 */
public class HolatekHelper {

	private final int mCode;

	private HolatekHelper(String mark) {
		// Only 15 bits are kept, so shifting left by 16 never sets the sign bit, and every command
		// stays non-negative.
		mCode = mark.hashCode() & 0x7fff;
	}

	public static HolatekHelper getInstance(String mark) {
		return new HolatekHelper(mark);
	}

	// the item in the low 16 bits, the mark's code in the high 16 bits
	public int realCmd(int item) {
		return (mCode << 16) | (item & 0xffff);
	}
}
