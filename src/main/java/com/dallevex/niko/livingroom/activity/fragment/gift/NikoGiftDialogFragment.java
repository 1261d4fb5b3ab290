/*
 * Fragment for one tab of the gift panel, chosen by the int argument that newInstance stores. The
 * gift tab shows a GiftDialogItemView. The other tabs show a plain ListView filled from the
 * backpack model's baggage or tool stream, and a tap writes the chosen item into the matching
 * selection property of NikoGiftViewMgr. On resume the fragment writes its tab into the manager's
 * current-tab property.
 */
package com.dallevex.niko.livingroom.activity.fragment.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.duowan.Show.BaggageGoodsItem;
import com.duowan.Show.ToolGoodsItem;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;
import com.dallevex.niko.livingroom.model.impl.NikoBackpackListModel;
import com.dallevex.niko.livingroom.widget.giftdialog.GiftDialogItemView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the gift panel: the gifts (tab 0), the backpack's gift items (tab 1) or its tools
 * (tab 2); picking an entry selects it for the panel's send button.
 */
public class NikoGiftDialogFragment extends Fragment {
    /**
     * Holds the list subscriptions; they are cleared in onDestroyView so callbacks stop touching
     * the old ListView.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The tab is kept in the arguments so it survives when the system recreates the fragment.
     */
    public static NikoGiftDialogFragment newInstance(int tab) {
        NikoGiftDialogFragment fragment = new NikoGiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int tab() {
        // Requires the fragment to have been made through newInstance, since it reads the
        // arguments directly.
        return getArguments().getInt("tab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tab() == NikoGiftViewMgr.TAB_GIFT) {
            return new GiftDialogItemView(getContext());
        }
        ListView list = new ListView(getContext());
        // Any tab other than gift or baggage falls through to the tool branch.
        if (tab() == NikoGiftViewMgr.TAB_BAGGAGE) {
            // Each emission rebuilds both the adapter and the click listener, so a tapped position
            // always indexes the same list the names came from.
            mDisposables.add(NikoBackpackListModel.getInstance().getBaggageList().subscribe(items -> {
                List<String> names = new ArrayList<>();
                for (BaggageGoodsItem item : items) {
                    // Each row shows the name and count, for example a name followed by " x3".
                    names.add(item.tBase.sName + " x" + item.tBase.iCount);
                }
                list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener((parent, view, position, id) ->
                        NikoGiftViewMgr.getInstance().getGiftSelectedBaggage().setPropertiesValue(items.get(position)));
            }, Throwable::printStackTrace));
        } else {
            mDisposables.add(NikoBackpackListModel.getInstance().getToolList().subscribe(items -> {
                List<String> names = new ArrayList<>();
                for (ToolGoodsItem item : items) {
                    // A check mark is added to each tool whose bUsing is 1.
                    names.add(item.tBase.sName + (item.bUsing == 1 ? " ✓" : ""));
                }
                list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener((parent, view, position, id) ->
                        NikoGiftViewMgr.getInstance().getGiftSelectedTools().setPropertiesValue(items.get(position)));
            }, Throwable::printStackTrace));
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this tab resumes, it tells the manager that it is the one showing.
        NikoGiftViewMgr.getInstance().getGiftTab().setPropertiesValue(tab());
    }

    @Override
    public void onDestroyView() {
        // clear is used rather than dispose, so the container can take new subscriptions if the
        // view is recreated.
        mDisposables.clear();
        super.onDestroyView();
    }
}
