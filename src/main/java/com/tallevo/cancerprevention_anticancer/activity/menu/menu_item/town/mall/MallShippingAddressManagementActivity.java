/*
 * Lists the user's shipping addresses and hands the chosen address id back to the caller as the
 * result extra "address_default". The caller's current choice arrives in the same extra. Picking
 * an item, the title-bar back button and the hardware back key all call setResult(RESULT_OK) with
 * selectedAddressId and then finish. So the caller always gets RESULT_OK, even when nothing
 * changed or the id is null. loadAddresses runs in onCreate and again on every onRestart, such as
 * after returning from the add-address screen. It marks the items to show as selected: the id
 * passed in when it is non-empty, otherwise the items the server flags as selected.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.ShippingAddressAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MallShipAddressBean;
import com.tallevo.cancerprevention_anticancer.entity.MallShipAddressItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//收货地址管理
public class MallShippingAddressManagementActivity extends BackBaseActivity {
    private String userKey;
    private ListView listView;
    private ShippingAddressAdapter adapter;//地址
    private List<MallShipAddressItemBean> addressItems;
    private Button addButton;

    /**
     * The id returned to the caller. It starts from the Intent extra, changes when the user picks
     * an address, and is set to null when the server returns no addresses.
     */
    private String selectedAddressId;//默认地址


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_shipping_address_management);

        setTitleText("收货地址");
        // Clears the base-class indicator. loadAddresses shows it again while its request is
        // pending.
        hideLoading();

        selectedAddressId = getIntent().getStringExtra("address_default");//默认地址

        UserDataManager udm = new UserDataManager(this);
        userKey = udm.getUserKey();

        initViews();
        initList();
        loadAddresses();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_list);
        addButton = (Button) findViewById(R.id.btn_add_shipping_address);

        //返回
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                    Intent data = new Intent();
                      data.putExtra("address_default", selectedAddressId);
                    setResult(Activity.RESULT_OK, data);


                MallShippingAddressManagementActivity.this.finish();
            }
        });
    }

    //按返回键 返回数据
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Returning true here means super.onKeyDown never sees the back key, so the screen always
        // finishes with a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("address_default", selectedAddressId);
            setResult(Activity.RESULT_OK, data);

            finish();
            return true;
        }
        if (!consumed) {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    private void initList() {
        // The adapter is given the user key and a reference to the list view.
        adapter = new ShippingAddressAdapter(userKey, this);
        listView.setAdapter(adapter);
        adapter.setListView(listView);
        adapter.setListener(new ShippingAddressAdapter.AddressSelectionListener() {
            @Override
            public void onAddressIdSelected(String addressId) {
                selectedAddressId = addressId;

                Intent data = new Intent();
                data.putExtra("address_default", selectedAddressId);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onPositionSelected(int position) {
            }
        });

        addButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(MallShippingAddressManagementActivity.this,MallAddShippingAddressActivity.class);
                intent.putExtra("userkey", userKey);
                // Opens the add-address screen. onActivityResult only calls super, so the new
                // address appears through the onRestart reload, not through this request's result.
                startActivityForResult(intent, 926);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs whenever the activity comes back into view after being stopped, so addresses added
        // elsewhere show without extra wiring.
        loadAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void loadAddresses() {
        showLoading();
        ApiManager.getInstance()
                .getCachedV4Api()
                .getShippingAddresses(ApiManager.getInstance().buildSignature("GET"), userKey, new Callback<MallShipAddressBean>() {
                    @Override
                    public void success(MallShipAddressBean shipAddressBean, Response response) {
                        hideLoading();
                        // An empty list clears the selection, so the caller receives null rather
                        // than an id that no longer exists.
                        if(shipAddressBean != null && shipAddressBean.getItems().size() == 0){//没有地址
                              selectedAddressId = null;
                        }


                        if (adapter == null || adapter.getItems() == null)
                            return;
                        // The list is cleared before addAll, so each reload replaces the items
                        // instead of adding to them.
                        adapter.getItems().clear();
                        if (shipAddressBean != null) {
                            addressItems = shipAddressBean.getItems();


                            for (MallShipAddressItemBean item : addressItems) {


                                // A non-empty selectedAddressId wins, so only the item with the
                                // same id is marked, even if the server flags another one. Only
                                // when the id is null or empty are the server's isSelected flags
                                // used.
                                if( !TextUtils.isEmpty(selectedAddressId)){//如果选择，则设置
                                    if(selectedAddressId.equals(item.getId())){
                                        item.setTempSelected(true);
                                    }
                                }else{
                                    if (item.isSelected()) {
                                        item.setTempSelected(true);
                                    }
                                }
                            }
                            adapter.addAll(addressItems);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures go to the base class's handleError. The current list and
                        // selection stay as they are.
                        handleError(error);
                    }
                });
    }
}
