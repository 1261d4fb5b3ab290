package huya.com.libcommon.eventbus.entity;

/**
 * Posted (sticky) when the NTP time was fetched; carries the offset of the device clock.
 */
public class NtpTimeUpdateEvent {
    public final long offsetMillis;

    public NtpTimeUpdateEvent(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }
}
