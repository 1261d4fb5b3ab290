package com.dallevex.niko.homepage.ui.presenter.abs;

public class NikoAbsNearPersonPresenter {
}
