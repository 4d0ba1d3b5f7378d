/*
 * Binds the record list of one category, chosen by innerType, to list rows, and lets the current
 * user delete their own records. getView inflates a row or reuses one, then sets the category
 * label, the record title and the date part of createtime. It shows the delete control only when
 * the record's userkey matches the key from SQuser. Confirming a delete calls remove, which checks
 * the network, starts a DeleteThread to post the deletion to the server, and drops the item
 * locally at once without waiting for a reply. The constructor casts the context, so it must be an
 * ElecListActivity.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.ElecListActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ElecDetailsAdapter extends BaseAdapter{
	private Context context;
    private ArrayList<CommunicationEntity> list;
	int innerType;
	SQuser sQuser;
	ElecListActivity activity;
	    public ElecDetailsAdapter(Context context,ArrayList<CommunicationEntity> list,int innerType) {
	    	sQuser = new SQuser(context);
	    	// The cast throws ClassCastException for any other Context. In this class, activity is
	    	// used only for showMsg in remove.
	    	activity = (ElecListActivity) context;
	        this.context = context;
	        this.list = list;
	        this.innerType = innerType;
	    }
	 
	    @Override
	    public int getCount() {
	    	System.out.println("ElecDetailsAdapter...getCount()...");
	        // A null list yields zero rows rather than an exception.
	        return list==null?0:list.size();
	    }
	 
	    @Override
	    public Object getItem(int position) {
	    	System.out.println("ElecDetailsAdapter...getItem()...");
	        return list.get(position);
	    }
	 
	    @Override
	    public long getItemId(int position) {
	    	System.out.println("ElecDetailsAdapter...getItemId()...");
	        return position;
	    }
	 
	    @Override
	    public View getView(final int currentPosition, View convertView, ViewGroup parent) {
	    	System.out.println("ElecDetailsAdapter...getView()...");
	    	ViewHolder viewHolder;
	    	// Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
	    	// gets its holder back from the tag.
	    	if (convertView == null)
	        {
	            convertView = LayoutInflater.from(context).inflate(R.layout.elec_details_item, parent,false);
	            viewHolder = new ViewHolder(convertView);
	            convertView.setTag(viewHolder);
	        }else {
	        	viewHolder = (ViewHolder)convertView.getTag();
	        }
	        CommunicationEntity communicationEntity = list.get(currentPosition);
	        
	        // innerType values 1 to 7 each select a fixed label. Any other value leaves whatever
	        // text the layout or a reused row already held.
	        if(innerType==1){
		        viewHolder.title_category_elec_details_item.setText("确诊单");
	        }
	        if(innerType==2){
		        viewHolder.title_category_elec_details_item.setText("化验报告");
	        }
	        if(innerType==3){
		        viewHolder.title_category_elec_details_item.setText("图像资料");
	        }
	        if(innerType==4){
		        viewHolder.title_category_elec_details_item.setText("病理报告");
	        }
	        if(innerType==5){
		        viewHolder.title_category_elec_details_item.setText("用药记录");
	        }
	        if(innerType==6){
		        viewHolder.title_category_elec_details_item.setText("复查记录");
	        }
	        if(innerType==7){
		        viewHolder.title_category_elec_details_item.setText("住院及其他");
	        }
	        viewHolder.date_recipe_elec_details_item.setText(communicationEntity.title);
	        // Only the text before the first space is kept, so a value of the form "D T" shows as
	        // "D".
	        viewHolder.date_update_elec_details_item.setText(communicationEntity.createtime.split(" ")[0]);
	        // Visibility is set in both branches because a recycled row may still carry the state
	        // of another record.
	        if(!communicationEntity.userkey.equals(sQuser.selectKey())){//如果不是用户的
	        	viewHolder.delete_elec_details_item.setVisibility(View.INVISIBLE);
	        }else {
	        	viewHolder.delete_elec_details_item.setVisibility(View.VISIBLE);
	        }
 	        // The listener is replaced on every bind so that it captures this row's
 	        // currentPosition.
 	        viewHolder.delete_elec_details_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setMessage("病历删除后无法恢复，确认删除？");
					dialog.setPositiveButton("确认删除",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The item is removed only after the positive button is pressed; the
							// negative button just closes the dialog.
							remove(currentPosition);//删除指定位置item
						}
					});
	                dialog.setNegativeButton("放弃删除", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                    }
	                });
	    			dialog.show();
	    		}
	    	});
			return convertView;
	    }
	    
	    //删除...服务器端也删除
		public void remove(int index)
		{	
			// When offline, the user sees a message and the list is left unchanged.
			String userkey = sQuser.selectKey();
			if(!CheckNetwork.isNetworkConnected(context.getApplicationContext())){
				activity.showMsg(0, "无法连接服务器,请查看网络", context);	
			}else {
				// articleid is read before list.remove, while the index still points at the chosen
				// item; notifyDataSetChanged then redraws the shorter list.
				new DeleteThread(list.get(index).articleid,userkey).start();
				list.remove(index);
				notifyDataSetChanged();
			}
		}
	 
	 
	    class ViewHolder {
	    	 TextView title_category_elec_details_item;	    //类别	
	    	 TextView date_update_elec_details_item;	//时间
	    	 TextView date_recipe_elec_details_item;
	    	 TextView delete_elec_details_item;
	          
	          public ViewHolder(View view){
	        	  title_category_elec_details_item = (TextView)view.findViewById(R.id.title_category_elec_details_item);
	        	  date_update_elec_details_item = (TextView)view.findViewById(R.id.date_update_elec_details_item);
	        	  date_recipe_elec_details_item = (TextView)view.findViewById(R.id.date_recipe_elec_details_item);
	        	  delete_elec_details_item = (TextView)view.findViewById(R.id.delete_elec_details_item);
	          }
	    }
	    
		 /**
		  * Posts the deletion on a background thread so the network call stays off the UI thread;
		  * the server's reply is not read.
		  */
		 private class DeleteThread extends Thread{
		    	String articleid;
		    	String userkey;
		    	public DeleteThread(String articleid,String userkey) {
		    		this.articleid = articleid;
		    		this.userkey = userkey;
					
				}
		    	
				@Override
				public void run() {
					super.run();
					// Sends the article id and the user key as the request parameters.
					ConcurrentHashMap<String, Object> aHashMap = new ConcurrentHashMap<String, Object>();
					aHashMap.put("articleid", articleid);
					aHashMap.put("userkey", userkey);
					HomeHttpClient.HttpPost("personal/article/delete.json?", aHashMap);
				}
		    }
}
