package com.dallevex.niko.usersystem.event;

/**
 * The app language has changed; language-dependent data must be loaded again.
 */
public class OnLanguageChangedEvent {
}
