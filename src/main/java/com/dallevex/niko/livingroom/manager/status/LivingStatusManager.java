/*
 * Lazily builds and caches one status overlay view per TypeDef inside a weakly held FrameLayout.
 * getAlert resolves a LivingAlertId to its type, reuses the cached instance if it is still
 * reachable, and otherwise creates one through createAlert. A created view is added to the
 * container full-size and invisible. The id's parameters are then applied on every lookup. clear
 * drops both the container reference and the cache, after which no further alerts can be created.
 */
package com.dallevex.niko.livingroom.manager.status;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dallevex.niko.livingroom.utils.status.LivingAlertId;
import com.dallevex.niko.livingroom.widget.status.StatusPause;
import com.dallevex.niko.livingroom.widget.status.StatusProgress;
import com.dallevex.niko.livingroom.widget.status.StatusRecommend;
import com.dallevex.niko.livingroom.widget.status.StatusSimple;
import com.dallevex.niko.livingroom.widget.status.TypeDef;
import com.dallevex.niko.livingroom.widget.status.base.StatusBase;
import com.dallevex.niko.livingroom.widget.status.base.StatusParamBase;

import huya.com.libcommon.log.LogManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LivingStatusManager {
    private static final String TAG = "LivingStatusManager";
    /**
     * Held weakly so the manager does not keep the container alive; once it is gone, getContainer
     * returns null and createAlert gives up.
     */
    private WeakReference<FrameLayout> mAlertsContainer;
    /**
     * Keyed by type, not by id, so different ids of the same type share one instance; values are
     * weak, so a collected entry is rebuilt on the next lookup.
     */
    private HashMap<TypeDef, WeakReference<StatusBase>> mAlerts;

    public LivingStatusManager(FrameLayout view) {
        mAlertsContainer = new WeakReference<FrameLayout>(view);
        mAlerts = new HashMap<TypeDef, WeakReference<StatusBase>>(3);
    }

    public FrameLayout getContainer() {
        return mAlertsContainer.get();
    }

    public View getAlertView(LivingAlertId key) {
        StatusBase result = getAlert(key);
        return result == null ? null : result.getAlert();
    }

    /**
     * Returns null for an InValid type or when creation fails. Params are reapplied even to a
     * cached instance, so asking for a second id of the same type reconfigures the view already
     * shown.
     */
    public StatusBase getAlert(LivingAlertId key) {
        TypeDef type = key.getType();
        if (TypeDef.InValid == type) {
            LogManager.w(TAG, "invalid key " + key);
            return null;
        }

        StatusBase result = null;
        WeakReference<StatusBase> reference = mAlerts.get(type);
        if (reference != null) {
            result = reference.get();
        }

        if (result == null) {
            result = createAlert(type);
        }

        if (result == null) {
            LogManager.w(TAG, "create alert null " + type);
            return null;
        }

        // 为alert按条件增加参数
        StatusParamBase params = key.getParam();
        result.setParams(params);

        return result;
    }

    /**
     * Views already added to the layout stay there; only the references are dropped.
     */
    public void clear() {
        mAlertsContainer.clear();
        mAlerts.clear();
    }

    /**
     * Only Progress, TipsSimple, TipsRecommend and TipsPause produce a view; any other type hits
     * default and returns null without caching anything.
     */
    private StatusBase createAlert(TypeDef key) {
        FrameLayout layout = mAlertsContainer.get();
        if (layout == null) {
            LogManager.w(TAG, "container null");
            return null;
        }

        StatusBase alert = null;
        switch (key) {
            case Progress:
                alert = new StatusProgress(layout.getContext());
                break;
            case TipsSimple:
                alert = new StatusSimple(layout.getContext());
                break;
            case TipsRecommend:
                alert = new StatusRecommend(layout.getContext());
                break;
            case TipsPause:
                alert = new StatusPause(layout.getContext());
                break;
            default:
                break;
        }

        if (alert != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            alert.getAlert().setLayoutParams(params);
            // Starts invisible; callers switch visibility explicitly, as the switcher's
            // setAlertVisible does.
            alert.getAlert().setVisibility(View.INVISIBLE);
            layout.addView(alert.getAlert());
            // Cached only after the view is attached, so a cached entry always refers to a view in
            // the container.
            mAlerts.put(key, new WeakReference<StatusBase>(alert));
        }

        return alert;
    }
}
