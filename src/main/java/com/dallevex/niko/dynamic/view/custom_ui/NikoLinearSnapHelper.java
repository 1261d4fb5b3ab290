package com.dallevex.niko.dynamic.view.custom_ui;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps the card list so one card stays centred after a fling.
 */
public class NikoLinearSnapHelper extends LinearSnapHelper {
}
