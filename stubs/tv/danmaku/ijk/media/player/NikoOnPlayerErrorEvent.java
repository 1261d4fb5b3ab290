// Stand-in for the forked ijkplayer's event (tv.danmaku.ijk.media.player.NikoOnPlayerErrorEvent),
// posted on the default EventBus when a player fails.
package tv.danmaku.ijk.media.player;

public class NikoOnPlayerErrorEvent {
    public final int what;
    public final int extra;

    public NikoOnPlayerErrorEvent(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }
}
