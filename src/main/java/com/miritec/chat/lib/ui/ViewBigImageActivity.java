/*
 * Each page is a PhotoView that the adapter makes on demand, and Universal Image Loader loads the
 * picture at that position into it. The view itself is the page's key, so isViewFromObject
 * compares by identity and destroyItem removes that view. Without the extra, the pager has no
 * pages.
 */
package com.miritec.chat.lib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.miritec.chat.lib.R;
import com.miritec.chat.lib.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows pictures full screen, one a page, zoomable. Extras: "imageuri" (the picture addresses),
 * "code" (the page shown first). A tap on a picture closes the screen.
 */
public class ViewBigImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_show_big_image);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("imageuri");
        final int first = getIntent().getIntExtra("code", 0);
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives zero pages rather than a crash.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }
                });
                // The image loads asynchronously, so the page stays blank until the picture
                // arrives.
                ImageLoader.getInstance().displayImage(urls.get(position), photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the start page to its range: with 3 pictures a code of 5 opens the last
        // page, and with none it does nothing.
        pager.setCurrentItem(first);
    }
}
