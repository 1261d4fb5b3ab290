package com.dallevex.niko.dynamic.presenter.abs;

public class NikoAbsDynamicHomePresenter {
}
