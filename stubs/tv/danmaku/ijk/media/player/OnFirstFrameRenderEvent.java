// Stand-in for the forked ijkplayer's event (tv.danmaku.ijk.media.player.OnFirstFrameRenderEvent),
// posted on the default EventBus when a player renders its first video frame.
package tv.danmaku.ijk.media.player;

public class OnFirstFrameRenderEvent {
}
