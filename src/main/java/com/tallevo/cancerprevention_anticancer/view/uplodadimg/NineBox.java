/*
 * Lays out square image cells in a three-column grid for choosing and uploading pictures. The
 * constructor appends an add button, an ImageView, as the last child; addLocalImageItem and
 * addRemoteImage insert UpLoadItem children just before the last child, and when the child count
 * then exceeds maxPicNum the last child is removed, which drops the add button once the grid is
 * full. dispatchTouchEvent records the cell under each touch in touchedIndex, and an item's delete
 * callback removes the view at that index and brings the add button back when the count falls to
 * maxPicNum - 1. Query methods report counts, ids, URLs and upload state of the UpLoadItem
 * children.
 */
package com.tallevo.cancerprevention_anticancer.view.uplodadimg;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.miritec.chat.lib.ui.ViewBigImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 九宫格图片添加控件，每行3张，默认最多放入9张图
 */
public class NineBox extends ViewGroup {
    
    /**
     * Grid index of the cell under the latest touch event, or -1 when it fell on spacing or
     * outside the cells; deleteSelected removes this index.
     */
    private int touchedIndex;
    private Context context;
    /**
     * Side of one square cell in pixels, recomputed in every onMeasure and reused by the hit-test
     * ranges.
     */
    private int cellSize;
    /**
     * Upper bound on UpLoadItem children; the add button is dropped when an insert would go beyond
     * it.
     */
    private int maxPicNum = 9;

    private int horizontalSpacing;
    private int verticalSpacing;

    private OnAddClickListener addListener;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public void setListener(OnAddClickListener addListener) {
        this.addListener = addListener;
    }

    public NineBox(Context context) {
        this(context, null);
    }

    public NineBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both spacing attributes default to 0 when they are not set in XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineBox);
        horizontalSpacing = typedArray.getDimensionPixelOffset(R.styleable.NineBox_boxSpacingInRow, 0);
        verticalSpacing = typedArray.getDimensionPixelOffset(R.styleable.NineBox_boxSpacingBetweenRows, 0);
        typedArray.recycle();
        // The add button is the only child at first, so image items added later are inserted ahead
        // of it.
        addAddButton();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Three cells share the width minus the two gaps: 330px with 15px spacing gives cells of
        // 100px, and integer division drops any remainder.
        cellSize = (specSize - horizontalSpacing * 2) / 3;
        // Every child is forced to the same square cellSize, whatever its own layout params ask
        // for.
        int childSize = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(childSize, childSize);
        }
        int w = 0;
        int h = 0;
        if (childCount == 0) {
            w = 0;
            h = 0;
        } else if (childCount <= 3) {
            w = cellSize * childCount + horizontalSpacing * (childCount - 1);
            h = cellSize;
        } else {// 3张以上
            w = MeasureSpec.getSize(widthMeasureSpec);
            // With five children and cells of 100, getRows() is 2 and the height is 200 plus one
            // vertical gap.
            h = getRows() * cellSize + verticalSpacing * (getRows() - 1);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount > 0) {
            // All cells take child 0's measured width, which onMeasure set to cellSize on both
            // sides.
            int itemHeight = this.getChildAt(0).getMeasuredWidth();
            int itemWidth = this.getChildAt(0).getMeasuredWidth();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                // Child i sits at column i % 3 and row i / 3; with cells of 100 and 15px gaps,
                // child 4 starts at left 115 in the second row.
                int left = (i % 3) * (horizontalSpacing + itemWidth);
                int top = (i / 3) * (verticalSpacing + itemWidth);
                childView.layout(left, top, left + itemWidth, top + itemHeight + 1);
            }
        }
    }

    /**
     * Another way to fill the grid: setGridAdapter asks for getCount() views and appends each one.
     */
    public interface GridAdapter {

        /**
         * 获取row*column元素个数
         */
        int getCount();

        /**
         * 获取View视图
         */
        View createView(ViewGroup parent, int index);
    }


    /**
     * 设置元素
     */
    public void setGridAdapter(GridAdapter adpater) {
        // Views are appended after any existing children, including the add button.
        int count = adpater.getCount();
        for (int index = 0; index < count; index++) {
            View childView = adpater.createView(this, index);
            addView(childView);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded for every event before the children see it, so when a delete button's click
        // runs, touchedIndex already names that button's cell.
        touchedIndex = getTouchPosition(ev);
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Maps the event to a cell by hit-testing x against column ranges and y against row ranges;
     * with 5 children, cells of 100 and 15px spacing, x 150 and y 50 give column 1, row 0,
     * position 1.
     */
    public int getTouchPosition(MotionEvent ev) {
        int column = getColumnIndex(ev.getX());
        int row = getRowIndex(ev.getY());
        int position = -1;
        if(column == -1 || row == -1) {
            position = -1;
        } else {
            // Row-major index matching onLayout's placement, since getColumn() is 3 whenever there
            // is more than one row.
            position = row * getColumn() + column;
        }
        return position;
    }

    public void previewImage(String path , boolean isLocal){
        // Opens the full-size viewer with a one-element list holding the path or URL; isLocal
        // tells it which of the two was passed.
        Intent intent = new Intent(this.context, ViewBigImageActivity.class);
        intent.putExtra("isLocal", isLocal);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        intent.putStringArrayListExtra("imageuri" , paths);
        context.startActivity(intent);
    }
    
    /**
     * 行数
     */
    private int getRows() {
        // Ceiling of the child count over three: 7 children give 2 + 1 = 3 rows.
        int count = getChildCount();
        int rem = count % 3;
        int ret = count / 3;
        if (rem != 0) {
            ret += 1;
        }
        return ret;
    }

    /**
     * 列值
     */
    private int getColumn() {
        int count = getChildCount();
        // Fewer than three children fill only that many columns.
        return count < 3 ? count : 3;
    }

    private int getHorizontalWidth() {
        return cellSize * getColumn();
    }

    private int getVerticalHeigh() {
        return cellSize * getRows();
    }

    private CellRange[] getHorizontalRanges() {
        return makeCellRanges(getColumn(), horizontalSpacing);
    }

    private CellRange[] getVerticalRanges() {
        return makeCellRanges(getRows(), verticalSpacing);
    }

    /**
     * Builds num cells of length cellSize separated by space; for cellSize 100 and space 15 the
     * ranges are 0-100, 115-215 and 230-330.
     */
    private CellRange[] makeCellRanges(int num, int space) {
        CellRange[] ranges = new CellRange[num];
        for(int i = 0; i < num; i++) {
            int start = (cellSize + space) * i;
            int end = start + cellSize;
            ranges[i] = new CellRange();
            ranges[i].start = start;
            ranges[i].end = end;
        }

        return ranges;
    }

    static class CellRange {
        float start;
        float end;
    }

    private boolean isInRange(CellRange range, float value) {
        // Both bounds are exclusive, so a touch exactly on a cell edge or in a gap matches no
        // cell.
        return range.start < value && value < range.end;
    }
    
    /**
     * Returns the first matching range index, or -1 when none matches, including when there are no
     * ranges.
     */
    private int findRangeIndex(CellRange[] ranges, float value) {
        int rangesLength = ranges.length;
        int index = -1;
        for(int i = 0 ; i < rangesLength; i++) {
            if(isInRange(ranges[i], value)) {
                index = i;
                break;
            }
        }
        return index;
    }
    private int getColumnIndex(float x) {
        return findRangeIndex(getHorizontalRanges(), x);
    }

    private int getRowIndex(float y) {
        return findRangeIndex(getVerticalRanges(), y);
    }
    
    public void deleteSelected() {
        try {
            // Any exception thrown in this block is printed and not rethrown.
            removeViewAt(touchedIndex);
            // With maxPicNum items shown the add button had been removed; dropping to maxPicNum -
            // 1, e.g. 9 to 8 with the default, puts it back at the end.
            if(getSelectedCount() == maxPicNum-1) {
                addAddButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as addLocalImageItem with origin false.
     */
    public void addLocalImage(String imagePath) {
        addLocalImageItem(imagePath, false);
    }

    /**
     * The item starts uploading immediately; origin is handed on to the uploader.
     */
    public void addLocalImageItem(final String path, boolean origin) {
        UpLoadItem uploadItem = new UpLoadItem(getContext());
        uploadItem.setImagePath(path);
        uploadItem.setOrigin(origin);
        uploadItem.setListener(new OnItemActionListener() {
            @Override
            public void onDelete() {
                deleteSelected();
            }

            @Override
            public void onPreview() {
                previewImage(path ,true);
            }
        });

        uploadItem.upload();
        // Inserts before the last child, which is the add button while the grid has room.
        addView(uploadItem, getChildCount() - 1);
        // With the default 9: eight items plus the button make nine children, the new item makes
        // ten, and the button at the end is removed.
        if (getChildCount() > maxPicNum) {
            removeViewAt(getChildCount() - 1);
        }
    }

    /**
     * For images already on the server: the item gets its URL and id, counts as uploaded, and its
     * mask is cleared with progress 100, without any upload.
     */
    public void addRemoteImage(final String url, int imageID) {
        UpLoadItem uploadItem = new UpLoadItem(getContext());
        uploadItem.setImageUrl(url);
        uploadItem.setImageID(imageID);
        uploadItem.setProgress(100);
        uploadItem.setListener(new OnItemActionListener() {

            @Override
            public void onDelete() {
                deleteSelected();
            }

            @Override
            public void onPreview() {
                previewImage(url, false);
            }

        });

        addView(uploadItem, getChildCount() - 1);
        if (getChildCount() > maxPicNum) {
            removeViewAt(getChildCount() - 1);
        }
    }

    private UpLoadItem getItemAt(int index) {
        // Casts unconditionally, so the index must hold an UpLoadItem, not the add button.
        return (UpLoadItem) super.getChildAt(index);
    }

    /**
     * Counts only UpLoadItem children, so the add button is never included.
     */
    public int getSelectedCount() {
        int count = 0;
        for (int i = 0, num = getChildCount(); i < num; i++) {
            if (getChildAt(i) instanceof UpLoadItem) {
                count++;
            }
        }
        return count;
    }

    public List<Integer> getImageIDs() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0, num = getChildCount(); i < num; i++) {
            View childAt = getChildAt(i);
            // Items without an id, such as local ones still uploading or failed, report -1 and are
            // skipped.
            if (childAt instanceof UpLoadItem && ((UpLoadItem) childAt).getImageID() != -1) {
                list.add(((UpLoadItem) childAt).getImageID());
            }
        }
        return list;
    }

    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        for (int i = 0, num = getChildCount(); i < num; i++) {
            View childAt = getChildAt(i);
            // Filters on the id rather than the URL, so a URL is listed only for items that also
            // have an id.
            if (childAt instanceof UpLoadItem && ((UpLoadItem) childAt).getImageID() != -1) {
                list.add(((UpLoadItem) childAt).getImageUrl());
            }
        }
        return list;
    }

    public boolean allUploaded() {
        // Checks only the first getSelectedCount() children, which hold the items because the add
        // methods insert them ahead of the add button.
        for (int i = 0, num = getSelectedCount(); i < num; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof UpLoadItem && ((UpLoadItem) childAt).isUploaded() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * 添加加号图标
     */
    private void addAddButton() {
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.addaccount_picture);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Clicks go through the debounced listener to addListener; nothing happens when no
        // listener is set.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (addListener != null) {
                    addListener.onAddClick();
                }
            }
        });
        // Appended last, so later image items land before it.
        addView(view);
    }

    public interface OnItemActionListener {

        void onDelete();
        
        void onPreview();
    }

    public int getMaxPicNum() {
        return maxPicNum;
    }

    /**
     * 最大可放入图片数量：默认为9张
     */
    public void setMaxPicNum(int maxPicNum) {
        // Existing children are left as they are; the new limit applies on the next add or delete.
        this.maxPicNum = maxPicNum;
    }
}
