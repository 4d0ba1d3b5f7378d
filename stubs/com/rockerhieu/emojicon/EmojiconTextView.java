/*
 * Stand-in for the emojicon library's fork (com.rockerhieu.emojicon): a TextView whose topics,
 * mentions and web addresses can be clicked once a span click listener is set.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

	private ClickSpanListener mSpanClickListener;

	public EmojiconTextView(Context context) {
		super(context);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSpanClickListener(ClickSpanListener listener) {
		mSpanClickListener = listener;
		setMovementMethod(LinkMovementMethod.getInstance());
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (mSpanClickListener != null && text != null) {
			SpannableString spannable = new SpannableString(text);
			EmojiconHandler.addClickSpans(spannable, mSpanClickListener);
			super.setText(spannable, BufferType.SPANNABLE);
		} else {
			super.setText(text, type);
		}
	}
}
