package com.dallevex.niko.dynamic.view.imagewatcher;

public class ImageHelper {
}
