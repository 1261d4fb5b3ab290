/*
 * Marker view contract for the daily task screen; it adds nothing to IBaseView.
 */
package com.dallevex.niko.dailytask;

import huya.com.libcommon.view.base.IBaseView;

public interface INikoDailyTaskView extends IBaseView {

}
