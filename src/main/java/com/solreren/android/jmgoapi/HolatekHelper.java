package com.solreren.android.jmgoapi;

import java.util.HashMap;

/**
 * Maps an item to the command that the OS service takes for it under a caller's mark.
 */
public class HolatekHelper {

	// one helper kept for each mark
	private static final HashMap<String, HolatekHelper> mHelpers = new HashMap<String, HolatekHelper>();
	private final int mCode;

	private HolatekHelper(String mark) {
		mCode = mark.hashCode() & 0x7fff;
	}

	public static synchronized HolatekHelper getInstance(String mark) {
		HolatekHelper helper = mHelpers.get(mark);
		if (helper == null) {
			helper = new HolatekHelper(mark);
			mHelpers.put(mark, helper);
		}
		return helper;
	}

	// the item in the low 16 bits, the mark's code in the high 16 bits
	public int realCmd(int item) {
		return (mCode << 16) | (item & 0xffff);
	}
}
