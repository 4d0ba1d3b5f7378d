package com.miritec.chat.lib.widget.chatrow;

/**
 * Provider of custom chat rows that a chat screen may hand to EaseChatFragment (its helper's
 * onSetCustomChatRowProvider()); the app hands none, so the fragment draws its own rows.
 */
public interface EaseCustomChatRowProvider {
}
