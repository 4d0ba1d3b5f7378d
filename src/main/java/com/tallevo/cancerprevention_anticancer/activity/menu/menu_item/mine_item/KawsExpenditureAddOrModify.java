/*
 * Form screen that creates a new expenditure record or edits an existing one, with cost, title,
 * date and optional content. onCreate picks the mode from whether the intent carries an item under
 * EXTRA_ITEM, and modify mode fills the form from that item. When "done" is tapped, validateInput
 * copies the form into the title, cost, date and content fields. submitAdd or submitModify then
 * sends those fields through the v4 API, adding a signature and the user key. Any response closes
 * the screen, while an error keeps it open. Dates come from a popup picker that rejects days after
 * today.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ExpenditureItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.util.Calendar;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsExpenditureAddOrModify extends AppBaseActivity {
    public final static int MODE_ADD=1;
    public final static int MODE_MODIFY=2;
    public final static String EXTRA_ITEM="TAG_item";
    /**
     * Item being edited. It is null in add mode, and only modify mode reads it.
     */
    private ExpenditureItemBean expenditureItem;
    private int mode;
    @BindView(R.id.txt_title_v3_title_bar)
    @Nullable
    TextView titleBar;
    @BindView(R.id.et_cost)
    EditText etCost;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.btn_use_v3_title_bar)
    Button btn_use_v3_title_bar;
    /**
     * These four values are filled by validateInput and read by the submit methods. date is also
     * set by the picker.
     */
    private String title;
    private String date;
    private int cost;
    private String content;


    @Nullable
    @OnClick(R.id.ibt_back_v3_title_bar)
    void onBack() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Decided before super.onCreate, so mode is already set for any base-class setup that runs
        // during that call.
        expenditureItem = (ExpenditureItemBean) getIntent().getSerializableExtra(EXTRA_ITEM);
        if(expenditureItem==null){
            mode=MODE_ADD;
        }else {
            mode=MODE_MODIFY;
        }

        super.onCreate(savedInstanceState);
    }
    @Override
    public void initViews() {
        loadNetData();
    }

    @Override
    public void loadNetData() {
        showSuccessState();
        // Taps are debounced so a quick double tap opens only one picker.
        tvSelectTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showDatePicker(tvSelectTime);
            }
        });
        if(mode==MODE_MODIFY)
            populateFields();
    }

    private void populateFields() {
        // The cost is cast to int, so a stored 12.9 shows as "12". Concatenating with "" makes a
        // String, because setText with an int would be read as a resource id.
        etCost.setText(""+(int)expenditureItem.getItem().getCost());
        etTitle.setText(expenditureItem.getItem().getTitle());
        // The formatted date becomes the picker's starting value and the date that validateInput
        // reads.
        tvSelectTime.setText(DateUtils2.formatDate(expenditureItem.getItem().getCosted_at()));
        etContent.setText(expenditureItem.getItem().getContent());
    }

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_kaws_expenditure_add_or_modify, null);
    }

    @Override
    public void onRefreshUi(View containerView) {
        ButterKnife.bind(this, containerView);
        titleBar.setText("支出详情");
        btn_use_v3_title_bar.setVisibility(View.VISIBLE);
        btn_use_v3_title_bar.setText("完成");
        btn_use_v3_title_bar.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The loading dialog shown here is dismissed in the submit observers, on both
                // error and response.
                if(validateInput()){
                    showLoadingDialog();
                    if(mode==MODE_ADD){
                        submitAdd();
                    }else {
                        submitModify();
                    }
                }
            }
        });
        etCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s=editable.toString();
                if(!TextUtils.isEmpty(s) && s.equalsIgnoreCase("0")){
                    etCost.setText("");
                }
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return getLayoutInflater().inflate(R.layout.v3_tittle_bar, null);
    }
    /**
     * Posts the form values with a POST signature and the user key. The request runs on the IO
     * scheduler and its results arrive on the main thread. The subscription is registered through
     * the base class's addSubscription.
     */
    private void submitAdd(){
        addSubscription(ApiManager.getInstance().getCachedV4Api().postExpenseTracking(ApiManager.getInstance().buildSignature("POST"),
                new UserDataManager(this).getUserKey(),title,cost,date,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is shown and the dialog closed, but the screen
                        // stays so the user can try again.
                        RxThrowable.showThrowable(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Any response, whatever the ErrorBean holds, dismisses the dialog and
                        // closes the screen.
                        ErrorBean errorBean=(ErrorBean)o;
                        handleResult(errorBean);
                    }
                    private void handleResult(ErrorBean errorBean){
                        dismissLoadingDialog();
                        finish();
                    }
        }));
    }
    private void submitModify(){

        // Same flow as submitAdd, but it sends a PUT signature and the edited item's id.
        addSubscription(ApiManager.getInstance().getCachedV4Api().updateExpenseTracking(ApiManager.getInstance().buildSignature("PUT"),expenditureItem.getItem().getId(),
                new UserDataManager(this).getUserKey(),title,cost,date,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxThrowable.showThrowable(e);
                dismissLoadingDialog();
            }

            @Override
            public void onNext(Object o) {
                ErrorBean errorBean=(ErrorBean)o;
                handleResult(errorBean);
            }
            private void handleResult(ErrorBean errorBean){
                dismissLoadingDialog();
                finish();
            }
        }));
    }
    /**
     * The picker starts from the date in the text view, or from today when the text is empty.
     */
    private void showDatePicker(final TextView tvSelectTime) {
        String date = tvSelectTime.getText().toString();
        int year;
        int month;
        int day;
        Calendar calendar = Calendar.getInstance();
        if (date.isEmpty()) {
            year = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added to match the one-based month parsed
            // from the text below.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // The text must be three '-'-separated numbers in year, month, day order.
            String[] date1 = date.split("-");
            year = Integer.valueOf(date1[0]);
            month = Integer.valueOf(date1[1]);
            day = Integer.valueOf(date1[2]);
        }
        final PopupPicker picker = new PopupPicker(this, "输入日期", null, year, month, day);
        // If the picker is a PopupWindow, it is shown through the analytics agent, which shows it
        // and records the event. Otherwise it is shown directly.
        if (!(picker instanceof PopupWindow)) {
            picker.showAtLocation(this.tvSelectTime, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation(picker, this.tvSelectTime, Gravity.BOTTOM, 0, 0);
        }
        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    // A date after today brings up a warning and leaves the picker open. A valid
                    // date is written to both the text view and the date field before the picker
                    // closes.
                    if (DateUtils2.isAfterToday(picker.buildResult())) {
                        showToast("确诊日期超过当前日期，请重新选择", -1);
                    } else {
                        tvSelectTime.setText(picker.buildResult());
                        KawsExpenditureAddOrModify.this.date=picker.buildResult();
                        picker.dismiss();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Checks cost, title and date in that order. The first failure shows a toast and returns
     * false. Content may be empty. Fields are assigned as each check passes, so a failed run can
     * still leave cost or title updated, and the next successful run overwrites them.
     */
    private boolean validateInput(){
        boolean flag=false;
        String s=etCost.getText().toString();
        if(TextUtils.isEmpty(s)){
            showToast("请输入支出金额",3);
        }else {
            // The field passed the empty check above, so the text is non-empty when parsed.
            cost=Integer.parseInt(s);
            s=etTitle.getText().toString();
            if(TextUtils.isEmpty(s)){
                showToast("请输入支出原由",3);
            }else if(StringUtils2.isBlank(s)){
                showToast("支出原由不能为纯空",3);
            }else {
                title=s;
                // The date is taken from the text view, which holds either the picker's result or,
                // in modify mode, the item's formatted date.
                s=tvSelectTime.getText().toString();
                if(TextUtils.isEmpty(s)){
                    showToast("请选择支出时间",3);
                }else {
                    date=s;
                    s=etContent.getText().toString();
                    content=s;
                    flag=true;
                }
            }
        }
        return flag;
    }
}
