package com.dallevex.niko.im.view;

import com.dallevex.niko.im_base.api.IImModel;

import java.util.List;

/** A chat page: its messages, oldest first, and the relation with the other user once known. */
public interface IImMessageView {

    void showMessages(List<IImModel.MsgItem> items);

    void onQueryRelation(int relation);
}
