package com.dallevex.niko.dailytask;

public interface IDailyTaskInfoListener {
}
