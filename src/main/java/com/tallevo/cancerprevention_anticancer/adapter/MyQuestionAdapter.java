/*
 * Lists the questions the user has asked, one row per QuestionsByMeBean, showing title, price, a
 * state label and a doctor-and-time line. Each row branches on item.isOld(). Older records take
 * state, doctor and time from the nested question, and newer ones take them from the item's
 * ComState and from its own doctor and creation time. A tap reopens the ask screen for orders
 * still waiting, or opens the question detail screen when a question exists. The status passed at
 * construction only sets the color of the state text.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.entity.ComState;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionsByMeBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

import java.util.List;

public class MyQuestionAdapter extends BaseAdapter{
	/**
	 * Replaced wholesale by setQuestions, which also notifies the list; getCount treats null as
	 * empty.
	 */
	private List<QuestionsByMeBean> questions;
	public OnStateSelectedListener listener;
	private Context context;
	private String userKey;
	/**
	 * A status of "cancelled" turns the state text gray; any other value turns it green.
	 */
	private String status;

	public List<QuestionsByMeBean> getQuestions() {
		return questions;
	}

	public void setQuestions(List<QuestionsByMeBean> questions) {
		this.questions = questions;
		notifyDataSetChanged();
	}

	public MyQuestionAdapter(Context context ,String userKey, String status) {
		super();
		this.context=context;
		this.userKey = userKey;
		this.status=status;
	}
	@Override
	public int getCount() {
		return questions==null?0:questions.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		QuestionViewHolder viewHolder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_my_ask_doctor, null);
			viewHolder = new QuestionViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (QuestionViewHolder) convertView.getTag();
		}
		if(questions!=null&&questions.size()!=0){

			final QuestionsByMeBean item = questions.get(position);
			if(item!=null){
				String state_str = "";
				String doctor_ComState_str="";
				viewHolder.moneyView.setText(CommonUtil.formatCurrency(item.getPrice()));
				final QuestionOrderBean questionOrderBean =item.getQuestion();
				// With no nested question, the title falls back to a prompt inviting the user to
				// ask.
				if (questionOrderBean==null){
					viewHolder.titleView.setText("问:请进行提问");
				}else {
					viewHolder.titleView.setText(questionOrderBean.getTitle());
				}

				//老版本，使用原始的DoctorBean和状态
				if (item.isOld()){
					// A missing question or blank state shows 无 (none).
					if (questionOrderBean!=null&& !TextUtils.isEmpty(questionOrderBean.getState())){
						viewHolder.stateView.setText(questionOrderBean.getState());
					}else {
						viewHolder.stateView.setText("无");
					}
					// With no doctor the name stays empty, so the line becomes "·" followed by the
					// formatted creation time.
					if (questionOrderBean!=null){
						DoctorBean doctor =questionOrderBean.getDoctorBean();
						if (doctor!=null){
							state_str=doctor.getName();
						}
						doctor_ComState_str=state_str+"·"+DateUtils2.formatTime(questionOrderBean.getCreated_at());
					}
				}else {
					//问题的状态
					ComState comState =item.getCom_state();
					if (comState !=null){
						if (!TextUtils.isEmpty(comState.getState_str())){
							viewHolder.stateView.setText(comState.getState_str());
						}else {
							viewHolder.stateView.setText("无");
						}
					}

					// A missing doctor shows 不限, meaning no particular doctor, before the
					// separator and the item's own creation time.
					state_str=item.getDoctorBean()==null?"不限":item.getDoctorBean().getName();
					doctor_ComState_str=state_str+"·"+DateUtils2.formatTime(item.getCreated_at());
				}
				if("cancelled".equals(status)){
					viewHolder.stateView.setTextColor(Color.parseColor("#b2b2b2"));
				}else{
					viewHolder.stateView.setTextColor(Color.parseColor("#22c283"));
				}
				viewHolder.nameTimeView.setText(doctor_ComState_str);
			}
			// The listener is replaced on every bind, so a recycled row always acts on the current
			// item.
			convertView.setOnClickListener(new DebouncedClickListener() {
				@Override
				protected void onDebouncedClick(View v) {
					ComState comState =item.getCom_state();
					String state =null;
					if (null!=comState){
						state=comState.getState();
					}
					// Waiting orders reopen AskDoctorActivity on page 1 with the order id, whether
					// or not a question exists. Other states open the detail screen only when a
					// question exists; otherwise the tap does nothing.
					if (item.getQuestion()!=null){
						if (comState!=null&& "waiting".equals(state)){//跳转到提问界面
							Intent intent = new Intent(MyQuestionAdapter.this.context, AskDoctorActivity.class);
							intent.putExtra("which_page",1);
							intent.putExtra("order_id",item.getId());
							MyQuestionAdapter.this.context.startActivity(intent);
						}else {//跳转到问题详情界面
							Intent intent = new Intent(MyQuestionAdapter.this.context, QuestionDetailActivity.class);
							intent.putExtra("questionID", item.getQuestion().getId());
							intent.putExtra("oldVersion",item.isOld());
							MyQuestionAdapter.this.context.startActivity(intent);
						}

					}else {
						if (comState!=null&& "waiting".equals(state)){//跳转到提问界面
							Intent intent = new Intent(MyQuestionAdapter.this.context, AskDoctorActivity.class);
							intent.putExtra("which_page",1);
							intent.putExtra("order_id",item.getId());
							MyQuestionAdapter.this.context.startActivity(intent);
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the four text views of an item_my_ask_doctor row, found once per inflated row.
	 */
	class QuestionViewHolder {
		private TextView titleView;
		private TextView nameTimeView;
		private TextView moneyView;
		private TextView stateView;

		public QuestionViewHolder(View view) {
			super();
			moneyView = (TextView) view.findViewById(R.id.tv_money);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			nameTimeView = (TextView) view.findViewById(R.id.tv_name_time);
			stateView = (TextView) view.findViewById(R.id.tv_state);
		}
	}

	/**
	 * Callback that takes an order id; it is registered through setOnStateSelectedListener and
	 * kept in the public listener field.
	 */
	public interface OnStateSelectedListener{
		void onStateSelected(String orderID);
	}

	public void setOnStateSelectedListener(OnStateSelectedListener listener) {
		this.listener = listener;
	}
}
