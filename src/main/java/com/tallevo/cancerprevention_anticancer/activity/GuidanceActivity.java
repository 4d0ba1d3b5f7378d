/*
 * Decides at launch whether to show guidance slides or go straight to the logo screen. The
 * decision uses a saved version name and an installation marker. onCreate reads "versionname" from
 * this activity's own preferences ("firstinstall" when absent) and picks three or four slide
 * images. When the saved name equals BaseActivity.currentVersionName, it opens CanLogoActivity
 * instead. Otherwise each image becomes a slider page. Only the last page is clickable; tapping it
 * opens MenuActivity and saves the current version, so later launches of that version skip the
 * slides.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.utils.HashUtils;
import com.tallevo.cancerprevention_anticancer.utils.PropertiesStore;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;

public class GuidanceActivity extends BaseActivity {

    private SliderLayout slider;//引导图轮播
    private File filesDir;//程序路径
    private String versionName;
    private String tag;

    /**
     * Default slide set. onCreate replaces it in the first-install and version-change cases, and
     * the last index of whichever array is kept decides which page gets the click handler.
     */
    private int[] guidanceImages = new int[] {R.drawable.guidance_2,R.drawable.guidance_3,R.drawable.guidance_4};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);

        SharedPreferences settings = getPreferences(0);
        versionName = settings.getString("versionname", "firstinstall");

        /**
         * 用于判断是否安装
         */
        PropertiesStore p = new PropertiesStore();
        String   installation     = p.getProperty(this, "installation");
        // With no saved name, a present installation marker prepends the extra guidance_1 slide;
        // without the marker only guidance_2 to guidance_4 are shown.
        if (versionName.equalsIgnoreCase("firstinstall")) {
            if (installation!=null) {
                guidanceImages = new int[] {R.drawable.guidance_1,R.drawable.guidance_2,R.drawable.guidance_3,R.drawable.guidance_4};
            }else {
                guidanceImages = new int[] {R.drawable.guidance_2,R.drawable.guidance_3,R.drawable.guidance_4};
            }

        }else if (!versionName.equalsIgnoreCase(BaseActivity.currentVersionName)) {
            guidanceImages = new int[] {R.drawable.guidance_2,R.drawable.guidance_3,R.drawable.guidance_4};
        }

        // Written only after the check above, so a run that finds no marker at all still gets the
        // three-slide set.
        if (installation ==null) {
            p.saveProperty(GuidanceActivity.this, "installation", "installation");
        }

        /**
         *  如果版本号没有改变，也说明程序已经启动过了，那么就直接跳入Logo画面
         **/
        if (versionName.equals(BaseActivity.currentVersionName)) {
            // Returning here skips slider setup entirely; the installation marker has already been
            // saved above.
            openActivity(CanLogoActivity.class);
            finishCurrent();
            return;
        }

        slider = (SliderLayout) findViewById(R.id.slider);
        if (versionName.equals("firstinstall")) {
            // Sets the three guidance flags in the "config" store only on a first install; a
            // version change leaves their current values as they are.
            SharedPrefs.put("config", "personalguidance", true);
            SharedPrefs.put("config", "squareguidance", true);
            SharedPrefs.put("config", "doctorguidance", true);
        }
        filesDir = getFilesDir();

        for (int i=0 ; i<guidanceImages.length; i++) {
            GuidanceSliderView sliderView = new GuidanceSliderView(this,guidanceImages[i],i);
            slider.addSlider(sliderView);
        }

        // No wraparound, so the last slide stays the final page the user can reach and tap.
        slider.disableCycle();
        slider.setPosition(0);//设置轮播位置
    }

    /**引导页，点击最后一页进入主界面**/
    class GuidanceSliderView extends BaseSliderView {

        private int imageRes;
        private int position;

        protected GuidanceSliderView(Context context) {
            super(context);
        }

        protected GuidanceSliderView(Context context, int imageRes, int position) {
            this(context);
            this.imageRes = imageRes;
            this.position = position;
        }

        @Override
        public View getView() {
            View dView = View.inflate(GuidanceActivity.this, R.layout.guidance_button_item, null);
            dView.setBackgroundResource(imageRes);
            Button btn_intent = (Button) dView.findViewById(R.id.btn_intent);
            // Compares against the outer array's last index, e.g. 2 for three slides, so only the
            // final page gets a listener; earlier pages just show their image.
            if (position == guidanceImages.length-1) {
                dView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        openActivity(MenuActivity.class);
                        overridePendingTransition(R.anim.screen_down_in,R.anim.screen_up_out);
                        finishCurrent();

                        // The version is saved only on this tap, so leaving before the last page
                        // shows the slides again on the next launch; it goes into the same
                        // activity preferences read in onCreate.
                        SharedPreferences.Editor editor   = getPreferences(0).edit();
                        editor.putBoolean("Run", true);
                        editor.putString("versionname", BaseActivity.currentVersionName);
                        editor.commit();
                    }
                });
            }
            return dView;
        }


    }

    /**将bitmap保存到路径**/
    private void saveBitmap(String temptitle,Bitmap bm) {
        try {
            String fileName = HashUtils.hash(temptitle)+".png";
            File nmedia = new File(filesDir, fileName);
            FileOutputStream fo = new FileOutputStream(nmedia.getAbsolutePath());
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.flush();
            fo.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to the push library, keeping its lifecycle calls paired with
        // this activity's.
        JPushInterface.onResume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(getApplicationContext());
    }

}
