/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package com.dallevex.niko;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.dallevex.niko.permission.MIPUSH_RECEIVE";
    }
}
