/*
 * Full-screen pager for browsing local image files and choosing which ones to select, within a
 * count limit. launch packs the paths, the current selection, the limit and the start page into an
 * Intent. onCreate reads them back through readIntentExtras before building the adapter and views,
 * because both index into imageUris and selectedUris. Each page loads its path as a file URI
 * through the shared ImageLoader into a zoomable PhotoView, and tapping the photo slides the title
 * and bottom bars out or back. Scrolling refreshes the page counter, size label and check mark,
 * while the select, original and finish controls report changes on RxBus.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.FileUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.miritec.chat.lib.widget.HackyViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The activity is its own page-change and photo-tap listener, so pager scrolling and image taps
 * land in the methods below.
 */
public class ViewLocalBigImageActivity extends Activity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    @BindView(R.id.very_image_viewpager)
    HackyViewPager veryImageViewpager;
    private ImagePagerAdapter pagerAdapter;
    @BindView(R.id.btn_back_common_titlebar)
    LinearLayout btnBackCommonTitlebar;
    @BindView(R.id.tv_pic_numbers)
    TextView tvPicNumbers;
    @BindView(R.id.btn_selectpic_ok)
    Button btnSelectpicOk;
    //从索引处加载
    private int currentPosition;
    @BindView(R.id.title_top)
    RelativeLayout titleTop;
    ArrayList<String> imageUris;
    DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Static, so the value read from each launching Intent replaces it for every instance;
     * preSelectedCount plus selectedUris.size() may not go past it.
     */
    private static int maxSelectCount = 9;//最大选择图片的数量
    /**
     * toggleControls flips it as soon as the animations start, not when they end.
     */
    private boolean controlsHidden;//标题栏和底栏是否已隐藏
    /**
     * Paths chosen on this screen, not counting the preSelectedCount chosen earlier; this same
     * list object is posted on RxBus after each change.
     */
    ArrayList<String> selectedUris;
    @BindView(R.id.img_selected)
    ImageView imgSelected;
    /**
     * Whether the original-size option is on; seeded from the "orgin" extra and flipped by taps on
     * imgSelected.
     */
    private boolean originalChecked;
    //    关于预先选择了几张
    private int preSelectedCount;
    @BindView(R.id.check)
    ImageView check;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_select_pic)
    TextView tvSelectPic;
    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_local_big_image);
        ButterKnife.bind(this);
        // Must run before everything below, since the adapter, setCurrentItem and initViews all
        // read the lists and the page it fills.
        readIntentExtras();
        // Configures the process-wide ImageLoader singleton with defaults before any page asks it
        // for an image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Clears each view before loading, caches on disc, decodes to the exact view size and
        // fades each bitmap in over 300 ms. RGB_565 uses 2 bytes per pixel where ARGB_8888 uses 4.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        pagerAdapter = new ImagePagerAdapter();
        veryImageViewpager.setAdapter(pagerAdapter);
        veryImageViewpager.setOnPageChangeListener(this);
        // The start page must be a valid index into imageUris, because initViews reads
        // imageUris.get(currentPosition) directly.
        veryImageViewpager.setCurrentItem(currentPosition);
        initViews();
    }

    /**
     * The per-page refresh happens here rather than in onPageSelected, so it runs on every scroll
     * frame with position being the leftmost visible page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tvPicNumbers.setText((position + 1) + "/" + imageUris.size());
        currentPosition = position;
        updateOriginalSizeText();
        // The check mark shows whether this page's path is in selectedUris; for example, page 3 of
        // 5 with its path already chosen shows "3/5" and a selected check.
        if (selectedUris.contains(imageUris.get(position))) {
            check.setSelected(true);
        } else {
            check.setSelected(false);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A tap on any page's image shows or hides both bars.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        toggleControls();
    }

    public void onOutsidePhotoTap() {

    }

    /**
     * Builds pages straight from imageUris. Each page object is its inflated layout view, which is
     * why isViewFromObject can compare by identity.
     */
    class ImagePagerAdapter extends PagerAdapter {
        LayoutInflater inflater = getLayoutInflater();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.viewpager_very_image, container, false);
            PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.zoom_image_view);
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);
            String imageUrl = "file://" + (String) getImageUri(position);
            // The spinner shows while the image decodes and is hidden on both success and failure,
            // so a file that fails to load leaves an empty zoom view rather than a spinning one.
            imageLoader.displayImage(imageUrl, photoView, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setClickable(false);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                }
            });
            photoView.setOnPhotoTapListener(ViewLocalBigImageActivity.this);
            // The view is added here and removed in destroyItem, which keeps the container's
            // children in step with the pages the pager tracks.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public int getCount() {
            // A null or empty list yields no pages.
            return (imageUris == null || imageUris.size() == 0) ? 0 : imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public Object getImageUri(int position) {
            return imageUris.get(position);
        }
    }

    /**
     * Posts code 114 with an empty payload and closes the screen. The selection itself has already
     * been posted on each change.
     */
    public void ok(View view) {
        RxBus.getInstance().postWithCode(114, "");
        finish();
    }

    /**
     * Draws the state for the start page and wires the controls; the select text and the check
     * icon share one listener. With 2 preselected, 3 chosen and a limit of 9, the finish button
     * reads "完成(5/9)".
     */
    private void initViews() {
        tvSelectPic.setOnClickListener(selectClickListener);
        check.setOnClickListener(selectClickListener);
        updateOriginalSizeText();
        String uri = imageUris.get(currentPosition);
        check.setSelected(selectedUris.contains(uri));
        tvPicNumbers.setText((currentPosition + 1) + "/" + imageUris.size());
        btnSelectpicOk.setText("完成(" + (selectedUris.size() + preSelectedCount) + "/" + maxSelectCount + ")");
        btnBackCommonTitlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgSelected.setSelected(originalChecked);
        imgSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the option, mirrors it on the icon and posts the new boolean under code
                // 112.
                originalChecked = !originalChecked;
                imgSelected.setSelected(originalChecked);
                RxBus.getInstance().postWithCode(112, originalChecked);
            }
        });
    }

    /**
     * Shows the size of the current page's file on the original label. File.length returns 0 for a
     * missing file, so such a file reaches formatFileSize with 0 rather than throwing.
     */
    private void updateOriginalSizeText() {
        try {
            File file = new File(imageUris.get(currentPosition));
            long fileSize = file.length();
            tvPicSize.setText("原图(" + FileUtils.formatFileSize(fileSize) + ")");
        } catch (Exception e) {
            tvSelectPic.setText("原图");
        }
    }

    /**
     * Returns true only when the file is over the size limit, which makes the click listener stop.
     * The limit is 15 * 1024 * 1024 = 15,728,640 bytes, so a file of exactly that size passes and
     * one byte more is rejected.
     */
    private boolean checkImageFile(String uri) {
        boolean result = false;
        try {
            long fileSize = new File(uri).length();
            if (fileSize == 0L) {
                //无效的图片
                ToastUtils.showToast(ViewLocalBigImageActivity.this, "无效图片", 2000, 2);
            } else if (fileSize - 15 * 1024 * 1024 > 0) {
                //正常图片上限15M
                ToastUtils.showToast(ViewLocalBigImageActivity.this, "图片过大", 2000, 2);
                result = true;
            }
        } catch (Exception e) {
            ToastUtils.showToast(ViewLocalBigImageActivity.this, "无效图片", 2000, 2);
        }
        return result;
    }

    /**
     * Handles taps on the select text and the check icon for the current page. An oversized file
     * is refused first. Adding is then refused if it would take the total past the limit: 2
     * preselected plus 7 chosen with a limit of 9 gives 2 + 7 + 1 = 10, so a toast appears.
     * Removing is never limited.
     */
    View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String currentUri = imageUris.get(currentPosition);
            boolean isError = checkImageFile(currentUri);
            if (isError) {
                return;
            }
            if (!selectedUris.contains(currentUri)) {
                if (selectedUris.size() + preSelectedCount + 1 > maxSelectCount) {
                    Toast.makeText(v.getContext(), "最多选择" + maxSelectCount + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (selectedUris.contains(currentUri)) {
                selectedUris.remove(currentUri);
            } else {
                selectedUris.add(currentUri);
            }
            btnSelectpicOk.setText("完成(" + (selectedUris.size() + preSelectedCount) + "/" + maxSelectCount + ")");
            check.setSelected(selectedUris.contains(currentUri));
            // The page count does not change, but this asks the pager to refresh its pages.
            pagerAdapter.notifyDataSetChanged();
            // Sends the whole current selection list under code 113 after every add or remove.
            RxBus.getInstance().postWithCode(113, selectedUris);
        }
    };

    /**
     * The keys must match those written by launch. Missing int extras fall back to 0 preselected,
     * a limit of 9 and page 0. Callers must supply both lists, since initViews and the listeners
     * read them directly.
     */
    private void readIntentExtras() {
        preSelectedCount = getIntent().getIntExtra("isSelected", 0);
        maxSelectCount = getIntent().getIntExtra("intent_max_num", 9);
        imageUris = getIntent().getStringArrayListExtra("imageuri");
        selectedUris = getIntent().getStringArrayListExtra("imageuriSelected");
        originalChecked = getIntent().getBooleanExtra("orgin", false);
        currentPosition = getIntent().getIntExtra("page", 0);
    }

    /**
     * @param context           上下文
     * @param preSelectedCount  预先选择的数量（在此基础上需要满足的数量-1）
     * @param maxNum            最大选择图片数量
     * @param imageUris         选择的图片路径集合
     * @param selectUris        选择的图片路径
     * @param originalChecked   原图是否被选择
     * @param firstViewPosition 指定查看的索引
     */
    public static void launch(Context context, int preSelectedCount, int maxNum, ArrayList<String> imageUris, ArrayList<String> selectUris, boolean originalChecked, int firstViewPosition) {
        // Renaming any key here requires the same change in readIntentExtras.
        Intent start = new Intent(context, ViewLocalBigImageActivity.class);
        start.putExtra("isSelected", preSelectedCount);
        start.putExtra("intent_max_num", maxNum);
        start.putStringArrayListExtra("imageuri", imageUris);
        start.putStringArrayListExtra("imageuriSelected", selectUris);
        start.putExtra("orgin", originalChecked);
        start.putExtra("page", firstViewPosition);
        context.startActivity(start);
    }

    /**
     * Attached only to the second animator of each toggle; it records in animationIdle whether
     * that animation is running.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        public boolean animationIdle = true;

        @Override
        public void onAnimationStart(Animator animator) {
            animationIdle = false;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animationIdle = true;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Slides the bottom bar down by 44 dp and the title bar up by 48 dp over 500 ms, or back to 0
     * on the next call. Because the flag flips at once, the direction alternates with each tap.
     */
    private void toggleControls() {
        ObjectAnimator animator;
        ObjectAnimator animator2;
        if (!controlsHidden) {
            animator = ObjectAnimator.ofFloat(llBottom, "translationY", 0f, DensityUtils.dpToPx(this, 44));
            animator2 = ObjectAnimator.ofFloat(titleTop, "translationY", 0, -DensityUtils.dpToPx(this, 48));
            animator.setDuration(500).start();
            animator2.addListener(animatorListener);
            animator2.setDuration(500).start();
            controlsHidden = true;
        } else {
            animator = ObjectAnimator.ofFloat(titleTop, "translationY", -DensityUtils.dpToPx(this, 48), 0);
            animator2 = ObjectAnimator.ofFloat(llBottom, "translationY", DensityUtils.dpToPx(this, 44), 0);
            animator.setDuration(500).start();
            animator2.addListener(animatorListener);
            animator2.setDuration(500).start();
            controlsHidden = false;
        }
    }
}
