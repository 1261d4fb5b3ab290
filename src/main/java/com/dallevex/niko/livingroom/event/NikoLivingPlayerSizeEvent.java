package com.dallevex.niko.livingroom.event;

/**
 * Where the empty mic seat sits on screen, so the content layer can point its guide at it.
 */
public class NikoLivingPlayerSizeEvent {
    public int width;
    public int top;
    public int locationY;
    public int padding;
}
