/*
 * Shows a private-message conversation in which each PrivateletterEntity becomes a left-aligned
 * row when getMsgType is true and a right-aligned row otherwise, with send time, content, user
 * name and an avatar loaded through Universal Image Loader. getItemViewType and getViewTypeCount
 * tell the list there are two row kinds, so a recycled convertView handed to getView has the
 * layout that matches the entity's side. No row is enabled, so the list produces no selection or
 * item-click events.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.PrivateletterEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PrivateletterAdapter extends BaseAdapter {

    List<PrivateletterEntity> privateKeyEntries;

    Context mycontext;

    LayoutInflater mInflater;

    // ImageLoader实例
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    // ImageLoader显示配置
    DisplayImageOptions options;


    public PrivateletterAdapter(Context context,
            List<PrivateletterEntity> privateletterEntities) {
        this.mycontext = context;
        this.privateKeyEntries = privateletterEntities;
        mInflater = LayoutInflater.from(context);
        // The avatar placeholder is used while loading, for a null URI and on failure; images are
        // cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap)
                .showImageForEmptyUri(R.drawable.head_station_bitmap)
                .showImageOnFail(R.drawable.head_station_bitmap).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return privateKeyEntries == null ? 0 : privateKeyEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return privateKeyEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public boolean areAllItemsEnabled() {
        return false;

    }

    public boolean isEnabled(int position) {
        return false;
    }
    
    @Override
    public int getItemViewType(int position) {
        PrivateletterEntity entity = privateKeyEntries.get(position);
        // Return values must lie between 0 and getViewTypeCount minus one; ITEM_COM_MSG is 0 and
        // ITEM_TO_MSG is 1.
        return entity.getMsgType() ? ITEM_COM_MSG : ITEM_TO_MSG;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivateletterEntity entity = privateKeyEntries.get(position);
        boolean isComMsg = entity.getMsgType();

        ViewHolder viewHolder;
        // The layout is chosen only when inflating; reuse relies on the view-type split above to
        // keep left and right rows from being mixed.
        if (convertView == null) {
            if (isComMsg) {
                convertView = mInflater.inflate(
                        R.layout.privateletter_item_msg_text_left, null);
            } else {
                convertView = mInflater.inflate(
                        R.layout.privateletter_item_msg_text_right, null);
               
            }
            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime);
            viewHolder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent);
            viewHolder.tvusername = (TextView) convertView
            		.findViewById(R.id.tvusername);
            viewHolder.iv_userhead = (ImageView)convertView
            		.findViewById(R.id.iv_userhead);
            viewHolder.isComMsg = isComMsg;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        viewHolder.tvSendTime.setText(entity.createtime);
        viewHolder.tvContent.setText(entity.msgcontent);
        viewHolder.tvusername.setText(entity.username);
        
        // An entity without an avatar URL gets the head image base path written into it, so the
        // change stays on the entity for later binds and for any other holder of the list.
        if (entity.imageurl == null) {
        	
        	entity.setImageurl("http://img.example/pic/headimg/img/");
        	
        }
        imageLoader.displayImage(entity.imageurl,viewHolder.iv_userhead,options );
        
        return convertView;
    }
    
    class ViewHolder {
        
        public ImageView iv_userhead;
         
        public TextView tvSendTime; 
        
        public TextView tvContent;
        
        public TextView tvusername;
        
        public boolean isComMsg = true;
    }
    
    private static final int ITEM_COM_MSG = 0;

    private static final int ITEM_TO_MSG = 1;
    
    /**
     * Its constants carry the same values as ITEM_COM_MSG and ITEM_TO_MSG.
     */
    public interface IMsgViewType
    {
        int IMVT_COM_MSG = 0;

        int IMVT_TO_MSG = 1;
    }
}
