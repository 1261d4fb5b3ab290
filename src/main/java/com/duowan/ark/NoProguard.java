package com.duowan.ark;

/**
 * Marker for classes whose names and members must survive obfuscation (read by reflection or JSON).
 */
public interface NoProguard {
}
