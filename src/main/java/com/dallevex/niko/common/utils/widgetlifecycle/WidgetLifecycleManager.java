package com.dallevex.niko.common.utils.widgetlifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the page's lifecycle to every widget added: initDefault, resume, pause, destroyDefault
 * (which also forgets them). A null widget (a view the layout lacks) is skipped.
 */
public class WidgetLifecycleManager {
    private final List<IWidgetLifecycle> mWidgets = new ArrayList<>();

    public void add(IWidgetLifecycle widget) {
        if (widget != null && !mWidgets.contains(widget)) {
            mWidgets.add(widget);
        }
    }

    public void initDefault() {
        for (IWidgetLifecycle widget : new ArrayList<>(mWidgets)) {
            widget.init();
        }
    }

    public void resume() {
        for (IWidgetLifecycle widget : new ArrayList<>(mWidgets)) {
            widget.onResume();
        }
    }

    public void pause() {
        for (IWidgetLifecycle widget : new ArrayList<>(mWidgets)) {
            widget.onPause();
        }
    }

    public void destroyDefault() {
        for (IWidgetLifecycle widget : new ArrayList<>(mWidgets)) {
            widget.destroy();
        }
        mWidgets.clear();
    }
}
