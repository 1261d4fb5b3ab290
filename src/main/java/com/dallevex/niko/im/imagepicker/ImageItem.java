package com.dallevex.niko.im.imagepicker;

public class ImageItem {
}
