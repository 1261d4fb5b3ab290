/*
 * Shows a bottom sheet with one row per report reason from the fragment arguments. Tapping a row
 * asks the data-card presenter to report the user given in the arguments. The presenter answers
 * through the view interface: success, either failure, an error or a network error each show a
 * toast and close the sheet. The loading calls show and hide a shared loading dialog. The
 * user-info, follow, no-data and reason-query callbacks are left empty here.
 */
package com.dallevex.niko.common.widget.report;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.bean.ReportReasonBean;
import com.dallevex.niko.livingroom.presenter.impl.NikoDataCardPresenter;
import com.dallevex.niko.livingroom.view.INikoDataCardView;
import com.dallevex.niko.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import huya.com.libcommon.widget.dialog.NikoBaseDialogFragment;

/**
 * Reports a user's profile: the caller's reasons ("PARAMS_REPORT_ITEMS") for the user in
 * "PARAMS_REPORT_DATA". An illegal avatar (-900002) reports the avatar picture, any other reason
 * the nickname.
 */
public class NikoReportDialogFragment extends NikoBaseDialogFragment<INikoDataCardView, NikoDataCardPresenter> implements INikoDataCardView {
    static final int REASON_ILLEGAL_AVATAR = -900002;

    /**
     * The Bundle must hold "PARAMS_REPORT_DATA" as a NikoReportData, since report() reads the user
     * from it. "PARAMS_REPORT_ITEMS" may be left out.
     */
    public static NikoReportDialogFragment newInstance(Bundle args) {
        NikoReportDialogFragment fragment = new NikoReportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NikoDataCardPresenter createPresenter() {
        return new NikoDataCardPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the common dialog style without a title bar; the window's place and size are set in
        // onStart.
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_common_bottom_dialog, container, false);
        ((TextView) root.findViewById(R.id.tv_bottom_dialog_title)).setText(R.string.niko_card_report);
        LinearLayout items = root.findViewById(R.id.layout_bottom_dialog_items);
        // getArguments() is used without a null check, so the fragment must be made through
        // newInstance or be given arguments some other way.
        final NikoReportData data = getArguments().getParcelable("PARAMS_REPORT_DATA");
        ArrayList<ReportReasonBean> reasons = getArguments().getParcelableArrayList("PARAMS_REPORT_ITEMS");
        // A missing reason list gives a sheet with only the title and the cancel button.
        for (final ReportReasonBean reason : reasons == null ? new ArrayList<ReportReasonBean>() : reasons) {
            TextView item = (TextView) inflater.inflate(R.layout.niko_common_bottom_dialog_item, items, false);
            item.setText(reason.getText());
            // Each row captures its own reason and the shared data, so a tap reports exactly that
            // reason.
            item.setOnClickListener(v -> report(data, reason));
            items.addView(item);
        }
        root.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(v -> dismiss());
        return root;
    }

    private void report(NikoReportData data, ReportReasonBean reason) {
        if (reason.getId() == REASON_ILLEGAL_AVATAR) {
            mPresenter.reportImage(data.getReportUserUdbUserId(), data.getReportUserAvatarUrl(), reason);
        } else {
            mPresenter.reportNickName(data.getReportUserUdbUserId(), data.getReportUserNickName(), reason);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Runs after super.onStart(), once the dialog exists, so the bottom gravity and full
            // width apply to its window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void finish(int message) {
        // The context is null once the fragment is detached; the toast is then skipped, but the
        // sheet is still dismissed.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    @Override
    public void onReportSuccess(ReportReasonBean item) {
        finish(R.string.niko_card_reported);
    }

    @Override
    public void onReportFailed(int code) {
        // Every failure path, including showError and showNetError, ends the same way whatever the
        // code: a failure toast, then dismissal.
        finish(R.string.niko_card_failed);
    }

    @Override
    public void onReportFailed(ReportReasonBean item, int code) {
        finish(R.string.niko_card_failed);
    }

    @Override
    public void onGetUserInfoSuccess(UserDataRsp data) {
    }

    @Override
    public void onFollowSuccess(boolean follow) {
    }

    @Override
    public void onFollowFailed(boolean showToast) {
    }

    @Override
    public void onUnFollowSuccess(boolean follow) {
    }

    @Override
    public void onUnFollowFailed() {
    }

    @Override
    public void onQueryReportReasonSuccess(List<ReportReasonBean> reasons) {
    }

    @Override
    public void onQueryReportReasonFailed(String message) {
    }

    @Override
    public boolean onBackPress() {
        // Returns false, so back is not consumed here.
        return false;
    }

    @Override
    public void showLoading(String msg) {
        // The message is ignored; one shared loading dialog is shown over the activity, and
        // hideLoading hides it.
        LoadingDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide();
    }

    @Override
    public void showError(String msg) {
        finish(R.string.niko_card_failed);
    }

    @Override
    public void showNoData(String msg) {
    }

    @Override
    public void showNetError() {
        finish(R.string.niko_card_failed);
    }
}
