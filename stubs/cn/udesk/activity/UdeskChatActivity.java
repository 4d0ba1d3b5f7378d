// Stand-in for Udesk's chat screen (the Udesk SDK is not served). No agent can be had: a plain
// screen lists the messages of the in-memory store (UdeskDBManager) and keeps a typed message in it.
package cn.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.udesk.db.UdeskDBManager;
import udesk.core.model.MessageInfo;

public class UdeskChatActivity extends Activity {
    public static final String EXTRA_GROUP_ID = "udesk_group_id";

    private ArrayAdapter<String> messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(messages);
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout line = new LinearLayout(this);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        line.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.length() > 0) {
                    // The message stays in the in-memory store and no agent answers, unlike
                    // Udesk's chat screen, which sends it on.
                    MessageInfo message = new MessageInfo(input.getText().toString(), System.currentTimeMillis(), null);
                    message.setRead(true);
                    UdeskDBManager.getInstance().addMessage(message);
                    input.setText("");
                    show();
                }
            }
        });
        line.addView(send);
        screen.addView(line);
        setContentView(screen);
        UdeskDBManager.getInstance().updateAllMsgRead();
        show();
    }

    private void show() {
        messages.clear();
        for (MessageInfo message : UdeskDBManager.getInstance().getMessages()) {
            messages.add(message.getMsgContent());
        }
    }
}
