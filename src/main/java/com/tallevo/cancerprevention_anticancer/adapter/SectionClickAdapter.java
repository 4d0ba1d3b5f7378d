/*
 * Lists a topic's articles, each row showing an image, a title and a date, and opens the article
 * detail screen when the row's inner layout is tapped. The constructor takes no data: callers fill
 * the list returned by getList_adapter, which is created on first use, and then refresh the
 * adapter. Images load through the HttpUtils singleton, and because isEnabled returns false the
 * clicks are left to the child layout.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SectionArticleBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *专题-点击进入
 * */
public class SectionClickAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to start the detail activity.
     */
    private Context context;
    //用于盛放数据的泛型链表
    private List<SectionArticleBean> list_adapter;

    public SectionClickAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return null == list_adapter ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int i) {
        return list_adapter.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (null == view) {
            // Inflated without a parent, so layout_ attributes on the item's root element are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_section_click, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        String imgUrl = list_adapter.get(position).getImage_url();
        String title = list_adapter.get(position).getTitle();
        //加载图片
        HttpUtils.getInstance().loadImage(mHolder.img_item_sectionClick,imgUrl);
        //设置内容
        mHolder.txt_item_sectionClick_title.setText(title);
        //设置日期
        String create_time = list_adapter.get(position).getCreate_time();
        if (null != create_time) {
            // Keeps the text before the first T, so a value shaped like yyyy-MM-ddTHH:mm:ss shows
            // only yyyy-MM-dd. split drops trailing empty strings, so the array is empty only when
            // the text is made of T characters alone, and then the date is hidden.
            String[] tmp = create_time.split("T");
            if (tmp.length > 0) {
                mHolder.txt_item_sectionClick_date.setText(tmp[0]);
                mHolder.txt_item_sectionClick_date.setVisibility(View.VISIBLE);
            } else {
                mHolder.txt_item_sectionClick_date.setVisibility(View.GONE);
            }
        } else {
            // A null time hides the date view, so a recycled row does not keep the previous
            // article's date.
            mHolder.txt_item_sectionClick_date.setVisibility(View.GONE);
        }
        //进入跳转文章详情页面
        mHolder.btn_item_sectionClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent = new Intent(context, InformationArticleDetailActivity.class);
                // The article id is read from the list for this position at click time and passed
                // under articleID.
                mIntent.putExtra("articleID", list_adapter.get(position).getArticle_id());
                context.startActivity(mIntent);
            }
        });
        return view;
    }

    /*
     *Adapter填充对象
     */
    class ViewHolder {
        private ImageView img_item_sectionClick;
        private TextView txt_item_sectionClick_title, txt_item_sectionClick_date;
        private RelativeLayout btn_item_sectionClick;

        public ViewHolder(View mView) {
            img_item_sectionClick = (ImageView) mView.findViewById(R.id.img_item_sectionClick);
            txt_item_sectionClick_title = (TextView) mView.findViewById(R.id.txt_item_sectionClick_title);
            txt_item_sectionClick_date = (TextView) mView.findViewById(R.id.txt_item_sectionClick_date);
            btn_item_sectionClick = (RelativeLayout) mView.findViewById(R.id.btn_item_sectionClick);
        }
    }

    /*
     *数据填充进泛型链表中
     * */
    public List<SectionArticleBean> getList_adapter() {
        if (null == list_adapter) {
            list_adapter = new ArrayList<SectionArticleBean>();
        }
        return list_adapter;
    }

    /*
     *Listview-item的点击监听设置
     * */
    //Listview 状态为Disabled 表示其内部的视图View也没事件触发，但是不影响子视图的， 子视图的触发事件是受Listview的。
    @Override
    public boolean isEnabled(int position) {
        // With every row disabled, the list itself fires no item clicks or selection; taps are
        // handled by the listener on btn_item_sectionClick.
        return false;
    }
}
