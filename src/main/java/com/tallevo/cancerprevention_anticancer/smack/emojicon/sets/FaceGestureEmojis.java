/*
 * Fixed list of 36 emoji for a second picker page. Supplementary-plane values use fromCodePoint,
 * and values below 0x10000 are cast to char for fromChar. Like the other sets, it ends with
 * 0x1f47c.
 */
package com.tallevo.cancerprevention_anticancer.smack.emojicon.sets;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class FaceGestureEmojis {
	/**
	 * Four BMP values in the middle of the list go through the char route; every other entry is a
	 * code point above 0xFFFF.
	 */
	public static final Emojicon[] emojis = new Emojicon[] { Emojicon.fromCodePoint(0x1f624), Emojicon.fromCodePoint(0x1f616),
			Emojicon.fromCodePoint(0x1f606), Emojicon.fromCodePoint(0x1f60b), Emojicon.fromCodePoint(0x1f637), Emojicon.fromCodePoint(0x1f60e),
			Emojicon.fromCodePoint(0x1f634), Emojicon.fromCodePoint(0x1f635), Emojicon.fromCodePoint(0x1f632), Emojicon.fromCodePoint(0x1f61f),
			Emojicon.fromCodePoint(0x1f626), Emojicon.fromCodePoint(0x1f627), Emojicon.fromCodePoint(0x1f608), Emojicon.fromCodePoint(0x1f47f),
			Emojicon.fromCodePoint(0x1f62e), Emojicon.fromCodePoint(0x1f62c), Emojicon.fromCodePoint(0x1f610), Emojicon.fromCodePoint(0x1f615),
			Emojicon.fromCodePoint(0x1f62f), Emojicon.fromCodePoint(0x1f636), Emojicon.fromCodePoint(0x1f607), Emojicon.fromCodePoint(0x1f60f),
			Emojicon.fromCodePoint(0x1f611), Emojicon.fromCodePoint(0x1f4aa), Emojicon.fromCodePoint(0x1f63f), Emojicon.fromCodePoint(0x1f64a),
			Emojicon.fromCodePoint(0x1f684), Emojicon.fromChar((char) 0x270a), Emojicon.fromChar((char) 0x270b), Emojicon.fromChar((char) 0x270c),
			Emojicon.fromChar((char) 0x2600), Emojicon.fromCodePoint(0x1f44f), Emojicon.fromCodePoint(0x1f648), Emojicon.fromCodePoint(0x1f640),
			Emojicon.fromCodePoint(0x1f639), Emojicon.fromCodePoint(0x1f47c) };
}
