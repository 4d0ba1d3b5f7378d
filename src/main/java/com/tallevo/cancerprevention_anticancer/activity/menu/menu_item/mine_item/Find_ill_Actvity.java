/*
 * Collects filters for finding fellow patients (sex, role, location and disease) in text views,
 * then packs them into a Bundle for Search_For_Friends_Activity in search(). onClick dispatches on
 * the view id to the pickers, to the search, or to Find_The_Exact_Activity for a name search. Each
 * picker writes its choice back into its text view, and search() later parses those texts, so the
 * displayed strings are the filter state. Only the disease filter also keeps an id, in
 * departmentId, which both the disease popup and onActivityResult set.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.constants.DiseasedState;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.ProvinceData;
import com.tallevo.cancerprevention_anticancer.widget.popup.CustomChildPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Find_ill_Actvity extends BaseActivity {

    private TextView sexView;
    private TextView roleView;
    private TextView locationView;
    private TextView patientsView;

    private List<String> locationList = null;
    /**
     * Sent as "type" to both search screens; it is not reassigned anywhere in this class.
     */
    private int patientType = 1;
    /**
     * Disease filter id; "888" is both the initial value and the value that choosing "全部" maps to.
     */
    private String departmentId = "888";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_ill);
        initViews();
    }


    private void initViews() {
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Find_ill_Actvity.this.goBack();
            }
        });
        TextView title = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        title.setText("查找病友");

        sexView = (TextView) findViewById(R.id.tv_sex);
        roleView = (TextView) findViewById(R.id.tv_role);
        locationView = (TextView) findViewById(R.id.tv_location);
        patientsView = (TextView) findViewById(R.id.tv_patients_msg);
    }


    /**
     * Dispatches by clicked view id to the filter pickers, the search, and the exact-name screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_the_exact:
                Intent intent = new Intent(Find_ill_Actvity.this, Find_The_Exact_Activity.class);
                // Here the type goes out as a string extra, while search() puts it in the Bundle
                // as an int.
                intent.putExtra("type", String.valueOf(patientType));
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_sex:
                showSexPicker();
                break;
            case R.id.ll_role:
                showRolePicker();
                break;
            case R.id.ll_location:
                showLocationPicker();
                break;
            case R.id.ll_patients_msg:
                //病情信息
                List<String> list = DiseasedState.getDiseaseNames();
                // "全部" is placed first so the list offers no filter; when the id lookup for a
                // choice yields "全部", departmentId falls back to "888".
                list.add(0, "全部");
                TimeSlotPopup.showListPopupSelected(list, patientsView.getText().toString(),
                        this, patientsView, new TimeSlotPopup.ItemSelectListener() {
                            @Override
                            public void onItemChosen(String itemValue, int pos) {
                                patientsView.setText(itemValue);
                                departmentId = DiseasedState.getDiseasedID(itemValue);
                                if (departmentId.equalsIgnoreCase("全部")) {
                                    departmentId = "888";
                                }
                            }
                        });
                break;
            case R.id.bt_search:
                search();
                break;
            default:
                break;
        }
    }

    private void search() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", patientType);
        bundle.putString("departmentid", departmentId);

        // The picker shows location as "province city". For example, "广东 广州" sends city "广州", a
        // single word is sent as it is, and "全部" sends an empty string.
        String location = locationView.getText().toString().trim();
        LogUtils.log(TAG, location);
        String[] array = location.split(" ");
        if (array.length == 2) {
            bundle.putString("city", array[1]);
            LogUtils.log(TAG, array[1]);
        } else {
            bundle.putString("city", "全部".equals(location) ? "" : location);
        }
        String role = roleView.getText().toString().trim();
        int role_id;
        // Role text maps to an id: 患者 gives 1, 全部 or blank gives 0, and anything else (家属/朋友)
        // gives 2.
        if (role.equalsIgnoreCase("患者")) {
            role_id = 1;
        } else if (role.equalsIgnoreCase("全部")) {
            role_id = 0;
        } else if (TextUtils.isEmpty(role)) {
            role_id = 0;
        } else {
            role_id = 2; //家属/朋友
        }

        bundle.putInt("role", role_id);
        String sexS = sexView.getText().toString().trim();
        // Blank or 全部 means no sex filter, which is sent as null.
        if (TextUtils.isEmpty(sexS) || sexS.equalsIgnoreCase("全部")) {
            sexS = null;
        }
        bundle.putString("sex", sexS);
        openActivity(Search_For_Friends_Activity.class, bundle);

    }

    private void showSexPicker() {
        List<String> list = new ArrayList<>();
        // The list has the prompt first and 取消 last, with the choices between them; showRolePicker
        // builds the same shape.
        list.add("请选择性别");
        list.add("全部");
        list.add("男");
        list.add("女");
        list.add("取消");
        showPicker(R.id.ll_sex, list, sexView);
    }

    private void showRolePicker() {
        List<String> list = new ArrayList<>();
        list.add("请选择病友角色");
        list.add("全部");
        list.add("患者");
        list.add("家属/朋友");
        list.add("取消");
        showPicker(R.id.ll_role, list, roleView);

    }


    private void showPicker(int viewId, List<String> list, final TextView txt) {
        final CustomChildPopup popup = new CustomChildPopup(this, list);
        popup.showAtViewId(viewId);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The selection is copied into the text view only when it is non-empty, so an
                // empty selection leaves the old text.
                String value = popup.getSelectedValue();
                if (!TextUtils.isEmpty(value)) {
                    txt.setText(value);
                    popup.dismiss();
                }
            }
        });
    }

    private void showLocationPicker() {
        // Provinces are loaded once, with "全部" inserted at index 0; this shifts every province by
        // one, so province index i uses cities[i - 1].
        if (locationList == null) {
            String[] tempList = new ProvinceData().getProvinces(getApplicationContext());
            locationList = new ArrayList<>();
            Collections.addAll(locationList, tempList);
            locationList.add(0, "全部");
        }

        List<String> temCityList = new ArrayList<>();
        String city = locationView.getText().toString();
        // Bring the current text into two parts: blank becomes "全部", and a single word X becomes
        // "X X". For example, "全部" splits to ["全部", "全部"].
        if (city.isEmpty()) {
            city = "全部";
        }
        if (!city.contains(" ")) {
            city += (" " + city);
        }
        final String[] array;
        if (city.contains(" ")) {
            array = city.split(" ");
        } else {
            array = null;
        }
        int defaultProvince = 0;
        // Find the index of the shown province; with no match it stays 0 (全部), and if there are
        // several matches the last one wins.
        for (int i = 0; i < locationList.size(); i++) {
            if (locationList.get(i).equals(array[0])) {
                defaultProvince = i;
            }
        }
        String[][] tempCityList2 = new ProvinceData().getCities(getApplicationContext());
        // Province index 0 (全部) offers only "全部" as its city.
        if (defaultProvince == 0) {
            temCityList.add("全部");
        } else {
            for (int i = 0; i < tempCityList2[defaultProvince - 1].length; i++) {
                temCityList.add(tempCityList2[defaultProvince - 1][i]);
            }
        }

        int defaultCity = 0;
        for (int i = 0; i < temCityList.size(); i++) {
            if (temCityList.get(i).equals(array[1])) {
                defaultCity = i;
            }
        }

        final PopupPicker picker = new PopupPicker(this, "findFriends", "");
        // Preselect the current province and city indexes found above.
        picker.setInitialIndexes(defaultProvince, defaultCity, 0);
        picker.setLists(locationList, temCityList, null);
        picker.setupCascadeWithAll();

        picker.showInParent(R.id.ll_location);

        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buildResult gives the text that search() parses later; an empty result neither
                // updates the text nor dismisses the picker.
                String address = picker.buildResult();
                if (!TextUtils.isEmpty(address)) {
                    locationView.setText(address);
                    picker.dismiss();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result changes nothing; only result code 273 is handled below.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == 273) {
            if (data != null) {
                String value = data.getStringExtra("caseName");
                if (value != null && !value.equals("")) {
                    patientsView.setText(value);
                    // Disease names that wrap onto several lines are aligned left; single-line
                    // names are aligned right.
                    if (patientsView.getLineCount() > 1) {
                        patientsView.setGravity(Gravity.LEFT);
                    } else {
                        patientsView.setGravity(Gravity.RIGHT);
                    }
                }
                // departmentId takes the "id" extra whenever data is present, even when caseName
                // was empty.
                departmentId = data.getStringExtra("id");
            }
        }
    }
}
