package com.dallevex.niko.im.fragment;

public class NikoHomeImMessageFragment {
}
