/*
 * Holds one row of a RecyclerView list, made of a text label and a delete icon. The icon is hidden
 * when the holder is built and is shown or hidden again only through showDelete and hideDelete.
 * onSelected and onDeselected are empty hooks.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ChooseCaseViewHolder extends RecyclerView.ViewHolder {
    public TextView chooseCaseText;
    public ImageView deleteImage;

    public ChooseCaseViewHolder(View itemView) {
        super(itemView);
        chooseCaseText = (TextView) itemView.findViewById(R.id.txt_item_popUp_chooseCase);
        deleteImage = (ImageView) itemView.findViewById(R.id.image_delete);
        // Rows start without the delete icon until a caller asks for it.
        deleteImage.setVisibility(View.GONE);
    }

    public void onSelected() {}

    public void onDeselected() {
    }

    public void showDelete(){
        deleteImage.setVisibility(View.VISIBLE);
    }

    public void hideDelete(){
        deleteImage.setVisibility(View.GONE);
    }
}
