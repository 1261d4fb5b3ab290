package com.dallevex.niko.homepage.ui.fragment;

public class NikoNearPersonFragment {
}
