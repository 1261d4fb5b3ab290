package com.dallevex.niko.im.biz.ui;

public class IMEmojiInputBar {
}
