/*
 * Edits one section of a medical note, chosen by the "from" extra: "syndrome" and "treatment" show
 * a grid of selectable tags plus a free-text box, and "history" shows only the text box. The
 * incoming "data" extra is parsed into checked tags and text, using the format "tag,tag\ntext",
 * where "无" means nothing recorded. On Done the selection and text are joined back into the same
 * format and returned under the "back" extra with RESULT_OK. The per-option tags flags and the
 * backStrsList of selected labels are shared between the activity and its grid adapter, and each
 * tap updates both. dealWithData must run before initView because setTitleAndUI copies content
 * into the EditText.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建病历子页面界面
 */
public class NewIllNoteTextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 从哪传过来的
     */
    private static final String FROM = "from";
    /**
     * Extra key under which the edited string is returned to the caller.
     */
    private static final String BACK = "back";

    /**
     * from selects the mode, data is the incoming text, content is what the EditText is filled
     * with, and backStr is the result built on Done.
     */
    private String from, data, backStr, content;
    private TextView txt_title_v3_title_bar, txt_multi_choice_new_ill_note_text,
            txt_describe_new_ill_note_text;
    private EditText edt_describe_new_ill_note_text;
    private Button btn_use_v3_title_bar;
    private ImageButton ibt_back_v3_title_bar;
    private MyGridView gdv_multi_choice_new_ill_note_text;
    private LinearLayout llyt_multi_choice_new_ill_note_text;
    /**
     * Labels currently selected, kept in the order they were selected or first drawn; joined with
     * commas to build the result.
     */
    private ArrayList<String> backStrsList = new ArrayList<String>();
    /**
     * One map per option, in tagsArr order, whose "isChecked" entry gives the state that grid cell
     * is drawn with.
     */
    private List<Map<String, Boolean>> tags;
    private String[] tagsArr;
    // 可选的症状和治疗阶段标签
    private String[] syndromeStrs = new String[]{"腹痛", "胸痛", "乳腺痛", "劲肩痛", "背痛", "腰痛", "四肢痛", "头痛",
            "咽痛", "吞咽痛", "绞痛", "钝痛", "胀痛", "放射痛", "发热", "呕血", "黑便", "便血", "咯血", "血尿", "食欲不振", "恶心", "呕吐", "腹胀", "乏力", "肝区不适", "尿液变化", "粪便变化",};
    private String[] treatmentStrs = new String[]{"手术前", "手术中", "手术后", "化疗前", "化疗中", "化疗后", "放疗前", "放疗中", "放疗后", "靶向治疗", "免疫治疗",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ill_note_text);

        tags = new ArrayList<Map<String, Boolean>>();
        getExtras();
        if ("syndrome".equals(from)) {
            tagsArr = syndromeStrs;
            dealWithData(data, tagsArr);
        } else if ("treatment".equals(from)) {
            tagsArr = treatmentStrs;
            dealWithData(data, tagsArr);
        } else {// 把数据换给edittext
            // For history (or any other mode) the whole string goes to the text box, unless it is
            // empty or "无".
            if (!"".equals(data) && !"无".equals(data)) {
                content = data;
            }
        }
        initView();
    }

    // get数据
    private void getExtras() {
        from = getIntent().getStringExtra(FROM);
        data = getIntent().getStringExtra("data");
    }

    /**
     * 处理数据
     */
    private void dealWithData(String data, String[] tagsArr) {
        String tagStr;
        // Empty or "无" means no record, so every option starts unchecked and content stays unset.
        if ("".equals(data) || "无".equals(data)) {// 没有记录
            for (int i = 0; i < tagsArr.length; i++) {
                Map<String, Boolean> map = new HashMap<String, Boolean>();
                map.put("isChecked", false);
                tags.add(map);
            }
        } else {// 有记录
            if (data.contains("\n")) {// 有换行
                // Splitting with a limit of 2 cuts only at the first newline, e.g. "腹痛,发热\n头晕"
                // gives tags "腹痛,发热" and content "头晕".
                tagStr = data.split("\n", 2)[0];
                content = data.split("\n", 2)[1];

                for (int i = 0; i < tagsArr.length; i++) {
                    if (hasTag(tagStr, tagsArr[i])) {
                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                        map.put("isChecked", true);
                        tags.add(map);
                    } else {
                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                        map.put("isChecked", false);
                        tags.add(map);
                    }
                }
            } else {// 无换行
                // Without a newline the whole string is either tags or free text. If it consists only
                // of known tags joined by commas, it is read as tags ("腹痛,发热"); otherwise it becomes
                // the description ("头晕").
                boolean flag = false;
                int count = 0;
                for (int i = 0; i < tagsArr.length; i++) {
                    String temp = tagsArr[i];
                    if (hasTag(data, temp)) {
                        count++;
                    }
                }
                // Tags win only if every comma-separated part matched an option, e.g. "腹痛,头晕"
                // gives count 1 against 2 parts and is treated as text.
                flag = count > 0 && count == data.split(",").length;
                if (flag) {// 是标签
                    for (int i = 0; i < tagsArr.length; i++) {
                        if (hasTag(data, tagsArr[i])) {
                            Map<String, Boolean> map = new HashMap<String, Boolean>();
                            map.put("isChecked", true);
                            tags.add(map);
                        } else {
                            Map<String, Boolean> map = new HashMap<String, Boolean>();
                            map.put("isChecked", false);
                            tags.add(map);
                        }
                    }
                } else {// 是内容
                    for (int i = 0; i < tagsArr.length; i++) {
                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                        map.put("isChecked", false);
                        tags.add(map);
                    }
                    content = data;
                }
            }
        }
    }

    /**
     * Exact match against each comma-separated part, with no trimming, so " 发热" with a leading
     * space does not match "发热".
     */
    private boolean hasTag(String tagStr, String tag) {
        String[] parts = tagStr.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        btn_use_v3_title_bar = (Button) findViewById(R.id.btn_use_v3_title_bar);
        btn_use_v3_title_bar.setVisibility(View.VISIBLE);
        btn_use_v3_title_bar.setText(getResources().getString(R.string.done));
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_title_bar.setOnClickListener(this);

        gdv_multi_choice_new_ill_note_text = (MyGridView) findViewById(R.id.gdv_multi_choice_new_ill_note_text);
        edt_describe_new_ill_note_text = (EditText) findViewById(R.id.edt_describe_new_ill_note_text);
        llyt_multi_choice_new_ill_note_text = (LinearLayout) findViewById(R.id.llyt_multi_choice_new_ill_note_text);
        txt_multi_choice_new_ill_note_text = (TextView) findViewById(R.id.txt_multi_choice_new_ill_note_text);
        txt_describe_new_ill_note_text = (TextView) findViewById(R.id.txt_describe_new_ill_note_text);

        // While the text box is touched, its parent is asked not to intercept touches, so the box
        // can scroll its own text; the hold is released on ACTION_UP.
        edt_describe_new_ill_note_text.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edt_describe_new_ill_note_text) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves normal EditText handling such as focus and cursor
                // placement in place.
                return false;
            }
        });
        setTitleAndUI();
    }

    // 填充gridview，多选
    private void setMultiChoice(String[] strs) {
        // The adapter receives the same tags list object, so its toggles update the activity's
        // flags directly.
        gdv_multi_choice_new_ill_note_text.setAdapter(new MultiChoicesAdapter(strs, tags));
    }

    // 标题，ui是根据from来的
    private void setTitleAndUI() {
        if ("syndrome".equals(from)) {
            txt_title_v3_title_bar.setText("症状描述");
            setMultiChoice(syndromeStrs);
            edt_describe_new_ill_note_text.setHint("如果以上没有您的的症状，您可以手动输入您的其他症状信息，越详细越好，以便医生了解您的病情，更好的为您解答疑惑");
            edt_describe_new_ill_note_text.setText(content);
        }
        if ("treatment".equals(from)) {
            txt_title_v3_title_bar.setText("治疗经过");
            txt_multi_choice_new_ill_note_text.setText("您目前处于什么治疗阶段？");
            setMultiChoice(treatmentStrs);
            edt_describe_new_ill_note_text.setHint("如果有请描述一下您做过什么样的治疗，越详细越好，以便医生了解您的病情，更好的为您解答疑惑");
            edt_describe_new_ill_note_text.setText(content);
        }
        if ("history".equals(from)) {
            txt_title_v3_title_bar.setText("既往病史");
            // History has no tags, so the grid section is hidden and tags stays empty.
            llyt_multi_choice_new_ill_note_text.setVisibility(View.GONE);
            txt_describe_new_ill_note_text.setText("请描述一下您的既往病史情况");
            edt_describe_new_ill_note_text.setHint("如果有请描述一下您既往的健康状况和过去曾经患过的疾病。  包括外科手术史、预防注射史、过敏史及系统回顾等，以便医生更准确的了解您的病情");
            edt_describe_new_ill_note_text.setText(content);
        }
    }

    /**
     * Joins with commas and no trailing separator, e.g. ["腹痛","发热"] gives "腹痛,发热", and an empty
     * list gives "".
     */
    private String appendDescribe(ArrayList<String> strsList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strsList.size(); i++) {
            stringBuilder.append(strsList.get(i));
            if (i < strsList.size() - 1)
                stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    // 去掉换行
    private String dealWithBlankAndNewsLine(String text) {
        // Removing newlines keeps the single newline written on Done as the only tag/text
        // separator, which the first-newline split in dealWithData relies on.
        return text.replaceAll("\n", "");
    }

    @Override
    public void onClick(View v) {
        // The Intent only carries the result to setResult and is not started.
        Intent intent = new Intent(this, NewIllNoteActivity.class);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                // Back returns RESULT_CANCELED with no "back" extra.
                setResult(RESULT_CANCELED, intent);
                finish();
                Tools_Chat.hideSoftKeyBoard(this);
                break;
            case R.id.btn_use_v3_title_bar:
                if ("syndrome".equals(from) || "treatment".equals(from)) {
                    // Four cases: nothing gives "无", tags only gives "腹痛,发热", text only gives the
                    // text, and both give "腹痛,发热\n头晕", the format dealWithData parses.
                    if (backStrsList.size() == 0 && "".equals(edt_describe_new_ill_note_text.getText().toString())) {
                        backStr = "无";
                    } else if (backStrsList.size() != 0 && "".equals(edt_describe_new_ill_note_text.getText().toString())) {
                        backStr = appendDescribe(backStrsList);
                    } else if (backStrsList.size() == 0 && !"".equals(edt_describe_new_ill_note_text.getText().toString())) {
                        backStr = dealWithBlankAndNewsLine(edt_describe_new_ill_note_text.getText().toString());
                    } else {
                        backStr = appendDescribe(backStrsList) + "\n" + dealWithBlankAndNewsLine(edt_describe_new_ill_note_text.getText().toString());
                    }
                }
                if ("history".equals(from)) {
                    // History returns only the text, or "无" when the box is empty.
                    if ("".equals(edt_describe_new_ill_note_text.getText().toString())) {
                        backStr = "无";
                    } else {
                        backStr = dealWithBlankAndNewsLine(edt_describe_new_ill_note_text.getText().toString());
                    }
                }
                intent.putExtra(BACK, backStr);
                setResult(RESULT_OK, intent);
                finish();
                Tools_Chat.hideSoftKeyBoard(this);
                break;
            default:
                break;
        }
    }

    /**
     * Grid of toggle buttons. Selection lives in the outer backStrsList; tags holds the checked
     * state each cell is drawn with, and a tap updates both.
     */
    class MultiChoicesAdapter extends BaseAdapter {
        /**
         * Defaults are replaced in the constructor; tags becomes the activity's own list.
         */
        String[] strs = new String[]{};
        List<Map<String, Boolean>> tags = new ArrayList<Map<String, Boolean>>();

        MultiChoicesAdapter(String[] strs, List<Map<String, Boolean>> tags) {
            this.strs = strs;
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return strs.length;
        }

        @Override
        public Object getItem(int position) {
            return strs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so each cell's
            // state is redrawn from tags each time.
            View view = LayoutInflater.from(NewIllNoteTextActivity.this).
                    inflate(R.layout.item_multi_choice_new_ill_note_text, parent,
                            false);
            final Button btn_choice_item_new_ill_note_text = (Button) view
                    .findViewById(R.id.btn_choice_item_new_ill_note_text);
            btn_choice_item_new_ill_note_text.setText(strs[position]);
            // Cells that start checked register their label in backStrsList when drawn, so
            // pre-selected tags from the incoming data are part of the result without being
            // tapped.
            if (tags.get(position).get("isChecked")) {
                btn_choice_item_new_ill_note_text.setSelected(true);
                // getView may run several times for the same item
                if (!backStrsList.contains(strs[position])) {
                    backStrsList.add(strs[position]);
                }
            }

            btn_choice_item_new_ill_note_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap toggles the label's membership, and the selected state and flag are
                    // then both read back from the list so all three agree.
                    if (backStrsList.contains(strs[position])) {
                        backStrsList.remove(strs[position]);
                    } else {
                        backStrsList.add(strs[position]);
                    }
                    btn_choice_item_new_ill_note_text.setSelected(backStrsList.contains(strs[position]));
                    tags.get(position).put("isChecked", backStrsList.contains(strs[position]));
                }
            });
            return view;
        }
    }

}
