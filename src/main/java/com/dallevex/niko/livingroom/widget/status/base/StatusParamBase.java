/*
 * Empty marker type for the parameters passed to StatusBase.setParams.
 */
package com.dallevex.niko.livingroom.widget.status.base;

public interface StatusParamBase {
}
