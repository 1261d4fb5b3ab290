package com.dallevex.niko.im.base;

public class IMBasePullListFragment<T> {
}
