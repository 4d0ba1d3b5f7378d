// Stand-in for Easemob 2.x's MessageBody (the Easemob 2.x chat SDK is not served).
package com.easemob.chat;

public abstract class MessageBody {
}
