package com.dallevex.niko.im.widgets;

public class IMActionPopup {
}
