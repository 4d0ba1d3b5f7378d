/*
 * A Smack ConnectionListener that only logs when the XMPP connection closes, normally or on error;
 * the three reconnection callbacks do nothing. The constructor stores the Context and creates a
 * Timer.
 */
package com.tallevo.cancerprevention_anticancer.smack;

import android.content.Context;
import android.util.Log;

import java.util.Timer;

import org.jivesoftware.smack.ConnectionListener;

/**
 * 连接监听
 */
public class Connection_Listener implements ConnectionListener {
	private String tag = "Connection_Listener";

	private Context context;
	private Timer timer;

	public Connection_Listener(Context context) {
		super();
		this.context = context;
		// new Timer() starts its background thread immediately.
		timer = new Timer();

	}

	@Override
	public void reconnectionSuccessful() {

	}

	@Override
	public void reconnectionFailed(Exception exception) {

	}

	@Override
	public void reconnectingIn(int seconds) {

	}

	@Override
	public void connectionClosed() {
		Log.d(tag, "==XMPP连接关闭！");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.d(tag, "==XMPP连接异常关闭！");
	}

}
