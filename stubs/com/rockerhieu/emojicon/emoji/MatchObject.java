/*
 * Stand-in for the emojicon library's fork (com.rockerhieu.emojicon): one piece of text that a
 * pattern of EmojiconHandler found, with where it stands.
 */
package com.rockerhieu.emojicon.emoji;

public class MatchObject {

	private final String matchStr;
	private final int start;
	private final int end;

	public MatchObject(String matchStr, int start, int end) {
		this.matchStr = matchStr;
		this.start = start;
		this.end = end;
	}

	public String getMatchStr() {
		return matchStr;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
