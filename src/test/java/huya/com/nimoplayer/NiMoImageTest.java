/*
 * Tests the player's sizing and render-channel rules. NiMoImage.scaleToW2H2 writes a width and
 * height into a two-element array for each scale type. NiMoRenderChannelPool must give a URI with
 * no URL a channel while a stream is shown, and NiMoRenderChannel must unlink the previous stream
 * when it is linked to one with another URL. stream builds a NiMoStream with only its URL set.
 */
package huya.com.nimoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import huya.com.nimoplayer.mediacodec.bean.NiMoStream;
import huya.com.nimoplayer.mediacodec.bean.NiMoVideoUri;
import huya.com.nimoplayer.mediacodec.decode.NiMoBaseRenderAgent;
import huya.com.nimoplayer.mediacodec.decode.NiMoRenderChannel;
import huya.com.nimoplayer.mediacodec.decode.NiMoRenderChannelPool;
import huya.com.nimoplayer.utils.NiMoImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NiMoImageTest {

    private static NiMoStream stream(String url) {
        NiMoStream stream = new NiMoStream();
        stream.setUrl(url);
        return stream;
    }

    /**
     * out[0] is the width and out[1] the height, as the asserts read them.
     */
    private static float[] size(NiMoImage.ScaleType type, int videoW, int videoH, int viewW, int viewH) {
        float[] out = new float[2];
        NiMoImage.scaleToW2H2(type, videoW, videoH, viewW, viewH, out);
        return out;
    }

    @Test
    public void scaleTypesSizeAVideoInItsView() {
        // 16:9 video in a 1000x1000 view: Fit keeps it inside, ClipOverspread covers the view.
        assertEquals(1000f, size(NiMoImage.ScaleType.Fit, 1920, 1080, 1000, 1000)[0], 0.01f);
        // Fit is bound by width: 1000 × 1080 / 1920 = 562.5.
        assertEquals(562.5f, size(NiMoImage.ScaleType.Fit, 1920, 1080, 1000, 1000)[1], 0.01f);
        // ClipOverspread is bound by height: 1000 × 1920 / 1080 ≈ 1777.78, wider than the view.
        assertEquals(1777.78f, size(NiMoImage.ScaleType.ClipOverspread, 1920, 1080, 1000, 1000)[0], 0.01f);
        assertEquals(1000f, size(NiMoImage.ScaleType.ClipOverspread, 1920, 1080, 1000, 1000)[1], 0.01f);
        assertEquals(1000f, size(NiMoImage.ScaleType.Overspread, 1920, 1080, 1000, 1000)[1], 0.01f);
        // Original keeps the video's own 1920 whatever the view size.
        assertEquals(1920f, size(NiMoImage.ScaleType.Original, 1920, 1080, 1000, 1000)[0], 0.01f);
        // No video size yet: the view keeps its own size.
        assertEquals(1000f, size(NiMoImage.ScaleType.Fit, 0, 0, 1000, 800)[0], 0.01f);
    }

    @Test
    public void videoUriWithNoUrlGetsAChannelWhileAStreamIsShown() {
        NiMoRenderChannelPool pool = new NiMoRenderChannelPool();
        // The first channel is built and linked from the same URL, so a stream is shown when the
        // URI-based channel is asked for.
        pool.createRenderChannelByVideoStream(stream("rtmp://live/1")).linkVideoStream(stream("rtmp://live/1"));
        NiMoRenderChannel channel = pool.createRenderChannelByUri(new NiMoVideoUri());
        assertNotNull(channel);
        // Its first frames arrive twice.
        channel.linkVideoStream(stream(null));
        // No assertion follows; the test passes if linking a null URL twice throws nothing.
        channel.linkVideoStream(stream(null));
    }

    @Test
    public void linkingAStreamOfAnotherUrlUnlinksTheOldOne() {
        final List<String> unlinked = new ArrayList<>();
        // The agent only records the URLs passed to unlink; the other two calls do nothing.
        NiMoBaseRenderAgent<Object> agent = new NiMoBaseRenderAgent<Object>() {
            @Override
            public void linkToStream(NiMoStream stream) {
            }

            @Override
            public void unlinkToStream(NiMoStream stream) {
            }

            @Override
            public void unlink(NiMoStream stream) {
                unlinked.add(stream.getUrl());
            }
        };
        // Gives the agent a render object before the channel links it.
        agent.setRender(new Object());
        NiMoRenderChannel channel = new NiMoRenderChannel();
        channel.linkRenderAgent(agent);
        channel.linkVideoStream(stream("rtmp://live/1"));
        channel.linkVideoStream(stream("rtmp://live/2"));
        // Only the first URL is unlinked, and only once; the new stream is not.
        assertEquals(Collections.singletonList("rtmp://live/1"), unlinked);
    }
}
