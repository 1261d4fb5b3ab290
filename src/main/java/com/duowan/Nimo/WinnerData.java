/*
 * Has no fields, so writeTo writes nothing and readFrom reads nothing, and it encodes as an empty
 * struct.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class WinnerData extends JceStruct {

    @Override
    public void writeTo(JceOutputStream _os) {
    }

    @Override
    public void readFrom(JceInputStream _is) {
    }
}
