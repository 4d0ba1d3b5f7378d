// Stand-in for Hyphenate's EMMessageBody (the Hyphenate 3.x chat SDK is not served).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
