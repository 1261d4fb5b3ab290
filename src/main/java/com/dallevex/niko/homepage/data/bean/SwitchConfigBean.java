package com.dallevex.niko.homepage.data.bean;

/**
 * One server switch of the switch config map; callers only test it for presence.
 */
public class SwitchConfigBean {
}
