/*
 * Lays out image views in a three-column grid of equal square cells, with spacing read from XML
 * attributes. setImages rebuilds the children from a list of ImageBean, each loading a thumbnail
 * URL. A tapped image opens ViewBigImageActivity with every URL and the tapped position. onMeasure
 * makes each cell one third of the content width and derives the height from the row count;
 * onLayout puts child i in column i % 3 and row i / 3.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.miritec.chat.lib.ui.ViewBigImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示图片九宫格
 */

public class ImageNineBox extends ViewGroup {
    /**
     * Read from boxSpacingInRow, in pixels, defaulting to 0 when the attribute is absent.
     */
    private final int horizontalSpacing;//水平间距
    private final int verticalSpacing;//垂直间距


    public ImageNineBox(Context context) {
        this(context, null);
    }

    public ImageNineBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageNineBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both spacings are read once here and are final, so changing them needs a new view; the
        // TypedArray must be recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageNineBox);
        horizontalSpacing = a.getDimensionPixelOffset(R.styleable.ImageNineBox_boxSpacingInRow, 0);
        verticalSpacing = a.getDimensionPixelOffset(R.styleable.ImageNineBox_boxSpacingBetweenRows, 0);
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - (2 * verticalSpacing);//计算出控件的宽度
        // Example: a 330 px spec, no padding and a verticalSpacing of 15 leave 300 px, so each
        // cell is 100 px.
        int avgSizeTemp = width / 3;//计算每个imagview的宽度

        int count = getChildCount();
        int rows = getRows();

        // Example: with 5 children there are 2 rows, so with 100 px cells and a spacing of 15 the
        // height is 2 * 100 + 15 = 215.
        int totalHeight = avgSizeTemp * rows + verticalSpacing * (rows - 1);
        int totalWidth = avgSizeTemp * 3 + horizontalSpacing * 2;


        for (int i = 0; i < count; i++) {
            // Every child gets the same exact square spec, whatever its own layout params say, so
            // all cells match.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(avgSizeTemp, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(avgSizeTemp, MeasureSpec.EXACTLY);

            View childAt = getChildAt(i);
            childAt.measure(childWidthSpec, childHeightSpec);
        }

        setMeasuredDimension(totalWidth + getPaddingLeft() + getPaddingRight(),
                totalHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stops here when there are no children, because the cell size is taken from the first
        // child.
        if (getChildCount() == 0) {
            return;
        }
        int tempItemWidth = getChildAt(0).getMeasuredWidth();
        int tempItemHeight = getChildAt(0).getMeasuredWidth();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);

            // Example: child 4 lands in column 1 and row 1, so left = 1 * (cell +
            // horizontalSpacing) and top = 1 * (cell + verticalSpacing).
            int left = (i % 3) * (tempItemWidth + horizontalSpacing);
            int top = (i / 3) * (tempItemHeight + verticalSpacing);

            int right = left + tempItemWidth;
            int bottom = top + tempItemHeight;
            childAt.layout(left + getPaddingLeft(), top + getPaddingTop(), right + getPaddingLeft(), bottom + getPaddingTop());
        }
    }


    /**
     * @return 当前ImageNineBox拥有多少行
     */
    private int getRows() {
        // Rounds the child count up to whole rows: 7 children give 7 / 3 = 2 full rows plus one
        // for the remainder, so 3 rows.
        int childCount = getChildCount();
        int hasRow = childCount % 3;
        int rows = childCount / 3;
        if (hasRow != 0) {
            rows += 1;
        }
        return rows;
    }

    public void setImages(final List<ImageBean> images) {
        // Clears the old children first, so each call replaces the grid instead of adding to it; a
        // null list leaves the grid empty.
        super.removeAllViews();

        if (images != null) {
            for (int i = 0; i < images.size(); i++) {

                ImageView imageView = (ImageView) View.inflate(getContext(), R.layout.item_image_nine_box, null);
                ImageBean imageBean = images.get(i);
                if (imageBean != null) {
                    // A non-null bean loads its URL with "-smallthumb" appended; a null bean gets
                    // only the placeholder, so each position still keeps its cell.
                    ApiManager.getInstance().displayWithPlaceholder(imageView, imageBean.getUrl() + "-smallthumb", 3);
                } else {
                    ApiManager.getInstance().displayWithPlaceholder(imageView, null, 3);
                }
                // The tag stores the list position, and the click handler reads it back as the
                // index of the image to show.
                imageView.setTag(i);

                imageView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {

                        // Built at click time from the list captured by setImages; null beans add
                        // null entries so the indexes still line up with the tags.
                        ArrayList<String> list = new ArrayList<>();
                        for (ImageBean item : images) {
                            list.add(item != null ? item.getUrl() : null);
                        }

                        Bundle bundle = new Bundle();
                        // "code" carries the tapped position and "imageuri" the full URL list;
                        // "selet" is always 1.
                        bundle.putInt("selet", 1);
                        bundle.putInt("code", (int) v.getTag());
                        bundle.putStringArrayList("imageuri", list);

                        Intent intent = new Intent(v.getContext(), ViewBigImageActivity.class);
                        intent.putExtras(bundle);

                        v.getContext().startActivity(intent);
                    }
                });
                super.addView(imageView);
            }
        }
    }
}
