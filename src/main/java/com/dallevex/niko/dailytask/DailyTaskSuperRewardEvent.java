package com.dallevex.niko.dailytask;

/**
 * The super reward box can be opened now.
 */
public class DailyTaskSuperRewardEvent {
}
