/*
 * Stand-in for the emojicon library's fork (com.rockerhieu.emojicon): finds the pieces of text that
 * link somewhere: a #topic# (match), an @user (match1) or a web address, and makes each clickable
 * with an EmojiconClickSpan.
 */
package com.rockerhieu.emojicon;

import android.text.Spannable;
import android.util.Patterns;

import com.rockerhieu.emojicon.emoji.MatchObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiconHandler {

	/** A topic: text between two # signs, the signs included. */
	public static final String match = "#[^#\\s]+#";

	/** A mention: @ and the user name up to a space or punctuation. */
	public static final String match1 = "@[^@#\\s:：,，。!！?？]+";

	private EmojiconHandler() {
	}

	/** Every piece of text that regex finds, in order. */
	public static List<MatchObject> getMatchString(String text, String regex) {
		return find(text, Pattern.compile(regex));
	}

	private static List<MatchObject> find(CharSequence text, Pattern pattern) {
		List<MatchObject> list = new ArrayList<MatchObject>();
		if (text == null) {
			return list;
		}
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			list.add(new MatchObject(m.group(), m.start(), m.end()));
		}
		return list;
	}

	/** Puts a click span on each topic, mention and web address of text. */
	public static void addClickSpans(Spannable text, ClickSpanListener listener) {
		for (Pattern pattern : new Pattern[] {Pattern.compile(match), Pattern.compile(match1), Patterns.WEB_URL}) {
			for (MatchObject m : find(text, pattern)) {
				if (text.getSpans(m.getStart(), m.getEnd(), EmojiconClickSpan.class).length == 0) {
					EmojiconClickSpan span = new EmojiconClickSpan(m.getMatchStr());
					span.setSpan(listener);
					text.setSpan(span, m.getStart(), m.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}
}
