package com.dallevex.niko.homepage;

import static com.dallevex.niko.AppStart.nextActivity;
import static com.dallevex.niko.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.fragment.NikoDynamicHomeFragment;
import com.dallevex.niko.dynamic.view.custom_ui.NikoThreeCardListWidget;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomTarsBean;
import com.dallevex.niko.homepage.ui.activity.NikoHomeFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoMainFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoNearPersonFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoNearbyFragment;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;
import com.duowan.Show.BannerRsp;
import com.duowan.Show.GetNearbyUserRsp;
import com.duowan.Show.HomePageRecommendModuleRsp;
import com.duowan.Show.HomePageRsp;
import com.duowan.Show.HomePageWholeRsp;
import com.duowan.Show.Lang;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.Show.NearbyUser;
import com.duowan.Show.RecommendColumnInfo;
import com.duowan.Show.RecommendModulePageRsp;
import com.duowan.Show.RoomListUserInfo;
import com.duowan.Show.WholeConfigRsp;
import com.google.android.material.tabs.TabLayout;

import huya.com.libcommon.udb.UserMgr;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the home tabs against a local server: the home and nearby room lists, the dynamic home, nearby people. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private LocalServer mServer;

    @Before
    public void signInAndServe() throws Exception {
        AppStart.signIn(1001, "viewer");
        mServer = LocalServer.start();
    }

    @After
    public void stopServer() {
        UserMgr.getInstance().clearLoginInfo();
        mServer.close();
    }

    @Test
    public void homeAndNearbyRoomsOpenTheirRoomWithItsLiveType() throws Exception {
        HomePageRsp home = new HomePageRsp();
        home.vBannerList = new ArrayList<>();
        home.vBannerList.add(new BannerRsp());
        HomePageRecommendModuleRsp module = new HomePageRecommendModuleRsp();
        module.tColumn = new RecommendColumnInfo();
        module.tColumn.sJumpType = "-1";
        module.vRoomList = new ArrayList<>();
        module.vRoomList.add(room(11, 1));
        home.vModuleList = new ArrayList<>();
        home.vModuleList.add(module);
        RecommendModulePageRsp nearby = new RecommendModulePageRsp();
        nearby.vLiveRoomList = new ArrayList<>();
        nearby.vLiveRoomList.add(room(41, 1));
        mServer.wup("getHomePageHotLiveTars", home).wup("getNearbyPage", nearby);

        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        run(2000);
        NikoMainFragment main = (NikoMainFragment) shownTab(shown);
        RecyclerView homeList = child(main, NikoHomeFragment.class).getView().findViewById(R.id.home_page_list);
        View homeRoom = null;
        for (int i = 0; i < homeList.getChildCount(); i++) {
            homeRoom = homeList.getChildAt(i).getTag() instanceof NikoLiveRoomTarsBean ? homeList.getChildAt(i) : homeRoom;
        }
        homeRoom.performClick();
        assertRoom(nextActivity(), 11, 1);

        main.showNearByPage();
        run(1000);
        firstItem(child(main, NikoNearbyFragment.class).getView().findViewById(R.id.home_page_list)).performClick();
        assertRoom(nextActivity(), 41, 1);
    }

    @Test
    public void dynamicHomeFillsAndAHotCardCoverOpensItsRoom() throws Exception {
        HomePageWholeRsp page = new HomePageWholeRsp();
        page.vConfigList = new ArrayList<>();
        for (int type : new int[]{1, 4}) {
            WholeConfigRsp config = new WholeConfigRsp();
            config.iType = type;
            config.vValueLang = new ArrayList<>();
            config.vValueLang.add(new Lang());
            page.vConfigList.add(config);
        }
        page.vHotPictureList = new ArrayList<>();
        page.vHotPictureList.add(room(51, 0));
        page.tHotLiveList = new ArrayList<>();
        page.tHotLiveList.add(room(52, 0));
        mServer.wup("getHomePageWhole", page);

        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        shown.findViewById(R.id.iv_bottom_tab_nearby).performClick();
        run(2000);
        RecyclerView list = child(shownTab(shown), NikoDynamicHomeFragment.class).getView().findViewById(R.id.v_recycler);
        NikoThreeCardListWidget hot = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            hot = list.getChildAt(i) instanceof NikoThreeCardListWidget ? (NikoThreeCardListWidget) list.getChildAt(i) : hot;
        }
        ViewGroup cards = (ViewGroup) hot.getRecyclerView().getChildAt(0);
        cards.getChildAt(0).findViewById(R.id.tv_cover).performClick();
        assertRoom(nextActivity(), 51, 0);
    }

    @Test
    public void nearbyPeopleLoadWhenTheirTabFirstShowsAndATapOpensThePerson() throws Exception {
        GetNearbyUserRsp people = new GetNearbyUserRsp();
        NearbyUser person = new NearbyUser();
        person.tUserInfo = new RoomListUserInfo();
        person.tUserInfo.lUserId = 77;
        people.vUser = new ArrayList<>();
        people.vUser.add(person);
        people.bOver = 1;
        mServer.wup("getNearbyUser", people);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        shown.findViewById(R.id.iv_bottom_tab_nearby).performClick();
        run(1000);
        Fragment nearbyMain = shownTab(shown);
        ((TabLayout) nearbyMain.getView().findViewById(R.id.layout_tab)).getTabAt(2).select();
        run(2000);
        RecyclerView list = child(nearbyMain, NikoNearPersonFragment.class).getView().findViewById(R.id.rcv_near_person);
        assertTrue(list.isShown());
        firstItem(list).performClick();
        Intent next = nextActivity();
        assertEquals(NikoPersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77, next.getExtras().getLong("key_udb_id"));
    }

    private static LiveRoomRsp room(long id, int liveType) {
        LiveRoomRsp room = new LiveRoomRsp();
        room.lId = id;
        room.lAnchorId = id * 10;
        room.iLiveType = liveType;
        room.sStreamUrl = "http://127.0.0.1/" + id + ".flv?cdn=3&recommendCode=7";
        return room;
    }

    private static void assertRoom(Intent intent, long roomId, int liveType) {
        assertEquals(NikoLivingRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(roomId, intent.getLongExtra("roomId", 0));
        assertEquals(liveType, intent.getIntExtra("liveType", 0));
    }

    private static Fragment shownTab(FragmentActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.fl_container) {
                return fragment;
            }
        }
        return null;
    }

    /** The first item of a list that answers a tap (its header and footer do not). */
    private static View firstItem(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).hasOnClickListeners()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item in " + list);
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in " + parent);
    }
}
