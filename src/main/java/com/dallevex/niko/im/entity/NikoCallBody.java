package com.dallevex.niko.im.entity;

public class NikoCallBody {
}
