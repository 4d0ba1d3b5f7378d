/*
 * Shows a paged, pull-to-refresh list of mood notes whose source depends on the "distinguish"
 * argument. Attention and mine use their own v3 endpoints; any other value is passed as the type
 * to the v4 endpoint. loadNotes requests the current pageIndex with a page size of 20. showNotes
 * replaces the list on page 1, shows an empty-state adapter, or appends on later pages. The
 * isFirstLoad flag decides whether the base class's LoadingView is switched to success or error. A
 * bus subscription reloads after login or registration messages, and list scrolls are passed to
 * the host activity.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsHeartNotesActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MoodNotesAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListBean;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

public class KawsAllNoteFragment extends KawsListAppBaseFragment {

    /**
     * Values for "distinguish": only TYPE_ATTENTION and TYPE_MINE get their own request here, and
     * every other value goes to the v4 call as given.
     */
    public static String TYPE_ALL = "all";
    public static String TYPE_RECOMMEND = "recommend";
    public static String TYPE_ATTENTION = "attention";
    public static String TYPE_IMAGE = "image";
    public static String TYPE_MINE = "mine";

    File cacheDir;

    @BindView(R.id.ptr_square)
    PullToRefreshListView ptrSquare;

    private Context context;
    private String distinguish;
    private MoodNotesAdapter adapter;
    /**
     * Resource ids for the empty-state adapter; cleared before each fill so repeated empty first
     * pages don't make it grow.
     */
    List<Integer> blankImageIds = new ArrayList<>();
    /**
     * Set in onAttach only when the host is a KawsHeartNotesActivity; otherwise it stays null and
     * onListScrolled does nothing.
     */
    private KawsHeartNotesActivity heartNotesActivity;

    /**
     * onActivityCreated reads the mode back from "distinguish"; without arguments distinguish
     * stays null, which selects the v4 branch with a null type.
     */
    public static KawsAllNoteFragment newInstance(String distinguish) {
        Bundle args = new Bundle();
        args.putString("distinguish", distinguish);
        KawsAllNoteFragment fragment = new KawsAllNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isFirstLoad is true only from loadNetData and from the login handler while LoadingView has
     * not reached success; only then are success and failure shown on the LoadingView, while other
     * loads just update the list.
     */
    private void loadNotes(final boolean isFirstLoad) {
        if (TYPE_ATTENTION.equals(distinguish)) {
            // This call takes pageIndex and the size 20 before the user key, unlike the mine call
            // below.
            ApiManager.getInstance().getCachedV3Api().getMoodNotesAttention(ApiManager.getInstance().buildSignature("GET"), pageIndex,
                    20, new UserDataManager(getActivity()).getUserKey(),
                    new Callback<ArrayList<MoodNotesListBean>>() {
                        @Override
                        public void success(ArrayList<MoodNotesListBean> moodNotes, Response response) {
                            // A null LoadingView returns before showNotes on any load. A first
                            // load with an attached activity marks it successful; a first load
                            // with no activity still reaches showNotes.
                            if (isFirstLoad && loadingView != null && getActivity() != null) {
                                loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                            } else if (loadingView == null) {
                                return;
                            }
                            showNotes(moodNotes);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Failure marks LoadingView as failed only on a first load with an
                            // attached activity, and always stops the refresh animation while the
                            // list is bound.
                            if (isFirstLoad && loadingView != null && getActivity() != null) {
                                loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                            }
                            if (ptrSquare != null) {
                                ptrSquare.onRefreshComplete();
                            }
                        }
                    });
        } else if (TYPE_MINE.equals(distinguish)) {
            ApiManager.getInstance().getCachedV3Api().getMoodNotesPosts(ApiManager.getInstance().buildSignature("GET"),
                    new UserDataManager(getActivity()).getUserKey(), pageIndex, 20,
                    new Callback<ArrayList<MoodNotesListBean>>() {
                @Override
                public void success(ArrayList<MoodNotesListBean> moodNotesList, Response response) {
                    if (isFirstLoad && loadingView != null && getActivity() != null) {
                        loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                    } else if (loadingView == null) {
                        return;
                    }
                    showNotes(moodNotesList);
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isFirstLoad && loadingView != null && getActivity() != null) {
                        loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                    }
                    if (ptrSquare != null) {
                        ptrSquare.onRefreshComplete();
                    }
                }
            });
        } else {
            // Every other mode, null included, is sent as the type of the v4 notes call, with the
            // user key, pageIndex and size 20.
            ApiManager.getInstance().getCachedV4Api().getMoodNotes(ApiManager.getInstance().buildSignature("GET"),
                    new UserDataManager(getActivity()).getUserKey(), distinguish, pageIndex, 20,
                    new Callback<ArrayList<MoodNotesListBean>>() {
                        @Override
                        public void success(ArrayList<MoodNotesListBean> moodNotes, Response response) {
                            if (isFirstLoad && loadingView != null && getActivity() != null) {
                                loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                            } else if (loadingView == null || getActivity() == null) {
                                return;
                            }
                            showNotes(moodNotes);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (ptrSquare != null) {
                                ptrSquare.onRefreshComplete();
                            }
                            if (isFirstLoad && loadingView != null && getActivity() != null) {
                                loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                            }
                        }
                    });
        }
    }

    @Override
    public void loadNetData() {
        // Base-class entry for the first network load, so the result is shown on the LoadingView.
        loadNotes(true);
    }

    @Override
    public View createContentView() {
        return View.inflate(getActivity(), R.layout.fragment_square, null);
    }

    /**
     * Reload from page 1 without touching LoadingView; showNotes then takes its replace path.
     */
    public void initListView() {
        pageIndex = 1;
        loadNotes(false);
    }

    @Override
    public void bindView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onListScrolled() {
        if (heartNotesActivity != null) {
            heartNotesActivity.updateBackTopVisibility(this);
        }
    }

    @Override
    protected void loadData() {
        // Loads the current pageIndex without LoadingView updates.
        loadNotes(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is needed just below for the cache directory, so it is set first.
        context = getActivity();


        if (getArguments() != null) {
            distinguish = getArguments().getString("distinguish");
        }
        cacheDir = context.getCacheDir();
        adapter = new MoodNotesAdapter(getActivity());
        // The adapter exists before the subscription below can start a load, and its mode follows
        // distinguish.
        adapter.setMode(distinguish);

        // The first load goes through LoadingView (loadNetData), which shows the list when it comes.
        hideLoadingView();
        subscribeLoginEvents();
    }

    private void subscribeLoginEvents() {
        // Listens for MessageHolder events with code 0 on the RxBus; addSubscription hands the
        // subscription to the base class.
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1<MessageHolder>() {
                    @Override
                    public void call(MessageHolder messageHolder) {
                        // After a login, register or quick-register message the list reloads. It
                        // counts as a first load only when LoadingView exists and has not reached
                        // success, so its state can still change.
                        if ("login_success".equals(messageHolder.getMessage())
                                || "register_success".equals(messageHolder.getMessage())
                                || "quick_register_success".equals(messageHolder.getMessage())) {
                            if (loadingView != null && loadingView.getmCurrentState() !=
                                    LoadingView.LoadedResult.SUCCESS.getState()) {
                                loadNotes(true);
                            } else {
                                loadNotes(false);
                            }
                        }
                    }
                }));
    }

    /**
     * Page 1 replaces content and later pages append. An empty page 1 shows a five-resource blank
     * view with a publish button in mine mode and a single reminder image in attention mode. In
     * other modes it changes nothing, and the current adapter stays.
     */
    private void showNotes(ArrayList<MoodNotesListBean> moodNotes) {
        if (pageIndex == 1) {
            if (moodNotes == null || moodNotes.size() == 0) {
                if (TYPE_MINE.equals(distinguish)) {
                    // image, background, content, button text and title of the blank view
                    blankImageIds.clear();
                    blankImageIds.add(R.drawable.v4_blank_view);
                    blankImageIds.add(R.drawable.v4_shape_theme_oval);
                    blankImageIds.add(R.string.heart_blank_content);
                    blankImageIds.add(R.string.heart_blank_button);
                    blankImageIds.add(R.string.heart_blank_title);
                    final EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(getActivity(),
                            blankImageIds, 3);

                    // The button opens GotoPublishActivity whatever id is passed.
                    emptyStateAdapter.setListener(new EmptyStateAdapter.OnActionListener() {
                        @Override
                        public void onAction(int id) {
                            Intent intent = new Intent(getActivity(), GotoPublishActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                    // The adapter swap is skipped when the fragment is detached.
                    if (getActivity() != null) {
                        ptrSquare.setAdapter(emptyStateAdapter);
                    }
                } else if (TYPE_ATTENTION.equals(distinguish)){
                    blankImageIds.clear();
                    blankImageIds.add(R.drawable.remind_myheartnotes_remindfocus);
                    if (getActivity() != null) {
                        ptrSquare.setAdapter(new EmptyStateAdapter(getActivity(),
                                blankImageIds, 0));
                    }
                }
            } else {
                // setMoodNotes replaces the notes; setting the adapter again also removes an
                // empty-state adapter shown earlier.
                adapter.setMoodNotes(moodNotes);
                if (ptrSquare != null && adapter != null) {
                    ptrSquare.setAdapter(adapter);
                }
            }
        } else {
            if (moodNotes != null) {
                // For later pages the base class judges from the count whether paging continues; a
                // null or empty page shows the no-more-data state instead of appending.
                setNoMoreData(moodNotes.size());
            }

            if (moodNotes == null || moodNotes.size() == 0) {
                showNoMoreData();
            } else {
                adapter.getMoodNotes().addAll(moodNotes);
            }
        }
        // Runs after every branch, so the refresh animation ends even after an empty-state swap
        // while ptrSquare is bound.
        if (ptrSquare != null && adapter != null) {
            adapter.notifyDataSetChanged();
            ptrSquare.onRefreshComplete();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a KawsHeartNotesActivity host is kept, so only it gets scroll callbacks.
        if (context instanceof KawsHeartNotesActivity) {
            heartNotesActivity = (KawsHeartNotesActivity) context;
        }
    }

    /**
     * Null until bindView has bound the root view, and null again after unbind.
     */
    public PullToRefreshListView getPtrSquare() {
        return ptrSquare;
    }

}
