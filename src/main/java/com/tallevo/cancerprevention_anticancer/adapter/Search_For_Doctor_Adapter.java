/*
 * Shows a list of doctors, each row with an avatar, a name, the city plus department, and a follow
 * button, and sends a follow request when that button is pressed. getView binds a DoctorEntity
 * into a recycled row through ViewHolder. A click on the follow button hides it behind a progress
 * bar and calls attention, which runs the request on a worker thread and posts the result back
 * through handler. The context passed in must be an Activity, and a BaseActivity for attention,
 * because the code casts it to both.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DoctorEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 查询医生页面
 * */
public class Search_For_Doctor_Adapter extends BaseAdapter{
    /**
     * Log tag used when attention logs the raw server reply.
     */
    private String tag="Search_For_Doctor_Adapter";
    Context context;
    /**
     * Backing rows; may be null, which getCount treats as an empty list. attention also writes the
     * new follow state back into it.
     */
    ArrayList<DoctorEntity> list;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The head placeholder stands in while loading, for a null or empty URL and on failure;
     * RGB_565 stores 2 bytes per pixel instead of 4, so a 100x100 avatar takes 20,000 bytes rather
     * than 40,000.
     */
    DisplayImageOptions options;
    /**
     * Current user's key, read from SQuser on the first follow click and kept for later clicks.
     */
    private String userKey;
    /**
     * Created on the thread that builds the adapter, so it is bound to that thread's looper;
     * attention posts its view updates through it so they run there and not on the worker thread.
     */
    private Handler handler=new Handler();
    public Search_For_Doctor_Adapter(Context context, ArrayList<DoctorEntity> list) {
        super();
        this.context = context;
        this.list = list;
        options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.head_station_bitmap)
            .showImageForEmptyUri(R.drawable.head_station_bitmap)
            .showImageOnFail(R.drawable.head_station_bitmap)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder{

        ImageView search_for_friends_user_image;
        TextView search_for_friends_user_name,search_for_friends_user_address_type;
        private TextView btn_item_searchResult_attention;
        private ProgressBar bar_item_searchResult;

        public ViewHolder(View view) {
            this.search_for_friends_user_image=(ImageView)view.findViewById(R.id.search_for_friends_user_image);
            this.search_for_friends_user_name=(TextView)view.findViewById(R.id.search_for_friends_user_name);
            this.search_for_friends_user_address_type=(TextView)view.findViewById(R.id.search_for_friends_user_address_type);
            this.btn_item_searchResult_attention=(TextView)view.findViewById(R.id.btn_item_searchResult_attention);
            this.bar_item_searchResult=(ProgressBar)view.findViewById(R.id.bar_item_searchResult);
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView != null) {
            // Reuse the old view
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_for_friends_adapter_item, parent, false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.search_for_friends_user_name.setText(list.get(position).username);
        holder.search_for_friends_user_address_type.setText(list.get(position).city+" "+list.get(position).departmentname);
        imageLoader.displayImage(list.get(position).imageurl, holder.search_for_friends_user_image,options);
        // An attentiontype of "1" marks a doctor the user already follows: the button turns grey,
        // reads 已关注 and takes no clicks. Any other value shows the themed 关注 button.
        if (list.get(position).attentiontype.equals("1")) {
            holder.btn_item_searchResult_attention.setBackgroundResource(R.drawable.bg_attention_false);
            holder.btn_item_searchResult_attention.setTextColor(((Activity) context).getResources().getColor(R.color.textMainGrey));
            holder.btn_item_searchResult_attention.setText("已关注");
            // A recycled row may still carry the listener of another position
            holder.btn_item_searchResult_attention.setOnClickListener(null);
        } else {
            holder.btn_item_searchResult_attention.setBackgroundResource(R.drawable.bg_attention_true);
            holder.btn_item_searchResult_attention.setTextColor(((Activity) context).getResources().getColor(R.color.theme));
            holder.btn_item_searchResult_attention.setText("关注");
            // Final copy of the holder so the anonymous listener can capture it.
            final ViewHolder finalHolder = holder;
            holder.btn_item_searchResult_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button is swapped for the spinner before the request starts, so it
                    // cannot be pressed again while the request is pending; attention swaps them
                    // back.
                    finalHolder.btn_item_searchResult_attention.setVisibility(View.GONE);
                    finalHolder.bar_item_searchResult.setVisibility(View.VISIBLE);
                    attention(position,finalHolder.bar_item_searchResult,finalHolder.btn_item_searchResult_attention);
                }
            });
        }
        return convertView;
    }
    /**
     * Follows the doctor at position. The request to user/attention/add.json carries userkey, the
     * doctor's key, and fromuserkey, the current user's key.
     */
    public void attention(final int position, final ProgressBar bar, final TextView txt){
        if (null==userKey) {
            SQuser dbusers=new SQuser(context);
            userKey=dbusers.selectKey();
        }
        // The HTTP call runs on a new thread, kept off the thread that handles the click; each
        // click starts its own thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ConcurrentHashMap<String, Object> attentionHash = ((BaseActivity)context).getHashMap();
                attentionHash.put("userkey",list.get(position).userkey);
                attentionHash.put("fromuserkey",userKey);
                // Blocks this worker thread until the reply arrives; the raw reply is logged and
                // handed to the posted runnable.
                final String attenResult = ListHttpClients.PersonalhttpGet(context, "user/attention/add.json?", attentionHash);
                Log.d(tag, "==attenResult:"+attenResult);
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            // Only a decoded status of "1" counts as success: the button is then
                            // restyled and the entity marked "1", so the next bind of this row
                            // shows the followed state. Any other status, or an exception while
                            // decoding or reading status, leaves the 关注 look unchanged.
                            if (ShareListJsonDecoder.decodemap(context, attenResult).get("status").toString().equals("1")) {
                                txt.setBackgroundResource(R.drawable.bg_attention_false);
                                txt.setTextColor(((Activity) context).getResources().getColor(R.color.textMainGrey));
                                txt.setText("已关注");
                                list.get(position).setAttentiontype("1");
                            }
                        } catch (Exception  e) {
                        }
                        // Runs whatever the outcome, so the button always comes back and the
                        // spinner goes away.
                        txt.setVisibility(View.VISIBLE);
                        bar.setVisibility(View.GONE);
                    }
                });
            }
        }).start();

    }
}
