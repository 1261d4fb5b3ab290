package com.duowan.taf.jce;

/** Decodes a whole buffer into a struct. */
public final class JceParser {
    private JceParser() {
    }

    /** Fills {@code struct} from {@code data} and returns it; a null buffer leaves it as it is. */
    public static <T extends JceStruct> T parseJce(byte[] data, T struct) {
        if (data != null) {
            struct.readFrom(new JceInputStream(data));
        }
        return struct;
    }
}
