package com.dallevex.niko.livingroom.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The treasure chests the viewer has finished, saved between sessions: chest ids per room.
 */
public class LivingTreasureBean {
    public long roomId;
    public List<Long> finishedChestIds = new ArrayList<>();
}
