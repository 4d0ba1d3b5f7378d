/*
 * List adapter for card entries. A new row is inflated from the adapter's own context only when no
 * recycled view is passed, and its holder looks up the four text views once. Binding writes the
 * card number and password with fixed labels, the display state as given, and the expiry date.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.primiary.EncryptedCards;

public class EncryptedCardAdapter extends BaseListAdapter<EncryptedCards> {
    private Context context;

    public EncryptedCardAdapter(Context context){
        this.context = context;
    }

    @Override
    protected ItemHolder<EncryptedCards> createHolder(ViewGroup parent, int position) {
        return newHolder(parent,position);
    }

    protected ViewItemHolder<EncryptedCards> newHolder(ViewGroup parent, int position) {
        // Inflated without a parent, so the row is attached only when the list adds it.
        View view = View.inflate(context, R.layout.item_favor_quan, null);
        return new CardHolder(view);
    }
    class CardHolder extends ViewItemHolder<EncryptedCards>{

        private TextView expiredText,statusText,cardNoText,passwordText;

        public CardHolder(View itemView) {
            super(itemView);
            cardNoText = (TextView) itemView.findViewById(R.id.tv_kahao);
            passwordText = (TextView) itemView.findViewById(R.id.tv_passsword);
            expiredText = (TextView) itemView.findViewById(R.id.time_at);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void bind(EncryptedCards item, int position) {
            cardNoText.setText("卡号:"+item.getCard_no());
            passwordText.setText("密码:"+item.getCard_password());
            statusText.setText(item.getDisp_state());
            // An expiry that contains 'T' is cut at its first 'T' and labelled, so a value shaped
            // like yyyy-MM-ddTHH:mm:ss shows as 有效期:yyyy-MM-dd. Any other value is shown raw with
            // no label, and a null expiry makes contains throw a NullPointerException.
            if(item.getExpired_at().contains("T")){
                int index = item.getExpired_at().indexOf("T");
                String time = item.getExpired_at().substring(0,index);
                expiredText.setText("有效期:"+time);
            }else{
                expiredText.setText(item.getExpired_at());
            }
        }
    }
}
