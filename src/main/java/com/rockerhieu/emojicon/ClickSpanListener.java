/*
 * Receives clicked span text, split into tag-style text and URLs.
 */
package com.rockerhieu.emojicon;

public interface ClickSpanListener {
	void onClick(String text);
	
	void onUrlClick(String url);
}
