package com.duowan.ark.launch;

public enum LaunchType {
    /** Run on the main thread once start-up has handed control back. */
    Normal,
    /** Run on the start-up thread. */
    Background
}
