/*
 * Shows community-square entries as rows, each with the entry title followed by "互助社区", an image
 * loaded through Universal Image Loader, a read count and an add button. Tapping add calls
 * FlashCallBack.startProgress and starts a background thread. That thread posts mark "1", the
 * stored user key and the entry's keywords to the joinCommunity endpoint. It decodes the reply's
 * status and sends message 1 or 2 to the adapter's Handler. On success the Handler calls
 * flashData, and on failure it calls stopProgress; both cases show a toast. The adapter keeps the
 * list passed to its constructor and reads it on every call.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.FlashCallBack;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunitySquareEntity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class SquareAdapter extends BaseAdapter {

    private ArrayList<CommunitySquareEntity> alllist;
    private Context context;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private String status;

    /**
     * Created from the context in the constructor; the click handler reads the user key from it at
     * the moment of each tap.
     */
    SQuser squser;
    private FlashCallBack flashCallBack;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * adapter must be built on the UI thread for the toasts and callbacks to run there. Only what
     * values 1 and 2 have an effect; any other value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The success path calls flashData and not stopProgress, while the failure
                    // path only stops the progress indicator.
                    flashCallBack.flashData();
                    Toast.makeText(context, "添加成功！", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    flashCallBack.stopProgress();
                    Toast.makeText(context, "添加失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public SquareAdapter(Context mContext, ArrayList<CommunitySquareEntity> alllist, FlashCallBack flashCallBack) {
        this.context = mContext;
        squser = new SQuser(context);
        this.alllist = alllist;
        this.flashCallBack = flashCallBack;
        // The placeholder is shown while loading, for an empty URL and on failure alike. Images
        // are cached in memory and on disc. RGB_565 uses 2 bytes per pixel instead of the 4 used
        // by ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_img_content_item_list).showImageForEmptyUri(R.drawable.ic_img_content_item_list)
                .showImageOnFail(R.drawable.ic_img_content_item_list).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return alllist == null ? 0 : alllist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // A row is inflated and its views are looked up only when no recycled view is given; later
        // binds fetch the holder from the tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.communitysquare_noadd_item, null);
            holder = new ViewHolder();
            holder.iv_cancercommunity_square = (ImageView) view.findViewById(R.id.iv_cancercommunity_square);
            holder.txt_readnum_cancersquare = (TextView) view.findViewById(R.id.txt_readnum_cancersquare);
            holder.txt_lungcancer_square = (TextView) view.findViewById(R.id.txt_lungcancer_square);
            holder.iv_cancersquare_addsquare = (ImageView) view.findViewById(R.id.iv_cancersquare_addsquare);
            holder.ll_community_focused = (RelativeLayout) view.findViewById(R.id.ll_community_focused);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The suffix is added to every title, so an entry titled "肺癌" shows as "肺癌互助社区".
        holder.txt_lungcancer_square.setText(alllist.get(position).getTitle() + "互助社区");
        // The listener is replaced on each bind, so a recycled row's button acts on its current
        // position, which the final parameter captures.
        holder.iv_cancersquare_addsquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashCallBack.startProgress();
                // Each tap starts a new thread, so repeated taps send repeated join requests. The
                // user key is read at click time rather than when the row is bound.
                new addCommunityThread(alllist.get(position).getKeywords(), squser.selectKey(), "1").start();
            }
        });
        imageLoader.displayImage(alllist.get(position).getImageurl(), holder.iv_cancercommunity_square, options);
        holder.txt_readnum_cancersquare.setText(alllist.get(position).getReadNUM());
        return view;
    }

    class ViewHolder {
        ImageView iv_cancercommunity_square;
        TextView txt_lungcancer_square;
        TextView txt_readnum_cancersquare;
        ImageView iv_cancersquare_addsquare;
        RelativeLayout ll_community_focused;
    }

    /**
     * Runs one join request off the UI thread and reports the outcome only through the adapter's
     * Handler.
     */
    private class addCommunityThread extends Thread {
        String userkey;
        String keywords;
        String mark;

        public addCommunityThread(String keywords, String userkey, String mark) {
            super();
            this.userkey = userkey;
            this.keywords = keywords;
            this.mark = mark;

        }

        @Override
        public void run() {
            // The thread was built without a Runnable, so Thread.run does nothing here.
            super.run();
            // The request parameters are mark, userkey and keywords, taken from the constructor
            // arguments.
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
            hashMap.put("mark", mark);
            hashMap.put("userkey", userkey);
            hashMap.put("keywords", keywords);
            String result = HomeHttpClient.HttpPost("article/joinCommunity.json?", hashMap);
            Message msg = new Message();
            // Only a status equal to the string "1" counts as success. A missing status or any
            // other value goes to the failure message.
            if ("1".equals(ShareListJsonDecoder.decodemap(context, result).get("status"))) {
                msg.what = 1;
                handler.sendMessage(msg);
            } else {
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }
}
