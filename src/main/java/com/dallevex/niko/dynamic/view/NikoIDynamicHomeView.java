package com.dallevex.niko.dynamic.view;

public interface NikoIDynamicHomeView {
}
