/*
 * Fixed list of 16 emoji for a third picker page, mixing fromChar entries for values under 0x10000
 * with fromCodePoint entries above it.
 */
package com.tallevo.cancerprevention_anticancer.smack.emojicon.sets;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class TravelEmojis {
	/**
	 * Ends with 0x1f47c, the same closing entry as the other two sets.
	 */
	public static final Emojicon[] emojis = new Emojicon[] { Emojicon.fromCodePoint(0x1f638), Emojicon.fromChar((char) 0x2708), Emojicon.fromChar((char) 0x2728),
			Emojicon.fromCodePoint(0x1f680), Emojicon.fromCodePoint(0x1f681), Emojicon.fromCodePoint(0x1f682), Emojicon.fromCodePoint(0x1f683),
			Emojicon.fromCodePoint(0x1f685), Emojicon.fromCodePoint(0x1f691), Emojicon.fromCodePoint(0x1f692), Emojicon.fromCodePoint(0x1f693),
			Emojicon.fromChar((char) 0x261d), Emojicon.fromChar((char) 0x26fd), Emojicon.fromChar((char) 0x2614), Emojicon.fromCodePoint(0x1f6b2),
			Emojicon.fromCodePoint(0x1f47c) };
}
