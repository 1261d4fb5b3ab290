package com.dallevex.niko.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.im.activity.IMConversationListActivity;
import com.dallevex.niko.im.activity.IMMessageListActivity;
import com.dallevex.niko.im.activity.IMStrangerConversationActivity;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.imagepicker.ImageItem;
import com.dallevex.niko.im.liveim.LiveImImagePickerFragment;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.dallevex.niko.im_base.events.ImageCheckEvent;
import com.duowan.IM.EIMMsgDataType;
import com.duowan.Show.IMMsgCommType;
import com.duowan.Show.ImageInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.biz.wup.WupHelper;

import huya.com.libcommon.udb.UserMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's chats: the conversation list, a chat and its text, the strangers, and a picture in the live room IM. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    private long mUid;

    @Before
    public void signInWithAFriendAndAStranger() {
        AppStart.signIn(1001, null);
        mUid = UserMgr.getInstance().getUserUdbId();
        save(2002, "Bob", IRelation.RelationType.SUBSCRIBE_TO, 2000);
        save(3003, "Eve", 0, 1000);
        IImModel.MsgItem hello = new IImModel.MsgItem();
        hello.setMsgSessionId(2002);
        hello.setSndrUid(2002);
        IMMsgCommType body = new IMMsgCommType();
        body.sBody = "hello";
        hello.setDatas(body.toByteArray());
        MsgItemDao.getsInstance().insert(mUid, hello);
    }

    @Test
    public void conversationListOpensAChatThatSendsATextAndTheStrangers() throws Exception {
        Activity conversations = Robolectric.buildActivity(IMConversationListActivity.class).setup().get();
        run(1000);
        ListView list = find(conversations.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The folded strangers come first, then the chats.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent chatIntent = shadowOf(conversations).getNextStartedActivity();
        assertEquals(IMMessageListActivity.class.getName(), chatIntent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(IMMessageListActivity.class, chatIntent).setup().get();
        run(1000);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("hello"));
        find(chat.getWindow().getDecorView(), EditText.class).setText("hi Bob");
        clickText(chat.getWindow().getDecorView(), chat.getString(R.string.niko_select_send_image));
        run(1000);
        List<IImModel.MsgItem> items = MsgItemDao.getsInstance().queryPage(mUid, 2002, 0, 20, "asc");
        assertEquals("hi Bob", WupHelper.parseJce(items.get(items.size() - 1).getDatas(), new IMMsgCommType()).sBody);

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent strangers = shadowOf(conversations).getNextStartedActivity();
        Activity strangerList = Robolectric.buildActivity(IMStrangerConversationActivity.class, strangers).setup().get();
        run(1000);
        assertTrue(texts(strangerList.getWindow().getDecorView()).contains("Eve"));
    }

    @Test
    public void liveImChatOpensTheAlbumAndSendsAPickedPictureAsItsUploadedUrl() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            server.json("/s3/preSignedUrl", "{\"code\":200,\"data\":{\"url\":\"" + server.address() + "/im/p.jpg?sig=1\"}}")
                    .json("/im/p.jpg", "");
            AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            NikoLiveImDialogFragment dialog = NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImMessageListFragment",
                    RouterHelper.wrapSessionBundle(MsgSessionDao.getInstance().query(mUid, 2002)));
            dialog.showNow(room.getSupportFragmentManager(), "im");
            run(500);
            View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            clickText(page, "+");
            page.findViewById(R.id.btn_photo_album).performClick();
            run(200);
            FragmentManager pages = dialog.getChildFragmentManager();
            assertTrue(pages.findFragmentByTag(LiveImImagePickerFragment.TAG) != null);

            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            ArkUtils.send(new ImageCheckEvent(new ImageItem(picture.getPath())));
            run(2000);
            List<IImModel.MsgItem> items = MsgItemDao.getsInstance().queryPage(mUid, 2002, 0, 20, "asc");
            IImModel.MsgItem sent = items.get(items.size() - 1);
            assertEquals(EIMMsgDataType._EIMMSGDATATYPE_PIC, sent.getMsgType());
            assertEquals(picture.getPath(), sent.getImageMsgLocalPath());
            assertEquals(server.address() + "/im/p.jpg",
                    WupHelper.parseJce(sent.getDatas(), new ImageInfo()).sImageUrl);
        }
    }

    private void save(long id, String title, int relation, long time) {
        IImModel.MsgSession session = new IImModel.MsgSession();
        session.setLoginUid(mUid);
        session.setMsgSessionId(id);
        session.setMsgTitle(title);
        session.setUserRelation(relation);
        session.setLatestMsgTime(time);
        MsgSessionDao.getInstance().save(session);
    }

    private static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
