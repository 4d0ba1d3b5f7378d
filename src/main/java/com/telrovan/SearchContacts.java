/*
 * Collects a contact search term and hands it back to the calling screen. While the box has text,
 * a clear icon and two buttons appear. One button returns the text at once in the SearchContacts
 * extra. The other opens SearchContactsResult for a result and, when that returns OK with data,
 * passes the same data up as this screen's result and closes. An input filter drops single-space
 * insertions.
 */
package com.telrovan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

/**
 * 搜索联系人
 *
 */
public class SearchContacts extends BaseActivity
{
    private EditText searchEdit;
    private TextView backText;
    private Button searchButton;
    private Button onlineSearchButton;
    private ImageView clearButton;
    /**
     * Request code for the online search; onActivityResult forwards only results carrying it.
     */
    private static final int REQUEST_SEARCH_ONLINE = 1006;
    /**
     * The same digits as the request code, as a string.
     */
    public final static String SEARCH_CODE_STRING = "1006";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts);

        findViews();
        bindListeners();
    }

    /**
     * Binds onclick listeners
     */
    private void bindListeners()
    {
        //搜索
        clearButton.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        onlineSearchButton.setOnClickListener(clickListener);
        
        // Returning "" drops the inserted text and null keeps it; only an insertion equal to one
        // space is dropped, so longer input with spaces, such as a pasted "a b", stays.
        InputFilter inputFilter = new InputFilter()
        {
            /**
             * 过滤器
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                if (source.equals(" "))
                {
                    return "";
                }
                else
                {
                    return null;
                }
            }
        };
        searchEdit.setFilters(new InputFilter[]{inputFilter});
        
        //监听输入
        searchEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String str = s.toString();
                if (TextUtils.isEmpty(str))
                {
                    // Empty text hides the clear icon, which keeps its space as INVISIBLE, and
                    // removes both buttons from the layout.
                    clearButton.setVisibility(View.INVISIBLE);
                    searchButton.setVisibility(View.GONE);
                    onlineSearchButton.setVisibility(View.GONE);
                }
                else
                {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                    onlineSearchButton.setVisibility(View.VISIBLE);
                    // The local button shows the term after an @, so "tom" reads "@tom".
                    searchButton.setText("@"+str);
                }
            }
        });
    }

    /**
     * 找到视图
     */
    private void findViews()
    {
        backText = (TextView) findViewById(R.id.btn_back_common_titlebar);
        searchEdit = (EditText) findViewById(R.id.find_the_exact_edit);
        onlineSearchButton = (Button) findViewById(R.id.btn_search_str_online);
        searchButton = (Button) findViewById(R.id.btn_search_str);
        clearButton = (ImageView) findViewById(R.id.ic_findFriends_edt_clear);
    }

    /**
     * 活动结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the online search with data is passed up; a cancel or missing
        // data leaves this screen open.
        if(resultCode==android.app.Activity.RESULT_OK&&requestCode==REQUEST_SEARCH_ONLINE&&data!=null)
        {
            setResult(android.app.Activity.RESULT_OK, data);
            closePage();
        }
    }

    /**
     * The field initializer runs before onCreate, so the listener already exists when
     * bindListeners attaches it.
     */
    private DebouncedClickListener clickListener=new DebouncedClickListener()
    {
        @Override
        protected void onDebouncedClick(View view)
        {
            switch (view.getId())
            {
                case R.id.btn_back_common_titlebar:
                    finish();
                    break;
                case R.id.ic_findFriends_edt_clear:
                    // Clearing the text also fires afterTextChanged, which hides both buttons.
                    searchEdit.setText("");
                    clearButton.setVisibility(View.INVISIBLE);
                    break;
                case R.id.btn_search_str:
                    Intent intent=new Intent();
                    // Local search returns the raw text in the SearchContacts extra and closes
                    // this screen.
                    intent.putExtra("SearchContacts",searchEdit.getText().toString());
                    setResult(android.app.Activity.RESULT_OK,intent);
                    closePage();
                    break;
                case R.id.btn_search_str_online:
                    Intent in = new Intent(SearchContacts.this,SearchContactsResult.class);
                    // Online search hands over the term as keyWord and waits for a result under
                    // REQUEST_SEARCH_ONLINE.
                    in.putExtra("keyWord",searchEdit.getText().toString());
                    startActivityForResult(in,REQUEST_SEARCH_ONLINE);
                    break;
                default:
                    break;
            }
        }
    };
}
