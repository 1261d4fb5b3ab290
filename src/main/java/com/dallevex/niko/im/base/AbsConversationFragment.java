package com.dallevex.niko.im.base;

public class AbsConversationFragment<T> {
}
