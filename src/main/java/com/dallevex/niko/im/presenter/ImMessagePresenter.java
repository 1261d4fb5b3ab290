package com.dallevex.niko.im.presenter;

public class ImMessagePresenter {
}
