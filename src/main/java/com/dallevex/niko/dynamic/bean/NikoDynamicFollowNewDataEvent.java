/*
 * Event carrying whether the followed dynamic feed has new data.
 */
package com.dallevex.niko.dynamic.bean;

public class NikoDynamicFollowNewDataEvent {

    public boolean isHaveNewData;
}
