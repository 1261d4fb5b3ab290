package com.dallevex.niko.im.adapter.binder;

public class AssistReceiveItemBinder {
}
