package huya.com.libcommon.view.base;

import androidx.fragment.app.FragmentActivity;

import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

/**
 * A screen that is a fragment: its calls end with its lifecycle.
 */
public interface IBaseFragmentView extends IBaseView {

    RxFragmentLifeManager getRxFragmentLifeManager();

    FragmentActivity getActivity();

    /** True when the screen handled the back key. */
    boolean onBackPress();
}
