package com.miritec.chat.lib;

/**
 * Constants of the chat library; the app's chat constants (com.telrovan.MessageTypes) extend it.
 */
public class ChatConstants {
}
