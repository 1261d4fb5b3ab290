/*
 * Named playback presets. Each constant wraps an anonymous IMediaStrategy that overrides only what
 * differs from the base defaults: 2D rendering, the DECODER_HY decoder, the shared global scale
 * type and sysRenderForOMX false. No constant here overrides decoderType, so every preset reports
 * DECODER_HY. A caller picks a constant and reads its values through getStrategy.
 */
package huya.com.nimoplayer.bean;

public enum MediaStrategy {
    GAME_GPU (new IMediaStrategy() {
        @Override
        public int renderType() {
            return MediaConstant.RenderType.RENDER_GPU;
        }
    }),

    GAME_GPU_FLOATING (new IMediaStrategy() {

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.Fit;
        }

        @Override
        public int renderType() {
            return MediaConstant.RenderType.RENDER_GPU;
        }
    }),

    GAME(new IMediaStrategy() {

        @Override
        public boolean sysRenderForOMX() {
            return true;
        }
    }),

    /**
     * Overrides nothing, so it gives 2D rendering, DECODER_HY, the global scale type and false for
     * sysRenderForOMX.
     */
    GAME_FLOAT(new IMediaStrategy() {}),

    PORTRAIT (new IMediaStrategy() {
        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.ClipOverspread;
        }

        @Override
        public boolean sysRenderForOMX() {
            return true;
        }
    }),

    PORTRAIT_FLOAT (new IMediaStrategy() {
        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.ClipOverspread;
        }
    }),

    VR (new IMediaStrategy() {
        @Override
        public int renderType() {
            return MediaConstant.RenderType.RENDER_VR;
        }
    });

    private IMediaStrategy mStrategy;
    public IMediaStrategy getStrategy() {
        return mStrategy;
    }
    private MediaStrategy(IMediaStrategy strategy) {
        mStrategy = strategy;
    }


    public static abstract class IMediaStrategy {

        /**
         * Static and shared by every strategy that does not override scaleType. Changing it
         * through setGlobalScaleType changes the result for GAME_GPU, GAME, GAME_FLOAT and VR at
         * once; GAME_GPU_FLOATING, PORTRAIT and PORTRAIT_FLOAT keep their fixed values.
         */
        private static IVideoPlayer.ScaleType mGlobalScaleType = IVideoPlayer.ScaleType.Fit;
        /**
         * 设置scaleType的全局值
         * @param scaleType
         */
        public static void setGlobalScaleType(IVideoPlayer.ScaleType scaleType) {
            mGlobalScaleType = scaleType;
        }

        public IVideoPlayer.ScaleType scaleType() {
            return mGlobalScaleType;
        }

        public int renderType() {
            return MediaConstant.RenderType.RENDER_2D;//默认使用2D渲染
        }

        public int decoderType() {
            return MediaConstant.DecoderType.DECODER_HY;//默认使用虎牙解码器
        }

        public boolean sysRenderForOMX() {
            return false;
        }
    }
}
