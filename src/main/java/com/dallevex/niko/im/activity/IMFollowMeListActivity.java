package com.dallevex.niko.im.activity;

public class IMFollowMeListActivity {
}
