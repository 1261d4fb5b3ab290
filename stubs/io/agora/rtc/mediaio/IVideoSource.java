// Stand-in for Agora RTC SDK 2.x (io.agora.rtc.mediaio.IVideoSource): a custom video source. The
// app only passes it through.
package io.agora.rtc.mediaio;

public interface IVideoSource {
}
