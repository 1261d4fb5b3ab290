/*
 * Hosts the live room IM as a dialog whose only view is a FrameLayout that holds a stack of child
 * pages. The factory puts the first page's name and its bundle into the arguments, and
 * onCreateView turns them into the first page once. addTopFragment and addMessageFragment push
 * further pages, each with a back-stack entry. The back key asks the top page first, and a
 * CloseImDialogEvent closes the dialog while its view exists.
 */
package com.dallevex.niko.im.liveim;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.R;
import com.dallevex.niko.im.base.ImBaseFragment2;
import com.dallevex.niko.im.fragment.NikoHomeImMessageFragment;
import com.dallevex.niko.im_base.events.CloseImDialogEvent;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The IM of a live room, in the lower half of the screen: a stack of pages that starts with the
 * conversations ("LiveImConversationFragment") or one chat ("LiveImMessageListFragment").
 */
public class NikoLiveImDialogFragment extends DialogFragment {

    /**
     * The static helpers add into this id, so the manager they get must be this dialog's child
     * manager, whose host view is the root carrying the id.
     */
    private static final int CONTAINER_ID = R.id.fl_live_im_container;

    /**
     * Only the exact text "LiveImMessageListFragment" opens a chat first, and bundle goes to that
     * chat; any other value, null included, opens NikoHomeImMessageFragment. The name also becomes
     * the first page's tag and back-stack name.
     */
    public static NikoLiveImDialogFragment getNikoImDialogInstance(String firstPage, Bundle bundle) {
        NikoLiveImDialogFragment dialog = new NikoLiveImDialogFragment();
        Bundle args = new Bundle();
        args.putString("first_page", firstPage);
        args.putBundle("page_args", bundle);
        dialog.setArguments(args);
        return dialog;
    }

    /** Opens a chat (the "session_*" bundle) on top of the dialog's pages. */
    public static void addMessageFragment(FragmentManager childManager, Bundle bundle, String tag) {
        addTopFragment(childManager, LiveImMessageListFragment.newInstance(bundle), tag);
    }

    public static void addTopFragment(FragmentManager childManager, Fragment fragment, String tag) {
        // commitAllowingStateLoss does not throw after the host's state is saved; a transaction
        // made then can be lost on restore.
        childManager.beginTransaction().add(CONTAINER_ID, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** The phone's back key goes to the top page's own back; when the page does not take it the dialog closes. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // The top page is the fragment that was added last to the container.
                Fragment top = getChildFragmentManager().findFragmentById(CONTAINER_ID);
                // The dialog closes when the top page is not an ImBaseFragment2 or its onBackPress
                // returns false. The dialog does not pop its own back stack here, so stepping back
                // between pages is left to each page.
                if (!(top instanceof ImBaseFragment2 && ((ImBaseFragment2) top).onBackPress())) {
                    dismissAllowingStateLoss();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(CONTAINER_ID);
        // A restored dialog gets its pages back from the child manager, so adding the first page
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            String first = args.getString("first_page");
            Fragment page = "LiveImMessageListFragment".equals(first)
                    ? LiveImMessageListFragment.newInstance(args.getBundle("page_args")) : new NikoHomeImMessageFragment();
            // The first page also gets a back-stack entry, named like its tag.
            getChildFragmentManager().beginTransaction().add(CONTAINER_ID, page, first).addToBackStack(first).commitAllowingStateLoss();
        }
        // Registering here and unregistering in onDestroyView ties the subscription to the view,
        // so a recreated view registers again after the old one has unregistered.
        EventBusManager.register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBusManager.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and half the display height in pixels, e.g. 2400 gives 1200, pinned to the
        // bottom; this is done in onStart, when the dialog's window exists.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
    }

    /**
     * Any CloseImDialogEvent closes the dialog, and it is handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(CloseImDialogEvent event) {
        dismissAllowingStateLoss();
    }
}
