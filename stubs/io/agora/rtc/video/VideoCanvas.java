// Stand-in for Agora RTC SDK 2.x (io.agora.rtc.video.VideoCanvas): the view a remote user's video
// is drawn in. The app only passes it through.
package io.agora.rtc.video;

public class VideoCanvas {
}
