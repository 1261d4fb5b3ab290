package com.dallevex.niko.im_base.events;

public class ImageCheckEvent {
}
