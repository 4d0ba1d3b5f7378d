/*
 * Shows a user's medical record books in a grid that ends with an "add" cell. It runs in manage
 * mode or pick mode, chosen by an intent extra. Each onResume asks the server whether the user's
 * records are initialized. If they are, it loads the record list. If not, it shows the grid and
 * keeps the returned default record id in selectedRecordId, and that id sends taps on the add cell
 * to a guide dialog instead of straight to the note editor. Choosing a default posts to the server
 * and then updates the flags locally, and pick mode closes the screen afterwards. selectedRecordId
 * survives instance-state saves.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MedicalInitializedBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.IllNoteItem;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患者管理的Activity
 */
public class PatientManagement extends BackBaseActivity {

    private TextView titleView;
    private GridView gridView;
    /**
     * This list starts empty and is shared with the adapter until loadPatients replaces both
     * references with the server's list.
     */
    private List<IllNoteItem> patientList = new ArrayList<>();
    private PatientAdapter adapter;
    private int mode = MODE_MANAGE;
    /**
     * This is non-null only while the user's records are not initialized. Whether it is empty
     * decides what the add cell does.
     */
    private String selectedRecordId;

    /**
     * This is the intent extra key for the mode. A caller passes MODE_PICK to make choosing a
     * default close the screen.
     */
    public final static String MODE_TAG_KEY = "TAG_MODE";
    public final static int MODE_PICK = 1;
    public final static int MODE_MANAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_management);
        // A missing extra falls back to manage mode.
        mode = getIntent().getIntExtra(MODE_TAG_KEY, MODE_MANAGE);

        // findViews must come first because initAdapter writes to titleView and gridView.
        findViews();
        initAdapter();
    }

    /**
     * 初始化标题和列表
     */
    private void initAdapter() {

        if (mode == MODE_MANAGE) {
            titleView.setText("病历管理");
        } else {
            titleView.setText("病历切换");
        }

        adapter = new PatientAdapter(patientList);
        gridView.setAdapter(adapter);

        // The grid stays hidden until checkInitialized gets a response, and both of its branches
        // make the grid visible.
        gridView.setVisibility(View.GONE);
    }

    /**
     * @return No return value
     * @Description 获取所有的视图
     */
    private void findViews() {
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        gridView = (GridView) findViewById(R.id.lv_list);
    }

    /**
     * @return No return value
     * @Description 展示引导对话框
     */
    private void showGuideDialog() {
        final AskDialog dialog = new AskDialog(this);
        dialog.show();
        // The sub button opens the note editor for the default record id returned by the
        // initialization check.
        dialog.getSubButton().setText("开始填写");
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                KawsIllNoteActivity.startWithNoteId(PatientManagement.this, selectedRecordId);
            }
        });
        dialog.getContent().setText("您好，欢迎来到病历中心，希望您尽可能详细的填写您的病历资料,以便医生了解您的病情，更好的为您解答疑惑！");
        // Returning true consumes every key, including Back. The dialog can only be left through
        // its two buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Cancelling leaves the whole screen, not just the dialog.
        dialog.getCancelButton().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载就诊人的信息
     */
    private void loadPatients() {
        String signature = HttpUtils.getInstance().buildSignature("GET");
        // The user key here comes from the inherited helper, while checkInitialized reads it from
        // a new UserDataManager.
        HttpUtils.getInstance().getKawsUserCaseApi().getPatients(signature, helper.getUserKey(), new Callback<List<IllNoteItem>>() {
            @Override
            public void success(List<IllNoteItem> patients, Response response) {
                onPatientsLoaded(patients, response);
            }

            public void onPatientsLoaded(List<IllNoteItem> patients, Response response) {
                // The field and the adapter point at the same list, so setDefaultRecord's flag
                // changes show up on the next redraw.
                patientList = patients;
                adapter.setItems(patientList);
                gridView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the dialog is closed, and the grid keeps its current visibility
                // and contents.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * @param recordId
     * @return No return value
     * @Description 设置默认病历
     */
    private void setDefaultRecord(final String recordId) {
        showLoadingDialog();
        String signature = HttpUtils.getInstance().buildSignature("POST");
        // This is a POST that carries the chosen record id and the user key. The local flags
        // change only after the server answers with success.
        HttpUtils.getInstance().getKawsUserCaseApi().setDefaultMedicalRecord(signature, recordId, helper.getUserKey(), new Callback<IllNoteBean>() {
            @Override
            public void success(IllNoteBean illNoteBean, Response response) {

                onDefaultSet(illNoteBean, response);
            }

            public void onDefaultSet(IllNoteBean illNoteBean, Response response) {
                // Exactly the matching ids, compared without case, become default and all others
                // are cleared. For example, with records A, B and C where B is chosen, only B
                // shows the default label after the redraw.
                for (IllNoteItem item : patientList) {
                    if (item.getId().equalsIgnoreCase(recordId)) {
                        item.setDefaultX(true);
                    } else {
                        item.setDefaultX(false);
                    }
                    // finish() is called from inside the loop, so in pick mode the picker closes
                    // once the server accepts the choice, provided the list has items.
                    if (mode == MODE_PICK) {
                        finish();
                    }
                }
                adapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request leaves every flag unchanged.
                handleNetworkError(error);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checking on each resume means that returning from the note editor or preview reloads
        // the records with any changes.
        checkInitialized();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The record id is stored under "showTip" and read back in onRestoreInstanceState. The
        // next server check in onResume overwrites it.
        outState.putString("showTip", selectedRecordId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            selectedRecordId = savedInstanceState.getString("showTip");
        }
    }

    /**
     * @return No return value
     * @Description 检查是否初始化
     */
    private void checkInitialized() {
        String signature = HttpUtils.getInstance().buildSignature("GET");
        UserDataManager userDataManager = new UserDataManager(this);
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks can touch views directly.
        HttpUtils.getInstance().getKawsUserCaseApi().getPatientInitialized(signature, userDataManager.getUserKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MedicalInitializedBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only reported, and the grid stays as it was.
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(MedicalInitializedBean initializedBean) {
                        onInitStatusLoaded(initializedBean);
                    }

                    public void onInitStatusLoaded(MedicalInitializedBean initializedBean) {
                        // Initialized: the list is loaded and the id cleared, so the add cell
                        // opens the editor directly. Not initialized: the grid shows whatever list
                        // it holds, which before any load is only the add cell, and the default id
                        // is kept for the guide dialog.
                        if (initializedBean.isHasInitialized()) {
                            loadPatients();
                            selectedRecordId = null;
                        } else {
                            dismissLoadingDialog();
                            gridView.setVisibility(View.VISIBLE);
                            selectedRecordId = initializedBean.getDefaultMedicalRecordId();
                        }
                    }
                });
    }

    /**
     * 就诊人的适配器
     */
    class PatientAdapter extends BaseAdapter {

        private List<IllNoteItem> items = new ArrayList<>();


        public PatientAdapter(List<IllNoteItem> list) {
            // The adapter keeps the caller's list reference, not a copy.
            this.items = list;
        }

        public void setItems(List<IllNoteItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public List<IllNoteItem> getItems() {
            return items;
        }

        // 最后一格为添加按钮
        @Override
        public int getCount() {
            // The extra slot is the add cell. For example, 3 records give a count of 4, with
            // positions 0 to 2 as records and position 3 as the add cell.
            return items.size() + 1;
        }

        public IllNoteItem getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reuse their ViewHolder from the tag, so every branch below must reset
            // any view state it depends on.
            if (convertView == null) {
                convertView = View.inflate(PatientManagement.this, R.layout.item_patient_management, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // For the add cell, INVISIBLE hides the record content but keeps its space, so this
            // cell stays the same size as the record cells.
            if (position == getCount() - 1) {
                holder.itemView.setVisibility(View.INVISIBLE);
                holder.addImage.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        // When no default record id is pending, the editor opens directly.
                        // Otherwise the guide dialog introduces it first.
                        if (TextUtils.isEmpty(selectedRecordId)) {
                            KawsIllNoteActivity.start(v.getContext());
                        } else {
                            showGuideDialog();
                        }
                    }
                });
            } else {
                final IllNoteItem item = getItemAt(position);
                if (item.isDefaultX()) {
                    holder.defaultCheck.setSelected(true);
                    holder.defaultCheck.setText("默认病历本");
                } else {
                    holder.defaultCheck.setSelected(false);
                    holder.defaultCheck.setText("设为默认");
                }
                // These visibilities are reset because this recycled view may have been the add
                // cell.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.addImage.setVisibility(View.GONE);
                holder.nameView.setText(item.getName());
                holder.sexView.setText(item.getSex());
                holder.relationView.setText(item.getDiseasedStateName());
                // Listeners are rebound on every call because a recycled view may have belonged to
                // a different record.
                holder.defaultCheck.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        // Tapping the record that is already default does nothing, which avoids a
                        // needless request.
                        if (item.isDefaultX()) {
                            return;
                        }
                        setDefaultRecord(item.getId());
                    }
                });
                convertView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        // The preview receives the record id and whether that record is the
                        // current default.
                        Intent intent = new Intent(PatientManagement.this, KawsIllNotePreviewActivity.class);
                        intent.putExtra("tag_note_id", item.getId());
                        intent.putExtra("default", item.isDefaultX());
                        startActivity(intent);
                    }
                });
                String age = item.getAge();
                // An empty age clears the field, so a recycled view does not show the previous
                // record's age. Otherwise a suffix is added, so "45" shows as "45岁".
                if (TextUtils.isEmpty(age)) {
                    holder.ageView.setText("");
                } else {
                    holder.ageView.setText(age + "岁");
                }
            }
            return convertView;
        }

        /**
         * 就诊人的条目
         */
        class ViewHolder {
            public TextView defaultCheck; //默认病历本
            public TextView nameView;  //姓名
            public TextView sexView;   //性别
            public TextView relationView; //病情状态
            public View itemView; //条目视图
            public View addImage;  //添加就诊人
            public TextView ageView; //年龄

            /**
             * The lookups happen once per inflated view, and later getView calls reuse them
             * through the tag.
             */
            public ViewHolder(View convertView) {
                defaultCheck = (TextView) convertView.findViewById(R.id.cb_default);
                nameView = (TextView) convertView.findViewById(R.id.tv_name);
                sexView = (TextView) convertView.findViewById(R.id.tv_sex);
                relationView = (TextView) convertView.findViewById(R.id.tv_relationship);
                itemView = convertView.findViewById(R.id.item);
                addImage = convertView.findViewById(R.id.img_add);
                ageView = (TextView) convertView.findViewById(R.id.tv_age);
            }
        }
    }

}
