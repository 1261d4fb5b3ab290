/*
 * Activity base that forwards each lifecycle step to its RxActivityLifeManager, notifying it after
 * super while starting up and before super while shutting down.
 */
package huya.com.libcommon.view.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

/**
 * An activity whose lifecycle events end the calls bound to them.
 */
public class RxBaseActivity extends AppCompatActivity {
    /**
     * One instance for the activity's whole life, exposed through getRxActivityLifeManager.
     */
    protected final RxActivityLifeManager rxActivityLifeManager = new RxActivityLifeManager();

    public RxActivityLifeManager getRxActivityLifeManager() {
        return rxActivityLifeManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxActivityLifeManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        rxActivityLifeManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rxActivityLifeManager.onResume();
    }

    @Override
    protected void onPause() {
        rxActivityLifeManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        rxActivityLifeManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        rxActivityLifeManager.onDestroy();
        super.onDestroy();
    }
}
