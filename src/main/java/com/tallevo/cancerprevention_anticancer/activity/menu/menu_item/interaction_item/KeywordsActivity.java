/*
 * Shows a fixed set of keyword labels and returns the text of the tapped label to the activity
 * that started it. A label click puts that text into a result Intent under the extra "keyword",
 * sets RESULT_OK and finishes. The back control finishes through finishDefault without setting a
 * result, so no keyword is returned. The caller has to start this activity for a result to receive
 * the keyword.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

/**
 * 关键字选择
 *
 */
public class KeywordsActivity extends BaseActivity implements View.OnClickListener {
    TextView text_title_common_titlebar;
    LinearLayout btn_back_common_titlebar;

    /**
     * One label per keyword. Each label's displayed text is the value sent back, so changing the
     * text in the layout changes the keyword returned.
     */
    TextView lung_keywords, liver_keywords, stomach_keywords, gullet_keywords, rectum_keywords, cervix_keywords;
    TextView breast_keywords, nasopharynx_keywords, leukemia_keywords, lymph_keywords, other_keywords;
    /**
     * The result Intent and keyword of the latest click; both are rebuilt on each click.
     */
    Intent intent;

    String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_keywords);
        initView();
    }

    private void initView() {
        // 左侧标签的实现
        btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);

        //各项标签
        lung_keywords = (TextView) findViewById(R.id.lung_keywords);
        liver_keywords = (TextView) findViewById(R.id.liver_keywords);
        stomach_keywords = (TextView) findViewById(R.id.stomach_keywords);
        gullet_keywords = (TextView) findViewById(R.id.gullet_keywords);
        rectum_keywords = (TextView) findViewById(R.id.rectum_keywords);
        cervix_keywords = (TextView) findViewById(R.id.cervix_keywords);
        breast_keywords = (TextView) findViewById(R.id.breast_keywords);
        nasopharynx_keywords = (TextView) findViewById(R.id.nasopharynx_keywords);
        leukemia_keywords = (TextView) findViewById(R.id.leukemia_keywords);
        lymph_keywords = (TextView) findViewById(R.id.lymph_keywords);
        other_keywords = (TextView) findViewById(R.id.other_keywords);

        // 设置标题栏监听
        btn_back_common_titlebar.setOnClickListener(this);
        lung_keywords.setOnClickListener(this);
        liver_keywords.setOnClickListener(this);
        stomach_keywords.setOnClickListener(this);
        gullet_keywords.setOnClickListener(this);
        rectum_keywords.setOnClickListener(this);
        cervix_keywords.setOnClickListener(this);
        breast_keywords.setOnClickListener(this);
        nasopharynx_keywords.setOnClickListener(this);
        leukemia_keywords.setOnClickListener(this);
        lymph_keywords.setOnClickListener(this);
        other_keywords.setOnClickListener(this);
        //标题
        text_title_common_titlebar.setText("互助关键字");
    }

    @Override
    public void onClick(View v) {
        // Only the ids registered in initView reach this switch. Any other id falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_back_common_titlebar:
                // Leaves without calling setResult, so the caller gets no keyword extra.
                finishDefault();
                break;

            case R.id.lung_keywords:
                // Every label case follows the same steps: read the displayed text, put it under
                // "keyword", report RESULT_OK and close. For example, tapping the liver label
                // returns whatever text that label shows.
                keyword = (String) lung_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                // setResult is called before finish so the result reaches the caller when this
                // activity closes.
                finish();
                break;

            case R.id.liver_keywords:
                keyword = (String) liver_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.stomach_keywords:
                keyword = (String) stomach_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.gullet_keywords:
                keyword = (String) gullet_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.rectum_keywords:
                keyword = (String) rectum_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.cervix_keywords:
                keyword = (String) cervix_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.breast_keywords:
                keyword = (String) breast_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.nasopharynx_keywords:
                keyword = (String) nasopharynx_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.leukemia_keywords:
                keyword = (String) leukemia_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.lymph_keywords:
                keyword = (String) lymph_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            // The other_keywords label works like the named labels, and its text is returned as
            // is.
            case R.id.other_keywords:
                keyword = (String) other_keywords.getText();
                intent = new Intent();
                intent.putExtra("keyword", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
