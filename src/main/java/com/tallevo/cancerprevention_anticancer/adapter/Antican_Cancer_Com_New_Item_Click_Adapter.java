/*
 * Shows the comments of one article in a ListView and lets a logged-in user reply to a comment or
 * praise it. Each CommentEntity becomes one of two row layouts, a reply row or a full comment row
 * with avatar and praise count. An empty list shows a single placeholder row. Reply clicks go
 * through bringSomeToReply, which fills the host activity's shared parameter map and the input
 * hint only when whichActivity is 1, so the host must call setWhichActivity and setEdt_input
 * first. Praise clicks send a request on a worker thread and post the new count back through
 * handler.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.PersonalInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.DoctorDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommentEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是抗癌说的item Adapter
 */
public class Antican_Cancer_Com_New_Item_Click_Adapter extends BaseAdapter {
    private String tag = "Antican_Cancer_Com_New_Item_Click_Adapter" ;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    Context myContext;
    List<CommentEntity> commentEntity;
    /**
     * Shows the placeholder head image while loading, for an empty URI and on failure, and caches
     * in memory and on disk. RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
     */
    DisplayImageOptions options;
    /**
     * Bound to the looper of the thread that builds the adapter, so the adapter must be built on
     * the UI thread for doPraise's posted view updates to be legal.
     */
    private Handler handler = new Handler();
    private EditText edt_input;
    /**
     * The constructor overwrites this default. It is passed on as the comment type of a reply, and
     * the value "13" hides the reply controls in both row layouts.
     */
    String type = "0";
    Bundle bundle;
    Intent intent;
    SQuser sQuser;
    /**
     * Stays null until a reply click under whichActivity 1 fetches the activity's map. From then
     * on it is that activity's map, not a copy.
     */
    private ConcurrentHashMap<String, Object> hashs = null;
    /**
     * Defaults to 0, and under 0 reply clicks do nothing. Only 1 leads to the reply path.
     */
    private int whichActivity;
    String articleid;
    
    /**
     * View type constants must stay within 0 to getViewTypeCount() - 1, because ListView indexes
     * its recycled views by them.
     */
    final int TYPE_1 = 1;
    final int TYPE_0 = 0;
    final int TYPE_2 = 2;
    
    /**
     * The list starts empty, so the first layout shows only the placeholder row until
     * setCommentEntity supplies data.
     */
    public Antican_Cancer_Com_New_Item_Click_Adapter(Context context,ListView adapterview,String type,String articleid) {
        this.type = type;
        this.articleid = articleid;
        myContext = context;
        options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.head_station_bitmap).showImageForEmptyUri(R.drawable.head_station_bitmap)
        .showImageOnFail(R.drawable.head_station_bitmap).cacheInMemory(true)
        .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        commentEntity = new ArrayList<CommentEntity>();
        sQuser = new SQuser(context);
    }
    
    public void setWhichActivity(int whichActivity) {
		this.whichActivity = whichActivity;
	}
    
    /**
     * Prepares a reply: it shows the host's reply UI, then stores the target comment's ids, both
     * user names and keys, and the article id in the host's map for the later send. Branches 2 and
     * 3 set nothing and fall through to the return below.
     */
    private void bringSomeToReply(String type, String parentCommentid,String topCommentId, String toUserName, String articleid, String toUserkey){
    	if(whichActivity == 1){
    		((Antican_Cancer_Com_New_Item_Click_Activity) myContext).showReply();
    		hashs = ((Antican_Cancer_Com_New_Item_Click_Activity) myContext).getHashMap();
    		
    	}else if(whichActivity == 2){
    		
    	}else if(whichActivity == 3){
    		
    	}
        // Without this return, hashs would still be null and the puts below would throw a
        // NullPointerException.
        if(whichActivity != 1){
            return;
        }
        // edt_input must already be set through setEdt_input. For a target named Li, the hint
        // becomes "回复Li:".
        edt_input.setHint("回复"+toUserName+":");
        hashs.put("parentCommentid", parentCommentid);
        hashs.put("type", type);// type 评论类型
        hashs.put("username", sQuser.selectNickName());
        hashs.put("toUserName", toUserName);
        hashs.put("userkey", sQuser.selectKey());
        hashs.put("articleid", articleid);
        hashs.put("toUserKey", toUserkey);
        hashs.put("topCommentId", topCommentId);
        hashs.put("mark", "2");
        hashs.put("active", 100);
    }
    
    @Override
    public int getCount() {
        // Reports one row for an empty list, so that getItemViewType and getView can draw the
        // placeholder in that slot.
        return commentEntity.size() == 0 ? 1 : commentEntity.size();
    }
    
    @Override
    public int getViewTypeCount() {
    	return 3;
    }

    @Override
    public Object getItem(int position) {
        return commentEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
  
    @Override
	public int getItemViewType(int position) {
    	// This local is the row's view type and shadows the comment-type field of the same name.
    	int type = 0;
    	if(commentEntity.size() == 0){
    		type = TYPE_2;
    	}else{
    		String Itemtype = commentEntity.get(position).reply;
    		 // "0" in reply selects the compact reply layout. Any other value, null included,
    		 // selects the full comment layout.
    		 if("0".equals(Itemtype)){
    			 type = TYPE_0;
    		 }else{
    			 type = TYPE_1;
    		 }
    	}
		return type;
	}
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// A final copy, so the click listeners below read the row they were built for.
    	final int currentPosition = position; 
    	int Itemtype = getItemViewType(position);
    	switch (Itemtype) {
		case TYPE_0:
			convertView = LayoutInflater.from(myContext).inflate(R.layout.anticancancercomnew_item_click_adapter_11, parent, false);
			ViewHolderReply viewHolderReply = new ViewHolderReply(convertView);
			// Comment type "13" removes the reply button from this row.
			if(type.equals("13")){
				viewHolderReply.double_reply_com_click_item.setVisibility(View.GONE);
			}
			// Keeps only the text before the first space, so "Ann Lee" is shown as "Ann".
			String username = commentEntity.get(position).username.split(" ")[0];
			viewHolderReply.anticancancercomnew_user_name_reply.setText(username);
			viewHolderReply.anticancancercomnew_user_touser_reply.setText(commentEntity.get(position).toUserName);
			viewHolderReply.anticancancercomnew_user_matter_reply.setText(commentEntity.get(position).comment);
			String time1 = commentEntity.get(position).time;
			viewHolderReply.anticancancercomnew_user_time_reply.setText(DateUtils2.formatTime(time1));
			viewHolderReply.anticancancercomnew_user_contribution_text_reply.setText(commentEntity.get(position).convalue);
			viewHolderReply.double_reply_com_click_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null key means no user is logged in. The dialog's positive button only
					// dismisses it, and its negative button opens LoginActivity.
					if(sQuser.selectKey()==null){
						AlertDialog.Builder dialog = new AlertDialog.Builder(myContext);
						dialog.setMessage("您还没有登录，请登录后操作");
						dialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {
							@Override
					         public void onClick(DialogInterface dialogInterface,int i) {
					             dialogInterface.dismiss();
					         }
					     });
						dialog.setNegativeButton("登录",new DialogInterface.OnClickListener() {
					         @Override
					         public void onClick(DialogInterface dialog,int i) {
					        	 myContext.startActivity(new Intent(myContext, LoginActivity.class));
					         }});
						dialog.show();	
					}
					else{
						// The tapped comment becomes the parent of the reply, and its author
						// becomes the addressee.
						String parentCommentid = commentEntity.get(currentPosition).commentid;
						String topCommentId = commentEntity.get(currentPosition).topCommentId;
						String toUserName = commentEntity.get(currentPosition).username;
						String articleidTemp = articleid;
						String toUserKeyTemp = commentEntity.get(currentPosition).userkey;
						bringSomeToReply(type, parentCommentid,topCommentId, toUserName, articleidTemp, toUserKeyTemp);
					}
				}
			});
			convertView.setTag(viewHolderReply);
			break; 
		case TYPE_1:
			convertView = LayoutInflater.from(myContext).inflate(R.layout.anticancancercomnew_item_click_adapter_10, parent, false);
			final ViewHolder viewHolder = new ViewHolder(convertView);
			if(type.equals("13")){
				viewHolder.llyt_reply_com_click_item.setVisibility(View.GONE);
			}
			String usernameString = commentEntity.get(position).username.split(" ")[0];
			viewHolder.anticancancercomnew_user_name.setText(usernameString);
			viewHolder.anticancancercomnew_user_matter.setText(commentEntity.get(position).comment);
			String time = commentEntity.get(position).time;
			viewHolder.anticancancercomnew_user_date.setText(DateUtils2.formatTime(time));
			viewHolder.anticancancercomnew_user_contribution_text.setText(commentEntity.get(position).convalue);
			viewHolder.praise_com_click_item.setText(commentEntity.get(position).praiseNUM);
			// A URL that already contains "http" is loaded as given. Anything else is treated as a
			// file name and appended to the fixed head-image base path.
			if(commentEntity.get(position).imageurl.contains("http")){
    			imageLoader.displayImage(commentEntity.get(position).imageurl, viewHolder.anticancancercomnew_user_image, options);
    		}else{
    			imageLoader.displayImage("http://img.anticancer-app.example/pic/headimg/img/"+commentEntity.get(position).imageurl, viewHolder.anticancancercomnew_user_image, options);
    		}
			viewHolder.reply_com_click_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(sQuser.selectKey()==null){
						AlertDialog.Builder dialog = new AlertDialog.Builder(myContext);
						dialog.setMessage("您还没有登录，请登录后操作");
						dialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {
							@Override
					         public void onClick(DialogInterface dialogInterface,int i) {
					             dialogInterface.dismiss();
					         }
					     });
						dialog.setNegativeButton("登录",new DialogInterface.OnClickListener() {
					         @Override
					         public void onClick(DialogInterface dialog,int i) {
					        	 myContext.startActivity(new Intent(myContext, LoginActivity.class));
					         }});
						dialog.show();	
					}
					else{
						String toUserName = commentEntity.get(currentPosition).username;
						String parentCommentid = commentEntity.get(currentPosition).commentid;
						String topCommentId = commentEntity.get(currentPosition).topCommentId;
						String articleidTemp = articleid;
						String toUserKeyTemp = commentEntity.get(currentPosition).userkey;
						bringSomeToReply(type, parentCommentid,topCommentId, toUserName, articleidTemp, toUserKeyTemp);
					}
				}
			});
			viewHolder.anticancancercomnew_user_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isDoctor "5" sends the tap to the doctor details screen, and any other value
					// to the personal info screen. A tap on one's own avatar opens MineActivity
					// with setup "258" in both cases.
					if("5".equals(commentEntity.get(currentPosition).isDoctor)){
						if(!commentEntity.get(currentPosition).userkey.equals(sQuser.selectKey())){
							Intent intent = new Intent(myContext, DoctorDetailsActivity.class);
							Bundle bundle2 = new Bundle();
							bundle2.putString("userkey",commentEntity.get(currentPosition).userkey);
							intent.putExtras(bundle2);
							myContext.startActivity(intent);
						}else{
							Intent intent = new Intent(myContext,MineActivity.class);
							intent.putExtra("setup", "258");
							myContext.startActivity(intent);
						}
					}else{
						if(!commentEntity.get(currentPosition).userkey.equals(sQuser.selectKey())){
							Intent intent = new Intent(myContext,PersonalInfoActivity.class);
							intent.putExtra("otherUserKey",commentEntity.get(currentPosition).userkey);
							myContext.startActivity(intent);
						}else{
							Intent intent = new Intent(myContext,MineActivity.class);
							intent.putExtra("setup", "258");
							myContext.startActivity(intent);
						}
					}
				}
			});
			viewHolder.llyt_praise_com_click_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(sQuser.selectKey()==null){
						AlertDialog.Builder dialog = new AlertDialog.Builder(myContext);
						dialog.setMessage("您还没有登录，请登录后操作");
						dialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {
							@Override
					         public void onClick(DialogInterface dialogInterface,int i) {
					             dialogInterface.dismiss();
					         }
					     });
						dialog.setNegativeButton("登录",new DialogInterface.OnClickListener() {
					         @Override
					         public void onClick(DialogInterface dialog,int i) {
					        	 myContext.startActivity(new Intent(myContext, LoginActivity.class));
					         }});
						dialog.show();	
					}
					else{
						// Passes the comment's toUserKey field, not its userkey, together with
						// this row's praise TextView, which the result will update.
						doPraise(commentEntity.get(currentPosition).commentid, commentEntity.get(currentPosition).toUserKey, viewHolder.praise_com_click_item,currentPosition);
					}
				}
			});
			convertView.setTag(viewHolder);
			break;
		case TYPE_2:
			 // Placeholder row, drawn only while the list is empty.
			 convertView = LayoutInflater.from(myContext).inflate(R.layout.anticancancercomnew_item_click_adapter_02, parent, false);
			break;
		}
        return convertView;
    }

    /**
     * Sends the praise request for one comment off the UI thread. It then adjusts the stored count
     * by one in the direction the server's status reports.
     */
    public void doPraise(final String commmentId,final String toUserKey,final TextView txt_praise,final int postion){
        new Thread(new Runnable() {             //请求网络，创建定义好的线程类，重写run（）方法
             public void run() {
            	// The context must be a BaseActivity, or this cast throws ClassCastException. The
            	// keys are written into that activity's shared map.
            	ConcurrentHashMap<String, Object> hashmap = ((BaseActivity) myContext).getHashMap();
 				hashmap.put("id", commmentId);//评论id
 				hashmap.put("type", "100");// type 点赞评论类型
 				hashmap.put("userkey", sQuser.selectKey());
 				hashmap.put("toUserkey", toUserKey); 
            	String info = ListHttpClients.AnticanhttpGet(myContext,"article/addPraise.json?", hashmap);
             	 if(info!=null){
            		 String status = getStatus(info);
            		 // The count is read before the status is checked. With praiseNUM "7", status
            		 // "1" shows 8 and status "2" shows 6.
            		 int tmp = Integer.parseInt(commentEntity.get(postion).praiseNUM);
            		 if("1".equals(status)){
            			 tmp++;
            			 final int praiseNUM = tmp;
                		 // Both the TextView and the stored entity are changed on the handler's
                		 // thread. Later calls to getView then redraw the same number.
                		 handler.post(new Runnable() { 
         					public void run() {
         						txt_praise.setText(String.valueOf(praiseNUM));
         						commentEntity.get(postion).praiseNUM = String.valueOf(praiseNUM);
         					}
         		        });
            		 }else if("2".equals(status)){
            			 tmp--;
            			 final int praiseNUM = tmp;
                		 handler.post(new Runnable() { 
         					public void run() {
         						txt_praise.setText(String.valueOf(praiseNUM));
         						commentEntity.get(postion).praiseNUM = String.valueOf(praiseNUM);
         					}
         		        });
            		 }else{
            			 // Any other status, including the "" that getStatus returns for bad JSON,
            			 // leaves the count unchanged and shows a failure message.
            			 handler.post(new Runnable() { 
         					public void run() {
         						((BaseActivity) myContext).showMsg(1, "点赞失败", myContext);
         					}
         		        });
            		 }
 				 }else{
             		// A null response is handled like a failed praise.
             		handler.post(new Runnable() { 
     					public void run() {
     						((BaseActivity) myContext).showMsg(1, "点赞失败", myContext);
     					}
     		       }); 
             	 }
             }   
        }).start();
    }
    
    /**
     * Returns the "status" string of a JSON response. It returns "" when the text is not JSON or
     * has no such key, because getString throws JSONException in both cases.
     */
    public String getStatus(String json){
    	 String status = "";
    	 try {
				JSONObject jsonObject = new JSONObject(json);
				status = jsonObject.getString("status");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	return status;
    }
    
    /**
     * Needed before any reply under whichActivity 1, because bringSomeToReply sets the hint on
     * this field.
     */
    public void setEdt_input(EditText edt_input) {
		this.edt_input = edt_input;
	}

	public List<CommentEntity> getCommentEntity() {
		return commentEntity;
	}

	/**
	 * Replaces the list reference outright. The ListView only redraws after notifyDataSetChanged()
	 * is called.
	 */
	public void setCommentEntity(List<CommentEntity> commentEntity) {
		this.commentEntity = commentEntity;
	}
	
	/**
	 * Holds the views of the compact reply layout, found once per inflated row.
	 */
	class ViewHolderReply {
		TextView anticancancercomnew_user_name_reply;
		TextView anticancancercomnew_user_touser_reply;
		TextView anticancancercomnew_user_matter_reply;
		TextView anticancancercomnew_user_time_reply;
		TextView anticancancercomnew_user_contribution_text_reply;
		LinearLayout double_reply_com_click_item;
		
	    public ViewHolderReply(View view){
	    	anticancancercomnew_user_name_reply = (TextView) view.findViewById(R.id.anticancancercomnew_user_name_reply);
	    	anticancancercomnew_user_touser_reply=(TextView) view.findViewById(R.id.anticancancercomnew_user_touser_reply);
	    	anticancancercomnew_user_matter_reply=(TextView) view.findViewById(R.id.anticancancercomnew_user_matter_reply);
	    	anticancancercomnew_user_time_reply=(TextView) view.findViewById(R.id.anticancancercomnew_user_time_reply);
	    	anticancancercomnew_user_contribution_text_reply=(TextView) view.findViewById(R.id.anticancancercomnew_user_contribution_text_reply);
	    	double_reply_com_click_item =(LinearLayout) view.findViewById(R.id.double_reply_com_click_item);
	    }
	}
	
	/**
	 * Holds the views of the full comment layout, including the avatar, the praise count and the
	 * reply and praise click areas.
	 */
	class ViewHolder {
		ImageView anticancancercomnew_user_image;
		TextView anticancancercomnew_user_name;
		TextView anticancancercomnew_user_matter;
		TextView anticancancercomnew_user_date;
		TextView anticancancercomnew_user_contribution_text;
		TextView anincancercomnew_text;
		LinearLayout reply_com_click_item;
		TextView praise_com_click_item;
		LinearLayout llyt_reply_com_click_item;
		LinearLayout llyt_praise_com_click_item;
	    public ViewHolder(View view){
	    	anticancancercomnew_user_image =(ImageView) view.findViewById(R.id.anticancancercomnew_user_image);
	    	anticancancercomnew_user_name=(TextView) view.findViewById(R.id.anticancancercomnew_user_name);
	    	anticancancercomnew_user_matter=(TextView) view.findViewById(R.id.anticancancercomnew_user_matter);
	    	anticancancercomnew_user_date=(TextView) view.findViewById(R.id.anticancancercomnew_user_date);
	    	anticancancercomnew_user_contribution_text=(TextView) view.findViewById(R.id.anticancancercomnew_user_contribution_text);
	    	anincancercomnew_text=(TextView) view.findViewById(R.id.anincancercomnew_text);
	    	reply_com_click_item =(LinearLayout) view.findViewById(R.id.reply_com_click_item);
	    	praise_com_click_item =(TextView) view.findViewById(R.id.praise_com_click_item);
	    	llyt_reply_com_click_item=(LinearLayout) view.findViewById(R.id.llyt_reply_com_click_item);
	    	llyt_praise_com_click_item=(LinearLayout) view.findViewById(R.id.llyt_praise_com_click_item);
	    }
	}
}
