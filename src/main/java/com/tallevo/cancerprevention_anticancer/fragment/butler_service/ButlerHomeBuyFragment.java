/*
 * Builds the butler home page for a paying member. It shows a pull-to-refresh list of VIP
 * messages, a header bound to the member's VIP state, a status bar spacer and entry points for
 * calling, the service hall, online chat and the server list. newInstance sets the VIP state and a
 * second-page flag as arguments, and onCreate reads them before bindView uses them. bindView wires
 * the views, registers bus listeners and starts one badge request. loadMessages fetches pages,
 * which showMessages either puts in place on page one or appends. Bus events update the header,
 * reload page one or remove an item, sharing the inherited page counter and the adapter.
 */
package com.tallevo.cancerprevention_anticancer.fragment.butler_service;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListBaseDataBindingFragment;
import com.tallevo.cancerprevention_anticancer.activity.binding.FragmentButlerHomeBuyBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.HeadButlerHomeBuyBinding;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ButlerServiceActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ServerListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMessageCenterActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.ButlerHomeAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.Badges;
import com.tallevo.cancerprevention_anticancer.entity.primiary.BadgesBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.receiver.MyJPushReceiver;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.growingio.android.sdk.collection.GrowingIO;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.internal.KawsLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.telrovan.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ButlerHomeBuyFragment extends ListBaseDataBindingFragment<FragmentButlerHomeBuyBinding> {


    /**
     * Created on the first non-empty first page and reused afterwards; stays null while only the
     * empty state has been shown.
     */
    private ButlerHomeAdapter messageAdapter;
    private static final String VIP_STATE_INFO_KEY = "Vip_State_Info";
    private ButlerVipStateBean vipState;
    /**
     * List header binding, inflated once and added as a list header; the bus handlers and
     * updateVipState write to it, so they depend on bindView having run.
     */
    private HeadButlerHomeBuyBinding headBinding;
    private static final String SECOND_PAGE_KEY = "is_second_page";
    /**
     * When true the status bar spacer collapses to 0 and the status bar is tinted instead.
     */
    private boolean secondPage;

    public HeadButlerHomeBuyBinding getHeadBinding() {
        return headBinding;
    }

    /**
     * Passes the state and the flag through the arguments, so a fragment the system re-creates
     * gets them back in onCreate.
     */
    public static ButlerHomeBuyFragment newInstance(ButlerVipStateBean state, boolean isSecond) {
        ButlerHomeBuyFragment fragment = new ButlerHomeBuyFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(VIP_STATE_INFO_KEY, state);
        bundle.putBoolean(SECOND_PAGE_KEY, isSecond);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance.
        vipState = (ButlerVipStateBean) getArguments().getSerializable(VIP_STATE_INFO_KEY);
        secondPage = getArguments().getBoolean(SECOND_PAGE_KEY);
    }

    private boolean badgesLoaded;  // 防止重复请求红点状态

    /**
     * 获取红点状态，并通过总线分发。
     */
    private void loadBadges() {
        // Fetches badges with the user key and a null second argument. The result is not applied
        // here; it is posted to bus code 134, so observeBadgeEvents handles it like any other
        // badge event. Errors are only shown.
        UserDataManager dataManager = new UserDataManager(getActivity());
        HttpUtils.getInstance().getCachedV4Api()
                .getUnreadBadges(HttpUtils.getInstance().buildSignature("GET"),
                        null,
                        dataManager.getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BadgesBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(BadgesBean badges) {
                        postBadges(badges);
                    }
                });
    }

    /**
     * A null response is dropped, so this path posts only non-null badges.
     */
    private void postBadges(BadgesBean badges) {
        if (badges != null) {
            RxBus.getInstance().postWithCode(134, badges);
        }
    }

    /**
     * Handles badge events from bus code 134. It binds them to the header and shows the header red
     * dot when the lobby flag is set. When main feeds or lobby is set it reloads page one and
     * scrolls to the top. It then toggles the main badge from those flags plus the chat unread
     * count.
     */
    private void observeBadgeEvents() {
        // 出现红点
        addSubscription(RxBus.getInstance().observeWithCode(134, BadgesBean.class)
                .subscribe(new Action1<BadgesBean>() {
                    @Override
                    public void call(BadgesBean badges) {
                        headBinding.setBadges(badges);

                        // No null check on getBadges(), so each event must carry a Badges object.
                        Badges badge = badges.getBadges();

                        if (badge.isLobby()) {
                            headBinding.redMessageImage.setVisibility(View.VISIBLE);
                        } else {
                            headBinding.redMessageImage.setVisibility(View.GONE);
                        }

                        // Resetting page to 1 makes loadMessages take the first-page path; the
                        // scroll to the top is posted with a 200 ms delay rather than run at once.
                        if (badge.isMain_feeds() || badge.isLobby()) {
                            page = 1;
                            loadMessages();
                            refreshList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ListView) refreshList.getRefreshableView()).smoothScrollToPosition(0);
                                }
                            }, 200);
                        }

                        // Example: unread count 0, lobby false and main feeds true shows the main
                        // badge; all three off hides it. The main badge view may be unset, hence
                        // the null checks.
                        if (ChatHelper.getUnreadMessageCount() > 0 || badge.isLobby() || badge.isMain_feeds()) {
                            if (ChatHelper.getInstance().getMainBadge() != null)
                                ChatHelper.getInstance().getMainBadge().setVisibility(View.VISIBLE);
                        } else {
                            if (ChatHelper.getInstance().getMainBadge() != null)
                                ChatHelper.getInstance().getMainBadge().setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Override
    public void loadNetData() {
        loadMessages();
    }

    @Override
    public void bindView(View inflatedView) {
        // Lets list rows draw into the list's padding area while scrolling.
        binding.pullToRefreshList.setClipToPadding(false);
        GrowingIO.setTabName(binding.getRoot(), "vip_buy");

        // The spacer takes the real status bar height from KitKat on; on older releases, and
        // always on the second page, it is 0 high.
        ViewGroup.LayoutParams statusLayoutParams = binding.statusBarView.getLayoutParams();
        if (secondPage) {
            statusLayoutParams.height = 0;
            StatusBarUtils.setStatusBarColor(activity, getResources().getColor(R.color.bg_butler_buy));
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusLayoutParams.height = StatusBarUtils.getStatusBarHeight(activity);
            } else {
                statusLayoutParams.height = 0;
            }

        }
        binding.statusBarView.setLayoutParams(statusLayoutParams);

        styleLoadingLayouts();

        // Inflated only once, so a repeated bindView adds no second header; it starts bound to the
        // VIP state from the arguments.
        if (headBinding == null) {
            headBinding = (HeadButlerHomeBuyBinding) DataBindingUtil.inflate(activity.getLayoutInflater(),
                    R.layout.head_butler_home_buy,
                    null,
                    false);
            headBinding.setButlerVipState(vipState);

            binding.pullToRefreshList.getRefreshableView().addHeaderView(headBinding.getRoot());
        }

        // Header click handlers are set again on each bindView, against the current header
        // binding.
        if (getActivity() != null) {
            bindHeaderClicks(headBinding);
        }

        // The message center requires a login; requireLogin returning false stops the click here.
        binding.messageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (!UserPrefs.requireLogin(view.getContext())) {
                    return;
                }
                Intent intent = new Intent(view.getContext(), KawsMessageCenterActivity.class);
                startActivity(intent);
            }
        });

        // Hands the toolbar red dot to ChatHelper and applies the current push unread count;
        // onDestroy clears it again.
        ChatHelper.getInstance().setUnreadBadge4(binding.redMessageImage);
        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);

        //管家团队列表
        binding.serverListTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                ServerListActivity.start(view.getContext());
            }
        });

        // The listeners are registered before loadBadges runs, so the badge result it posts on the
        // main thread reaches observeBadgeEvents.
        observeRxEvents();
        observeBadgeEvents();

        // The flag is an instance field, so it stays set if bindView runs again for the same
        // fragment.
        if (!badgesLoaded) {
            badgesLoaded = true;
            loadBadges();
        }
    }

    /**
     * Gives each KawsLoadingLayout held by the list's loading-layout proxy the margin background;
     * other layout types, or a different proxy type, are left unchanged.
     */
    private void styleLoadingLayouts() {
        ILoadingLayout layout = binding.pullToRefreshList.getLoadingLayoutProxy();
        if (layout instanceof LoadingLayoutProxy) {
            LoadingLayoutProxy buddy = (LoadingLayoutProxy) layout;
            for (LoadingLayout loadingLayout : buddy.getmLoadingLayouts()) {
                if (loadingLayout instanceof KawsLoadingLayout) {
                    loadingLayout.setBackgroundResource(R.color.bg_margin);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the badge view that bindView handed to ChatHelper.
        ChatHelper.getInstance().setUnreadBadge4(null);
    }

    /**
     * 绑定HeadView上的事件
     */
    private void bindHeaderClicks(HeadButlerHomeBuyBinding headBinding) {
        // Each of the three service actions reads the VIP state saved in the user's prefs, not the
        // vipState field; the value "expired" shows a renewal toast instead of acting.
        headBinding.callImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                UserDataManager dataManager = new UserDataManager(activity);
                UserPrefs prefs = new UserPrefs(getActivity(), dataManager.getUserKey());
                if ("expired".equals(prefs.getButlerHomeVipState())) {
                    showToast("您的服务已到期\n请续费后继续使用", 3);
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"));
                    startActivity(intent);
                }
            }
        });

        headBinding.serviceHallLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                UserDataManager dataManager = new UserDataManager(activity);
                UserPrefs prefs = new UserPrefs(getActivity(), dataManager.getUserKey());
                if ("expired".equals(prefs.getButlerHomeVipState())) {
                    showToast("您的服务已到期\n请续费后继续使用", 3);
                } else {
                    Intent intent = new Intent(view.getContext(), ButlerServiceActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
        });

        headBinding.onlineConsultationLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                UserDataManager dataManager = new UserDataManager(activity);
                UserPrefs prefs = new UserPrefs(getActivity(), dataManager.getUserKey());
                if ("expired".equals(prefs.getButlerHomeVipState())) {
                    showToast("您的服务已到期\n请续费后继续使用", 3);
                } else {
                    // With no agent account in the VIP state no chat can start, so a toast saying
                    // a butler is being assigned is shown instead.
                    if (TextUtils.isEmpty(vipState.getAgentImusername())) {
                        ToastUtils.show(view.getContext(),
                                "请稍等，正在为您分配专属管家。\n30分钟内会与您联系创建管理档案。",
                                2000, 4);
                        return;
                    }

                    // Chat extras: the online service name, a fixed avatar string, doctorID -1 and
                    // isDoctor false, addressed to the agent's account.
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", activity.getResources().getString(R.string.online_service));
                    bundle.putString("userHead", "drawable://2130838804");
                    bundle.putInt("doctorID", -1);
                    bundle.putString("toUserKey", vipState.getAgentImusername());
                    bundle.putBoolean("isDoctor", false);
                    Intent intent = new Intent(view.getContext(), ChatActivity.class);
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
            }
        });

        headBinding.vipInfoLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Posts an empty UserProfile on bus code 129 for its listeners to react to.
                RxBus.getInstance().postWithCode(129, new UserProfile());
            }
        });
        // The header chat dot reflects the unread count at bind time; bus code 135 updates it
        // afterwards.
        if (ChatHelper.getUnreadMessageCount() > 0) {
            headBinding.butlerRedMessageImage.setVisibility(View.VISIBLE);
        } else {
            headBinding.butlerRedMessageImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void requestData() {
        loadMessages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_butler_home_buy;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Requests the current page of VIP messages with the user key and a null last argument, on IO
     * with results on the main thread.
     */
    private void loadMessages() {
        addSubscription(HttpUtils.getInstance()
                .getCachedV4Api()
                .getVipMessages(HttpUtils.getInstance().buildSignature("GET"),
                        new UserDataManager(activity).getUserKey(),
                        page,
                        null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BulterMessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On page 1 a failure replaces the content with the error state. On later
                        // pages it only releases the refresh indicator and shows a load error, so
                        // the rows already loaded stay.
                        if (page == 1) {
                            showErrorState();
                            RxThrowable.showThrowable(e);
                        } else {
                            refreshList.onRefreshComplete();
                            showLoadError();
                        }
                    }

                    @Override
                    public void onNext(BulterMessageBean messageBean) {
                        // The success state is shown before the list is filled, on every page.
                        showSuccessState();
                        showMessages(messageBean.getMessages());
                    }
                }));
    }

    /**
     * A null or empty result first sets no-more-data with 0. Page 1 empty: an empty-state adapter
     * with three resources in mode 4, and needBuy false. Page 1 with messages: the adapter is
     * created with the timeline off and filled, or given the new items via setItems; it is set on
     * the list and needBuy is true. Page 2 empty: showNoMoreData. Page 2 with messages: they are
     * appended.
     */
    private void showMessages(List<BulterMessageBean.MessagesBean> messages) {

        if (messages == null || messages.size() == 0) {
            setNoMoreData(0);
        }

        if (page == 1) {
            if (messages == null || messages.size() == 0) {
                List<Integer> list = new ArrayList<>();
                list.add(R.drawable.v4_icon_butler_home_blank);
                list.add(R.string.butler_home_title);
                list.add(R.string.butler_home_content);
                EmptyStateAdapter adapter = new EmptyStateAdapter(getActivity(),
                        list,
                        4);
                refreshList.setAdapter(adapter);
                refreshList.onRefreshComplete();
                binding.setNeedBuy(false);
            } else {
                if (messageAdapter == null) {
                    messageAdapter = new ButlerHomeAdapter();
                    messageAdapter.setShowTimeline(false);
                    messageAdapter.addAll(messages);
                } else {
                    messageAdapter.setItems(messages);
                }
                refreshList.setAdapter(messageAdapter);
                binding.setNeedBuy(true);
            }
        } else {
            if (messages == null || messages.size() == 0) {
                showNoMoreData();
            } else {
                messageAdapter.addAll(messages);
            }
        }
        // Null while only the empty state has been shown.
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        refreshList.onRefreshComplete();
    }

    /**
     * Hides the bar only for dueDays -1 together with the state exactly "enabled". For example,
     * dueDays 3 with "enabled" gives VISIBLE. dueDays -1 with "Enabled" also gives VISIBLE, since
     * equals is case-sensitive.
     */
    public static int getVipBarVisibility(ButlerVipStateBean butlerVipState) {
        LogUtils.debug(butlerVipState.getDueDays() + ":" + butlerVipState.getVipState());
        if (butlerVipState.getDueDays() == -1 && butlerVipState.getVipState().equals("enabled")) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * The state comparison ignores case. "enabled" with dueDays 5 gives the days-left text
     * containing 5, and with 0 the under-24-hours text. Negative days or any other state fall
     * through to the expired text.
     */
    public static String getVipStateText(ButlerVipStateBean butlerVipState) {
        if (butlerVipState.getVipState().equalsIgnoreCase("enabled")) {
            if (butlerVipState.getDueDays() > 0) {
                return "距服务截止还有 " + butlerVipState.getDueDays() + "天";
            } else if (butlerVipState.getDueDays() == 0) {
                return "距服务截止不足24小时";
            }
        }
        return "您的服务已到期，请续费后使用。";
    }

    /**
     * 更新会员状态并重新加载第一页。
     */
    public void updateVipState(ButlerVipStateBean state) {
        // Writes to headBinding, so this must run after bindView. The reset to page 1 makes the
        // reload replace the list.
        page = 1;
        vipState = state;
        headBinding.setButlerVipState(vipState);
        loadMessages();
        refreshList.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ListView) refreshList.getRefreshableView()).smoothScrollToPosition(0);
            }
        }, 200);
    }

    /**
     * Registers three bus listeners on the schedulers from RxBus.applySchedulers. Code 131 scrolls
     * to the top after 200 ms. Code 135 re-evaluates the header chat dot from the unread count.
     * Code 137 removes the message with the given id from the adapter.
     */
    private void observeRxEvents() {
        // 滚动到列表顶部
        addSubscription(RxBus.getInstance().observeWithCode(131, Integer.class)
                .compose(RxBus.<Integer>applySchedulers())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer messageId) {
                        refreshList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((ListView) refreshList.getRefreshableView()).smoothScrollToPosition(0);
                            }
                        }, 200);
                    }
                }));
        addSubscription(RxBus.getInstance().observeWithCode(135, Integer.class)
                .compose(RxBus.<Integer>applySchedulers())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        LogUtils.info("agent " + ChatHelper.getUnreadMessageCount());
                        // INVISIBLE rather than GONE keeps the dot's space in the header layout,
                        // matching bindHeaderClicks.
                        if (ChatHelper.getUnreadMessageCount() > 0) {
                            headBinding.butlerRedMessageImage.setVisibility(View.VISIBLE);
                        } else {
                            headBinding.butlerRedMessageImage.setVisibility(View.INVISIBLE);
                        }
                    }
                }));
        addSubscription(RxBus.getInstance().observeWithCode(137, Integer.class)
                .compose(RxBus.<Integer>applySchedulers())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer messgeId) {
                        messageAdapter.removeMessage(messgeId);
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on each resume, so the badges reflect MyJPushReceiver.unreadCount as it
        // stands when the fragment returns.
        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);
    }
}
