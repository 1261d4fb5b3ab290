package com.dallevex.niko.dynamic.activity;

public class NikoFollowLivingActivity {
}
