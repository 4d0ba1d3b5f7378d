/*
 * Clickable span drawing its text ununderlined; on a tap it clears the TextView selection and, at
 * most once per second, forwards its text to the listener, sending @ or #-prefixed text to onClick
 * and anything else to onUrlClick.
 */
package com.rockerhieu.emojicon;

import android.graphics.Color;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

public class EmojiconClickSpan extends ClickableSpan{

	public static final int MIN_CLICK_DELAY_TIME = 1000;
	
	private long lastClickTime = 0;
	
	private String text;
	
	private ClickSpanListener span;
	
	public EmojiconClickSpan(String text) {
		this.text = text;
	}
	
	public void setSpan(ClickSpanListener span) {
		this.span = span;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#2bb8ed"));
		ds.setUnderlineText(false);
	}

	@Override
	@Instrumented
	public void onClick(final View widget) {
		VdsAgent.onClick(this, widget);
		// Assumes the widget is a TextView holding Spannable text.
		Selection.removeSelection(((Spannable) ((TextView) widget).getText()));
		if (span != null) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// Ignored taps leave lastClickTime unchanged: after a tap accepted at 5000 ms, one at
			// 5800 is dropped and one at 6001 passes.
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				if (text.startsWith("@") || text.startsWith("#")) {
					span.onClick(text);
				} else {
					span.onUrlClick(text);
				}
			}
		}
	}

}
