/*
 * Demo screen built on BaseEmoji: it supplies a list view as content, fills it with 200 generated
 * rows, and shows each sent comment as a message.
 */
package com.galvavik;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;

import java.util.ArrayList;
import java.util.List;

public class EmojiTest extends BaseEmoji {

    private ListView listView;

    @Override
    public View createContentView() {
        // Inflated without a parent, so the layout root must itself be a ListView or the cast
        // fails. The field is kept for initContent, which runs after this.
        listView=(ListView) getLayoutInflater().inflate(R.layout.emoji_test,null);
        return listView;
    }

    @Override
    public EmojiView.CommentSendListener createCallback() {
        return new EmojiView.CommentSendListener(){
            @Override
            public void onSend(String content) {
                EmojiTest.this.showMessage("123"+content, -1);

            }

            @Override
            public String getHint() {
                return "回复...";
            }

        };
    }

    @Override
    public void initContent() {
        List<String> array=new ArrayList<String>();
        for(int i=0;i<200;i++){
            array.add("JACK :"+i);
        }

        ArrayAdapter arrayAdapter=new ArrayAdapter(EmojiTest.this, android.R.layout.simple_list_item_1,array);
        listView.setAdapter(arrayAdapter);
    }

}
