package com.dallevex.niko.dailytask;

public enum LiveType {
}
