package com.dallevex.niko.dynamic.view.custom_ui;

public class NikoDynamicCardWidget {
}
