/*
 * Shows a list of CommunicationEntity items, each row with a title, a content text and one preview
 * picture fetched through the shared Universal Image Loader instance. The caller's list is kept by
 * reference, so changes to it appear once the adapter is refreshed, and a null list yields zero
 * rows. The display options built in the constructor are reused for every row.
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
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationAdapter extends BaseAdapter {

    ArrayList<CommunicationEntity> personalList;
    Context context;

    // ImageLoader实例
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    // ImageLoader显示配置
    DisplayImageOptions options;

    public PersonalInformationAdapter(Context context,
            ArrayList<CommunicationEntity> personalList) {
        this.context = context;
        this.personalList = personalList;
        // The same placeholder drawable is used while loading, for a null URI and on load failure;
        // pictures are cached in memory and on disk and decoded as RGB_565, which takes two bytes
        // per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.station_bitmap)
                .showImageForEmptyUri(R.drawable.station_bitmap)
                .showImageOnFail(R.drawable.station_bitmap).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return personalList == null ? 0 : personalList.size();
    }

    @Override
    public Object getItem(int position) {
        return personalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        // A non-null convertView was built by this adapter, so its tag already holds the
        // ViewHolder; otherwise a new row is inflated and tagged.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Passing parent with attachToRoot false gives the row layout parameters from the list
            // without adding it, since the list view adds rows itself.
            view = LayoutInflater.from(context).inflate(
                    R.layout.personalinformation_and_mine_list_item, parent,
                    false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.personalInformationAdapter_title
                .setText(personalList.get(position).title);
        viewHolder.personalInformationAdapter_message
                .setText(personalList.get(position).content);
        String images = personalList.get(position).piclist;
        // Only the first decoded picture is shown, appended to the preview base path. When piclist
        // decodes to no entries, the empty-URI placeholder is shown instead.
        List<?> imageList = ShareListJsonDecoder.decodemap2ImageList(images);
        // For example, a first decoded entry of a.jpg produces the preview base path ending in
        // a.jpg; a null URI selects the showImageForEmptyUri placeholder.
        String imageUri = imageList.isEmpty() ? null
                : "http://img.example/pic/articleimg/preview/" + imageList.get(0);
        // displayImage shows the stub placeholder and loads the picture asynchronously, so getView
        // returns before the image is present.
        imageLoader
                .displayImage(
                        imageUri,
                        viewHolder.personalInformationAdapter_message_image,
                        options);
        return view;
    }

    /**
     * Holds the row's looked-up views; the constructor resolves the title, message and picture
     * views by id.
     */
    class ViewHolder {
        TextView personalInformationAdapter_send_who;
        TextView personalInformationAdapter_title;
        TextView personalInformationAdapter_message;
        ImageView personalInformationAdapter_message_image;
        public ViewHolder(View view) {
            personalInformationAdapter_title = (TextView) view
                    .findViewById(R.id.personalInformationAdapter_title);
            personalInformationAdapter_message = (TextView) view
                    .findViewById(R.id.personalInformationAdapter_message);
            personalInformationAdapter_message_image = (ImageView) view
                    .findViewById(R.id.personalInformationAdapter_message_image);
        }
    }

}
