/*
 * Describes one pager page: a title, a fragment class kept by name, and an argument bundle.
 * instantiate builds a new fragment from these each time it is called. The constructor is private,
 * so instances come from the of factories.
 */
package huya.com.libcommon.widget.smarttablayout.v4;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** One page of a FragmentPagerItemAdapter: its title, fragment class and arguments. */
public class FragmentPagerItem {
    private final CharSequence mTitle;
    private final String mClassName;
    private final Bundle mArgs;

    private FragmentPagerItem(CharSequence title, String className, Bundle args) {
        mTitle = title;
        mClassName = className;
        mArgs = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        // Passes an empty Bundle, so the fragment always gets non-null arguments.
        return of(title, clazz, new Bundle());
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public Fragment instantiate(Context context) {
        // Each call creates a new instance by reflection and hands it the same Bundle object. The
        // class needs a public no-argument constructor.
        return Fragment.instantiate(context, mClassName, mArgs);
    }
}
