/*
 * Robolectric tests that drive the app's home and nearby tabs against a LocalServer answering
 * canned wup calls and JSON paths. They cover room lists, the dynamic home's cards, nearby people
 * and their location permission, the home error cover and its retry, the outdoor column, paging of
 * area and watch record lists, the update download and install, and links that start the app.
 * Response builders such as homeWithRooms, room and content make the data. openDynamicHome and
 * openNearbyPeople reach the screens, and dragToEnd sends drag gestures to load the next page.
 * Results are read from next-activity intents through assertRoom, from adapter item counts, and
 * from the texts cardTexts reads off the drawn cards. Unlike the moments tests, the teardown here
 * finishes no screens, so several tests call AppStart.finishAll themselves.
 */
package com.dallevex.niko.homepage;

import static com.dallevex.niko.AppStart.nextActivity;
import static com.dallevex.niko.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;
import com.dallevex.niko.common.utils.UpdateUtil;
import com.dallevex.niko.dynamic.fragment.NikoDynamicHomeFragment;
import com.dallevex.niko.dynamic.view.custom_ui.NikoDynamicCardWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoThreeCardListWidget;
import com.dallevex.niko.explore.activity.NikoAllOutdoorListActivity;
import com.dallevex.niko.explore.activity.NikoAreaRoomListActivity;
import com.dallevex.niko.explore.activity.NikoWatchRecordDetailActivity;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomTarsBean;
import com.dallevex.niko.homepage.ui.activity.NikoHomeFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoMainFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoNearPersonFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoNearbyFragment;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.search.niko.ui.NikoSearchActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;
import com.duowan.Show.BannerRsp;
import com.duowan.Show.ContentRsp;
import com.duowan.Show.GetMomentByMidRsp;
import com.duowan.Show.GetNearbyUserRsp;
import com.duowan.Show.HomePageRecommendModuleRsp;
import com.duowan.Show.HomePageRsp;
import com.duowan.Show.HomePageWholeMomentPageRsp;
import com.duowan.Show.HomePageWholeRsp;
import com.duowan.Show.ImageInfo;
import com.duowan.Show.Lang;
import com.duowan.Show.LiveRoomPageRsp;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.Show.MomentContentRsp;
import com.duowan.Show.MomentInfo;
import com.duowan.Show.NearbyUser;
import com.duowan.Show.RecommendColumnInfo;
import com.duowan.Show.RecommendModulePageRsp;
import com.duowan.Show.RoomListUserInfo;
import com.duowan.Show.UserDataRsp;
import com.duowan.Show.WholeConfigRsp;
import com.google.android.material.tabs.TabLayout;

import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs of the home tabs against a local server: the home and nearby room lists, the dynamic home, nearby people. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A new server for each test; tests register answers on it before they launch the app.
     */
    private LocalServer mServer;

    @Before
    public void signInAndServe() throws Exception {
        // Signed in as uid 1001 before the server starts and before any screen opens.
        AppStart.signIn(1001, "viewer");
        mServer = LocalServer.start();
    }

    @After
    public void stopServer() {
        // Login data is cleared before the server closes; the screens are not finished here.
        UserMgr.getInstance().clearLoginInfo();
        mServer.close();
    }

    @Test
    public void homeAndNearbyRoomsOpenTheirRoomWithItsLiveType() throws Exception {
        // One home module with the single room 11, marked live type 1 so the intent must carry
        // that type.
        HomePageRsp home = homeWithRooms(11, 1);
        home.vModuleList.get(0).vRoomList.get(0).iLiveType = 1;
        RecommendModulePageRsp nearby = new RecommendModulePageRsp();
        nearby.vLiveRoomList = new ArrayList<>();
        nearby.vLiveRoomList.add(room(41, 1));
        // The nearby page's only room is 41, also live type 1.
        mServer.wup("getHomePageHotLiveTars", home).wup("getNearbyPage", nearby);

        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        // Two seconds for the home list to load and bind.
        run(2000);
        NikoMainFragment main = (NikoMainFragment) shownTab(shown);
        RecyclerView homeList = child(main, NikoHomeFragment.class).getView().findViewById(R.id.home_page_list);
        View homeRoom = null;
        // Keeps the last row tagged as a room; the module has one room, so that row is room 11.
        for (int i = 0; i < homeList.getChildCount(); i++) {
            homeRoom = homeList.getChildAt(i).getTag() instanceof NikoLiveRoomTarsBean ? homeList.getChildAt(i) : homeRoom;
        }
        // performClick fires the listener directly, without the frame drawing that tap() in the
        // moments tests does.
        homeRoom.performClick();
        assertRoom(nextActivity(), 11, 1);

        // Switches the main fragment to its nearby child, which loads its own list.
        main.showNearByPage();
        run(1000);
        // firstItem skips rows without click listeners, so it lands on room 41.
        firstItem(child(main, NikoNearbyFragment.class).getView().findViewById(R.id.home_page_list)).performClick();
        assertRoom(nextActivity(), 41, 1);
    }

    @Test
    public void dynamicHomeFillsItsCardsAndAHotCardCoverOpensItsRoom() throws Exception {
        HomePageWholeMomentPageRsp moments = new HomePageWholeMomentPageRsp();
        moments.vContentList = new ArrayList<>();
        // Moment 501 by uid 601 as a type 0 card, and uid 604 as a type 3 card with no moment.
        moments.vContentList.add(content(0, 601, 501));
        moments.vContentList.add(content(3, 604, 0));
        GetMomentByMidRsp moment = new GetMomentByMidRsp();
        moment.tMoment = new MomentInfo();
        moment.tMoment.userInfo = new RoomListUserInfo();
        moment.tMoment.userInfo.sNickName = "Eve";
        MomentContentRsp text = new MomentContentRsp();
        text.sContent = "sunny day";
        UserDataRsp user = new UserDataRsp();
        user.sNickName = "Ann";
        user.sAutograph = "hi";
        // The moment's author comes from getMomentByMid, its text from getMomentContent, and the
        // type 3 card's nickname and autograph from personHomePage.
        mServer.wup("getMomentByMid", moment).wup("getMomentContent", text).wup("personHomePage", user);

        RecyclerView list = openDynamicHome(moments);
        NikoThreeCardListWidget hot = null;
        // Keeps the last three-card widget found among the list's children.
        for (int i = 0; i < list.getChildCount(); i++) {
            hot = list.getChildAt(i) instanceof NikoThreeCardListWidget ? (NikoThreeCardListWidget) list.getChildAt(i) : hot;
        }
        // The hot widget's inner list holds groups of cards. The first card's cover opens hot
        // picture room 51 with live type 0.
        ViewGroup cards = (ViewGroup) hot.getRecyclerView().getChildAt(0);
        cards.getChildAt(0).findViewById(R.id.tv_cover).performClick();
        assertRoom(nextActivity(), 51, 0);

        // the first scroll loads the content cards: the moment's shows its author and text, the nearby user's that user
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        run(2000);
        // The second scroll reaches the end again, now that the first one has loaded more items.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        run(1000);
        // The moment card reads "author / text" from its two fetched parts, and the type 3 card
        // reads "nickname / autograph"; neither shows a picture.
        assertEquals("Eve / sunny day; Ann / hi; ", cardTexts(list));
        // Finished here because the teardown of this class finishes no screens.
        AppStart.finishAll();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMomentCardReusedWhileScrollingShowsNothingOfItsEarlierMoment() throws Exception {
        HomePageWholeMomentPageRsp moments = new HomePageWholeMomentPageRsp();
        moments.vContentList = new ArrayList<>();
        // Twenty moments, ids 501 to 520 by uids 601 to 620, so scrolling down and back reuses
        // card views.
        for (long id = 501; id <= 520; id++) {
            moments.vContentList.add(content(0, id + 100, id));
        }
        GetMomentByMidRsp moment = new GetMomentByMidRsp();
        moment.tMoment = new MomentInfo();
        moment.tMoment.userInfo = new RoomListUserInfo();
        moment.tMoment.userInfo.sNickName = "Eve";
        moment.tMoment.vImageUrl = new ArrayList<>();
        moment.tMoment.vImageUrl.add(new ImageInfo());
        // The picture URL points at this server; the "/p.bmp" path answers picture()'s bytes as
        // text.
        moment.tMoment.vImageUrl.get(0).sImageUrl = mServer.address() + "/p.bmp";
        MomentContentRsp text = new MomentContentRsp();
        text.sContent = "sunny day";
        mServer.wup("getMomentByMid", moment).wup("getMomentContent", text).json("/p.bmp", picture());

        RecyclerView list = openDynamicHome(moments);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        run(2000);
        // the first scroll loads the moments and ends on the last ones, each with its author, text and picture
        assertTrue(cardTexts(list), cardTexts(list).matches("(Eve / sunny day / picture; )+"));
        // from here the server answers no moment: the cards scrolled back to, some of them reused, show nothing
        mServer.close();
        // The new server has none of the earlier answers registered; the teardown closes this one.
        mServer = LocalServer.start();
        for (int step = 0; step < 4; step++) {
            // Four scrolls up by half the list's height, two list heights in all, with 300 ms of
            // running after each one.
            list.scrollBy(0, -list.getHeight() / 2);
            run(300);
        }
        // Each card on screen must read " / ; ": empty author, empty text and no picture.
        assertTrue(cardTexts(list), cardTexts(list).matches("( / ; )+"));
        AppStart.finishAll();
    }

    @Test
    public void nearbyPeopleLoadWhenTheirTabFirstShowsAndATapOpensThePerson() throws Exception {
        GetNearbyUserRsp people = new GetNearbyUserRsp();
        NearbyUser person = new NearbyUser();
        person.tUserInfo = new RoomListUserInfo();
        // The first page has one person, user 77.
        person.tUserInfo.lUserId = 77;
        people.vUser = new ArrayList<>();
        people.vUser.add(person);
        mServer.wup("getNearbyUser", people);
        // Granted before launch, so the people page asks for its list instead of showing the
        // permission view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        Fragment nearbyMain = openNearbyPeople(shown);
        run(2000);
        RecyclerView list = child(nearbyMain, NikoNearPersonFragment.class).getView().findViewById(R.id.rcv_near_person);
        assertTrue(list.isShown());
        // The next page, with one person and bOver set, is registered only after the first load,
        // so the request from the drag to the end gets it.
        GetNearbyUserRsp second = new GetNearbyUserRsp();
        second.vUser = new ArrayList<>();
        second.vUser.add(new NearbyUser());
        second.vUser.get(0).tUserInfo = new RoomListUserInfo();
        second.bOver = 1;
        mServer.wup("getNearbyUser", second);
        dragToEnd(list);
        // The one person from each page gives two items.
        assertEquals(2, list.getAdapter().getItemCount());
        // The first clickable row is user 77 from the first page.
        firstItem(list).performClick();
        Intent next = nextActivity();
        assertEquals(NikoPersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77, next.getExtras().getLong("key_udb_id"));
    }

    @Test
    public void nearbyPeopleShowTheLocationPromptWhenTheSystemDropsTheRequest() throws Exception {
        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        Fragment nearbyMain = openNearbyPeople(shown);
        run(1000);
        // The system interrupts the location request (the screen turns) and answers nothing.
        shown.onRequestPermissionsResult(shadowOf(shown).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        run(1000);
        // The permission-disallowed view is shown in the people fragment.
        assertTrue(child(nearbyMain, NikoNearPersonFragment.class).getView().findViewById(R.id.layout_permission_disallow_view).isShown());
    }

    /** Opens the nearby tab's people page; returns the nearby tab. */
    private Fragment openNearbyPeople(FragmentActivity shown) throws Exception {
        // The nearby bottom tab, then inner tab 2 selected through the TabLayout. No time is run
        // after the selection; each caller runs its own.
        shown.findViewById(R.id.iv_bottom_tab_nearby).performClick();
        run(1000);
        Fragment nearbyMain = shownTab(shown);
        ((TabLayout) nearbyMain.getView().findViewById(R.id.layout_tab)).getTabAt(2).select();
        return nearbyMain;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeRowsTakeTheirSpanAndADragToTheEndLoadsTheNextPage() throws Exception {
        // Six rooms, 11 to 16, so several rows of rooms share one line.
        HomePageRsp home = homeWithRooms(11, 6);
        LiveRoomPageRsp next = new LiveRoomPageRsp();
        next.vRoomList = new ArrayList<>();
        next.vRoomList.add(room(31, 0));
        next.vRoomList.add(room(32, 0));
        // The next page adds rooms 31 and 32.
        mServer.wup("getHomePageHotLiveTars", home).wup("getHomePageHotLivePageTars", next);

        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        run(2000);
        RecyclerView list = child(shownTab(shown), NikoHomeFragment.class).getView().findViewById(R.id.home_page_list);
        // The screen is saved to target/screenshots/home.png.
        AppStart.screenshot(shown, new File("target/screenshots/home.png"));
        int rooms = 0;
        // Room rows must be narrower than half the list's width, and every other row must be
        // exactly as wide as the list. Rows of zero height are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean room = row.getTag() instanceof NikoLiveRoomTarsBean;
            rooms += room ? 1 : 0;
            if (row.getHeight() > 0) {
                assertTrue(row.getTag() + " " + row.getWidth(), room ? row.getWidth() < list.getWidth() / 2 : row.getWidth() == list.getWidth());
            }
        }
        assertTrue(rooms > 0);
        // The item count before the drag; the next page must add exactly its two rooms.
        int before = list.getAdapter().getItemCount();
        dragToEnd(list);
        assertEquals(before + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void homeErrorCoverShowsInsideTheTabAndATapOnItRetries() throws Exception {
        // No home answer is registered, so the first load fails and shows the error cover.
        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        run(2000);
        NikoHomeFragment fragment = child(shownTab(shown), NikoHomeFragment.class);
        View tab = fragment.getView();
        // The normal content container has been taken out of the view tree while the cover shows.
        assertEquals(null, fragment.mHomeRootContainer.getParent());
        // The cover is the tab view's first child and fills the tab exactly.
        View cover = ((ViewGroup) tab).getChildAt(0);
        assertEquals(tab.getWidth(), cover.getWidth());
        assertEquals(tab.getHeight(), cover.getHeight());
        assertTrue(cover.isShown());

        // Registered only now, so the retry the cover's tap starts finds it.
        mServer.wup("getHomePageHotLiveTars", homeWithRooms(11, 2));
        AppStart.tap(cover);
        run(2000);
        RecyclerView list = tab.findViewById(R.id.home_page_list);
        assertTrue(list.isShown());
        // More than three items once one banner and two rooms have come.
        assertTrue(list.getAdapter().getItemCount() > 3);
    }

    @Test
    public void aRetryListsTheRoomsOfModulesWithoutColumnInfo() throws Exception {
        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        run(2000);
        // As in the previous test, the first load fails and the tab shows its cover.
        View tab = child(shownTab(shown), NikoHomeFragment.class).getView();
        // an empty module and a module of rooms, neither with column info
        HomePageRsp home = homeWithRooms(11, 2);
        // The room module loses its column info, and an empty module with none is put before it.
        home.vModuleList.get(0).tColumn = null;
        home.vModuleList.add(0, new HomePageRecommendModuleRsp());
        mServer.wup("getHomePageHotLiveTars", home);
        // The cover is the tab's first child, as the previous test checks.
        AppStart.tap(((ViewGroup) tab).getChildAt(0));
        run(2000);
        RecyclerView list = tab.findViewById(R.id.home_page_list);
        assertTrue(list.isShown());
        StringBuilder rooms = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof NikoLiveRoomTarsBean) {
                rooms.append(((NikoLiveRoomTarsBean) list.getChildAt(i).getTag()).mLiveRoomRsp.lId).append(' ');
            }
        }
        // Only rooms 11 and 12 are listed, in order; the empty module adds no room.
        assertEquals("11 12 ", rooms.toString());
    }

    @Test
    public void outdoorColumnListsItsOwnRoomsAndOpensAnAudioRoomAsAudio() throws Exception {
        HomePageRsp home = homeWithRooms(11, 2);
        // An outdoor module with jump type "2" and tab type "outdoor" and its own room 21, placed
        // first.
        HomePageRecommendModuleRsp outdoor = new HomePageRecommendModuleRsp();
        outdoor.tColumn = new RecommendColumnInfo();
        outdoor.tColumn.sJumpType = "2";
        outdoor.tColumn.sTabType = "outdoor";
        outdoor.vRoomList = new ArrayList<>();
        outdoor.vRoomList.add(room(21, 0));
        home.vModuleList.add(0, outdoor);
        RecommendModulePageRsp outdoorPage = new RecommendModulePageRsp();
        outdoorPage.vLiveRoomList = new ArrayList<>();
        // The outdoor page answers room 61 with live type 1, so the list must show this page's
        // room and not the module's room 21.
        outdoorPage.vLiveRoomList.add(room(61, 1));
        mServer.wup("getHomePageHotLiveTars", home).wup("getRecommendOutDoorModulePage", outdoorPage);

        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        run(2000);
        RecyclerView homeList = child(shownTab(shown), NikoHomeFragment.class).getView().findViewById(R.id.home_page_list);
        View title = null;
        // Walks from the last child to the first, so the row kept is the topmost one holding a
        // tv_title.
        for (int i = homeList.getChildCount() - 1; i >= 0; i--) {
            title = homeList.getChildAt(i).findViewById(R.id.tv_title) != null ? homeList.getChildAt(i) : title;
        }
        AppStart.tap(title);
        run(200);
        Intent open = nextActivity();
        assertEquals(NikoAllOutdoorListActivity.class.getName(), open.getComponent().getClassName());
        RecyclerView rooms = AppStart.start(open).findViewById(R.id.rcv_room_list);
        run(1000);
        // Exactly one item: room 61 from the page, not the module's room 21.
        assertEquals(1, rooms.getAdapter().getItemCount());
        AppStart.tap(rooms.getChildAt(0));
        run(200);
        // The audio room's live type 1 reaches the room intent.
        assertRoom(nextActivity(), 61, 1);
    }

    @Test
    public void areaRoomsAndWatchRecordsLoadTheirSecondPage() throws Exception {
        StringBuilder first = new StringBuilder();
        // Twenty rooms, ids 1 to 20, as the first area page.
        for (int i = 1; i <= 20; i++) {
            first.append(i > 1 ? "," : "").append(roomJson(i));
        }
        // Paths are matched by page number: page 2 adds room 21, and page 3 is empty.
        mServer.json("areaListByCountry/1/", "{\"code\":200,\"data\":{\"data\":[" + first + "]}}")
                .json("areaListByCountry/2/", "{\"code\":200,\"data\":{\"data\":[" + roomJson(21) + "]}}")
                .json("areaListByCountry/3/", "{\"code\":200,\"data\":{\"data\":[]}}")
                .json("explore/watchRecord/", "{\"code\":200,\"data\":{\"onLiveList\":[" + roomJson(1) + "],\"offLiveList\":[" + roomJson(2) + "]}}")
                .json("watchRecordOffLiveByPage/2/", "{\"code\":200,\"data\":{\"data\":[" + roomJson(3) + "]}}");

        FragmentActivity home = (FragmentActivity) AppStart.launch(5000);
        NikoAreaRoomListActivity.launch(home, "ID", "Indonesia");
        RecyclerView area = AppStart.start(nextActivity()).findViewById(R.id.rcv_room_list);
        run(1000);
        // Twenty from page 1, then 21 after the drag loads page 2.
        assertEquals(20, area.getAdapter().getItemCount());
        dragToEnd(area);
        assertEquals(21, area.getAdapter().getItemCount());

        NikoWatchRecordDetailActivity.launch(home);
        RecyclerView watched = AppStart.start(nextActivity()).findViewById(R.id.rcv_room_list);
        run(1000);
        // One room from each list gives two, then three after off-live page 2.
        assertEquals(2, watched.getAdapter().getItemCount());
        dragToEnd(watched);
        assertEquals(3, watched.getAdapter().getItemCount());
    }

    @Test
    public void installPromptOpensTheDownloadedApk() throws Exception {
        // Operation code 3, with a download URL on this server.
        mServer.json("upgrade/getUpgradeInfo", "{\"code\":200,\"data\":{\"operationCode\":3,\"versionCode\":3000,"
                + "\"versionName\":\"2.0\",\"downloadUrl\":\"" + mServer.address() + "/niko.apk\"}}");
        Context app = RuntimeEnvironment.getApplication();
        // The phone's system download app.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        // Storage permission is granted to the app before it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // On a phone the public Downloads folder lies in the external storage; the host keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A new process: the file provider's paths, kept in a static cache, are read afresh at its start.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();

        FragmentActivity home = (FragmentActivity) AppStart.launch(5000);
        run(1000);
        // The update prompt is the fragment tagged "NikoUpdateDialogFragment".
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NikoUpdateDialogFragment");
        AppStart.tap(prompt.getView().findViewById(R.id.tv_update_agree));
        run(200);
        // The system grants the storage permission the prompt asks for.
        int request = shadowOf(home).getLastRequestedPermission().requestCode;
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        home.onRequestPermissionsResult(request, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        run(500);

        // The download finishes with a newer build of the app.
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The DownloadManager request is looked up by the id that UpdateUtil keeps for the app's
        // download.
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(manager).getRequest(UpdateUtil.getLocalDownloadId()));
        // Marked successful and given real bytes at its destination, as a finished download would
        // have.
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(download.getDestination().getPath());
        apk.getParentFile().mkdirs();
        // Copies the update.apk resource that sits next to this class, replacing any earlier file.
        try (InputStream in = HomeJobsTest.class.getResourceAsStream("update.apk")) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Drains the started activities so that the next nextActivity() returns the install
        // intent.
        while (nextActivity() != null) {
            // the settings pages the prompt opened on the way
        }
        // The completion broadcast carries this download's id, which the app matches against its
        // own.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getId()));
        run(500);

        // The install intent views the apk through the app's file provider, with the apk mime
        // type.
        Intent install = nextActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apkUri = install.getData();
        assertEquals("com.dallevex.niko.fileProvider", apkUri.getAuthority());
        // The Uri's path ends with the downloaded file's name.
        assertTrue(apkUri.getPath(), apkUri.getPath().endsWith(apk.getName()));
    }

    @Test
    public void aLinkFromOutsideStartsTheAppAndEndsOnItsPage() throws Exception {
        // A browsable VIEW link to the app's search path, with a search_key query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yomelive://huya.yome.com/search?search_key=Ann")).addCategory(Intent.CATEGORY_BROWSABLE);

        // Launching with the link ends on NikoSearchActivity, which gets the key as its
        // "searchKey" extra.
        Activity shown = AppStart.launch(link, 5000);
        assertEquals(NikoSearchActivity.class, shown.getClass());
        assertEquals("Ann", shown.getIntent().getStringExtra("searchKey"));
    }

    @Test
    public void aStartLiveLinkOpensTheGoLivePage() throws Exception {
        // the user left the go-live screen on its camera page on an earlier start
        SharedPreferenceManager.WriteIntPreferences("prefs_broadcast_name", NikoBroadcastGroupActivity.KEY_BROADCAST_FRAGMENT_INDEX, NikoBroadcastGroupActivity.INDEX_CAMERA);
        // A browsable VIEW link to the app's start_live path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yomelive://huya.yome.com/start_live")).addCategory(Intent.CATEGORY_BROWSABLE);

        Activity shown = AppStart.launch(link, 5000);
        assertEquals(NikoBroadcastGroupActivity.class, shown.getClass());
        // The link opens the video live page, not the camera page stored in the preferences.
        assertEquals(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE, ((ViewPager) shown.findViewById(R.id.viewpager)).getCurrentItem());
        // Finished here because the teardown of this class finishes no screens.
        AppStart.finishAll();
    }

    /**
     * The anchor id is ten times the room id, and each room gets its own stream URL with a query.
     */
    private static LiveRoomRsp room(long id, int liveType) {
        LiveRoomRsp room = new LiveRoomRsp();
        room.lId = id;
        room.lAnchorId = id * 10;
        room.iLiveType = liveType;
        room.sStreamUrl = "http://127.0.0.1/" + id + ".flv?cdn=3&recommendCode=7";
        return room;
    }

    /**
     * One dynamic home content item: type, user and moment id.
     */
    private static ContentRsp content(int type, long uid, long momentId) {
        ContentRsp content = new ContentRsp();
        content.iType = type;
        content.lUid = uid;
        content.lMomId = momentId;
        return content;
    }

    /** The dynamic home's list as the moments tab shows it, its page (a hot picture, a hot live) and these content cards served. */
    private RecyclerView openDynamicHome(HomePageWholeMomentPageRsp moments) throws Exception {
        // Configs of types 1 and 4, each with one empty Lang.
        HomePageWholeRsp page = new HomePageWholeRsp();
        page.vConfigList = new ArrayList<>();
        for (int type : new int[]{1, 4}) {
            WholeConfigRsp config = new WholeConfigRsp();
            config.iType = type;
            config.vValueLang = new ArrayList<>();
            config.vValueLang.add(new Lang());
            page.vConfigList.add(config);
        }
        // One hot picture, room 51, and one hot live, room 52; the cover test expects room 51.
        page.vHotPictureList = new ArrayList<>();
        page.vHotPictureList.add(room(51, 0));
        page.tHotLiveList = new ArrayList<>();
        page.tHotLiveList.add(room(52, 0));
        mServer.wup("getHomePageWhole", page).wup("getHomePageWholeMomentPage", moments);
        FragmentActivity shown = (FragmentActivity) AppStart.launch(5000);
        // Only the nearby bottom tab is clicked, followed by two seconds of running. The dynamic
        // home fragment is then found among the tab's child fragments without selecting an inner
        // tab.
        shown.findViewById(R.id.iv_bottom_tab_nearby).performClick();
        run(2000);
        return child(shownTab(shown), NikoDynamicHomeFragment.class).getView().findViewById(R.id.v_recycler);
    }

    /** What each content card on the screen shows: "author / text; ", with " / picture" when it shows a picture. */
    private static String cardTexts(RecyclerView list) {
        // Reads only NikoDynamicCardWidget children that are on screen. A card counts as showing a
        // picture when its iv_image has any drawable.
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof NikoDynamicCardWidget) {
                texts.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_user)).getText()).append(" / ")
                        .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText())
                        .append(((ImageView) list.getChildAt(i).findViewById(R.id.iv_image)).getDrawable() != null ? " / picture; " : "; ");
            }
        }
        return texts.toString();
    }

    /** A picture of one black pixel: a BMP file, whose bytes are all ASCII as the server's text answers are. */
    private static String picture() {
        // A 58-byte buffer in little-endian order, since the BMP format stores its numbers that
        // way. Bytes that nothing is put into stay zero.
        ByteBuffer bmp = ByteBuffer.allocate(58).order(ByteOrder.LITTLE_ENDIAN).put((byte) 'B').put((byte) 'M');
        bmp.putInt(58).putInt(0).putInt(54).putInt(40).putInt(1).putInt(1).putShort((short) 1).putShort((short) 24).putInt(0).putInt(4);
        // Each byte is turned into one US-ASCII character, so json() can serve the picture as
        // text.
        return new String(bmp.array(), StandardCharsets.US_ASCII);
    }

    /**
     * One empty banner and one module with jump type "-1" holding count rooms in a row of live
     * type 0. Example: homeWithRooms(11, 2) gives rooms 11 and 12.
     */
    private static HomePageRsp homeWithRooms(long firstId, int count) {
        HomePageRsp home = new HomePageRsp();
        home.vBannerList = new ArrayList<>();
        home.vBannerList.add(new BannerRsp());
        HomePageRecommendModuleRsp module = new HomePageRecommendModuleRsp();
        module.tColumn = new RecommendColumnInfo();
        module.tColumn.sJumpType = "-1";
        module.vRoomList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            module.vRoomList.add(room(firstId + i, 0));
        }
        home.vModuleList = new ArrayList<>();
        home.vModuleList.add(module);
        return home;
    }

    private static String roomJson(long id) {
        // Example: roomJson(3) gives {"id":3,"anchorId":30,"roomTheme":"Room 3"}.
        return "{\"id\":" + id + ",\"anchorId\":" + id * 10 + ",\"roomTheme\":\"Room " + id + "\"}";
    }

    /**
     * A finger drags the list up, from near its bottom to near its top, again until more items come. The
     * events go to the list itself: the host runs no pager's page-change scroll, which needs drawn frames.
     */
    private static void dragToEnd(RecyclerView list) throws InterruptedException {
        // Stops after six drags, or as soon as the adapter's item count changes.
        int count = list.getAdapter().getItemCount();
        float x = list.getWidth() / 2f;
        for (int drag = 0; drag < 6 && list.getAdapter().getItemCount() == count; drag++) {
            long time = SystemClock.uptimeMillis();
            // Each drag starts at 90% of the list's height and moves up in 16 steps of 5%, 100 ms
            // apart. Example: for a height of 1000, the drag goes down at 900, moves to 850 and on
            // to 100, and lifts at 100 at 1800 ms.
            float y = list.getHeight() * 0.9f;
            View window = list;
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 16; step++) {
                window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100, MotionEvent.ACTION_MOVE, x, y - step * list.getHeight() * 0.05f, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + 1800, MotionEvent.ACTION_UP, x, y - list.getHeight() * 0.8f, 0));
            // One second of running after each drag lets the next page's request answer and bind.
            run(1000);
        }
    }

    /**
     * A missing extra reads as 0, so a live type of 0 also passes when the intent carries no
     * liveType.
     */
    private static void assertRoom(Intent intent, long roomId, int liveType) {
        assertEquals(NikoLivingRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(roomId, intent.getLongExtra("roomId", 0));
        assertEquals(liveType, intent.getIntExtra("liveType", 0));
    }

    /**
     * The visible fragment placed in fl_container, the bottom tabs' container, or null when none
     * is visible.
     */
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

    /**
     * The first child fragment of the given type, whether or not it is visible; throws an
     * AssertionError when there is none.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in " + parent);
    }
}
