package huya.com.libcommon.view.base;

import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

/**
 * A screen that is an activity: its calls end with its lifecycle.
 */
public interface IBaseActivityView extends IBaseView {

    RxActivityLifeManager getRxActivityLifeManager();
}
