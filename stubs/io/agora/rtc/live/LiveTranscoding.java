// Stand-in for Agora RTC SDK 2.x (io.agora.rtc.live.LiveTranscoding): the layout of a mixed
// published stream. The app only passes it through.
package io.agora.rtc.live;

public class LiveTranscoding {
}
