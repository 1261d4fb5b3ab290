/*
 * Drives a BaseActivity subclass through Robolectric. It checks the order of its setup hooks,
 * presenter attach and detach, and event-bus delivery. It also checks the error cover view, whose
 * click reaches onRefreshClick. TestActivity writes each hook it sees into calls, and the
 * assertions read that list. The permission tests go through PermissionCompat and
 * onRequestPermissionsResult, with Robolectric shadows setting what the system answers, and check
 * which annotated method runs. The last test calls PermissionManager.dispatch directly for a class
 * that has a nested OnGrantedListener instead of annotated methods.
 */
package huya.com.libcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import java.util.ArrayList;
import java.util.List;

import huya.com.anotation.ActivityPermission;
import huya.com.anotation.OnDenied;
import huya.com.anotation.OnGranted;
import huya.com.anotation.OnNeverAsk;
import huya.com.anotation.OnShowRationale;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.INikoStateViewHelper;
import huya.com.libcommon.permission.PermissionCompat;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.base.IBaseActivityView;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.manager.PermissionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The base screen's life (presenter, events, state views) and the permission annotations' dispatch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenRulesTest {
    /**
     * The order matters: the grant results line up with it by index, and LOCATION[0] is the
     * permission that gets a rationale.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * An empty view type and presenter that only fill BaseActivity's type parameters.
     */
    interface TestView extends IBaseActivityView {
    }

    public static class TestPresenter extends AbsBasePresenter<TestView> {
    }

    @ActivityPermission
    public static class TestActivity extends BaseActivity<TestView, TestPresenter> implements TestView {
        /**
         * Hooks in the order they ran, as strings such as "init", "event 7" and "refresh ERROR".
         */
        final List<String> calls = new ArrayList<>();
        FrameLayout content;

        @Override
        protected void initViewsAndEvents() {
            // This is also the view getLoadingTargetView returns, so the state cover takes its
            // place in the same parent.
            content = new FrameLayout(this);
            setContentView(content);
            calls.add("init");
        }

        @Override
        protected void loadData() {
            calls.add("load");
        }

        @Override
        public TestPresenter createPresenter() {
            return new TestPresenter();
        }

        @Override
        protected boolean isBindEventBusHere() {
            // true lets the screen receive posts; the test checks that event 7 arrives.
            return true;
        }

        @Override
        protected void onEventComing(EventCenter eventCenter) {
            calls.add("event " + eventCenter.getEventCode());
        }

        @Override
        protected View getLoadingTargetView() {
            return content;
        }

        /**
         * Reads BaseActivity's presenter field.
         */
        boolean attached() {
            return presenter.isViewAttached();
        }

        INikoStateViewHelper.State state() {
            return getNikoStateViewHelper().getState();
        }

        @Override
        protected void onRefreshClick(INikoStateViewHelper.State state) {
            calls.add("refresh " + state);
        }

        @OnGranted({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
        void granted() {
            calls.add("granted");
        }

        @OnDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
        void denied() {
            calls.add("denied");
        }

        @OnNeverAsk({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
        void neverAsk() {
            calls.add("neverAsk");
        }

        /**
         * Only CAMERA is named here, so a location request must never run this; the permission
         * test checks that at the end.
         */
        @OnShowRationale({Manifest.permission.CAMERA})
        void rationale() {
            calls.add("rationale");
        }
    }

    @Test
    public void baseActivityRunsItsStepsDeliversEventsAndRetriesFromTheErrorView() {
        // setup() runs the activity up to resumed, and init has to come before load.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        assertEquals("[init, load]", activity.calls.toString());
        assertTrue(activity.attached());

        EventBusManager.post(new EventCenter<>(7));
        // Runs whatever the post queued on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.calls.contains("event 7"));

        // The parent is taken before showError, because the cover replaces content in it.
        ViewGroup parent = (ViewGroup) activity.content.getParent();
        activity.showError("failed");
        assertEquals(INikoStateViewHelper.State.ERROR, activity.state());
        View cover = parent.getChildAt(0);
        assertNotSame(activity.content, cover);
        // A click on the cover reports the state it shows, which gives "refresh ERROR".
        cover.performClick();
        assertTrue(activity.calls.contains("refresh ERROR"));
        // Hiding the state view must put content back as child 0.
        activity.hideLoading();
        assertSame(activity.content, parent.getChildAt(0));

        controller.destroy();
        // Destroy detaches the presenter, and the screen must then ignore event 8.
        assertFalse(activity.attached());
        EventBusManager.post(new EventCenter<>(8));
        assertFalse(activity.calls.contains("event 8"));
    }

    @Test
    public void permissionResultsRunTheAnnotatedMethods() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        PermissionCompat.requestPermission(activity, LOCATION);
        // Robolectric records the request, so the test reads the code that the result has to
        // carry.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;

        // Denied with "don't ask again" runs @OnNeverAsk; denied but askable runs @OnDenied.
        activity.onRequestPermissionsResult(code, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("neverAsk", activity.calls.get(activity.calls.size() - 1));
        // A rationale for fine location makes the next denial a plain @OnDenied and not
        // @OnNeverAsk. One denial among the results is enough, even with the other permission
        // granted.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        PermissionCompat.requestPermission(activity, LOCATION);
        code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("denied", activity.calls.get(activity.calls.size() - 1));

        // With both permissions already held, requestPermission runs @OnGranted itself, with no
        // result callback.
        shadowOf((Application) activity.getApplication()).grantPermissions(LOCATION);
        PermissionCompat.requestPermission(activity, LOCATION);
        assertEquals("granted", activity.calls.get(activity.calls.size() - 1));
        assertFalse(activity.calls.contains("rationale"));
    }

    /** A screen with a written listener ("<class>$OnGrantedListener") gets its results through it. */
    public static class ListenedScreen {
        /**
         * The last result a listener saw. It is static because dispatch gets a new ListenedScreen
         * each time.
         */
        static String sLast;

        public static class OnGrantedListener implements huya.com.anotation.OnGrantedListener<ListenedScreen> {
            @Override
            public void onGranted(ListenedScreen source, String[] permissions) {
                // permissions.length gives "granted 2" for the two location permissions.
                sLast = "granted " + permissions.length;
            }

            @Override
            public void onDenied(ListenedScreen source, String[] permissions) {
                sLast = "denied";
            }

            @Override
            public void onNeverAsk(ListenedScreen source, String[] permissions) {
                sLast = "neverAsk";
            }

            @Override
            public void onShowRationale(ListenedScreen source, String[] permissions) {
                sLast = "rationale";
            }
        }
    }

    @Test
    public void aWrittenListenerTakesTheResults() {
        // The result goes straight to the manager, with no activity or system request.
        PermissionManager.getInstance().dispatch(new ListenedScreen(), LOCATION, PermissionManager.GRANTED);
        assertEquals("granted 2", ListenedScreen.sLast);
        PermissionManager.getInstance().dispatch(new ListenedScreen(), LOCATION, PermissionManager.NEVER_ASK);
        assertEquals("neverAsk", ListenedScreen.sLast);
    }
}
