/*
 * Scale modes read by NiMoVideoSizeUtils.CalcFitSize, which computes ClipToBounds and
 * ClipToBounds2 identically.
 */
package huya.com.nimoplayer.utils;

public enum  NiMoScaleMode {
    FillParent,          //强制拉伸，填满容器显示渲染内容
    AspectFit,           //保持宽高比显示渲染内容
    ClipToBounds,        //保持宽高比填满容器，超出部分裁剪
    ClipToBounds2,       //保持宽高比填满容器，超出部分裁剪
}
