package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.SendSquareArticleActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.fragment.town.OtherMessageListFragment;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.telrovan.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The town jobs through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TownJobsTest extends TownTestSupport {

    @Test
    public void j36_checksInFromTheTownHome() throws Exception {
        TownActivity town = open(TownActivity.class, new Intent());
        click(town.findViewById(R.id.image_qiandao));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_check_in));
        waitFor("check-in", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject checkIn = serverGet("/p/checked_in").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(ME, checkIn.get("userkey").getAsString());
        assertEquals("happy", checkIn.get("feeling").getAsString());
    }

    @Test
    public void j37_readsASquarePostWithItsComments() throws Exception {
        CommunityQuestionActivity post = open(CommunityQuestionActivity.class, new Intent().putExtra("post_id", "p1"));
        final ListView list = listIn(post, R.id.list_squareDetails);
        waitFor("comments", () -> rows(list).getCount() > 0
                && texts(rows(list).getView(rows(list).getCount() - 1, null, list)).contains("加油！"));
        assertTrue(texts(list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list)).contains("化疗第三周"));
    }

    @Test
    public void j40_writesAMoodNote() throws Exception {
        KawsHeartNotesActivity notes = open(KawsHeartNotesActivity.class, new Intent());
        click(notes.findViewById(R.id.btn_use_v3_right));
        GotoPublishActivity publish = next(notes, GotoPublishActivity.class);
        ((TextView) publish.findViewById(R.id.go_to_message)).setText("今天阳光很好");
        click(publish.findViewById(R.id.btn_use_v3_title_bar));
        waitFor("note sent", publish::isFinishing);

        JsonObject note = serverGet("/p/mood_notes/posts").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("今天阳光很好", note.get("content").getAsString());
        assertEquals(ME, note.get("userkey").getAsString());
    }

    @Test
    public void j38_publishesASquarePost() throws Exception {
        final SendSquareArticleActivity send = open(SendSquareArticleActivity.class, new Intent().putExtra("isJump", true));
        waitFor("tags", () -> {
            click(send.findViewById(R.id.btn_sendSquareArticle_tag));
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        pickInPopup(0);
        ((TextView) send.findViewById(R.id.edt_sendSquareArticle_title)).setText("第一次化疗的感受");
        ((TextView) send.findViewById(R.id.edt_sendSquareArticle_content)).setText("一切顺利");
        click(send.findViewById(R.id.btn_use_v3_title_bar));
        waitFor("post sent", () -> {
            try {
                return serverGet("/p/community/posts").getAsJsonArray().size() == 1;
            } catch (java.io.IOException notYet) {
                return false;
            }
        });

        JsonObject post = serverGet("/p/community/posts").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("第一次化疗的感受", post.get("title").getAsString());
        assertEquals("7", post.get("tag_id").getAsString());
    }

    @Test
    public void j39_repliesInAnAskMeAnythingThread() throws Exception {
        AskMeAnythingActivity ama = open(AskMeAnythingActivity.class, new Intent().putExtra("post_id", "a1"));
        click(ama.findViewById(R.id.btn_comment));
        GotoPublishActivity reply = next(ama, GotoPublishActivity.class);
        ((TextView) reply.findViewById(R.id.go_to_message)).setText("请问复查间隔多久？");
        click(reply.findViewById(R.id.btn_use_v3_title_bar));
        waitFor("reply sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject thread = serverGet("/p/ama/posts/a1/threads").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("请问复查间隔多久？", thread.get("content").getAsString());
    }

    @Test
    public void j42_followsAnotherUserFromTheirPage() throws Exception {
        final OtherUserInfoActivity page = open(OtherUserInfoActivity.class, new Intent().putExtra("userKey", "u2"));
        final Button follow = (Button) page.findViewById(R.id.btn_otherUserInfo_attention);
        waitFor("profile", () -> follow.getVisibility() == View.VISIBLE);
        click(follow);
        waitFor("followed", () -> "取消关注".equals(follow.getText().toString()));

        JsonArray follows = serverGet("/p/attentions").getAsJsonArray();
        assertEquals(1, follows.size());
        assertEquals(ME, follows.get(0).getAsJsonObject().get("userkey").getAsString());
        assertEquals("u2", follows.get(0).getAsJsonObject().get("to_userkey").getAsString());
    }

    @Test
    public void j43_aSentMessageShowsInTheConversation() throws Exception {
        ChatHelper.getInstance().login2(ME);
        final ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("toUserKey", "peer1"));
        waitFor("chat input", () -> chat.findViewById(R.id.et_sendmessage) != null);
        idle();
        assertEquals("小王", ((TextView) chat.findViewById(R.id.txt_title_v3_title_bar)).getText().toString());

        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("你好，小王");
        click(chat.findViewById(R.id.btn_send));

        ListView list = (ListView) chat.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("你好，小王", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("peer1").getAllMsgCount());
    }

    @Test
    public void j44_noticesAreListedNewestFirst() throws Exception {
        final KawsMessageCenterActivity center = open(KawsMessageCenterActivity.class, new Intent());
        OtherMessageListFragment notices = null;
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof OtherMessageListFragment) {
                notices = (OtherMessageListFragment) f;
            }
        }
        final ListView list = ((PullToRefreshListView) notices.getView().findViewById(R.id.message_list)).getRefreshableView();
        waitFor("notices", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        int first = list.getHeaderViewsCount();
        JumpItemBean item = (JumpItemBean) list.getAdapter().getItem(first);
        assertEquals("您报名的活动已通过审核", item.getTitle());
        assertEquals("官方通知：小镇新版上线", ((JumpItemBean) list.getAdapter().getItem(first + 1)).getTitle());

        assertTrue(!item.isHas_read());
    }

    @Test
    public void j45_listsTheContributionTasks() throws Exception {
        ContributionMyDetailActivity detail = open(ContributionMyDetailActivity.class, new Intent());
        ContributionTaskFragment tasks = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContributionTaskFragment) {
                tasks = (ContributionTaskFragment) f;
            }
        }
        final View page = tasks.getView();
        final ListView list = (ListView) page.findViewById(R.id.list_my_contribution);
        waitFor("tasks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("每日签到"));
        waitFor("points", () -> "120".equals(((TextView) page.findViewById(R.id.txt_num_my_contribution)).getText().toString()));
    }

    @Test
    public void blankChatTextIsNotSent() throws Exception {
        ChatHelper.getInstance().login2(ME);
        final ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("toUserKey", "peer1"));
        waitFor("chat input", () -> chat.findViewById(R.id.et_sendmessage) != null);
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("   ");
        click(chat.findViewById(R.id.btn_send));
        assertNull(EMClient.getInstance().chatManager().getConversation("peer1"));
    }
}
