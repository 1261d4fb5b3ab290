package com.dallevex.niko.im.rvcadpter.holder;

public class RcvHolder {
}
