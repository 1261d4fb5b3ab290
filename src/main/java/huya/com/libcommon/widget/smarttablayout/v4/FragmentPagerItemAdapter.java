/*
 * Feeds a ViewPager from a FragmentPagerItems list: the page count and titles come from the list,
 * and getItem builds a page's fragment from its item. instantiateItem and destroyItem keep a
 * position-to-fragment map in step with the pages the pager holds. getPage therefore returns the
 * existing fragment instead of building one. appendItem grows the list and tells the pager to
 * refresh.
 */
package huya.com.libcommon.widget.smarttablayout.v4;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** A pager adapter of FragmentPagerItems that keeps each page's live fragment (getPage). */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems mPages;
    private final SparseArray<Fragment> mHolder = new SparseArray<>();

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mPages.get(position).instantiate(mPages.getContext());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super returns the fragment the FragmentManager already holds for this position if there
        // is one, and calls getItem only otherwise. Either way the fragment is recorded.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            mHolder.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before super, so getPage returns null once the pager drops the page.
        mHolder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }

    /** The page's fragment while it is alive, else null. */
    public Fragment getPage(int position) {
        return mHolder.get(position);
    }

    /**
     * Adds to the list passed to the constructor, so the caller's FragmentPagerItems grows too.
     */
    public void appendItem(FragmentPagerItem item) {
        mPages.add(item);
        notifyDataSetChanged();
    }
}
