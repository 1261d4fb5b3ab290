package huya.com.libcommon.widget;

/** The letter under the finger on a QuickIndexView, and the finger leaving it. */
public interface OnTouchingLetterChangedListener {
    void onTouchingLetterChanged(String letter);

    void onActionUp();
}
