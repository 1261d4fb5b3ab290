package com.dallevex.niko.homepage.ui.activity;

public class NikoPersonalInfoCompleteActivity {
}
