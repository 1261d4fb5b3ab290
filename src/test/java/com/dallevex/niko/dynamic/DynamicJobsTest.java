/*
 * Robolectric tests that drive the app's moments screens end to end against a LocalServer, which
 * answers named wup calls and JSON paths with canned responses and records every request it gets.
 * Each test signs in as ME and starts a fresh server. It registers the answers it needs, opens the
 * nearby bottom tab and one of its inner tabs through openMomentsTab, then taps views that the row
 * and card helpers scroll fully onto the screen. Assertions check the intents handed to the next
 * activity, the requests read back through AppStart.wupRequest or listed by requests, and the text
 * drawn in view trees. After each test, the screens are finished, the login is cleared and the
 * server is closed, in that order.
 */
package com.dallevex.niko.dynamic;

import static com.dallevex.niko.AppStart.nextActivity;
import static com.dallevex.niko.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.activity.NikoPostDynamicActivity;
import com.dallevex.niko.dynamic.activity.NikoVideoPreviewActivity;
import com.dallevex.niko.dynamic.fragment.NikoDynamicFollowFragment;
import com.dallevex.niko.dynamic.fragment.NikoDynamicHomeFragment;
import com.dallevex.niko.dynamic.view.custom_ui.NikoDynamicCardWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoLiveCardWidget;
import com.dallevex.niko.homepage.ui.activity.NikoPersonalInfoCompleteActivity;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;
import com.duowan.Show.AuditTextRsp;
import com.duowan.Show.CommitUploadReq;
import com.duowan.Show.CommitUploadRsp;
import com.duowan.Show.ContentRsp;
import com.duowan.Show.CosRsp;
import com.duowan.Show.FollowMomentRsp;
import com.duowan.Show.HomePageWholeMomentPageRsp;
import com.duowan.Show.HomePageWholeRsp;
import com.duowan.Show.ImageInfo;
import com.duowan.Show.Lang;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.Show.MomentContentRsp;
import com.duowan.Show.MomentInfo;
import com.duowan.Show.MomentInfoMore;
import com.duowan.Show.PostMomentReq;
import com.duowan.Show.PostMomentRsp;
import com.duowan.Show.RemoveMomentReq;
import com.duowan.Show.RemoveMomentRsp;
import com.duowan.Show.ReportMomentReq;
import com.duowan.Show.ReportMomentRsp;
import com.duowan.Show.RoomListUserInfo;
import com.duowan.Show.ShareMomentReq;
import com.duowan.Show.ShareMomentRsp;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.Show.VideoInfo;
import com.duowan.Show.WholeConfigRsp;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.Cookie;
import com.google.android.material.tabs.TabLayout;

import huya.com.libcommon.udb.UserMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the moments tabs against a local server: the follow feed, the dynamic home's cards, posting, a moment's page, the profile completion. */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {
    /**
     * The signed-in user's id: moment() gives any moment by this uid the nickname "viewer", which
     * the moment page test then looks for on screen.
     */
    private static final long ME = 1001;
    /**
     * A new server for each test, started after sign-in; tests register their answers on it before
     * they open any screen.
     */
    private LocalServer mServer;

    @Before
    public void signInAndServe() throws Exception {
        // Signing in comes before the server starts and before any screen launches, so every
        // screen a test opens starts with this user already logged in.
        AppStart.signIn(ME, "viewer");
        mServer = LocalServer.start();
    }

    @After
    public void stopServer() {
        // The screens are left as on a phone: their timers and subscriptions end with them.
        AppStart.finishAll();
        // Cleared so the next test's signIn does not start on top of this test's login data.
        UserMgr.getInstance().clearLoginInfo();
        // Closed only after finishAll, once the screens that sent requests to it have ended.
        mServer.close();
    }

    @Test
    public void followFeedTapsOpenThePictureTheVideoAndALiveAnchorsRoom() throws Exception {
        // Two moments by uid 77: moment 5 carries only a picture and moment 6 only a video, so one
        // tap on the same image view of each must take two different paths.
        FollowMomentRsp feed = new FollowMomentRsp();
        feed.vMoments = new ArrayList<>();
        feed.vMoments.add(moment(5, 77, "http://127.0.0.1/p.jpg", null));
        feed.vMoments.add(moment(6, 77, null, "http://127.0.0.1/v.mp4"));
        // The live list names two anchors so the test can check the tap on the second one: it must
        // carry roomID 94 and anchorID 93, not the first anchor's ids.
        mServer.wup("listFollowMomentByPage", feed)
                .json("livingFollowList", "{\"code\":200,\"data\":{\"list\":[{\"anchorID\":91,\"roomID\":92,\"nickname\":\"Ann\",\"onLive\":true},"
                        + "{\"anchorID\":93,\"roomID\":94,\"nickname\":\"Bea\",\"onLive\":true}]}}");

        // Inner tab 0 holds NikoDynamicFollowFragment, the fragment that followList looks up.
        FragmentActivity home = openMomentsTab(0);
        RecyclerView list = followList(home);
        // The picture moment opens no activity: its picture is added as an ImageView on top of the
        // activity's content frame.
        tap(row(list, 5, R.id.iv_image));
        ViewGroup content = home.findViewById(android.R.id.content);
        // The view most recently added to the content frame is its last child, which is where the
        // full-width picture viewer is expected.
        View shown = content.getChildAt(content.getChildCount() - 1);
        assertTrue(shown instanceof ImageView && shown.getWidth() == content.getWidth());
        // Back closes the picture viewer; the 300 ms run lets it go away before the video row is
        // tapped.
        home.onBackPressed();
        run(300);

        // The video moment's image starts NikoVideoPreviewActivity with the video's URL in the
        // "url" extra.
        tap(row(list, 6, R.id.iv_image));
        Intent video = nextActivity();
        assertEquals(NikoVideoPreviewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v.mp4", video.getStringExtra("url"));

        // Scrolls back by exactly the current offset to reach the top, where the followed-live
        // header sits, after row() dragged the list down. Example: an offset of 640 gives
        // scrollBy(0, -640), which ends at 0.
        list.scrollBy(0, -list.computeVerticalScrollOffset());
        // Idling the main looper runs the layout pass that puts the header back in the list before
        // layout_living is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup living = list.findViewById(R.id.layout_living);
        // One child for each entry of the JSON list, so two anchors give two children.
        assertEquals(2, living.getChildCount());
        // Child 1 is the second anchor, in room 94.
        tap(living.getChildAt(1));
        Intent room = nextActivity();
        assertEquals(NikoLivingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(94, room.getLongExtra("roomId", 0));
        assertEquals(93, room.getLongExtra("anchorId", 0));
    }

    @Test
    public void dynamicHomeDrawsEachContentCardByItsTypeAndTapsFollowIt() throws Exception {
        // The page config has one entry of type 1 with a single empty Lang. The single hot picture
        // is room 51 (anchor 510), made by room().
        HomePageWholeRsp page = new HomePageWholeRsp();
        page.vConfigList = new ArrayList<>();
        WholeConfigRsp config = new WholeConfigRsp();
        config.iType = 1;
        config.vValueLang = new ArrayList<>();
        config.vValueLang.add(new Lang());
        page.vConfigList.add(config);
        page.vHotPictureList = new ArrayList<>();
        page.vHotPictureList.add(room(51));
        HomePageWholeMomentPageRsp cards = new HomePageWholeMomentPageRsp();
        cards.vContentList = new ArrayList<>();
        // Content types 0, 1 and 3 with uids 301 to 303; only the type 1 card carries a live room,
        // room 61.
        cards.vContentList.add(content(0, 301, 0, null));
        cards.vContentList.add(content(1, 302, 0, room(61)));
        cards.vContentList.add(content(3, 303, 0, null));
        // Both answers are registered before the tab opens, because the dynamic home asks for its
        // page and its cards as soon as it shows.
        mServer.wup("getHomePageWhole", page).wup("getHomePageWholeMomentPage", cards);

        // Inner tab 1 is the dynamic home.
        FragmentActivity home = openMomentsTab(1);
        RecyclerView list = child(shownTab(home), NikoDynamicHomeFragment.class).getView().findViewById(R.id.v_recycler);
        // card() keys each card by the lUid of its ContentRsp tag, so these uids pick out the
        // three cards.
        assertTrue(card(list, 301) instanceof NikoDynamicCardWidget);
        View live = card(list, 302);
        assertTrue(live instanceof NikoLiveCardWidget);
        // The live card's cover opens its own room, 61, and not the page's hot picture room 51.
        tap(live.findViewById(R.id.tv_cover));
        Intent room = nextActivity();
        assertEquals(NikoLivingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(61, room.getLongExtra("roomId", 0));
        // A type 3 card is drawn by the same widget as a type 0 card.
        View person = card(list, 303);
        assertTrue(person instanceof NikoDynamicCardWidget);
        // Tapping the text of a type 3 card opens that user's page, with the card's uid 303 as
        // key_udb_id.
        tap(person.findViewById(R.id.tv_content));
        Intent user = nextActivity();
        assertEquals(NikoPersonalHomepageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(303, user.getExtras().getLong("key_udb_id"));
    }

    @Test
    public void postingUploadsThePicturesAndSendsTheMomentWithItsFields() throws Exception {
        // The presign answer holds one upload URL on this server, with a sig query, and a session
        // key that commitUpload must send back.
        CosRsp cos = new CosRsp();
        cos.vUrlList = new ArrayList<>();
        cos.vUrlList.add(mServer.address() + "/moment/a.jpg?sig=1");
        cos.sSessionKey = "session-1";
        // The answers follow the order of the post flow: text audit, presign, the PUT target (an
        // empty body), commit, then the post itself.
        mServer.wup("auditText", new AuditTextRsp()).wup("cosGeneratePresignedUrl", cos)
                .json("/moment/a.jpg", "").wup("commitUpload", new CommitUploadRsp()).wup("postMoment", new PostMomentRsp());

        FragmentActivity home = openMomentsTab(0);
        Activity post = openPostPage(home);
        ((EditText) post.findViewById(R.id.et_content)).setText("sunny day");
        // Adding a picture starts a picker for a result; pickPicture answers it.
        tap(post.findViewById(R.id.tv_add_picture));
        pickPicture(post, "a.jpg");
        // Ticking the sync box is what makes the post carry iSyncImage 1.
        tap(post.findViewById(R.id.cb_sync_photo));
        tap(post.findViewById(R.id.btn_post));

        // The upload must hit the presigned path with its query. came() keeps the app running
        // while it waits for that request.
        assertTrue(came("PUT /moment/a.jpg?sig=1"));
        // The commit echoes the session key that came with the presigned URLs.
        assertEquals("session-1", AppStart.wupRequest(mServer, "commitUpload", new CommitUploadReq()).sSessionKey);
        PostMomentReq sent = AppStart.wupRequest(mServer, "postMoment", new PostMomentReq());
        assertEquals("sunny day", sent.sContent);
        // The posted image URL is the upload URL with its "?sig=1" query dropped.
        assertEquals(mServer.address() + "/moment/a.jpg", sent.vImageUrl.get(0).sImageUrl);
        assertEquals(1, sent.iSyncImage);
        // A second after posting, the moments pager of the nearby tab has moved to item 3.
        run(1000);
        assertEquals(3, ((NikoNearbyMainFragment) shownTab(home)).getCurrentItem());
    }

    @Test
    public void aFailedPostKeepsItsTextAsTheDraft() throws Exception {
        // postMoment gets no registered answer, and the test expects the post to fail for that
        // reason.
        mServer.wup("auditText", new AuditTextRsp());
        FragmentActivity home = openMomentsTab(0);
        Activity post = openPostPage(home);
        ((EditText) post.findViewById(R.id.et_content)).setText("keep me");
        tap(post.findViewById(R.id.btn_post));

        // The moment's text still reached the server in the post request.
        assertEquals("keep me", AppStart.wupRequest(mServer, "postMoment", new PostMomentReq()).sContent);
        run(1000);
        // Opening the post page again shows the failed text as the draft.
        assertEquals("keep me", openPostPage(home).<EditText>findViewById(R.id.et_content).getText().toString());
    }

    @Test
    public void aMomentsPageShowsItsTextAndIsSharedReportedAndRemoved() throws Exception {
        // Moment 8 is by ME, so its page must show the viewer's own nickname. The moment fetched
        // by id and its content feed the page, and share, report and remove get empty answers.
        FollowMomentRsp feed = new FollowMomentRsp();
        feed.vMoments = new ArrayList<>();
        feed.vMoments.add(moment(8, ME, null, null));
        com.duowan.Show.GetMomentByMidRsp byId = new com.duowan.Show.GetMomentByMidRsp();
        byId.tMoment = moment(8, ME, null, null);
        MomentContentRsp text = new MomentContentRsp();
        text.sContent = "first moment";
        mServer.wup("listFollowMomentByPage", feed).wup("getMomentByMid", byId).wup("getMomentContent", text)
                .wup("shareMoment", new ShareMomentRsp()).wup("reportMoment", new ReportMomentRsp()).wup("removeMoment", new RemoveMomentRsp());

        FragmentActivity home = openMomentsTab(0);
        RecyclerView list = followList(home);
        // The comment icon of moment 8's row opens its moment page, which AppStart.start then
        // starts.
        tap(row(list, 8, R.id.tv_comment));
        Activity detail = AppStart.start(nextActivity());
        run(1000);
        String shown = texts(detail.getWindow().getDecorView());
        // The whole drawn text is the failure message, so a miss shows what the page held.
        assertTrue(shown, shown.contains("first moment") && shown.contains("viewer"));

        // Buttons are found by the string they show, through button().
        tap(button(detail, R.string.report));
        run(500);
        // The report request carries moment id 8.
        assertEquals(8, AppStart.wupRequest(mServer, "reportMoment", new ReportMomentReq()).lMomId);
        tap(button(detail, R.string.niko_share));
        run(500);
        // The share panel is a DialogFragment tagged with its class name. Its targets are in its
        // dialog window's decor view, not in the activity's views.
        View panel = ((androidx.fragment.app.DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(com.dallevex.niko.livingroom.widget.share.ShareDialogFragment.class.getName())).getDialog().getWindow().getDecorView();
        // This share target is sent as share type 3 in the shareMoment request checked below.
        tap(panel.findViewById(R.id.tv_share_twitter));
        run(500);
        ShareMomentReq shared = AppStart.wupRequest(mServer, "shareMoment", new ShareMomentReq());
        assertEquals(8, shared.lMomId);
        assertEquals(3, shared.iType);
        // Removing the moment sends its id and finishes the moment page.
        tap(button(detail, R.string.niko_dynamic_remove));
        run(500);
        assertEquals(8, AppStart.wupRequest(mServer, "removeMoment", new RemoveMomentReq()).lMomId);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void profileCompletionShowsItsLabelsAndUploadsThePickedAvatar() throws Exception {
        // The presign path answers a URL on this server under /avatar with a sig query; that path
        // then accepts the upload with an empty body.
        mServer.json("/s3/preSignedUrl", "{\"code\":200,\"data\":{\"url\":\"" + mServer.address() + "/avatar/me.jpg?sig=2\"}}")
                .json("/avatar/me.jpg", "");
        // Login data kept as temporary login data for uid ME, with an empty cookie.
        AppLoginData login = new AppLoginData();
        login.uid = ME;
        login.cookie = new Cookie();
        UserMgr.getInstance().setAppLoginDataTemp(login);
        UserInfoStatusRsp status = new UserInfoStatusRsp();
        // Status 1 is handed to the completion page when it launches.
        status.iStatus = 1;
        // The app is started first; the completion page's launch then leaves an intent that
        // nextActivity picks up.
        AppStart.launch(3000);
        NikoPersonalInfoCompleteActivity.launch(RuntimeEnvironment.getApplication(), status);
        Activity complete = AppStart.start(nextActivity());
        String shown = texts(complete.getWindow().getDecorView());
        // Each label is read from its string resource, so the check holds for whatever the
        // resources contain.
        for (int label : new int[]{R.string.niko_info_complete_nickname, R.string.niko_info_complete_gender,
                R.string.niko_info_complete_birthday, R.string.niko_info_complete_next}) {
            assertTrue(shown, shown.contains(complete.getString(label)));
        }
        // Next stays disabled until an avatar has been picked.
        assertFalse(complete.findViewById(R.id.tv_next).isEnabled());

        tap(complete.findViewById(R.id.iv_avatar));
        pickPicture(complete, "me.png");
        assertTrue(complete.findViewById(R.id.tv_next).isEnabled());
        tap(complete.findViewById(R.id.tv_next));
        run(2000);
        // On failure the message lists every request the server got.
        assertTrue(requests().toString(), came("PUT /avatar/me.jpg?sig=2"));
    }

    /**
     * Launches the app, taps the nearby bottom tab, then the inner tab with the given index
     * through its custom view's title. One second of running follows each tap.
     */
    private static FragmentActivity openMomentsTab(int tab) throws Exception {
        FragmentActivity home = (FragmentActivity) AppStart.launch(5000);
        tap(home.findViewById(R.id.iv_bottom_tab_nearby));
        run(1000);
        TabLayout tabs = shownTab(home).getView().findViewById(R.id.layout_tab);
        tap(tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_title));
        run(1000);
        return home;
    }

    /** The follow tab's list once its first page has come (over the network: a loaded machine takes longer). */
    private static RecyclerView followList(FragmentActivity home) throws Exception {
        // Up to 200 tries with 100 ms of running after each one, about 20 s in all.
        for (int i = 0; i < 200; i++) {
            // child() throws when the fragment is absent, so only a list view that is not yet
            // there is retried.
            RecyclerView list = child(shownTab(home), NikoDynamicFollowFragment.class).getView().findViewById(R.id.v_recycler);
            if (list != null) {
                return list;
            }
            run(100);
        }
        throw new AssertionError("the follow list never came");
    }

    /** The post page as the post button of the moments' follow tab opens it. */
    private static Activity openPostPage(FragmentActivity home) throws Exception {
        // The post button lies in the shown nearby tab's own view, not in the follow fragment.
        tap(shownTab(home).getView().findViewById(R.id.vPostContainer));
        Intent next = nextActivity();
        assertEquals(NikoPostDynamicActivity.class.getName(), next.getComponent().getClassName());
        return AppStart.start(next);
    }

    /** Answers the picker the activity opened last with one picture from the phone's storage. */
    private static void pickPicture(Activity activity, String name) throws Exception {
        // receiveResult is matched against the intent the activity started for its result, so that
        // same intent is passed back.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Written to the app's cache directory with a "gallery-" prefix; the name serves only as
        // the file name.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 bitmap saved as PNG, whatever extension the name has: "a.jpg" also holds
            // PNG bytes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with a file Uri, as a gallery picker answers.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Gives the activity 300 ms to read and show the picked picture.
        run(300);
    }

    /** Touches the screen at the view's centre, as a finger does, once the screen has drawn its moving parts (pagers, animations) to rest. */
    private static void tap(View view) {
        // A canvas the size of the root view, drawn into only so that draw-time work runs.
        View root = view.getRootView();
        android.graphics.Canvas screen = new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each, about 0.96 s of clock, with a full draw after every frame so
        // that animations driven by drawing move on.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(screen);
        }
        AppStart.tap(view);
    }

    /**
     * The first TextView in the window whose text equals the given string resource, or null.
     */
    private static View button(Activity activity, int text) {
        return find(activity.getWindow().getDecorView(), activity.getString(text));
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches its plain
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first and in child order, so the first matching view in drawing order wins;
        // returns null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Every TextView's text, each followed by a newline, in depth-first order; a view that is not
     * a TextView adds nothing but its children's text.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The view {@code part} of the feed's row of the moment {@code id}, the list dragged up until it is whole on the screen. */
    private static View row(RecyclerView list, long id, int part) throws InterruptedException {
        // Up to 30 drags of a quarter of the list's height, about 7.5 list heights, before it
        // gives up with an AssertionError.
        for (int drag = 0; drag < 30; drag++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                View view = row.findViewById(part);
                // The part counts only when it lies wholly inside the list. Its top and bottom are
                // offsets within the row, so the row's top is added. Example: a row top of -20 and
                // a view top of 30 give 10, which passes.
                if (row.getTag() instanceof MomentInfoMore && ((MomentInfoMore) row.getTag()).momentInfo.lMomId == id
                        && row.getTop() + view.getTop() >= 0 && row.getTop() + view.getBottom() <= list.getHeight()) {
                    return view;
                }
            }
            list.scrollBy(0, list.getHeight() / 4);
            // Each drag is followed by 200 ms of running so that newly bound rows are laid out.
            run(200);
        }
        throw new AssertionError("no moment " + id + " in " + list);
    }

    /** The dynamic home's card of the content {@code uid}, the list dragged up until it is whole on the screen. */
    private static View card(RecyclerView list, long uid) throws InterruptedException {
        // Like row(), but the whole card must lie within the list, and the card's ContentRsp tag
        // is matched by uid.
        for (int drag = 0; drag < 30; drag++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i);
                if (card.getTag() instanceof ContentRsp && ((ContentRsp) card.getTag()).lUid == uid
                        && card.getTop() >= 0 && card.getBottom() <= list.getHeight()) {
                    return card;
                }
            }
            list.scrollBy(0, list.getHeight() / 4);
            run(200);
        }
        throw new AssertionError("no card " + uid + " in " + list);
    }

    /**
     * Picture and video are optional: a null one leaves its field unset. Only a moment by ME gets
     * the nickname "viewer"; every other one gets "Eve".
     */
    private static MomentInfo moment(long id, long uid, String picture, String video) {
        MomentInfo moment = new MomentInfo();
        moment.lMomId = id;
        moment.lUid = uid;
        moment.userInfo = new RoomListUserInfo();
        moment.userInfo.lUserId = uid;
        moment.userInfo.sNickName = uid == ME ? "viewer" : "Eve";
        if (picture != null) {
            moment.vImageUrl = new ArrayList<>();
            ImageInfo image = new ImageInfo();
            image.sImageUrl = picture;
            moment.vImageUrl.add(image);
        }
        if (video != null) {
            moment.tVideoInfo = new VideoInfo();
            moment.tVideoInfo.sVideoUrl = video;
        }
        return moment;
    }

    /**
     * Wraps one dynamic home content item; a null room leaves tLiveRoom unset.
     */
    private static ContentRsp content(int type, long uid, long momentId, LiveRoomRsp room) {
        ContentRsp content = new ContentRsp();
        content.iType = type;
        content.lUid = uid;
        content.lMomId = momentId;
        content.tLiveRoom = room;
        return content;
    }

    /**
     * The anchor id is ten times the room id, so room 61 has anchor 610.
     */
    private static LiveRoomRsp room(long id) {
        LiveRoomRsp room = new LiveRoomRsp();
        room.lId = id;
        room.lAnchorId = id * 10;
        return room;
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

    /**
     * The first child fragment of the given type, whether or not it is visible. Throws an
     * AssertionError naming the type and the parent when there is none.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in " + parent);
    }

    /** Whether a request of this method, path and query reached the server, waited for while the app runs. */
    private boolean came(String request) throws InterruptedException {
        // Waits up to 100 times 100 ms, stopping as soon as the request appears, then checks once
        // more so the result reflects the latest requests.
        for (int wait = 0; wait < 100 && !requests().contains(request); wait++) {
            run(100);
        }
        return requests().contains(request);
    }

    /** The method, path and query of each request the server received. */
    private List<String> requests() {
        // Only the keys of the received entries, which hold method, path and query; the bodies are
        // ignored.
        List<String> requests = new ArrayList<>();
        for (Map.Entry<String, byte[]> request : mServer.received()) {
            requests.add(request.getKey());
        }
        return requests;
    }
}
