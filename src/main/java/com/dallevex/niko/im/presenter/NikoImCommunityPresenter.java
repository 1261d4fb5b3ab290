/*
 * Turns stored notice messages into CommunityItemInfo rows for the base presenter, one row per
 * message in the given order, with the sender's id, the time and the text.
 */
package com.dallevex.niko.im.presenter;

import com.dallevex.niko.im.entity.CommunityItemInfo;
import com.dallevex.niko.im.view.IImCommunityView;
import com.dallevex.niko.im_base.api.IImModel;
import com.duowan.Show.IMMsgCommType;
import com.duowan.biz.wup.WupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A community list: each notice message names its sender and carries its text as IMMsgCommType.
 */
public class NikoImCommunityPresenter extends NikoImCommunityBasePresenter<CommunityItemInfo> {

    public NikoImCommunityPresenter(IImCommunityView<CommunityItemInfo> view) {
        super(view);
    }

    @Override
    protected List<CommunityItemInfo> compositeData(List<IImModel.MsgItem> items, int sessionType) {
        // sessionType does not affect the rows.
        List<CommunityItemInfo> list = new ArrayList<>();
        for (IImModel.MsgItem item : items) {
            CommunityItemInfo info = new CommunityItemInfo();
            info.mUserUdbId = item.getSndrUid();
            info.mTime = item.getTime();
            IMMsgCommType body = WupHelper.parseJce(item.getDatas(), new IMMsgCommType());
            // A body that parses to null gives "" as the content.
            info.mContent = body != null ? body.sBody : "";
            list.add(info);
        }
        return list;
    }
}
