/*
 * Notified when a render is created, with its agent, and when destroyed.
 */
package huya.com.nimoplayer.mediacodec.decode;

public interface IRenderLifeCycleCallback {
    void onRenderCreated(NiMoBaseRenderAgent renderAgent);
    void onRenderDestroy();
}
