package com.dallevex.niko.im.liveim.dialog;

public class NikoImHalfScreenDialogFragment {
}
