/*
 * Carries no data; the event's type alone is the signal subscribers match on.
 */
package com.dallevex.niko.livingroom.event;

public class GiftCostSuccessEvent {
}
