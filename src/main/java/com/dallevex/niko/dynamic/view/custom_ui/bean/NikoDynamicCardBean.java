package com.dallevex.niko.dynamic.view.custom_ui.bean;

public class NikoDynamicCardBean {
}
