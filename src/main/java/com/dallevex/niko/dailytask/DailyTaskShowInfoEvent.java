package com.dallevex.niko.dailytask;

public class DailyTaskShowInfoEvent {
}
