package com.dallevex.niko.im.biz.ui;

public interface ViewHolderBinder {
}
