package com.dallevex.niko.dynamic.bean;

public class EventUpdateShareCount {
}
