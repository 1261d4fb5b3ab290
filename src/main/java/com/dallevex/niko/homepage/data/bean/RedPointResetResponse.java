package com.dallevex.niko.homepage.data.bean;

/**
 * Answer of the red dot reset; callers only read the code of its BaseBean.
 */
public class RedPointResetResponse {
}
