/*
 * Binds a list of mood-note posts into list rows, each showing the author's avatar, name, time,
 * text, counts and images, plus an inner block for a forwarded original with its own author, text
 * and images. getView fills a recycled row through ViewHolder. It shows a single large image or a
 * grid backed by the inner grid adapter, depending on how many images the post has. It also wires
 * clicks that open the full-size image viewer, the author's profile, or a report dialog that posts
 * to the server through the shared Retrofit client. Long text is folded to six lines after layout,
 * and the expanded state is kept on each bean so it survives row recycling.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListBean;
import com.tallevo.cancerprevention_anticancer.entity.VoidBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HeartnotesAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getView, getItem and every click handler index it by position
     * at the moment they run.
     */
    private ArrayList<MoodNotesListBean> list;
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions headoptions;// 头像配置
    private DisplayImageOptions options;// 普通背景图配置

    private boolean isUser;// 是否是自己的
    private SQuser sQuser;

    /**
     * Rebuilt on each bind that has images; every grid adapter keeps the list instance it was
     * given, so replacing this field later leaves grids that are already bound unchanged.
     */
    private List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> antican_Cancer_Com_New_Item_Click_Adapter_image_Entities;
    // 网格图片URL
    private String imageUrl;
    private final String TAG = "HeartnotesAdapter";
    /**
     * Replaced by a fresh URL list on each multi-image grid click, just before it is handed to the
     * viewer.
     */
    private List<String> imageList;

    private RetrofitHttpClient retrofitHttpClient;
    private boolean isOnuserInfoPage = false;// 是否在用戶信息頁面裏面

    /**
     * Both image option sets are built once here and shared by every row; isUser set to true hides
     * the report button on all rows.
     */
    public HeartnotesAdapter(Context context, ArrayList<MoodNotesListBean> list, boolean isUser) {
        super();
        this.context = context;
        this.list = list;
        this.isUser = isUser;

        // Avatar options: the heart-note placeholder covers loading, an empty URL and failure,
        // corners are rounded with a radius of 9, and RGB_565 stores two bytes per pixel instead
        // of four.
        headoptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.head_heartnote_bitmap).showImageForEmptyUri(R.drawable.head_heartnote_bitmap)
                .showImageOnFail(R.drawable.head_heartnote_bitmap).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(9)).build();

        // Post-image options: same caching and pixel format, but square corners and a picture
        // placeholder.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.iv_default_selectpicture).showImageForEmptyUri(R.drawable.iv_default_selectpicture)
                .showImageOnFail(R.drawable.iv_default_selectpicture).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Local user store; whether selectKey returns null decides if reporting must go through
        // login first.
        sQuser = new SQuser(context);
        imageList = new ArrayList<String>();
        // One API client per adapter, used only by the report request.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // Holder pattern: child views are looked up once per newly inflated row and reused on
        // recycled rows. Because rows are reused, each branch below sets visibility explicitly so
        // a previous post's state does not show through.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.heartnotesadapter_item, arg2, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MoodNotesListBean moodNotesListBean = list.get(position);
        // A forwarded post shows the inner block with the original's author, text and images;
        // otherwise the whole block is hidden.
        if (moodNotesListBean.getForwarding_from() != null) {
        	//轉發的貼文
        	holder.forward_item_heartnotes.setVisibility(View.VISIBLE);
        	holder.forward_item_user_matter_username.setText(moodNotesListBean.getForwarding_from().getUser().getUsername());
        	// replaceAll removes every space from the original text, so "a b c" is shown as "abc".
        	holder.forward_item_user_matter_content.setText(moodNotesListBean.getForwarding_from().getContent().replaceAll(" ", ""));
            // Null images hide both image views; a non-null empty list falls into the else branch
            // and, since its size is not 1, shows a grid with no cells.
            if (moodNotesListBean.getForwarding_from().getImages() == null) {
				holder.forward_item_user_matter_image.setVisibility(View.GONE);
				holder.img_forward_item_user.setVisibility(View.GONE);
			} else {
				holder.forward_item_user_matter_image.setVisibility(View.VISIBLE);
				// URLs are wrapped in grid entities in image order; the list is only used when
				// there are two or more images.
				antican_Cancer_Com_New_Item_Click_Adapter_image_Entities = new ArrayList<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity>();
				for (int i = 0; i < moodNotesListBean.getForwarding_from().getImages().size(); i++) {
					antican_Cancer_Com_New_Item_Click_Adapter_image_Entities.add(new Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity(moodNotesListBean.getForwarding_from().getImages().get(i).getUrl()));
				}
		        
				// Exactly one image uses the large single ImageView; two or more use the grid, so
				// three images give a three-cell grid.
				if (moodNotesListBean.getForwarding_from().getImages().size() == 1) {
					holder.img_forward_item_user.setVisibility(View.VISIBLE);
					holder.forward_item_user_matter_image.setVisibility(View.GONE);
					imageLoader.displayImage(moodNotesListBean.getForwarding_from().getImages().get(0).getUrl(), holder.img_forward_item_user, options);
					holder.img_forward_item_user.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The viewer opens only when a network is connected; otherwise a type
							// 0 message asks the user to check the connection.
							if (CheckNetwork.isNetworkConnected(context)) {
								List<String> img = new ArrayList<String>();
								// The single-image case sends a one-element list and start index
								// 0.
								img.add(moodNotesListBean.getForwarding_from().getImages().get(0).getUrl());
								
								Bundle bundle = new Bundle();// 放開圖片的參數
								bundle.putInt("code", 0);// 圖片的標識
								bundle.putInt("selet", 2);// 圖片是網路還是本地選擇
								bundle.putStringArrayList("imageuri", (ArrayList<String>) img);// 返回的是圖片的ArrayList的集合
								((BaseActivity) context).openActivity(ViewBigImageActivity.class, bundle);
							} else {
								((BaseActivity) context).showMsg(0, "无法连接服务器,请查看网络", context);
							}
						}
					});
				} else {
					holder.forward_item_user_matter_image.setVisibility(View.VISIBLE);
					holder.img_forward_item_user.setVisibility(View.GONE);
					// A new grid adapter is created on every bind, holding the entity list built
					// just above.
					holder.forward_item_user_matter_image.setAdapter(new Antican_Cancer_Com_New_Item_Click__grid_image(context, antican_Cancer_Com_New_Item_Click_Adapter_image_Entities));
					holder.forward_item_user_matter_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if (CheckNetwork.isNetworkConnected(context)) {
								// URLs come out in the same order as the grid cells, so the
								// clicked position is the viewer's start index, for example 1 when
								// the second of three cells is tapped.
								imageList = getImageLists(moodNotesListBean.getForwarding_from().getImages());
							
								Bundle bundle = new Bundle();// 放開圖片的參數
								bundle.putInt("code", position);// 圖片的標識
								bundle.putInt("selet", 2);// 圖片是網路還是本地選擇
								bundle.putStringArrayList("imageuri", (ArrayList<String>) imageList);// 返回的是圖片的ArrayList的集合
								((BaseActivity) context).openActivity(ViewBigImageActivity.class, bundle);
							} else {
								((BaseActivity) context).showMsg(0, "无法连接服务器,请查看网络", context);
							}
						}
					});
				}
			}
        } else {
			holder.forward_item_heartnotes.setVisibility(View.GONE);
		}
        
        // Author fields are filled only when the post carries a user.
        if (moodNotesListBean.getUser() != null) {
            holder.heartnotes_user_name.setText(moodNotesListBean.getUser().getUsername());
            // 把时间戳转换为时间
            String time = DateUtils2.formatTime(moodNotesListBean.getCreated_at());
            holder.heartnotes_user_date.setText(time);
            holder.heartnotes_user_matter.setText(moodNotesListBean.getContent());
            holder.heartnotes_numberofreviews.setText(moodNotesListBean.getComment_num());
            holder.heartnotes_praise.setText(moodNotesListBean.getPraise_num());
            // The avatar loads with the rounded avatar options.
            imageLoader.displayImage(moodNotesListBean.getUser().getAvatar_url(), holder.heartnotes_user_image, headoptions);
        }

        // The same one-versus-many image rule as the forwarded block, applied to the post's own
        // images; a null or empty list hides both views.
        if (moodNotesListBean.getImages() != null && moodNotesListBean.getImages().size() > 0) {
            holder.heartnotes_user_gridview.setVisibility(View.VISIBLE);
            antican_Cancer_Com_New_Item_Click_Adapter_image_Entities = new ArrayList<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity>();
            for (int i = 0; i < moodNotesListBean.getImages().size(); i++) {
                Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity m = new Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity(moodNotesListBean.getImages().get(i).getUrl());
                antican_Cancer_Com_New_Item_Click_Adapter_image_Entities.add(m);
            }

            if (moodNotesListBean.getImages().size() == 1) {
                holder.img_heartnotes_user.setVisibility(View.VISIBLE);
                holder.heartnotes_user_gridview.setVisibility(View.GONE);
                imageLoader.displayImage(moodNotesListBean.getImages().get(0).getUrl(), holder.img_heartnotes_user, options);
                holder.img_heartnotes_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheckNetwork.isNetworkConnected(context)) {
                            List<String> img = new ArrayList<String>();
                            img.add(moodNotesListBean.getImages().get(0).getUrl());
                            
                            Bundle bundle = new Bundle();// 放開圖片的參數
                            bundle.putInt("code", 0);// 圖片的標識
                            bundle.putInt("selet", 2);// 圖片是網路還是本地選擇
                            bundle.putStringArrayList("imageuri", (ArrayList<String>) img);// 返回的是圖片的ArrayList的集合
                            ((BaseActivity) context).openActivity(ViewBigImageActivity.class, bundle);
                        } else {
                            ((BaseActivity) context).showMsg(0, "无法连接服务器,请查看网络", context);
                        }
                    }
                });
            } else {
                holder.img_heartnotes_user.setVisibility(View.GONE);
                holder.heartnotes_user_gridview.setVisibility(View.VISIBLE);
                holder.heartnotes_user_gridview.setAdapter(new Antican_Cancer_Com_New_Item_Click__grid_image(context, antican_Cancer_Com_New_Item_Click_Adapter_image_Entities));
                holder.heartnotes_user_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (CheckNetwork.isNetworkConnected(context)) {
                            imageList = getImageLists(moodNotesListBean.getImages());
                            Bundle bundle = new Bundle();// 放開圖片的參數
                            bundle.putInt("code", position);// 圖片的標識
                            bundle.putInt("selet", 2);// 圖片是網路還是本地選擇
                            bundle.putStringArrayList("imageuri", (ArrayList<String>) imageList);// 返回的是圖片的ArrayList的集合
                            ((BaseActivity) context).openActivity(ViewBigImageActivity.class, bundle);
                        } else {
                            ((BaseActivity) context).showMsg(0, "无法连接服务器,请查看网络", context);
                        }
                    }
                });
            }
        } else {
            holder.heartnotes_user_gridview.setVisibility(View.GONE);
            holder.img_heartnotes_user.setVisibility(View.GONE);
        }

        // A final copy lets the anonymous Handler and listeners reach this row's views.
        final ViewHolder holder2 = holder;
        // A no-argument Handler attaches to the current thread's looper, and getView runs on the
        // UI thread, so handleMessage runs there too. It first lifts the line limit so
        // getLineCount reports the full text. It then shows the toggle only for text longer than
        // six lines, and folds the text back to six lines unless the bean is marked open.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                holder2.heartnotes_user_matter_more.getText().toString();
                holder2.heartnotes_user_matter.setMaxLines(Integer.MAX_VALUE);
                if (holder2.heartnotes_user_matter.getLineCount() > 6) {
                    holder2.heartnotes_user_matter_more.setVisibility(View.VISIBLE);
                    // Keeping isOpen on the bean rather than on the view means a post stays
                    // expanded after its row scrolls away and is later rebound to it.
                    if (list.get(position).isOpen) {
                        holder2.heartnotes_user_matter_more.setText("收起");
                    } else {
                        holder2.heartnotes_user_matter.setMaxLines(6);
                        holder2.heartnotes_user_matter_more.setText("全文");
                    }
                } else {
                    holder2.heartnotes_user_matter_more.setVisibility(View.GONE);
                }
            }
        };
        // Posting to the TextView defers the measurement until the text has been laid out; before
        // layout, getLineCount returns 0 and the toggle would never appear.
        holder.heartnotes_user_matter.post(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        });

        holder.heartnotes_user_matter_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle's own label holds the state: "全文" expands the text and records open,
                // and "收起" folds it to six lines and records closed; any other label does nothing.
                String address = holder2.heartnotes_user_matter_more.getText().toString();
                if ("全文".equals(address)) {
                    holder2.heartnotes_user_matter_more.setText("收起");
                    holder2.heartnotes_user_matter.setMaxLines(Integer.MAX_VALUE);
                    list.get(position).isOpen = true;
                } else if ("收起".equals(address)) {
                    holder2.heartnotes_user_matter_more.setText("全文");
                    list.get(position).isOpen = false;
                    holder2.heartnotes_user_matter.setMaxLines(6);
                }
            }
        });
        //跳轉到用戶信息頁面
        holder.heartnotes_user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// The profile jump is skipped when the adapter has been marked as shown inside a
				// user info page.
				if (!isOnuserInfoPage) {
					Intent intent=new Intent(context, OtherUserInfoActivity.class);
					// The author's userKey is passed as the intent extra; this assumes the post
					// has a user.
					intent.putExtra("userKey", moodNotesListBean.getUser().getUserkey());
					context.startActivity(intent);
				}
            }
        });
        // Item order matters, because the tapped index becomes the report type in the request.
        final String[] items = { "广告内容", "不良内容" };
        // isUser never changes after construction, so hiding the button here is enough; no branch
        // makes it visible again.
        if (isUser) {
            holder.heartnotes_givealarm_timeline.setVisibility(View.GONE);
        }
        //举报
        holder.heartnotes_givealarm_timeline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // No stored key means no logged-in user, so the login screen opens instead of the
                // dialog.
                if (sQuser.selectKey() == null) {
                    ((BaseActivity) context).openActivity(LoginActivity.class);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // The post is read through list and position at tap time, not from the
                            // bean captured at bind time.
                            String userKey = list.get(position).getUser().getUserkey();
                            String id = list.get(position).getId();
                            // Report types are 1-based, so choosing "不良内容" (which = 1) sends
                            // sec_type 2.
                            int sec_type = which + 1;
                            // The request header is built for the POST method.
                            retrofitHttpClient.moodNotesReport(HttpUtils.getInstance().getHeaderStr("POST"), id, userKey, sec_type, new Callback<VoidBean>() {

                                @Override
                                public void success(VoidBean arg0, Response arg1) {
                                    ((BaseActivity) context).showMsg(2, "举报成功", context);
                                    dialog.dismiss();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // An error body that parses to ErrorBean shows the server's
                                    // message as type 1; when no error body can be read, the
                                    // result is null and the generic connection message is shown
                                    // instead.
                                    ErrorBean errorBean = (ErrorBean) error.getBodyAs(ErrorBean.class);
                                    if (errorBean == null) {
                                        ((BaseActivity) context).showMsg(0, "无法连接服务器,请查看网络", context);
                                        return;
                                    }
                                    ((BaseActivity) context).showMsg(1, errorBean.getMessage(), context);
                                }
                            });
                        }
                    });
                    builder.show();
                }
            }
        });
        return view;
    }

    /**
     * Maps each ImageBean to its URL while keeping order; an empty input gives an empty list.
     */
    private List<String> getImageLists(List<ImageBean> list) {
        List<String> imagelist = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            imagelist.add(list.get(i).getUrl());
        }
        return imagelist;
    }

    /**
     * Caches a row's child views, found once when the row is inflated, so rebinding avoids
     * repeated findViewById calls.
     */
    class ViewHolder {
        ImageView heartnotes_user_image;// 用户头像
        ImageView img_heartnotes_user;// 用户圖片為一張時
        ImageView img_forward_item_user;//轉發的圖片
        ImageView heartnotes_givealarm_timeline;// 不适宜
        TextView heartnotes_user_name;
        TextView heartnotes_user_date;
        TextView heartnotes_user_contribution_text;// 贡献
        TextView heartnotes_user_matter;
        TextView heartnotes_user_matter_more;
        GridView heartnotes_user_gridview;// 图片文章为多张时调用
        TextView heartnotes_numberofreviews;// 评论数
        TextView heartnotes_readcount;// 阅读数
        TextView heartnotes_praise;// 点赞数
        
        //转发的内容
        LinearLayout forward_item_heartnotes;//转发条目
        TextView forward_item_user_matter_username;//转发的用户名
        TextView forward_item_user_matter_content;//转发的内容
        GridView forward_item_user_matter_image;//转发的照片

        public ViewHolder(View view) {
            heartnotes_user_image = (ImageView) view.findViewById(R.id.heartnotes_user_image);
            img_heartnotes_user = (ImageView) view.findViewById(R.id.img_heartnotes_user);
            img_forward_item_user = (ImageView) view.findViewById(R.id.img_forward_item_user);
            heartnotes_givealarm_timeline = (ImageView) view.findViewById(R.id.heartnotes_givealarm_timeline);
            heartnotes_user_name = (TextView) view.findViewById(R.id.heartnotes_user_name);
            heartnotes_user_date = (TextView) view.findViewById(R.id.heartnotes_user_date);
            heartnotes_user_matter = (TextView) view.findViewById(R.id.heartnotes_user_matter);
            heartnotes_user_matter_more = (TextView) view.findViewById(R.id.heartnotes_user_matter_more);
            heartnotes_user_gridview = (GridView) view.findViewById(R.id.heartnotes_user_gridview);
            heartnotes_numberofreviews = (TextView) view.findViewById(R.id.heartnotes_numberofreviews);
            heartnotes_praise = (TextView) view.findViewById(R.id.heartnotes_praise);
            forward_item_heartnotes = (LinearLayout) view.findViewById(R.id.forward_item_heartnotes);
            forward_item_user_matter_username = (TextView) view.findViewById(R.id.forward_item_user_matter_username);
            forward_item_user_matter_content = (TextView) view.findViewById(R.id.forward_item_user_matter_content);
            forward_item_user_matter_image = (GridView) view.findViewById(R.id.forward_item_user_matter_image);
        }
    }

    /**
     * Grid adapter for a post's image cells. As a non-static inner class, it writes its current
     * URL into the outer adapter's imageUrl field.
     */
    class Antican_Cancer_Com_New_Item_Click__grid_image extends BaseAdapter {
        Context context;
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;
        List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> adapter_image_Entities;

        public Antican_Cancer_Com_New_Item_Click__grid_image(Context context, List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> adapter_image_Entities) {
            super();
            this.context = context;
            this.adapter_image_Entities = adapter_image_Entities;
            // No placeholders are set, so a cell stays blank until its image loads, and stays
            // blank if loading fails.
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            // A null entity list yields zero cells.
            return adapter_image_Entities == null ? 0 : adapter_image_Entities.size();
        }

        @Override
        public Object getItem(int position) {
            return adapter_image_Entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {
            // Each call inflates a fresh cell with no parent and does not reuse the recycled view
            // passed in.
            View view = LayoutInflater.from(context).inflate(R.layout.anticancancercomnew_item_imageview, null);
            ImageView heartnotes_item_item_imageView = (ImageView) view.findViewById(R.id.anticancancercomnew_item_imageView);

            Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity adapter_image_Entity = (Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity) getItem(position);

            // Overwrites the outer adapter's shared imageUrl field on every cell bind.
            imageUrl = adapter_image_Entity.getImageUrl();
            // 空地址或仅为预览目录的地址不显示
            if (imageUrl != null && !imageUrl.equals("http://img.cdn.example/pic/articleimg/preview/") && !imageUrl.equals("")) {
                heartnotes_item_item_imageView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(imageUrl, heartnotes_item_item_imageView, options);
            } else {
                heartnotes_item_item_imageView.setVisibility(View.GONE);
            }
            return view;
        }
    }
    
    /**
     * Creates an empty list on demand if none was supplied, then returns the adapter's own
     * instance, so items a caller adds are what getView reads once the adapter is refreshed.
     */
    public ArrayList<MoodNotesListBean> getList( ) {
		if (list == null) {
			list = new ArrayList<MoodNotesListBean>();
		}
		return list;
	}
    /**
     * Read at click time, so a change also applies to rows that are already bound.
     */
    public void setIsOnuserInfoPage(boolean isOnuserInfoPage) {
		this.isOnuserInfoPage = isOnuserInfoPage;
	}
}
