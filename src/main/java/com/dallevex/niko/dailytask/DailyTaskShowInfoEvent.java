package com.dallevex.niko.dailytask;

/**
 * Asks the room to show the daily task rules page.
 */
public class DailyTaskShowInfoEvent {
}
