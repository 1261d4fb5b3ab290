package com.dallevex.niko.broadcast;

import huya.com.libcommon.bind.DependencyProperty;

/**
 * The living room player's state as an observable property; a change to the same state is not
 * sent again.
 */
public class LivingRoomPlayerStateMgr {

    public enum State {
        IDLE,
        LOADING,
        FIRST_RENDER_START,
        PLAYING,
        STOP,
        ERROR
    }

    private final DependencyProperty<State> mStateProperty = DependencyProperty.createDefault(State.IDLE);

    public void changeState(State state) {
        if (mStateProperty.getPropertiesValue() != state) {
            mStateProperty.setPropertiesValue(state);
        }
    }

    public DependencyProperty<State> getStateProperty() {
        return mStateProperty;
    }
}
