/*
 * Shows a list of MedicineItemBean entries as rows with name, reference price and company, and
 * opens MedicineDetailsActivity with the item's id when a row's btn_item area is tapped. The
 * adapter owns its list, which is created empty on the first call to getList_adapter. Callers fill
 * that list and then notify the adapter. Every row reports itself as disabled, so taps reach only
 * the per-row click listener.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.MedicineDetailsActivity;
import com.tallevo.cancerprevention_anticancer.entity.MedicineItemBean;

import java.util.ArrayList;
import java.util.List;

public class MedicineListAdapter extends BaseAdapter {



    private Context context;

    private List<MedicineItemBean> list_adapter;

    /**
     * Starts with no list, so getCount returns 0 until getList_adapter creates the list and items
     * are added to it.
     */
    public MedicineListAdapter(Context context) {
        this.context =  context;
    }

    @Override
    public int getCount() {
        return list_adapter==null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        return list_adapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder mHolder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_medicine_list,null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag() ;
        }

        final MedicineItemBean medicineItemBean = list_adapter.get(position);

        mHolder.txt_item_medicine_name.setText(medicineItemBean.getName());

        // The reference price is appended to a fixed label string by string concatenation.
        mHolder.txt_item_medicine_price.setText("市场参考价:"+medicineItemBean.getReference_price());

        mHolder.txt_item_medicine_company.setText(medicineItemBean.getCompany());

        // A new listener is set each time the row is bound, and it captures this position's bean,
        // so a recycled row opens the medicine it now shows and not one it showed earlier.
        mHolder.btn_item.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View view) {



                Intent intent =new Intent(context,MedicineDetailsActivity.class);
                // The item id is passed to the details screen under the extra key medicineId.
                intent.putExtra("medicineId",medicineItemBean.getId());
                context.startActivity(intent);

            }
        });


        return view;
    }




    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position stops the list from treating rows as clickable or
        // selectable, which leaves btn_item's listener as the only way a tap is handled.
        return false;
    }

    class ViewHolder{

        public ViewHolder(View mView){
            txt_item_medicine_name = (TextView) mView.findViewById(R.id.txt_item_medicine_name);
            txt_item_medicine_price = (TextView) mView.findViewById(R.id.txt_item_medicine_price);
            txt_item_medicine_company = (TextView) mView.findViewById(R.id.txt_item_medicine_company);
            btn_item  =  (RelativeLayout) mView.findViewById(R.id.btn_item);
        }

        private TextView txt_item_medicine_name;
        private TextView txt_item_medicine_price;
        private TextView txt_item_medicine_company;
        private RelativeLayout btn_item;
    }

    /**
     * Creates the backing list on first use and returns that same list, so items added through it
     * appear in the list once notifyDataSetChanged is called.
     */
    public List<MedicineItemBean> getList_adapter(){
        if (list_adapter == null) {
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }
}
