package com.dallevex.niko.im.liveim;

public class LiveImPhotoFragment {
}
