/*
 * Hosts the contacts list fragment, created with false, as the whole content of a page started
 * from an activity.
 */
package com.dallevex.niko.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.im.fragment.NikoImContactsListFragment;

/**
 * The contacts list as a page of its own.
 */
public class NikoImContactsListActivity extends FragmentActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, NikoImContactsListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh create; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, NikoImContactsListFragment.newInstance(false)).commit();
        }
    }
}
