package com.dallevex.niko.dynamic;

public class NikoDynamicFragment {
}
