package com.dallevex.niko.common.utils.widgetlifecycle;

/** A room widget that follows its page's lifecycle (WidgetLifecycleManager). */
public interface IWidgetLifecycle {
    void init();

    void onResume();

    void onPause();

    void destroy();
}
