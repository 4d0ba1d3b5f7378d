/*
 * Gates asking a doctor on whether the user's medical record is complete. On each onResume it
 * queries the server with the key from SQuser, stores the answer in illNoteIsCompleted and
 * switches the guide text and both buttons between two layouts; onClick then branches on the same
 * flag. Because the check repeats on resume, coming back from NewIllNoteActivity refreshes the
 * layout. The progress dialog is opened in onCreate and closed by the first response.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordIsCompletedBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 与医生交流（用于判断病历本是否填写完成）
 */
public class IfHaveIllNoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as true, so until the first response the buttons act as in the completed layout; a
     * failed check leaves the earlier value in place.
     */
    private boolean illNoteIsCompleted = true;

    private ImageButton ibt_close_if_have_ill_note;
    private TextView txt_guide_if_have_ill_note;

    private Button btn_up_if_have_ill_note;
    private Button btn_down_if_have_ill_note;

    private RetrofitHttpClient retrofitHttpClient;
    private SQuser sqUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_if_have_ill_note);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        sqUser = new SQuser(this);

        initView();
        bindListener();
        startProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking on each resume lets the screen reflect a record edited in NewIllNoteActivity.
        medicalRecordIsCompleted();
    }

    private void bindListener() {
        ibt_close_if_have_ill_note.setOnClickListener(this);
        btn_up_if_have_ill_note.setOnClickListener(this);
        btn_down_if_have_ill_note.setOnClickListener(this);
    }

    /**
     * 检查病历本是否填写完成
     */
    private void medicalRecordIsCompleted() {
        retrofitHttpClient.checkMedicalRecordIsCompleted(
                HttpUtils.getInstance().getHeaderStr("GET"),
                sqUser.selectKey(), new retrofit.Callback<MedicalRecordIsCompletedBean>() {
                    @Override
                    public void success(MedicalRecordIsCompletedBean medicalRecordIsCompletedBean, Response response) {
                        // One of the two layout switches below runs, chosen by the server's flag.
                        illNoteIsCompleted = medicalRecordIsCompletedBean.getIs_completed();
                        if (!illNoteIsCompleted) {
                            switchUiToNotCompleted();
                        }
                        if (illNoteIsCompleted) {
                            switchUiToCompleted();
                        }
                        stopProgressDialog();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure the layout and flag stay as they were.
                        stopProgressDialog();
                    }
                }
        );
    }

    /**
     * 已经填写完成病历本
     */
    private void switchUiToCompleted() {
        // The close button is shown only in this layout; in the incomplete one the lower button
        // serves as cancel instead.
        ibt_close_if_have_ill_note.setVisibility(View.VISIBLE);

        txt_guide_if_have_ill_note.setText("您好，欢迎来到医生诊室，是否需要先查看并完善病历本，以便医生了解您的病情，更好的为您解答疑惑！");
        btn_up_if_have_ill_note.setText("直接提问");
        btn_down_if_have_ill_note.setText("查看病历");
        btn_down_if_have_ill_note.setTextColor(getResources().getColor(R.color.white));
        btn_down_if_have_ill_note.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar);
    }

    /**
     * 没有填写完成病历本
     */
    private void switchUiToNotCompleted() {
        // With close hidden, the 取消 button is the way to leave without filling in the record.
        ibt_close_if_have_ill_note.setVisibility(View.GONE);

        txt_guide_if_have_ill_note.setText("您好，欢迎来到医生诊室，请先填写病历基本信息，以便医生了解您的病情，更好的为您答疑解惑！");
        btn_up_if_have_ill_note.setText("开始填写");
        btn_down_if_have_ill_note.setText("取消");
        btn_down_if_have_ill_note.setTextColor(getResources().getColor(R.color.maroon_red));
        btn_down_if_have_ill_note.setBackgroundResource(R.drawable.bg_btn_maroon_red);
    }

    private void initView() {
        ibt_close_if_have_ill_note = (ImageButton) findViewById(R.id.ibt_close_if_have_ill_note);
        txt_guide_if_have_ill_note = (TextView) findViewById(R.id.txt_guide_if_have_ill_note);
        btn_up_if_have_ill_note = (Button) findViewById(R.id.btn_up_if_have_ill_note);
        btn_down_if_have_ill_note = (Button) findViewById(R.id.btn_down_if_have_ill_note);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_close_if_have_ill_note:
                finishDefault();
                break;

            case R.id.btn_up_if_have_ill_note:
                // Completed: open AskDoctorActivity with a title and finish this screen so back
                // does not return here. Not completed: open the record form and keep this screen,
                // which rechecks on resume.
                if (illNoteIsCompleted) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "问医生");
                    openActivity(AskDoctorActivity.class, bundle);
                    finish();
                } else {
                    openActivity(NewIllNoteActivity.class);
                }
                break;

            case R.id.btn_down_if_have_ill_note:
                // Completed: the lower button opens the record for viewing. Not completed: it acts
                // as cancel and closes this screen.
                if (illNoteIsCompleted) {
                    openActivity(NewIllNoteActivity.class);
                } else {
                    finishDefault();
                }
                break;

            default:
                break;
        }
    }
}
