package com.dallevex.niko.im.view;

public interface IImConversationView {
}
