/*
 * Supplies a fixed sender account name and password to JavaMail, which calls
 * getPasswordAuthentication when a session built with this authenticator needs to log in.
 */
package com.tallevo.cancerprevention_anticancer.handler;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 文件名：PassAuthenticator.java 描述：邮件验证(用户名、密码)
 * 
 */

public class PassAuthenticator extends Authenticator	{
	public PasswordAuthentication getPasswordAuthentication()	{
		String username = "sender@mail.example"; // 发件人账号
		String pwd = "YOUR_MAIL_PASSWORD";// 发件人密码(邮件密码)
		return new PasswordAuthentication(username, pwd);
	}
}
