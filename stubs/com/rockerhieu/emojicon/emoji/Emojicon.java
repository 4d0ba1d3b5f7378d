/*
 * Stand-in for the emojicon library (com.rockerhieu.emojicon, not served under this package): one
 * emoji, kept as the text that shows it.
 */
package com.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String emoji;

	private Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public static Emojicon fromCodePoint(int codePoint) {
		return new Emojicon(new String(Character.toChars(codePoint)));
	}

	public static Emojicon fromChar(char ch) {
		return new Emojicon(Character.toString(ch));
	}

	public static Emojicon fromChars(String chars) {
		return new Emojicon(chars);
	}

	public String getEmoji() {
		return emoji;
	}
}
