/*
 * Hosts a two-tab pager of notice and chat message lists, with an unread badge for each tab and a
 * drop-down menu opened from the title bar. getTabTitles and createFragments list the tabs in the
 * same order: index 0 is notices and index 1 is chats. The activity registers with the chat client
 * on resume and unregisters on stop. While registered, it reloads the chat list whenever a message
 * arrives or changes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsBaseViewpageActivity;
import com.tallevo.cancerprevention_anticancer.fragment.town.ChatMessageListFragment;
import com.tallevo.cancerprevention_anticancer.fragment.town.OtherMessageListFragment;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.MessageMenuPopup;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class KawsMessageCenterActivity extends KawsBaseViewpageActivity implements View.OnClickListener,
        EMMessageListener {
    private ChatMessageListFragment chatFragment;
    private OtherMessageListFragment noticeFragment;
    private List<Fragment> fragments;
    private ImageView moreButton;
    private ImageView leftUnreadIcon;
    private ImageView rightUnreadIcon;
    /**
     * Tab index from the page extra; -1 means the pager's default tab is kept.
     */
    private int initialPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            initialPage = getIntent().getIntExtra("page", -1);
        }
        initBadgesAndMoreButton();
        if (initialPage != -1) {
            // viewPager comes from the base class. For example, page 1 opens the chat tab.
            viewPager.setCurrentItem(initialPage);
        }
    }

    public ImageView getLeftUnreadIcon() {
        return leftUnreadIcon;
    }

    public ImageView getRightUnreadIcon() {
        return rightUnreadIcon;
    }

    private void initBadgesAndMoreButton() {
        leftUnreadIcon = (ImageView) findViewById(R.id.ic_left_unRead);
        rightUnreadIcon = (ImageView) findViewById(R.id.ic_right_unRead);
        // The left badge shows notices and the right badge shows chats, which matches the tab
        // order.
        ChatHelper.getInstance().setNoticeBadge(leftUnreadIcon);
        ChatHelper.getInstance().setChatBadge(rightUnreadIcon);
        moreButton = (ImageView) findViewById(R.id.image_use_v3_title_bar);
        moreButton.setVisibility(View.VISIBLE);
        setMoreClickListener();
    }

    @Override
    public String[] getTabTitles() {
        String[] tabTitles = {"通知", "消息"};
        return tabTitles;
    }

    @Override
    public List<Fragment> createFragments() {
        // The fragments and the list are created once and then reused. Repeated calls return the
        // same list, so the message callbacks and the menu popup all refer to the same instances.
        if (noticeFragment == null) {
            noticeFragment = new OtherMessageListFragment(this);
        }
        if (chatFragment == null) {
            chatFragment = new ChatMessageListFragment(this);
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(noticeFragment);
            fragments.add(chatFragment);
        }
        return fragments;
    }

    public void setMoreClickListener() {
        moreButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on stop, so messages that arrive while the
        // activity is stopped are not handled here.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_use_v3_title_bar:
                // The popup receives the pager and the same fragment list. It opens below the
                // button, shifted 110dp left and 10dp up.
                MessageMenuPopup menuPop = new MessageMenuPopup(this, viewPager, fragments, null, 0);
                menuPop.showAsDropDown(moreButton, -DensityUtils.dpToPx(this, 110.0F), -DensityUtils.dpToPx(this, 10.0F));
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Only new or changed messages refresh the chat list; the other callbacks ignore their
        // events.
        chatFragment.reloadConversations();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        chatFragment.reloadConversations();
    }
}
