/*
 * Lets the user pick an invoice type and, for the company type, type a company name, then hands
 * the choice back to the calling activity as a result. The caller can pass an earlier choice under
 * the same two intent keys that the result uses, so restoreSelection can pre-check the radio
 * button and refill the name. setListeners hides the company row first. The group's change
 * listener shows the row when the company button is checked and hides it for the other two. The
 * commit handler reads the checked button and the trimmed name and packs them into the result
 * intent.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MallInvoiceInformationActivity extends BackBaseActivity {

    /**
     * These three type strings are both the values written into the result and the values matched
     * when restoring, so changing one changes what callers receive and what they must send back.
     */
    public static final String NO_INVOICE_TYPE ="不开发票";
    public static final String PERSONAL_INVOICE_TYPE ="个人明细";
    public static final String COMPANY_INVOICE_TYPE ="单位明细";
    public static final String INVOICE_COMPANY_KEY = "Invoice_company";
    public static final String INVOICE_TYPE_KEY = "Invoice_type";

    private RadioGroup invoiceTypeGroup;
    private View companyLayout;
    private EditText companyEdit;
    private Button commitButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_invoice_information);
        hideLoading();
        setTitleText("设置发票信息");
        this.findViews();
        this.setListeners();
        // Runs after setListeners so that checking the company button fires the change listener,
        // which reveals the company row that setListeners just hid.
        restoreSelection();
    }

    private void restoreSelection() {
        String invoiceType = getIntent().getStringExtra(INVOICE_TYPE_KEY);
        String invoiceCompany = getIntent().getStringExtra(INVOICE_COMPANY_KEY);
        // A missing or unmatched type leaves the group as the layout declares it.
        if (!TextUtils.isEmpty(invoiceType)){
            switch (invoiceType){
                case NO_INVOICE_TYPE:
                    invoiceTypeGroup.check(R.id.rbtn_no_invoice);
                    break;
                case PERSONAL_INVOICE_TYPE:
                    invoiceTypeGroup.check(R.id.rbtn_personal);
                    break;
                case COMPANY_INVOICE_TYPE:
                    invoiceTypeGroup.check(R.id.rbtn_company);
                    break;
            }
        }
        // The name is restored whatever the type is, so it stays in the field even while the
        // company row is hidden.
        if (!TextUtils.isEmpty(invoiceCompany)) {
            companyEdit.setText(invoiceCompany);
        }
    }

    private void findViews() {
        invoiceTypeGroup = (RadioGroup) findViewById(R.id.rg_group);
        companyLayout = findViewById(R.id.rl_company);
        companyEdit = (EditText) findViewById(R.id.et_company);
        commitButton = (Button) findViewById(R.id.btn_commit);

    }

    private void setListeners() {
        companyLayout.setVisibility(View.GONE);
        invoiceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this,group, checkedId);
                switch (checkedId) {
                    case R.id.rbtn_no_invoice:
                    case R.id.rbtn_personal:
                        companyLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rbtn_company:
                        companyLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        commitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String company = companyEdit.getText().toString().trim();
                int checkedId = invoiceTypeGroup.getCheckedRadioButtonId();
                // Only the company type is validated: a name that StringUtils2.isNumeric accepts
                // is refused with a message, and the screen stays open.
                if (checkedId == R.id.rbtn_company && StringUtils2.isNumeric(company)) {
                    showMessage("请正确输入单位名称", 3);
                } else {
                    Intent data = new Intent();
                    // If no button is checked, getCheckedRadioButtonId gives -1 and no case
                    // matches, so an intent with no extras is still returned with RESULT_OK.
                    switch (checkedId) {
                        case R.id.rbtn_no_invoice:
                            data.putExtra(INVOICE_TYPE_KEY, NO_INVOICE_TYPE);
                            break;
                        case R.id.rbtn_personal:
                            data.putExtra(INVOICE_TYPE_KEY, PERSONAL_INVOICE_TYPE);
                            break;
                        case R.id.rbtn_company:
                            data.putExtra(INVOICE_TYPE_KEY, COMPANY_INVOICE_TYPE);
                            // Only the company type carries the name, so callers get no company
                            // key for the other two types.
                            data.putExtra(INVOICE_COMPANY_KEY, company);
                            break;
                    }
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

    }

}
