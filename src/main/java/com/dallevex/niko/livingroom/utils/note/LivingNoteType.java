package com.dallevex.niko.livingroom.utils.note;

public enum LivingNoteType {
    Invalid(0),
    ShowWith(1),
    Base(2),
    BaseShowWith(Base.mValue | ShowWith.mValue),
    Attach(4);

    private int mValue = 0;

    private LivingNoteType(int value) {
        mValue = value;
    }

    // True when all bits of nType are set in this type.
    public boolean isType(LivingNoteType nType) {
        // Example: BaseShowWith (3).isType(Base 2) is true, because 2 & 3 is 2.
        // Base.isType(BaseShowWith) is false. Every type matches Invalid (0).
        return nType.mValue == (nType.mValue & mValue);
    }

}
