package com.dallevex.niko.im.activity;

import android.app.Fragment;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * A page that shows one IM list fragment (the IM lists are framework fragments).
 */
public abstract class ImFragmentHostActivity extends FragmentActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, createFragment()).commit();
        }
    }
}
