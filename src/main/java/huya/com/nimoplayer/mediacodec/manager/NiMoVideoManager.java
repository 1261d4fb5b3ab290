/*
 * Tracks render channels for stream urls and links arriving video to them. Construction creates a
 * channel pool, starts a dedicated HandlerThread and registers a handler on its looper with
 * NiMoMediaProxyManager, so media messages sent to it are handled off the main thread. connect
 * asks the pool for a channel for a uri and marks it connected; disconnect unlinks that channel
 * and drops it from the pool by url. When a MEDIA_INFO message reports video rendering start with
 * a NiMoVideoUri payload, the handler builds a stream from the uri's id and url and links it into
 * the channel the pool returns for it.
 */
package huya.com.nimoplayer.mediacodec.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.bean.NiMoStream;
import huya.com.nimoplayer.mediacodec.bean.NiMoVideoUri;
import huya.com.nimoplayer.mediacodec.decode.NiMoRenderChannel;
import huya.com.nimoplayer.mediacodec.decode.NiMoRenderChannelPool;
import huya.com.nimoplayer.utils.IjkPlayerConstant;

/**
 *
 * 视频播放流管理类
 *
 */
class NiMoVideoManager {

    private static final String TAG = "NiMoVideoManager";

    private Handler mHandler;

    private HandlerThread mHandlerThread;

    private NiMoRenderChannelPool mRenderChannelPool;

    public NiMoVideoManager() {
        mRenderChannelPool = new NiMoRenderChannelPool();
        mHandlerThread = new HandlerThread(TAG);

        // The thread must be started before watchMedia, because getLooper returns null for a
        // thread that is not alive.
        mHandlerThread.start();

        watchMedia();
    }

    private void watchMedia() {

        mHandler = new MediaMsgHandler(mHandlerThread.getLooper());

        // From here on any message sent to this handler runs on the HandlerThread, not the
        // caller's thread.
        NiMoMediaProxyManager.getInstance().addMessageHandler(mHandler);
    }

    public NiMoRenderChannel connect(NiMoVideoUri item) {
        // The uri must not be null, since its url is read for the log.
        LogManager.d(TAG, "connect url=%s", item.getUrl());
        //创建渲染通道
        NiMoRenderChannel channel = mRenderChannelPool.createRenderChannelByUri(item);
        channel.setConnected(true);
        return channel;
    }

    public void disconnect(NiMoVideoUri item) {
        LogManager.d(TAG, "disconnect url=%s", item.getUrl());
        // Channels are keyed by url, so a uri whose url has no channel makes this call do nothing.
        NiMoRenderChannel renderChannel = mRenderChannelPool.getRenderChannel(item.getUrl());
        if (renderChannel != null) {
            // The channel is marked disconnected and unlinked from its render agent before it
            // leaves the pool.
            renderChannel.setConnected(false);
            //释放通道
            renderChannel.unlinkRenderAgent();
            mRenderChannelPool.removeRenderChannel(item.getUrl());
        }
    }

    //视频流到达
    private void onVideoStreamArrived(NiMoStream stream) {
        LogManager.i(TAG, "onVideoStreamArrived %s", stream.getUrl());
        // Runs on the handler thread; the pool is asked for a channel by this stream before the
        // stream is linked into it.
        NiMoRenderChannel renderChannel = mRenderChannelPool.createRenderChannelByVideoStream(stream);
        renderChannel.linkVideoStream(stream);
    }

    private class MediaMsgHandler extends Handler {
        public MediaMsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case IjkPlayerConstant.MEDIA_PREPARED:
                case IjkPlayerConstant.MEDIA_PLAYBACK_COMPLETE:
                case IjkPlayerConstant.MEDIA_BUFFERING_UPDATE:
                case IjkPlayerConstant.MEDIA_SEEK_COMPLETE:
                case IjkPlayerConstant.MEDIA_SET_VIDEO_SIZE:
                    break;
                default:
                    switch (msg.what) {
                    }
                    break;
            }
            switch (msg.what) {
                // Only MEDIA_INFO messages whose arg1 is the rendering-start code lead to action;
                // every other message is ignored.
                case IjkPlayerConstant.MEDIA_INFO:       //ijkMediaCodec的info消息
                    int whatVal = msg.arg1;
                    switch (whatVal) {
                        case IjkPlayerConstant.MEDIA_INFO_VIDEO_RENDERING_START:
                            // instanceof is also false for a null obj, so a rendering-start
                            // message without a uri is only logged.
                            boolean isMessage = msg.obj instanceof NiMoVideoUri;
                            LogManager.d(TAG, "MEDIA_INFO %b", isMessage);
                            if (isMessage) {
                                //有视频帧输出
                                NiMoVideoUri item = (NiMoVideoUri) msg.obj;
                                NiMoStream stream = new NiMoStream();
                                // The stream id is the uri's id turned into a string, and the url
                                // is copied so the pool can match the channel created by connect.
                                stream.setId(String.valueOf(item.getUriId()));
                                stream.setUrl(item.getUrl());
                                onVideoStreamArrived(stream);
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
