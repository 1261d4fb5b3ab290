package huya.com.nimoplayer;

import static org.junit.Assert.assertEquals;

import huya.com.nimoplayer.utils.NiMoImage;

import org.junit.Test;

public class NiMoImageTest {

    private static float[] size(NiMoImage.ScaleType type, int videoW, int videoH, int viewW, int viewH) {
        float[] out = new float[2];
        NiMoImage.scaleToW2H2(type, videoW, videoH, viewW, viewH, out);
        return out;
    }

    @Test
    public void scaleTypesSizeAVideoInItsView() {
        // 16:9 video in a 1000x1000 view: Fit keeps it inside, ClipOverspread covers the view.
        assertEquals(1000f, size(NiMoImage.ScaleType.Fit, 1920, 1080, 1000, 1000)[0], 0.01f);
        assertEquals(562.5f, size(NiMoImage.ScaleType.Fit, 1920, 1080, 1000, 1000)[1], 0.01f);
        assertEquals(1777.78f, size(NiMoImage.ScaleType.ClipOverspread, 1920, 1080, 1000, 1000)[0], 0.01f);
        assertEquals(1000f, size(NiMoImage.ScaleType.ClipOverspread, 1920, 1080, 1000, 1000)[1], 0.01f);
        assertEquals(1000f, size(NiMoImage.ScaleType.Overspread, 1920, 1080, 1000, 1000)[1], 0.01f);
        assertEquals(1920f, size(NiMoImage.ScaleType.Original, 1920, 1080, 1000, 1000)[0], 0.01f);
        // No video size yet: the view keeps its own size.
        assertEquals(1000f, size(NiMoImage.ScaleType.Fit, 0, 0, 1000, 800)[0], 0.01f);
    }
}
