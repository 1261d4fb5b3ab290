package huya.com.libcommon.view.manager.normalmanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open base screens, so all but one can be closed at once.
 */
public class BaseAppManager {
    private static final BaseAppManager sInstance = new BaseAppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static BaseAppManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized void finishActivity(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /** Finishes every screen whose class name is not the given one. */
    public synchronized void clearWithout(String className) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
