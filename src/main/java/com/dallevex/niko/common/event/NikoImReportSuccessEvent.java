package com.dallevex.niko.common.event;

/** A report about an IM conversation was accepted. */
public class NikoImReportSuccessEvent {
}
