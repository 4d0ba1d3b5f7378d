/*
 * Shows an article and its comments and posts new comments or replies. load sends one background
 * request for "article/detail.json" and, reusing the same map with paging added, a second for the
 * first page of comments. It then posts both results to the main thread to fill the text views and
 * the adapter. The adapter calls showReply after filling the reply fields into getHashMap(). send
 * then adds the typed content to that shared map, posts "article/comment/add.json", and on success
 * clears the input, hides the reply box and reloads.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Item_Click_Adapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommentEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文章详情：正文和它的评论（extras articleid、type）。评论行和回复由
 * Antican_Cancer_Com_New_Item_Click_Adapter 绘制，回复时它调 showReply 并往 getHashMap 里填回复字段。
 */
public class Antican_Cancer_Com_New_Item_Click_Activity extends BaseActivity {
    /**
     * Both come from the launching intent's extras and are sent with every load.
     */
    private String articleid, type;
    private TextView txt_title, txt_content;
    private View llyt_reply;
    private EditText edt_comment;
    private Antican_Cancer_Com_New_Item_Click_Adapter adapter;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antican_cancer_com_new_item_click);
        Bundle bundle = getIntent().getExtras();
        articleid = bundle.getString("articleid");
        type = bundle.getString("type");
        txt_title = (TextView) findViewById(R.id.text_title_common_titlebar);
        txt_content = (TextView) findViewById(R.id.txt_article_content);
        llyt_reply = findViewById(R.id.llyt_article_reply);
        edt_comment = (EditText) findViewById(R.id.edt_article_comment);
        ListView list = (ListView) findViewById(R.id.list_article_comment);
        // The adapter gets the list, the type and the article id as well as being set on the list.
        adapter = new Antican_Cancer_Com_New_Item_Click_Adapter(this, list, type, articleid);
        adapter.setWhichActivity(1);
        // The adapter is handed the input field, so reply handling can work on it directly.
        adapter.setEdt_input(edt_comment);
        list.setAdapter(adapter);
        findViewById(R.id.btn_back_common_titlebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_article_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is sent; send only trims it to test for blank.
                send(edt_comment.getText().toString());
            }
        });
        load();
    }

    /** 打开回复框；回复的字段已由适配器填进 getHashMap() */
    public void showReply() {
        // The reply box is shown and focused; send hides it again after a successful post.
        llyt_reply.setVisibility(View.VISIBLE);
        edt_comment.requestFocus();
    }

    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh map per load, kept apart from getHashMap(), so reply fields never leak
                // into these requests.
                ConcurrentHashMap<String, Object> hash = new ConcurrentHashMap<String, Object>();
                hash.put("articleid", articleid);
                hash.put("type", type);
                String userkey = new SQuser(Antican_Cancer_Com_New_Item_Click_Activity.this).selectKey();
                // userkey is added only when there is one, so the article loads either way.
                if (userkey != null) {
                    hash.put("userkey", userkey);
                }
                final String detail = ListHttpClients.AnticanhttpGet(Antican_Cancer_Com_New_Item_Click_Activity.this, "article/detail.json?", hash);
                // Paging is added after the detail request, so only the comment request carries
                // it: page 1 of 10.
                hash.put("pageno", "1");
                hash.put("pagesize", "10");
                // Decoded on the background thread; only the list reaches the main thread.
                final List<CommentEntity> comments = ShareListJsonDecoder.decodeMapComment(
                        ListHttpClients.AnticanhttpGet(Antican_Cancer_Com_New_Item_Click_Activity.this, "article/comment/list.json?", hash));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed article parse shows the message but the comments below are
                        // still applied.
                        try {
                            JSONObject article = new JSONObject(detail);
                            txt_title.setText(article.optString("title"));
                            txt_content.setText(article.optString("content"));
                        } catch (Exception e) {
                            showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity.this);
                        }
                        // A null comment list keeps what the adapter already has, and the list is
                        // refreshed either way.
                        if (comments != null) {
                            adapter.setCommentEntity(comments);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void send(String content) {
        // Whitespace-only input is refused before any request.
        if (content.trim().length() == 0) {
            showMsg(1, "请输入内容", this);
            return;
        }
        // The shared map carries any reply fields the adapter put there; "content" is overwritten
        // on each send.
        final ConcurrentHashMap<String, Object> hashs = getHashMap();
        hashs.put("content", content);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = ListHttpClients.AnticanhttpGet(Antican_Cancer_Com_New_Item_Click_Activity.this, "article/comment/add.json?", hashs);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success means a non-null response whose decoded "status" is "1";
                        // everything else counts as failure.
                        if (result != null && "1".equals(ShareListJsonDecoder.decodemap(Antican_Cancer_Com_New_Item_Click_Activity.this, result).get("status"))) {
                            edt_comment.setText("");
                            llyt_reply.setVisibility(View.GONE);
                            // Reloading fetches the article and the first comment page again, so
                            // the new comment appears.
                            load();
                        } else {
                            showMsg(1, "评论失败", Antican_Cancer_Com_New_Item_Click_Activity.this);
                        }
                    }
                });
            }
        }).start();
    }
}
