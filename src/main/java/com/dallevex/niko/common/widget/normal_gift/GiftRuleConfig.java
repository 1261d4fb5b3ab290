/*
 * Static tables of gift card rules, each a value range with its settings: card background frames
 * and count-up time by gift count, stay time by value, combo background and digit pictures by
 * combo count. Rules are added once and looked up by checking the rules in the order they were
 * added. The remain, background and combo picture lookups fall back to a nearby rule when no range
 * contains the value; the combo background lookup returns null instead.
 */
package com.dallevex.niko.common.widget.normal_gift;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift card rules set at start (InitUtil): by gift count the background frames and how long
 * the count runs up, by value how long the card stays, by combo count the combo background and
 * digit pictures. A range's max of -1 means no upper end.
 */
public class GiftRuleConfig {

    abstract static class Range {
        final int min;
        final int max;

        Range(int min, int max) {
            this.min = min;
            this.max = max;
        }

        boolean contains(int value) {
            // Both ends are inclusive: a 10 to 99 range contains 10 and 99.
            return value >= min && (max == -1 || value <= max);
        }
    }

    public static class RemainRule extends Range {
        private final int remainDuration;

        RemainRule(int min, int max, int remainDuration) {
            super(min, max);
            this.remainDuration = remainDuration;
        }

        public int getRemainDuration() {
            return remainDuration;
        }
    }

    public static class BackgroundRule extends Range {
        private final int giftCountIncreaseAnimDuration;
        /**
         * Each pair is a frame array resource and the fraction of the count-up time at which it
         * starts.
         */
        private final Pair<Integer, Float>[] backgroundAnimPairArray;

        BackgroundRule(int min, int max, int duration, Pair<Integer, Float>[] pairs) {
            super(min, max);
            giftCountIncreaseAnimDuration = duration;
            backgroundAnimPairArray = pairs;
        }

        public int getGiftCountIncreaseAnimDuration() {
            return giftCountIncreaseAnimDuration;
        }

        /** (frame array, fraction of the count-up time when it starts), the first at 0. */
        public Pair<Integer, Float>[] getBackgroundAnimPairArray() {
            return backgroundAnimPairArray;
        }
    }

    public static class ComboBackgroundRule extends Range {
        private final int backgroundRes;

        ComboBackgroundRule(int min, int max, int backgroundRes) {
            super(min, max);
            this.backgroundRes = backgroundRes;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getMinComboCount() {
            return min;
        }

        public int getMaxComboCount() {
            return max;
        }
    }

    public static class ComboResRule extends Range {
        private final int comboIconRes;
        private final List<Integer> comboNumberRes = new ArrayList<>();

        ComboResRule(int min, int max, int comboIconRes, int[] numberRes) {
            super(min, max);
            this.comboIconRes = comboIconRes;
            // The int array is copied into a list here, the form
            // ComboNumberLayout.setNumberResList accepts.
            for (int res : numberRes) {
                comboNumberRes.add(res);
            }
        }

        public int getComboIconRes() {
            return comboIconRes;
        }

        /** Digit pictures 0 to 9. */
        public List<Integer> getComboNumberRes() {
            // The live list is returned; changing it changes the rule.
            return comboNumberRes;
        }

        public int getMaxComboCount() {
            return max;
        }

        public boolean isMaxComboCountUnlimit() {
            return max == -1;
        }
    }

    /**
     * These lists only grow; adding a rule again adds a duplicate, and for overlapping ranges the
     * one added first wins.
     */
    private static final List<RemainRule> sRemainRules = new ArrayList<>();
    private static final List<BackgroundRule> sBackgroundRules = new ArrayList<>();
    private static final List<ComboBackgroundRule> sComboBackgroundRules = new ArrayList<>();
    private static final List<ComboResRule> sComboResRules = new ArrayList<>();
    private static int sAmbilightRes;

    @SafeVarargs
    public static void addBackgroundRule(int min, int max, int countIncreaseDuration, Pair<Integer, Float>... pairs) {
        sBackgroundRules.add(new BackgroundRule(min, max, countIncreaseDuration, pairs));
    }

    public static void addRemainRule(int min, int max, int remainDuration) {
        sRemainRules.add(new RemainRule(min, max, remainDuration));
    }

    public static void addComboBackgroundRule(int min, int max, int backgroundArrayRes) {
        sComboBackgroundRules.add(new ComboBackgroundRule(min, max, backgroundArrayRes));
    }

    public static void addComboResRule(int min, int max, int comboIconRes, int[] numberRes) {
        sComboResRules.add(new ComboResRule(min, max, comboIconRes, numberRes));
    }

    /**
     * The ambilight picture; it flashes on every multiple of the given combo count (the gift view
     * checks the multiple of 10 itself).
     */
    public static void setComboAmbilightRule(int every, int res) {
        sAmbilightRes = res;
    }

    /**
     * 0 until setComboAmbilightRule has been called.
     */
    public static int getComboAmbilightRes() {
        return sAmbilightRes;
    }

    /** The rule of the highest range when the value is above all of them. */
    public static RemainRule findRemainRule(int money) {
        return find(sRemainRules, money);
    }

    public static BackgroundRule findBackGroundRule(int count) {
        return find(sBackgroundRules, count);
    }

    public static ComboResRule findComboResRule(int combo) {
        return find(sComboResRules, combo);
    }

    /** null below the first combo background (e.g. combos 1-9). */
    public static ComboBackgroundRule findComboBackgroundRule(int combo) {
        for (ComboBackgroundRule rule : sComboBackgroundRules) {
            if (rule.contains(combo)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * The first rule containing the value wins; if none does, the rule whose min is the closest
     * above the value; failing that the last one added. E.g. ranges 1-9 and 20-99: 15 gives 20-99,
     * 0 gives 1-9, 150 gives 20-99. An empty list gives null.
     */
    private static <T extends Range> T find(List<T> rules, int value) {
        T best = null;
        for (T rule : rules) {
            if (rule.contains(value)) {
                return rule;
            }
            if (value < rule.min && (best == null || rule.min < best.min)) {
                best = rule;
            }
        }
        if (best == null && !rules.isEmpty()) {
            best = rules.get(rules.size() - 1);
        }
        return best;
    }
}
