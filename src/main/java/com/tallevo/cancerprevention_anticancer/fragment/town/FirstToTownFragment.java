/*
 * Runs a four-page onboarding pager: an intro, a grid of recommended users to select and follow, a
 * list of recommended doctors, and a last page shown only while a stored flag is still true. All
 * pages are built in onCreateView. Building pages 2 and 3 starts the user and doctor requests,
 * whose callbacks fill the grid and list views kept in fields. Finishing calls the
 * CompleteCallback passed to the two-argument constructor, and the last page clears the flag so
 * later runs skip it. The lifecycle overrides forward their events to VdsAgent.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.TownUserGridAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.ViewPagerAdapter;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.interfaces.CompleteCallback;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Instrumented
public class FirstToTownFragment extends Fragment {

    private String TAG = "FirstToTownFragment";

    /**
     * context, userId and callback are set only by the two-argument constructor; with the
     * no-argument one they stay null.
     */
    private Context context;
    private String userId;
    private ViewPager viewPager;
    private TownUserGridAdapter userSelectAdapter;
    private GridView userGridView;
    private ListView doctorListView;
    /**
     * Null-checked before each call, so finishing without a callback leaves the pager where it is.
     */
    private CompleteCallback callback;

    /**
     * No-argument constructor the framework uses when it re-creates the fragment; it leaves
     * context, userId and callback unset.
     */
    public FirstToTownFragment() {

    }

    /**
     * The user key is read once here through UserDataManager and reused by both recommendation
     * requests.
     */
    @SuppressLint("ValidFragment")
    public FirstToTownFragment(Context context, CompleteCallback callback) {
        this.context = context;
        this.callback = callback;
        UserDataManager userBean = new UserDataManager(context);
        userId = userBean.getUserKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_town_first, null);
        viewPager = (ViewPager) view.findViewById(R.id.pager_fragment_town_first);

        // The order of this list fixes the indexes 0 to 3 used by setCurrentItem in the click
        // handlers and by resetToFirstPage.
        List<View> views = new ArrayList<>();
        views.add(createPage1());
        views.add(createPage2());
        views.add(createPage3());
        views.add(createPage4());
        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);

        return view;
    }

    /**
     * Intro page whose button moves the pager to index 1, the user grid.
     */
    public View createPage1() {
        View view = LayoutInflater.from(CancerApplication.getContext()).inflate(R.layout.layout_town_fragment_page1, null);
        TextView anincerNext = (TextView) view.findViewById(R.id.btn_fragment_town_page1_next);
        anincerNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                viewPager.setCurrentItem(1);
            }
        });

        return view;
    }

    /**
     * Builds the user-selection page and keeps userGridView so the loadUsers callback can attach
     * its adapter when the data arrives. Skip moves to the doctor page without submitting.
     */
    public View createPage2() {
        View view = LayoutInflater.from(CancerApplication.getContext()).inflate(R.layout.layout_town_fragment_page2, null);
        TextView btnAttention = (TextView) view.findViewById(R.id.btn_fragment_town_page2_attention);
        TextView anincerSkip = (TextView) view.findViewById(R.id.btn_town_page2_attention_skip);
        userGridView = (GridView) view.findViewById(R.id.grid_fragment_town_page2);
        anincerSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                viewPager.setCurrentItem(2);
            }
        });
        // The follow button shows a TipsDialog asking for a choice when no user is checked;
        // otherwise it submits the selection and moves to the doctor page.
        btnAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    // userSelectAdapter stays null until loadUsers succeeds, so a tap before then
                    // throws, and the catch only prints the trace and leaves the page unchanged.
                    if (!userSelectAdapter.isAnyChecked()) {
                        TipsDialog dialog = new TipsDialog(context);
                        dialog.show();
                        dialog.getContentTextView().setText("请选择要关注的用户");
                    } else {
                        userSelectAdapter.submitSelectedUsers();
                        viewPager.setCurrentItem(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadUsers();
        return view;
    }

    /**
     * Builds the doctor page and starts loadDoctors; the button's target depends on the stored
     * flag.
     */
    public View createPage3() {
        View view = LayoutInflater.from(CancerApplication.getContext()).inflate(R.layout.layout_town_fragment_page3, null);
        TextView btnAttention = (TextView) view.findViewById(R.id.btn_fragment_town_page3_attention);
        doctorListView = (ListView) view.findViewById(R.id.list_fragment_town_page3);
        btnAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reads isFirstToTownContributionGoods from the "kawsUserInfo" store, with true as
                // the default. On a first run this shows page 4; once page 4 has cleared the flag,
                // the button calls onComplete directly.
                boolean isFirstToTownContributionGoods = Boolean.valueOf(SharedPrefs.getBoolean2("kawsUserInfo", "isFirstToTownContributionGoods", true));
                if (isFirstToTownContributionGoods) {
                    viewPager.setCurrentItem(3);
                } else if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        loadDoctors();
        return view;
    }

    /**
     * Last page: a tap finishes through the callback and then writes false to the flag that page 3
     * reads.
     */
    public View createPage4() {
        View view = LayoutInflater.from(CancerApplication.getContext()).inflate(R.layout.layout_town_fragment_page4, null);
        RelativeLayout townContributionLayout = (RelativeLayout) view.findViewById(R.id.rl_welcome_town_contribution);
        townContributionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (callback != null) {
                    callback.onComplete();
                }
                // Written even when callback is null, so after the first tap here the page 3
                // button skips this page.
                SharedPrefs.putBoolean2("kawsUserInfo", "isFirstToTownContributionGoods", false);
            }
        });

        return view;
    }

    /**
     * Fetches recommended users for userId from the cached v3 API. Each success puts a new
     * TownUserGridAdapter on the grid; failures are ignored, leaving the grid empty and
     * userSelectAdapter null.
     */
    public void loadUsers() {
        ApiManager.getInstance().getCachedV3Api()
                .getRecommendedUsersSimple(ApiManager.getInstance().buildSignature("GET"), userId, new Callback<List<UserBean>>() {
                    @Override
                    public void success(List<UserBean> userBeen, Response response) {

                        userSelectAdapter = new TownUserGridAdapter(context);
                        userSelectAdapter.addUsers(userBeen);
                        userGridView.setAdapter(userSelectAdapter);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    /**
     * Same pattern for doctors: each success sets a new DoctorAdapter filled with the result on
     * doctorListView, and a failure leaves the list empty.
     */
    public void loadDoctors() {
        ApiManager.getInstance().getCachedV3Api()
                .getRecommendedDoctorList(ApiManager.getInstance().buildSignature("GET"), userId, new Callback<List<DoctorBean>>() {
                    @Override
                    public void success(List<DoctorBean> doctorBeen, Response response) {
                        DoctorAdapter adapter = new DoctorAdapter(context);
                        adapter.getDoctors().addAll(doctorBeen);
                        doctorListView.setAdapter(adapter);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    /**
     * Goes back to the intro page; viewPager is set in onCreateView, so that must have run first.
     */
    public void resetToFirstPage() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Each lifecycle override calls super first, then reports the event to VdsAgent.
     */
    @Override
    public void onHiddenChanged (boolean hidden){
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }
    @Override
    public void onPause (){
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
    @Override
    public void onResume (){
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
    @Override
    public void setUserVisibleHint (boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
