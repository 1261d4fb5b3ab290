package com.dallevex.niko.im.adapter;

public class MessageChatAdapter {
}
