/*
 * Fills a list with one placeholder row whose image, texts and button come from a list of resource
 * ids. Index 0 of args, when present, is the image. The meaning of the later indices depends on
 * mode, as each branch of getView shows. A tap on the button calls the listener set through
 * setListener and passes it the current mode.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 *
 * 提示状态View
 * @file EmptyStateAdapter.java
 */

public class EmptyStateAdapter extends BaseAdapter {
    private Button actionButton;
    private TextView contentText,titleText,content2Text;
    private OnActionListener listener;
    private Context context;
    private List<Integer> args;
    private int mode;

    public interface OnActionListener {
        void onAction(int mode);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public EmptyStateAdapter(Context context, List<Integer> args, int mode) {
        this.context = context;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, whatever args holds.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored. The view fields are
        // reassigned each time, so they refer to the last row built.
        View view = View.inflate(context, R.layout.item_empty,null);
        actionButton = (Button) view.findViewById(R.id.btn_appoint);
        contentText = (TextView) view.findViewById(R.id.tv_blankcontent);
        titleText = (TextView) view.findViewById(R.id.tv_blank_title);
        content2Text = (TextView) view.findViewById(R.id.tv_blank_content2);
        // Mode 1 reads args 1 to 3 as the button background, the content text and the button
        // label. Mode 3 reads args 1 to 4 as the button background, the second content text, the
        // button label and the title. Each index is applied only if the list is long enough, so a
        // two-element list in mode 1 sets just the image and the button background.
        if (mode == 1) {//内容+按钮
            actionButton.setVisibility(View.VISIBLE);
            if (args.size() > 1) {
                actionButton.setBackgroundResource(args.get(1));
            }
            contentText.setVisibility(View.VISIBLE);
            if (args.size() > 2) {
                // setText with an int takes a string resource id, so these entries are string ids,
                // not literal text.
                contentText.setText(args.get(2));
            }
            if (args.size() > 3) {
                actionButton.setText(args.get(3));
            }
        }else if(mode ==2){//内容
            // Mode 2 uses index 1 as the content text.
            contentText.setVisibility(View.VISIBLE);
            if (args.size() > 1) {
                contentText.setText(args.get(1));
            }
        }else if(mode == 3){//按钮+标题+内容
            actionButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            content2Text.setVisibility(View.VISIBLE);
            if (args.size() > 1) {
                actionButton.setBackgroundResource(args.get(1));
            }
            if (args.size() > 2) {
                content2Text.setText(args.get(2));
            }
            if (args.size() > 3) {
                actionButton.setText(args.get(3));
            }
            if (args.size() > 4) {
                titleText.setText(args.get(4));
            }
        }else if(mode == 4){//标题+内容
            // Mode 4 uses index 1 as the title and index 2 as the second content text.
            titleText.setVisibility(View.VISIBLE);
            content2Text.setVisibility(View.VISIBLE);
            if (args.size() > 1) {
                titleText.setText(args.get(1));
            }if (args.size() > 2) {
                content2Text.setText(args.get(2));
            }
        } else {//无按钮
            actionButton.setVisibility(View.GONE);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onAction(mode);
                }
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.img_empty);
        // The image is set last, and only when args is non-null and non-empty.
        if (args != null && args.size() > 0) {
            imageView.setImageResource(args.get(0));
        }
        return view;
    }
}
