/*
 * Fieldless event posted by the game dialog's rule button.
 */
package com.dallevex.niko.livingroom.game.event;

public class ShowZilchRuleEvent {
}
