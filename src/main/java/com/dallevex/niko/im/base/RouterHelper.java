package com.dallevex.niko.im.base;

public class RouterHelper {
}
