package com.dallevex.niko.im.manager;

public class NikoImFalseMessageManager {
}
