/*
 * An ArrayList of pages that also carries the Context used to resolve string titles and to
 * instantiate fragments. Creator is a fluent builder: with(context) starts a new list, each add
 * appends a FragmentPagerItem in call order, and create returns that list. Order in the list is
 * tab order.
 */
package huya.com.libcommon.widget.smarttablayout.v4;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** The pages of a FragmentPagerItemAdapter, built with with(context).add(...).create(). */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    private final Context mContext;

    public FragmentPagerItems(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {
        private final FragmentPagerItems mItems;

        /**
         * Package-private, so code outside the package reaches a Creator only through with.
         */
        Creator(Context context) {
            mItems = new FragmentPagerItems(context);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            return add(title, clazz, new Bundle());
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            mItems.add(FragmentPagerItem.of(title, clazz, args));
            return this;
        }

        public Creator add(int titleRes, Class<? extends Fragment> clazz) {
            // The resource is resolved at add time through the list's context, so the title is
            // fixed text from then on.
            return add(mItems.getContext().getString(titleRes), clazz);
        }

        public Creator add(int titleRes, Class<? extends Fragment> clazz, Bundle args) {
            return add(mItems.getContext().getString(titleRes), clazz, args);
        }

        public FragmentPagerItems create() {
            // Returns the builder's own list, not a copy, so later add calls on this Creator
            // change it.
            return mItems;
        }
    }
}
