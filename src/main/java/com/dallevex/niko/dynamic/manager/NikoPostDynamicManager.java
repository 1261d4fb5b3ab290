package com.dallevex.niko.dynamic.manager;

public class NikoPostDynamicManager {
}
