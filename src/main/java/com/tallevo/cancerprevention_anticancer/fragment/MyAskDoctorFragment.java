/*
 * Shows the current user's questions to doctors in a pull-to-refresh list, fetched page by page
 * from the v4 API for a user id and a state filter. onActivityCreated restores userId and filter
 * from the arguments, builds the question adapter, sends the first request and subscribes to a bus
 * event that reloads from page one. initListView sends each request and showQuestions puts the
 * result on screen. On page one it swaps in either the question adapter or an empty-state adapter,
 * and on later pages it appends. The page counter is inherited and shared with the base list
 * logic, so every reset path here sets it to 1 before requesting.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDoctorOnlineActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MyQuestionAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.QuestionsByMeBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的提问
 */
public class MyAskDoctorFragment extends ListAutoLoadFragment {
    /**
     * Inflated layout, kept so onActivityCreated can look up the progress bar inside it.
     */
    private View rootView;
    private MyQuestionAdapter questionAdapter;
    private EmptyStateAdapter emptyAdapter;
    private ProgressBar loadingBar;
    private ArrayList<String> items;
    /**
     * State filter sent with each request; replaced whenever the adapter reports a new state
     * selection.
     */
    private String filter;
    private String userId;

    List<Integer> doctorIds = new ArrayList<>();

    private Context context;


    /**
     * userId and filter also go into the arguments, from which a fragment the system rebuilds
     * through the no-arg constructor reads them back in onActivityCreated. Its context stays null.
     */
    @SuppressLint("ValidFragment")
    public MyAskDoctorFragment(Context context,
                               String userId,
                               String filter) {
        this.context = context;
        this.filter = filter;
        this.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("filter", filter);
        setArguments(args);
    }

    public MyAskDoctorFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no container layout params are generated for the root view.
        rootView = View.inflate(getActivity(), R.layout.fragment_square, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before the adapter is built, because the adapter takes userId and filter when it is
        // constructed.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            filter = getArguments().getString("filter");
        }
        // Starts from page one; the spinner stays visible until showQuestions or the error path
        // hides it.
        page = 1;
        loadingBar = (ProgressBar) rootView.findViewById(R.id.progress_load);
        loadingBar.setVisibility(View.VISIBLE);

        questionAdapter = new MyQuestionAdapter(getActivity(), userId, filter);
        // Choosing a state switches the filter and resets to page one, so showQuestions takes its
        // first-page path rather than appending.
        questionAdapter.setOnStateSelectedListener(new MyQuestionAdapter.OnStateSelectedListener() {
            @Override
            public void onStateSelected(String state) {
                filter = state;
                page = 1;
                requestData();
            }
        });
        requestData();
        subscribeToRefresh();
    }

    /**
     * Listens on bus code 126 for a UserProfile event and reloads the first page; the subscription
     * goes through addSubscription like the requests.
     */
    private void subscribeToRefresh() {
        addSubscription(RxBus.getInstance().observeWithCode(126, UserProfile.class)
                        .subscribe(new Action1<UserProfile>() {
                            @Override
                            public void call(UserProfile profile) {
                                page = 1;
                                initListView();
                            }
                        })
        );
    }

    public void initListView() {
        // Requests the current page of the user's questions with the current filter and the
        // configured page size. The work runs on an IO thread and results arrive on the main
        // thread. A failure hides the spinner, shows the load error and releases the
        // pull-to-refresh indicator.
        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                        .getQuestionsByMe(HttpUtils.getInstance().buildSignature("GET"),
                                userId,
                                filter,
                                page,
                                HttpUtils.getInstance().getPageSize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<QuestionsByMeBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingBar.setVisibility(View.GONE);
                                showLoadError();
                                refreshList.onRefreshComplete();
                            }

                            @Override
                            public void onNext(List<QuestionsByMeBean> questions) {
                                showQuestions(questions);
                            }
                        })
        );
    }

    /**
     * Page 1 with a null or empty list: the list gets an empty-state adapter built from five
     * resource ids in mode 3, whose action opens KawsDoctorOnlineActivity. Page 1 with 10
     * questions: they go to setQuestions and the question adapter is set on the list. Page 2 with
     * 0 questions: setNoMoreData(0), then showNoMoreData. Page 2 with 10 questions:
     * setNoMoreData(10), then they are appended.
     */
    public void showQuestions(List<QuestionsByMeBean> questions) {
        loadingBar.setVisibility(View.GONE);
        if (page == 1) {   //第一页才会有blank
            if (questions == null || questions.size() == 0) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(R.drawable.v4_blank_view);
                list.add(R.drawable.v4_shape_theme_oval);
                list.add(R.string.my_ask_doctor_blank);
                list.add(R.string.my_ask_doctor_button);
                list.add(R.string.my_ask_doctor_title);
                EmptyStateAdapter adapter = new EmptyStateAdapter(getActivity(),
                        list, 3);
                adapter.setListener(new EmptyStateAdapter.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        Intent intent = new Intent(getActivity(), KawsDoctorOnlineActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
                refreshList.setAdapter(adapter);
            } else {
                questionAdapter.setQuestions(questions);
                refreshList.setAdapter(questionAdapter);
            }
        } else {
            // A null list skips setNoMoreData and falls through to showNoMoreData.
            if (questions != null) {
                setNoMoreData(questions.size());
            }
            if (questions == null || questions.size() == 0) {
                showNoMoreData();
            } else {
                // Appends straight into the adapter's own list, so the notifyDataSetChanged below
                // is what redraws the rows.
                questionAdapter.getQuestions().addAll(questions);
            }
        }
        // Runs on every path, including when the empty-state adapter was just set, and the refresh
        // indicator is released afterwards.
        questionAdapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }


    @Override
    protected void requestData() {
        // The inherited load hook runs initListView with whatever page and filter are current.
        initListView();
    }
}
