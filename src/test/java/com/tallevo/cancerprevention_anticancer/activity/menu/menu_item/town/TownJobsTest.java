/*
 * Walks the town features end to end through their activities against a local BackendServer. The
 * features are check-in, square posts and comments, mood notes, ask-me-anything replies, following
 * and blocking, chat, notices, event sign-up with a photo, point exchange and the label editor.
 * Each test opens screens with open or next, drives them by clicks, text and looper idling, and
 * waits with waitFor until asynchronous loads settle. Results are checked both on screen and in
 * what the server stored, read through serverGet and listOn. Tests that need other data stop the
 * running server, edit the JSON read from dataFile, start a new BackendServer and point
 * AppConfig.BASE_URL at it before opening any screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.idle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.SendSquareArticleActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CommentAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.ConversationListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MessageAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SquareDetailCommentAdapter;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.fragment.town.OtherMessageListFragment;
import com.tallevo.cancerprevention_anticancer.fragment.town.SquareFragment;
import com.tallevo.cancerprevention_anticancer.host.AppRun;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.ContributionAskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.ExchangeSuccessPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.SquareMenuPopup;
import com.telrovan.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import udesk.core.model.MessageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;

import server.BackendServer;
import java.util.List;

/** The town jobs through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TownJobsTest extends TownTestSupport {

    @Test
    public void checksInFromTheTownHome() throws Exception {
        TownActivity town = open(TownActivity.class, new Intent());
        screenshot(town, "town-guide");
        final View guide = town.findViewById(R.id.layout_town_first); // first visit: follow the recommended users
        final GridView users = (GridView) guide.findViewById(R.id.grid_fragment_town_page2);
        // The grid gets its adapter only once the recommended users arrive, so the follow button
        // is pressed only after that.
        waitFor("recommended users", () -> guide.getVisibility() == View.VISIBLE && users.getAdapter() != null);
        click(guide.findViewById(R.id.btn_fragment_town_page2_attention));
        // The follow is checked on the server side: the attentions list must name u2.
        waitFor("followed", () -> serverGet("/p/attentions").toString().contains("u2"));
        click(guide.findViewById(R.id.btn_fragment_town_page3_attention));
        click(guide.findViewById(R.id.rl_welcome_town_contribution));
        screenshot(town, "town");
        ((View) town.findViewById(R.id.rl_background).getParent()).scrollBy(0, 300);
        screenshot(town, "town-scrolled");
        click(town.findViewById(R.id.image_qiandao));
        // The check-in button opens a popup window, and the latest popup Robolectric has recorded
        // is the one just shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_check_in));
        waitFor("check-in", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server keeps one record per check-in. The first record must carry the test user's
        // key and the feeling sent from the popup.
        JsonObject checkIn = serverGet("/p/checked_in").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(ME, checkIn.get("userkey").getAsString());
        assertEquals("happy", checkIn.get("feeling").getAsString());

        new UserPrefs(app, ME).setCheckedInDate(null); // as on another phone: only the server knows of today's check-in
        click(town.findViewById(R.id.image_qiandao));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_check_in));
        // Because the local date was cleared, the app tries again and the server refuses. The
        // refusal shows in an AskDialog whose text starts with the already-checked-in words.
        waitFor("refused", () -> ShadowDialog.getLatestDialog() instanceof AskDialog && ((AskDialog) ShadowDialog.getLatestDialog())
                .getContent().getText().toString().startsWith("今日已签到"));
        // There is still exactly one record, so the refused second attempt stored nothing.
        assertEquals(1, serverGet("/p/checked_in").getAsJsonArray().size());
    }

    @Test
    public void readsASquarePostWithItsComments() throws Exception {
        CommunityQuestionActivity post = open(CommunityQuestionActivity.class, new Intent().putExtra("post_id", "p1"));
        final ListView list = listIn(post, R.id.list_squareDetails);
        // Comments load after the post, so the wait is on the last row holding the expected
        // comment rather than on any row being present.
        waitFor("comments", () -> rows(list).getCount() > 0
                && texts(rows(list).getView(rows(list).getCount() - 1, null, list)).contains("加油！"));
        // The post body sits in the last header view, at index header count minus one of the
        // list's own adapter, ahead of the comment rows.
        assertTrue(texts(list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list)).contains("化疗第三周"));
        screenshot(post, "post");
    }

    @Test
    public void writesAMoodNote() throws Exception {
        KawsHeartNotesActivity notes = open(KawsHeartNotesActivity.class, new Intent());
        screenshot(notes, "notes");
        click(notes.findViewById(R.id.btn_use_v3_right));
        // next returns the activity started from the notes screen, here the publish screen.
        GotoPublishActivity publish = next(notes, GotoPublishActivity.class);
        ((TextView) publish.findViewById(R.id.go_to_message)).setText("今天阳光很好");
        screenshot(publish, "write");
        click(publish.findViewById(R.id.btn_use_v3_title_bar));
        // The publish screen finishes itself once the note has been sent, so isFinishing marks the
        // end of the send.
        waitFor("note sent", publish::isFinishing);

        // The first entry of the server's list is the new note. Its id is reused below for the
        // comment and praise paths.
        JsonObject note = serverGet("/p/mood_notes/posts").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("今天阳光很好", note.get("content").getAsString());
        assertEquals(ME, note.get("userkey").getAsString());

        String id = note.get("id").getAsString();
        // A fresh notes screen is opened so that the list is read back from the server.
        final KawsHeartNotesActivity listed = open(KawsHeartNotesActivity.class, new Intent());
        // A one-element array lets the lambda hand the found row out, since captured locals must
        // be effectively final.
        final View[] row = new View[1];
        waitFor("note listed", () -> {
            // The note may be shown on any tab, so each fragment's list is checked. Row 0 of the
            // first list showing the note is kept for the click.
            for (Fragment f : listed.getSupportFragmentManager().getFragments()) {
                ListView list = listOf(f);
                if (rows(list).getCount() > 0 && texts(row[0] = rows(list).getView(0, null, list)).contains("今天阳光很好")) {
                    return true;
                }
            }
            return false;
        });
        screenshot(listed, "listed");
        click(row[0]);
        final HeartNoteDetailActivity opened = next(listed, HeartNoteDetailActivity.class);
        // The comment box is used only once the comment list has switched to
        // SquareDetailCommentAdapter, which marks the page's comments as loaded.
        waitFor("note page", () -> rows(listIn(opened, R.id.heartnotes_item_comment_list02)) instanceof SquareDetailCommentAdapter);
        click(opened.findViewById(R.id.heartnotes_item_Comment_linearlayout02));
        EmojiView input = (EmojiView) opened.findViewById(R.id.emo_displayer);
        input.getEdt_squareDetail_comment().setText("一起加油");
        click(input.getBtn_heartNoteDetail_comment());
        // listOn gives an empty array while the path holds nothing, so the size can be polled from
        // before the first comment exists.
        waitFor("comment sent", () -> listOn("/p/mood_notes/" + id + "/comments").size() == 1);

        // The detail is reopened by note_id so that the comment must be read back from the server.
        HeartNoteDetailActivity detail = open(HeartNoteDetailActivity.class, new Intent().putExtra("note_id", id));
        final ListView comments = listIn(detail, R.id.heartnotes_item_comment_list02);
        waitFor("comment listed", () -> rows(comments).getCount() == 1
                && texts(rows(comments).getView(0, null, comments)).contains("一起加油"));
        screenshot(detail, "note");
        final TextView praise = (TextView) detail.findViewById(R.id.tv_baobao);
        click(detail.findViewById(R.id.llyt_down_praise_heartnotes_item_click));
        // A praise turns the praise label green (#2cc283), which tells the wait that the praise
        // has been applied.
        waitFor("praised", () -> praise.getCurrentTextColor() == Color.parseColor("#2cc283"));
        JsonArray praises = serverGet("/p/mood_notes/posts/" + id + "/praise").getAsJsonArray();
        assertEquals(ME, praises.get(0).getAsJsonObject().get("userkey").getAsString());
    }

    @Test
    public void publishesASquarePost() throws Exception {
        final SendSquareArticleActivity send = open(SendSquareArticleActivity.class, new Intent().putExtra("isJump", true));
        // The tag button opens its popup only once tags are available, so it is clicked again on
        // each poll until a popup exists.
        waitFor("tags", () -> {
            click(send.findViewById(R.id.btn_sendSquareArticle_tag));
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        // Choosing the first tag gives tag 7, as the stored post shows below.
        pickInPopup(0);
        ((TextView) send.findViewById(R.id.edt_sendSquareArticle_title)).setText("第一次化疗的感受");
        ((TextView) send.findViewById(R.id.edt_sendSquareArticle_content)).setText("一切顺利");
        screenshot(send, "publish");
        click(send.findViewById(R.id.btn_use_v3_title_bar));
        waitFor("post sent", () -> listOn("/p/community/posts").size() == 1);

        JsonObject post = listOn("/p/community/posts").get(0).getAsJsonObject();
        assertEquals("第一次化疗的感受", post.get("title").getAsString());
        // The stored tag id checks which tag the first popup entry carries.
        assertEquals("7", post.get("tag_id").getAsString());

        final CommunityQuestionActivity page = open(CommunityQuestionActivity.class,
                new Intent().putExtra("post_id", post.get("id").getAsString()));
        // Header views appear once the post has loaded, and commenting waits for them.
        waitFor("post page", () -> listIn(page, R.id.list_squareDetails).getHeaderViewsCount() > 0);
        screenshot(page, "published-post");
        click(page.findViewById(R.id.btn_comment));
        EmojiView input = (EmojiView) page.findViewById(R.id.emo_displayer);
        input.getEdt_squareDetail_comment().setText("祝早日康复");
        click(input.getBtn_heartNoteDetail_comment());
        String comments = "/p/community/posts/" + post.get("id").getAsString() + "/comments";
        waitFor("comment sent", () -> listOn(comments).size() == 1);
        assertEquals("祝早日康复", listOn(comments).get(0).getAsJsonObject().get("content").getAsString());

        CommunitySquareActivity square = open(CommunitySquareActivity.class, new Intent());
        // Only SquareFragment lists are read. The first one with rows must show the new post in
        // row 0, with the one comment just sent appearing as a bar-delimited field of 1 in the
        // row's joined texts.
        waitFor("square", () -> {
            for (Fragment f : square.getSupportFragmentManager().getFragments()) {
                ListView list = f instanceof SquareFragment ? listOf(f) : null;
                if (rows(list).getCount() > 0) {
                    String row = texts(rows(list).getView(0, null, list));
                    return row.contains("第一次化疗的感受") && row.contains("|1|");
                }
            }
            return false;
        });
        screenshot(square, "square");
    }

    @Test
    public void repliesInAnAskMeAnythingThread() throws Exception {
        AskMeAnythingActivity ama = open(AskMeAnythingActivity.class, new Intent().putExtra("post_id", "a1"));
        click(ama.findViewById(R.id.btn_comment));
        GotoPublishActivity reply = next(ama, GotoPublishActivity.class);
        ((TextView) reply.findViewById(R.id.go_to_message)).setText("请问复查间隔多久？");
        click(reply.findViewById(R.id.btn_use_v3_title_bar));
        // The success toast marks the reply as sent, because this flow stores nothing that the
        // test reads back.
        waitFor("reply sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        screenshot(ama, "thread");

        final ListView threads = listIn(open(AskMeAnythingActivity.class, new Intent().putExtra("post_id", "a1")), R.id.list_squareDetails);
        // A freshly opened thread page must show three rows, with the new question at position 1.
        waitFor("my thread first", () -> rows(threads).getCount() == 3
                && texts(rows(threads).getView(1, null, threads)).contains("请问复查间隔多久？"));

        new UserDataManager(app).saveUser("u3", "老赵", null, "老赵", "1"); // the post's author answers in my thread
        AskMeAnythingActivity author = open(AskMeAnythingActivity.class, new Intent().putExtra("post_id", "a1"));
        final ListView mine = listIn(author, R.id.list_squareDetails);
        // Three rows on the author's page show that the thread list has loaded before the reply
        // button of row 1 is used.
        waitFor("my thread", () -> rows(mine).getCount() == 3);
        // The reply button inside row 1 answers within that thread rather than on the post itself.
        click(rows(mine).getView(1, null, mine).findViewById(R.id.btn_ama_reply));
        GotoPublishActivity answer = next(author, GotoPublishActivity.class);
        ((TextView) answer.findViewById(R.id.go_to_message)).setText("三个月一次");
        // The first send showed the same success toast, so toasts are cleared to make the wait
        // below see only the second one.
        ShadowToast.reset();
        click(answer.findViewById(R.id.btn_use_v3_title_bar));
        waitFor("answer sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        final ListView answered = listIn(open(AskMeAnythingActivity.class, new Intent().putExtra("post_id", "a1")), R.id.list_squareDetails);
        waitFor("the author's answer drawn under my thread", () -> {
            // Each thread row holds its own nested list of replies. It is read only once the page
            // shows three rows; before that it is null.
            ListView replies = rows(answered).getCount() == 3 ? (ListView) rows(answered).getView(1, null, answered).findViewById(R.id.lv_ama_ask) : null;
            // The reply line must start with the author's name marked as the poster, replying to
            // the asking user, followed by the answer text.
            return rows(replies).getCount() == 1 && texts(replies.getAdapter().getView(0, null, replies)).startsWith("老赵楼主 回复小张: 三个月一次");
        });
    }

    @Test
    public void followsAnotherUserFromTheirPage() throws Exception {
        final OtherUserInfoActivity page = open(OtherUserInfoActivity.class, new Intent().putExtra("userKey", "u2"));
        final Button follow = (Button) page.findViewById(R.id.btn_otherUserInfo_attention);
        // The follow button stays hidden until the profile has loaded.
        waitFor("profile", () -> follow.getVisibility() == View.VISIBLE);
        screenshot(page, "user");
        click(follow);
        // After following, the same button offers to unfollow.
        waitFor("followed", () -> "取消关注".equals(follow.getText().toString()));

        // A second profile page for u2 must show the followed state too, which it can only get
        // from the server.
        final Button again = (Button) open(OtherUserInfoActivity.class, new Intent().putExtra("userKey", "u2"))
                .findViewById(R.id.btn_otherUserInfo_attention);
        waitFor("followed on the profile", () -> "取消关注".equals(again.getText().toString()));

        // The title-bar button of the first page blocks the user, and the AskDialog's sub button
        // confirms the block.
        final Button block = (Button) page.findViewById(R.id.btn_use_v3_title_bar);
        click(block);
        click(((AskDialog) ShadowDialog.getLatestDialog()).getSubButton());
        waitFor("blocked on the profile", () -> "取消屏蔽".equals(block.getText().toString()));
    }

    @Test
    public void aSentMessageShowsInTheConversation() throws Exception {
        // The chat client is logged in as the test user before the chat screen opens.
        ChatHelper.getInstance().login(ME);
        final ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("toUserKey", "peer1"));
        waitFor("chat input", () -> chat.findViewById(R.id.et_sendmessage) != null);
        // Idling runs the pending main-thread work, after which the title must show the peer's
        // name.
        idle();
        assertEquals("小王", ((TextView) chat.findViewById(R.id.txt_title_v3_title_bar)).getText().toString());

        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("你好，小王");
        click(chat.findViewById(R.id.btn_send));

        ListView list = (ListView) chat.findViewById(R.id.list);
        // The message row is added at once on send, so the count is checked without waiting.
        assertEquals(1, list.getAdapter().getCount());
        idle();
        screenshot(chat, "chat");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("你好，小王", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        // The chat client's conversation with peer1 must hold exactly that one message.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("peer1").getAllMsgCount());
    }

    @Test
    public void noticesAreListedNewestFirst() throws Exception {
        final KawsMessageCenterActivity center = open(KawsMessageCenterActivity.class, new Intent());
        OtherMessageListFragment notices = null;
        // The loop keeps the last OtherMessageListFragment it finds, which is the notices tab.
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof OtherMessageListFragment) {
                notices = (OtherMessageListFragment) f;
            }
        }
        final ListView list = ((PullToRefreshListView) notices.getView().findViewById(R.id.message_list)).getRefreshableView();
        // This adapter includes the list's header and footer entries, so a count above two is
        // taken to mean that the two notices are in.
        waitFor("notices", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        screenshot(center, "notices");
        // Positions in this adapter start after the header views, so the first notice sits at the
        // header count.
        int first = list.getHeaderViewsCount();
        JumpItemBean item = (JumpItemBean) list.getAdapter().getItem(first);
        // The activity-approval notice must come before the official announcement, newest first.
        assertEquals("您报名的活动已通过审核", item.getTitle());
        assertEquals("官方通知：小镇新版上线", ((JumpItemBean) list.getAdapter().getItem(first + 1)).getTitle());

        assertTrue(!item.isHas_read());

        // Clicking the row must mark the bean read locally and post a read record for n1, whose
        // stored user key is checked below.
        click(list.getAdapter().getView(first, null, list));
        waitFor("marked read", item::isHas_read);
        assertEquals(ME, serverGet("/p/user_notifications/n1/read").getAsJsonObject().get("userkey").getAsString());

        Fragment reopened = open(KawsMessageCenterActivity.class, new Intent()).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof OtherMessageListFragment).findFirst().get();
        final ListView again = ((PullToRefreshListView) reopened.getView().findViewById(R.id.message_list)).getRefreshableView();
        // rows gives the adapter without header entries, so exactly two notices are counted. Item
        // 0 must come back from the reload already read.
        waitFor("notices reloaded", () -> rows(again).getCount() == 2);
        assertTrue(((JumpItemBean) rows(again).getItem(0)).isHas_read());
    }

    @Test
    public void aFollowNoticeWithOtherWordingIsListed() throws Exception {
        final KawsMessageCenterActivity center = open(KawsMessageCenterActivity.class, new Intent());
        Fragment notices = center.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof OtherMessageListFragment).findFirst().get();
        final ListView list = ((PullToRefreshListView) notices.getView().findViewById(R.id.message_list)).getRefreshableView();
        waitFor("notices", () -> rows(list).getCount() == 2);
        // A type 40 item with free-form info text is put at position 0 of the adapter's own items,
        // so getView draws it without a server round trip.
        JumpItemBean follow = new JumpItemBean();
        follow.setType(40);
        follow.setInfo_1("老李 已关注你");
        follow.setCreated_at("2024-05-02T10:00:00");
        ((MessageAdapter) rows(list)).getItems().add(0, follow);
        assertTrue(texts(rows(list).getView(0, null, list)).contains("老李 已关注你"));
    }

    @Test
    public void longPressOnTheServiceRowKeepsTheConversation() throws Exception {
        ChatHelper.getInstance().login(ME);
        // Sending one message creates the peer1 conversation in the chat client.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", "peer1"));
        KawsMessageCenterActivity center = open(KawsMessageCenterActivity.class, new Intent());
        List<Object> items = new ArrayList<>();
        items.add(EMClient.getInstance().chatManager().getConversation("peer1"));
        // The adapter is built over a list the test holds, so the item behind a row can be
        // swapped.
        ConversationListAdapter adapter = new ConversationListAdapter(center, items);
        ListView parent = new ListView(center);
        // The row is drawn first for the conversation and then redrawn in the same view for a
        // service message, so that view keeps whatever the first drawing left in it.
        View row = adapter.getView(0, null, parent);
        items.set(0, new MessageInfo("您好", System.currentTimeMillis(), "")); // the row is recycled for the service entry
        adapter.getView(0, row, parent);
        // The row is given a parent before the long press, as a row inside a list would have.
        new android.widget.FrameLayout(center).addView(row);
        row.performLongClick();
        // If the long press opens an AskDialog, its sub button is pressed, so any action it offers
        // is carried out before the check.
        if (ShadowDialog.getLatestDialog() instanceof AskDialog) {
            click(((AskDialog) ShadowDialog.getLatestDialog()).getSubButton());
        }
        // The peer1 conversation must still exist after a long press on the service row.
        assertNotNull(EMClient.getInstance().chatManager().getConversation("peer1"));
    }

    @Test
    public void signsUpForAnEventWithAPhoto() throws Exception {
        ActionCenterActivity events = open(ActionCenterActivity.class, new Intent());
        final ListView list = listIn(events, R.id.list_actionCenter);
        waitFor("events", () -> rows(list).getCount() == 1);
        assertTrue(texts(rows(list).getView(0, null, list)).contains("春季健步走"));
        screenshot(events, "events");
        // The click is made on the first position after the headers, which is the one event
        // listed.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        final ActionCenterDetailActivity detail = next(events, ActionCenterDetailActivity.class);
        waitFor("event", () -> listIn(detail, R.id.list_actionCenter_detail).getHeaderViewsCount() > 0);

        screenshot(detail, "event");
        // Robolectric's WebView loads nothing, so the header's load end is fired here. After it,
        // the comment list must switch to CommentAdapter.
        pageFinished(detail);
        waitFor("comments", () -> rows(listIn(detail, R.id.list_actionCenter_detail)) instanceof CommentAdapter);
        click(detail.findViewById(R.id.btn_actionCenter_detail_toReply));
        EmojiView input = (EmojiView) detail.findViewById(R.id.emo_displayer);
        input.getEdt_squareDetail_comment().setText("我也去");
        click(input.getBtn_heartNoteDetail_comment());
        final ListView sent = listIn(detail, R.id.list_actionCenter_detail);
        // The new comment must be the only row, and its joined text must start with the writer's
        // name.
        waitFor("my comment on top with its writer", () -> rows(sent).getCount() == 1
                && texts(rows(sent).getView(0, null, sent)).startsWith("小张|"));
        // A second detail page for e1 must read the comment back from the server.
        final ActionCenterDetailActivity again = open(ActionCenterDetailActivity.class, new Intent().putExtra("actionID", "e1"));
        waitFor("event again", () -> listIn(again, R.id.list_actionCenter_detail).getHeaderViewsCount() > 0);
        pageFinished(again);
        final ListView comments = listIn(again, R.id.list_actionCenter_detail);
        waitFor("my comment listed", () -> rows(comments).getCount() == 1 && texts(rows(comments).getView(0, null, comments)).contains("我也去"));
        // The join button of the first detail page opens the sign-up form.
        click(detail.findViewById(R.id.btn_actionCenter_detail_toJoin));
        final JoinActionActivity join = next(detail, JoinActionActivity.class);
        ((TextView) join.findViewById(R.id.edt_joinAction_name)).setText("张三");
        ((TextView) join.findViewById(R.id.edt_joinAction_phone)).setText("13800138000");
        ((TextView) join.findViewById(R.id.btn_joinAction_birthday)).setText("1980-05-12");
        click(join.findViewById(R.id.btn_joinAction_caseType));
        GridView cases = (GridView) shadowOf(app).getLatestPopupWindow()
                .getContentView().findViewById(R.id.grid_Popup_case);
        // Item 1 of the case grid is chosen, and the stored sign-up must show disease state 1.
        click(cases.getAdapter().getView(1, null, cases).findViewById(R.id.txt_item_popUp_chooseCase));

        final NineBox photos = (NineBox) join.findViewById(R.id.grid_joinAction_report);
        // The last child of the NineBox is tapped to start picking a picture.
        click(photos.getChildAt(photos.getChildCount() - 1));
        File photo = new File(app.getCacheDir(), "report.png");
        // An 8 by 8 PNG is written to the cache to serve as the picked photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is handed back to the join screen as if the picker had returned this
        // file path under intent_selected_picture.
        shadowOf(join).receiveResult(shadowOf(join).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // Submitting waits until the upload has finished and produced exactly one image id.
        waitFor("photo uploaded", () -> photos.allUploaded() && photos.getImageIDs().size() == 1);
        screenshot(join, "event-join");
        click(join.findViewById(R.id.btn_joinAction_submit));
        waitFor("signed up", () -> "报名成功!".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject signUp = serverGet("/p/activities/e1/users").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("张三", signUp.get("real_name").getAsString());
        assertEquals("1", signUp.get("diseased_state_id").getAsString());
        // The stored sign-up must list the same image id that the NineBox received.
        assertEquals(photos.getImageIDs().get(0).toString(), signUp.get("medical_image_ids").getAsJsonArray().get(0).getAsString());
    }

    /** A photo upload whose answer breaks off midway is reported as failed. */
    @Test
    public void photoUploadWithAnAnswerCutOffFails() throws Exception {
        // The three bytes only give the upload something to send; the check is on how a broken
        // answer is handled.
        File photo = new File(app.getCacheDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        final java.net.ServerSocket host = new java.net.ServerSocket(0);
        new Thread(() -> {
            // One connection is served. Headers are read up to the blank line, then the body of
            // Content-Length bytes, so the client has sent everything before the answer starts.
            try (java.net.Socket call = host.accept()) {
                java.io.DataInputStream in = new java.io.DataInputStream(call.getInputStream());
                int length = 0;
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // substring(15) skips the 15 characters of the header name and its colon.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                in.readFully(new byte[length]);
                // The answer promises 100 body bytes but sends only the 6 bytes of the opening of
                // the JSON before the socket closes, so reading the body breaks off.
                call.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"id\":".getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException ignored) {
            }
        }).start();
        final String[] failed = new String[1];
        // The base URL is pointed at this socket and restored in finally, so later tests reach the
        // normal server again.
        String base = AppConfig.BASE_URL;
        AppConfig.BASE_URL = "http://127.0.0.1:" + host.getLocalPort();
        try {
            com.tallevo.cancerprevention_anticancer.utils.FileUploader.upload(true, photo, "t",
                    new com.tallevo.cancerprevention_anticancer.utils.FileUploader.UploadCallback() {
                        public void onProgress(String key, double percent) { }
                        public void onSuccess(String key, String url) { }
                        public void onFailure(String key) { failed[0] = key; }
                    });
            // The upload must report onFailure with its key, not onSuccess.
            waitFor("the failure", () -> failed[0] != null);
        } finally {
            AppConfig.BASE_URL = base;
            host.close();
        }
    }

    @Test
    public void spendsPointsOnAnExchange() throws Exception {
        ContributionGoodsActivity goods = open(ContributionGoodsActivity.class, new Intent());
        // A balance of 120 shows that the user's points have loaded.
        waitFor("points", () -> "120".equals(((TextView) goods.findViewById(R.id.txt_contribution_cost_value)).getText().toString()));
        final ViewGroup banners = (ViewGroup) goods.findViewById(R.id.ll_contribution_focuspic);
        waitFor("banner", () -> banners.getChildCount() > 0);
        screenshot(goods, "goods");
        final ViewGroup slides = (ViewGroup) ((ViewGroup) banners.getChildAt(0)).getChildAt(0); // the slider's pager
        waitFor("slide", () -> slides.getChildCount() > 0);
        // The first slide leads to goods g1, the goods whose exchange is read back below.
        click(slides.getChildAt(0));
        final GoodsDetailsActivity detail = next(goods, GoodsDetailsActivity.class);
        waitFor("goods", () -> "保温杯".equals(((TextView) detail.findViewById(R.id.txt_goodsDetails_name)).getText().toString()));

        ((TextView) detail.findViewById(R.id.edt_goodsDetails_contacts)).setText("小张");
        ((TextView) detail.findViewById(R.id.edt_goodsDetails_phone)).setText("13800138000");
        ((TextView) detail.findViewById(R.id.edt_goodsDetails_address)).setText("北京");
        screenshot(detail, "exchange");
        click(detail.findViewById(R.id.btn_goodsDetails_sub));
        // The confirm dialog's submit layout carries out the exchange.
        click(((ContributionAskDialog) ShadowDialog.getLatestDialog()).getSubmitLayout());
        waitFor("exchanged", () -> shadowOf(app).getLatestPopupWindow() instanceof ExchangeSuccessPopup);

        JsonObject exchange = serverGet("/p/goods/g1/exchange").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("小张", exchange.get("real_name").getAsString());
        // The balance falls from 120 to 20, so this exchange cost 100 points.
        assertEquals(20, serverGet("/p/contribution_value").getAsJsonObject().get("contribution_value").getAsInt());
    }

    @Test
    public void goodsWithoutAPriceCannotBeSubmitted() throws Exception {
        // Goods g2 are written to the server with no price field.
        serverSend("PUT", "/p/goods/g2", "{\"name\": \"雨伞\", \"desc\": \"一把伞\", \"detail\": \"折叠\", \"images\": []}");
        final GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, new Intent().putExtra("goodsid", "g2"));
        waitFor("goods", () -> "雨伞".equals(((TextView) detail.findViewById(R.id.txt_goodsDetails_name)).getText().toString()));
        // Once the goods have loaded, the submit button must not be clickable.
        assertTrue(!detail.findViewById(R.id.btn_goodsDetails_sub).isClickable());
    }

    @Test
    public void eventsAreListedWhenTheBannerFails() throws Exception {
        server.stop();
        // The data file is read from the test resources and edited, then served by a new
        // BackendServer whose address becomes the base URL.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream(dataFile()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.remove("/focus_pic?type_id=5"); // no banner for the events
        server = new BackendServer(new StringReader(data.toString()));
        AppConfig.BASE_URL = server.start(0);
        ActionCenterActivity events = open(ActionCenterActivity.class, new Intent());
        final ListView list = listIn(events, R.id.list_actionCenter);
        // The one event must still be listed although its banner request fails.
        waitFor("events", () -> rows(list).getCount() == 1);
    }

    @Test
    public void anEventCommentThatFailedCanBeSentAgain() throws Exception {
        final ActionCenterDetailActivity detail = open(ActionCenterDetailActivity.class, new Intent().putExtra("actionID", "e1"));
        waitFor("event", () -> listIn(detail, R.id.list_actionCenter_detail).getHeaderViewsCount() > 0);
        pageFinished(detail);
        waitFor("comments", () -> rows(listIn(detail, R.id.list_actionCenter_detail)) instanceof CommentAdapter);
        click(detail.findViewById(R.id.btn_actionCenter_detail_toReply));
        EmojiView input = (EmojiView) detail.findViewById(R.id.emo_displayer);
        server.stop(); // no network
        // Toasts are cleared so that any toast appearing after this send marks the failure.
        ShadowToast.reset();
        input.getEdt_squareDetail_comment().setText("我也去");
        click(input.getBtn_heartNoteDetail_comment());
        waitFor("sending failed", () -> ShadowToast.getTextOfLatestToast() != null);

        // A new server is started from the same data, and the text is set again before the send is
        // repeated.
        server = AppRun.server(dataFile());
        input.getEdt_squareDetail_comment().setText("我也去");
        click(input.getBtn_heartNoteDetail_comment());
        // Only one comment is stored, so the failed first attempt left nothing behind.
        waitFor("comment sent", () -> listOn("/p/activities/e1/comments").size() == 1);
    }

    @Test
    public void aPostCommentAfterADroppedReplyIsNoReply() throws Exception {
        final CommunityQuestionActivity post = open(CommunityQuestionActivity.class, new Intent().putExtra("post_id", "p1"));
        final ListView list = listIn(post, R.id.list_squareDetails);
        waitFor("comments", () -> rows(list).getCount() > 0
                && texts(rows(list).getView(rows(list).getCount() - 1, null, list)).contains("加油！"));
        // Pressing reply on the last comment prepares a reply to that comment.
        click(rows(list).getView(rows(list).getCount() - 1, null, list).findViewById(R.id.btn_squareDetail_reply));
        post.onBlankTouched(); // the reply is dropped
        click(post.findViewById(R.id.btn_comment));
        EmojiView input = (EmojiView) post.findViewById(R.id.emo_displayer);
        input.getEdt_squareDetail_comment().setText("祝早日康复");
        click(input.getBtn_heartNoteDetail_comment());
        String comments = "/p/community/posts/p1/comments";
        waitFor("comment sent", () -> listOn(comments).size() == 1);
        // The comment must be stored without parent_id, so it is not taken as a reply to the
        // dropped target. The stored list is the failure message.
        assertTrue(listOn(comments).toString(), !listOn(comments).get(0).getAsJsonObject().has("parent_id"));
    }

    /** The event page's web header finishes loading as a browser would (Robolectric's WebView loads nothing). */
    private static void pageFinished(Activity detail) {
        // The activity's private webView field is read by reflection.
        WebView page = org.robolectric.util.ReflectionHelpers.getField(detail, "webView");
        // The client's onPageFinished is called with the last loaded URL, just as a finished load
        // would call it.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
    }

    /** The list the server holds at a path; empty while it holds none. */
    private JsonArray listOn(String path) throws Exception {
        try {
            // A path that holds nothing makes serverGet throw IOException, which is turned into an
            // empty array so that waits on size can poll before the first write.
            return serverGet(path).getAsJsonArray();
        } catch (java.io.IOException none) {
            return new JsonArray();
        }
    }

    @Test
    public void theLabelEditorDragsTheLabelHeldDown() throws Exception {
        // The editor is given five shown titles, one spare tag and an empty fixed list.
        KawsLabelEditActivity edit = open(KawsLabelEditActivity.class, new Intent()
                .putStringArrayListExtra("titlesForSend", new ArrayList<>(Arrays.asList("首页", "问答直通车", "肺癌", "胃癌", "肝癌")))
                .putStringArrayListExtra("tempListTag", new ArrayList<>(Arrays.asList("乳腺癌")))
                .putStringArrayListExtra("fixedList", new ArrayList<String>()));
        RecyclerView labels = (RecyclerView) edit.findViewById(R.id.drag_view);
        // Position 2 holds the third shown title, which is checked before it is pressed.
        View held = labels.getLayoutManager().findViewByPosition(2);
        assertEquals("肺癌", ((TextView) held.findViewById(R.id.txt_item_popUp_chooseCase)).getText().toString());
        long t = SystemClock.uptimeMillis();
        // A touch down with no up, followed by one second of looper time, amounts to a long press.
        held.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the long press
        // The long press must switch the title button to its done label.
        assertEquals("完成", ((Button) edit.findViewById(R.id.btn_use_v3_title_bar)).getText().toString());
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(held).lastHapticFeedbackPerformed()); // its drag started
    }

    @Test
    public void aFailedSquareRefreshStopsItsSpinner() throws Exception {
        CommunitySquareActivity square = open(CommunitySquareActivity.class, new Intent());
        final SquareFragment[] shown = new SquareFragment[1];
        // The last SquareFragment whose list has an adapter is kept as the tab whose refresh is
        // tested.
        waitFor("square", () -> {
            for (Fragment f : square.getSupportFragmentManager().getFragments()) {
                if (f instanceof SquareFragment && listOf(f) != null && listOf(f).getAdapter() != null) {
                    shown[0] = (SquareFragment) f;
                }
            }
            return shown[0] != null;
        });
        final PullToRefreshListView posts = (PullToRefreshListView) shown[0].getView().findViewById(R.id.ptr_square);
        server.stop(); // no network
        // A refresh started while the server is down must still end, leaving the spinner stopped.
        posts.setRefreshing();
        waitFor("the square info refresh ends", () -> !posts.isRefreshing());

        server = AppRun.server(dataFile());
        click(square.findViewById(R.id.ll_image_down));
        click(((SquareMenuPopup) shadowOf(app).getLatestPopupWindow()).getJingpingView()); // the best posts
        // needsReload clears once the best-posts filter has loaded, so the second failing refresh
        // runs on the filtered list.
        waitFor("posts filtered", () -> !shown[0].needsReload);
        server.stop();
        posts.setRefreshing();
        waitFor("the posts refresh ends", () -> !posts.isRefreshing());
    }

    @Test
    public void theAskMeAnythingTabKeepsItsPicturesAfterTheSquareIsRecreated() throws Exception {
        // setup takes the activity through create, start and resume, and recreate later destroys
        // and rebuilds it from its saved state.
        org.robolectric.android.controller.ActivityController<CommunitySquareActivity> screen = org.robolectric.Robolectric.buildActivity(
                CommunitySquareActivity.class, new Intent(app, CommunitySquareActivity.class)).setup();
        // The pictures must be present both before and after recreation.
        waitFor("the pictures", () -> askMeAnythingPictures(screen.get()));
        screen.recreate(); // as after a rotation
        waitFor("the pictures again", () -> askMeAnythingPictures(screen.get()));
    }

    @Test
    public void aSquareTabKeepsItsTagAfterTheSquareIsRecreated() throws Exception {
        server.stop();
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream(dataFile()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Two posts, one tagged 7 and one tagged 3, replace the post list of the data file.
        data.add("/p/community/posts", JsonParser.parseString("[{\"id\": \"p7\", \"title\": \"肺癌\", \"tag_id\": \"7\", \"userkey\": \"u2\"},"
                + " {\"id\": \"p3\", \"title\": \"其他\", \"tag_id\": \"3\", \"userkey\": \"u2\"}]"));
        server = new BackendServer(new StringReader(data.toString()));
        AppConfig.BASE_URL = server.start(0);
        org.robolectric.android.controller.ActivityController<CommunitySquareActivity> screen = org.robolectric.Robolectric.buildActivity(
                CommunitySquareActivity.class, new Intent(app, CommunitySquareActivity.class)).setup();
        // Three pages are expected once the tags have loaded, and page 2 is the tag 7 tab.
        waitFor("the tags", () -> ((ViewPager) screen.get().findViewById(R.id.viewpager)).getAdapter().getCount() == 3);
        ((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(2, false); // the tag 7 tab
        screen.recreate(); // as after a rotation
        // After recreation, the first square list with rows must hold only the tag 7 post.
        waitFor("the tag 7 posts alone", () -> {
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                ListView list = f instanceof SquareFragment ? listOf(f) : null;
                if (rows(list).getCount() > 0) {
                    return rows(list).getCount() == 1 && texts(rows(list).getView(0, null, list)).contains("肺癌");
                }
            }
            return false;
        });
    }

    /** Whether the ask-me-anything tab that the square shows has its pictures. */
    private static boolean askMeAnythingPictures(CommunitySquareActivity square) {
        // Any AskMeAnythingFragment with a non-null sliderLayout counts as having its pictures.
        for (Fragment f : square.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tallevo.cancerprevention_anticancer.fragment.town.AskMeAnythingFragment
                    && ((com.tallevo.cancerprevention_anticancer.fragment.town.AskMeAnythingFragment) f).sliderLayout != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aReplyToACommentWithoutItsWriterOpensTheReplyBox() throws Exception {
        server.stop();
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream(dataFile()), StandardCharsets.UTF_8)).getAsJsonObject();
        // A note n9 is added, together with a comment that carries no userkey.
        data.add("/p/mood_notes/posts", JsonParser.parseString("[{\"id\": \"n9\", \"content\": \"今天阳光很好\", \"userkey\": \"u2\"}]"));
        data.add("/mood_notes/n9/comments", JsonParser.parseString( // its writer's account is gone
                "[{\"id\": \"c9\", \"content\": \"一起加油\", \"created_at\": \"2024-05-01T11:00:00\"}]"));
        server = new BackendServer(new StringReader(data.toString()));
        AppConfig.BASE_URL = server.start(0);

        HeartNoteDetailActivity note = open(HeartNoteDetailActivity.class, new Intent().putExtra("note_id", "n9"));
        final ListView comments = listIn(note, R.id.heartnotes_item_comment_list02);
        waitFor("comment listed", () -> rows(comments).getCount() == 1);
        View row = rows(comments).getView(0, null, comments);
        // Tapping the head of the writer who has no account must start no activity.
        click(row.findViewById(R.id.img_item_squareDetail_head));
        assertNull(shadowOf(note).getNextStartedActivity());
        click(row.findViewById(R.id.btn_squareDetail_reply));
        EmojiView input = (EmojiView) note.findViewById(R.id.emo_displayer);
        // The reply box must still open, with a hint that has no name after the reply label.
        assertEquals("回复:", input.getEdt_squareDetail_comment().getHint().toString());
    }

    @Test
    public void blankChatTextIsNotSent() throws Exception {
        ChatHelper.getInstance().login(ME);
        final ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("toUserKey", "peer1"));
        waitFor("chat input", () -> chat.findViewById(R.id.et_sendmessage) != null);
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("   ");
        click(chat.findViewById(R.id.btn_send));
        // No conversation exists for peer1 afterwards, so nothing was sent.
        assertNull(EMClient.getInstance().chatManager().getConversation("peer1"));
    }
}
