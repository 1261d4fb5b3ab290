package huya.com.libcommon.view.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

/**
 * An activity whose lifecycle events end the calls bound to them.
 */
public class RxBaseActivity extends AppCompatActivity {
    private final RxActivityLifeManager mRxActivityLifeManager = new RxActivityLifeManager();

    public RxActivityLifeManager getRxActivityLifeManager() {
        return mRxActivityLifeManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxActivityLifeManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRxActivityLifeManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRxActivityLifeManager.onResume();
    }

    @Override
    protected void onPause() {
        mRxActivityLifeManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mRxActivityLifeManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mRxActivityLifeManager.onDestroy();
        super.onDestroy();
    }
}
