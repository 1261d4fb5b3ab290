package com.dallevex.niko.dynamic.adapter;

public class NikoDynamicFollowAdapter {
}
