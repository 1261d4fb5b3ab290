package com.dallevex.niko.homepage.data.bean;

import java.io.Serializable;

/**
 * Part of the cached home data; callers keep it whole and read none of its fields.
 */
public class RecommendDataBean implements Serializable {
}
