/*
 * Four video scale modes. CalcFitSize takes the enum of the same name from the utils package, not
 * this one.
 */
package huya.com.nimoplayer.bean;

public enum NiMoScaleMode {
    /**
     * 填满父view
     */
    FillParent,
    /**
     * 按视频比例，显示完整视频
     */
    AspectFit,
    /**
     * 按视频比例，显示完全填满这个view的视频
     */
    ClipToBounds,
    /**
     * 按视频比例，填充view
     */
    ClipToBounds2
}
