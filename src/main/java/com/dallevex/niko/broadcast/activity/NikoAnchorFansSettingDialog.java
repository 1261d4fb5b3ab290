package com.dallevex.niko.broadcast.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BaseDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

/**
 * Lets the anchor name the fan club; the name goes to the room's fans-name property, which the
 * live screen follows.
 */
public class NikoAnchorFansSettingDialog extends BaseDialogFragment {

    public static NikoAnchorFansSettingDialog newInstance() {
        return new NikoAnchorFansSettingDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_dialog_anchor_fans_setting, container, false);
        final EditText name = root.findViewById(R.id.et_fans_name);
        root.findViewById(R.id.btn_fans_name_confirm).setOnClickListener(v -> {
            String fansName = name.getText().toString().trim();
            if (!TextUtils.isEmpty(fansName)) {
                LivingRoomManager.getInstance().setFansName(fansName);
                dismissAllowingStateLoss();
            }
        });
        return root;
    }
}
