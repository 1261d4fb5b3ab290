package com.dallevex.niko.im.base;

public class ImBaseFragment2 {
}
