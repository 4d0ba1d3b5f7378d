/*
 * A fragment whose only control is a text view that, when tapped after a debounce, asks for login
 * through UserPrefs.requireLogin and then moves the host activity's pager to its second page.
 * onAttach stores the host, which must be a KawsInformationCustomActivity. createContentView
 * inflates the layout with that host. onRefreshUi binds tvAllCustom. loadNetData sets the click
 * listener on it, so the view must be bound before loadNetData runs from onActivityCreated.
 */
package com.tallevo.cancerprevention_anticancer.fragment.information;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.KawsInformationCustomActivity;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;

public class KawsInformationAllFragment extends AppBaseFragment {

    @BindView(R.id.tv_all_custom)
    TextView tvAllCustom;

    private String userKey;
    private KawsInformationCustomActivity customActivity;

    /**
     * Puts the key into the arguments bundle so that it is kept when the fragment is re-created;
     * onActivityCreated reads it back.
     */
    public static KawsInformationAllFragment newInstance(String userKey) {
        KawsInformationAllFragment fragment = new KawsInformationAllFragment();
        Bundle args = new Bundle();
        args.putString("userKey", userKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are null when the fragment is built directly instead of through
        // newInstance, and userKey then stays null.
        if (getArguments() != null) {
            userKey = getArguments().getString("userKey");
        }
        loadNetData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host activity, so this fragment only
        // works inside KawsInformationCustomActivity.
        customActivity = (KawsInformationCustomActivity) activity;
    }

    @Override
    public void loadNetData() {
        // No request is made here, so the success state is shown and the host's loading indicator
        // is dismissed straight away.
        showSuccessState();
        customActivity.dismissLoading();

        tvAllCustom.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The tap does nothing more when requireLogin returns false.
                if (!UserPrefs.requireLogin(customActivity)) {
                    return;
                }

                if (customActivity != null && customActivity.getPagerCustom() != null) {
                    // Index 1 selects the second page of the host's pager.
                    customActivity.getPagerCustom().setCurrentItem(1);
                }
            }
        });

    }

    @Override
    public View createContentView() {
        // Inflating with customActivity means onAttach must already have run.
        return View.inflate(customActivity, R.layout.fragment_kaws_information_all, null);
    }

    @Override
    public void onRefreshUi(View root) {
        // Fills tvAllCustom, which loadNetData needs in order to attach its listener.
        ButterKnife.bind(this, root);
    }
}
