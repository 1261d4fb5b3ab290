package huya.com.libcommon.view.base;

import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

/**
 * A screen that is a fragment: its calls end with its lifecycle.
 */
public interface IBaseFragmentView extends IBaseView {

    RxFragmentLifeManager getRxFragmentLifeManager();
}
