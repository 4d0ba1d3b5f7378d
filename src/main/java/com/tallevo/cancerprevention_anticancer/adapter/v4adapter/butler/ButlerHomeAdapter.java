/*
 * Feeds the butler message list. getItemViewType maps each MessagesBean in items to one of eleven
 * view types, using its type string and, for resources, its item type, display type and extra
 * info. createHolder then builds a data-binding holder whose layout and tap behaviour match that
 * type. Most holders send a tap through JumpRouter or launch an activity. All but the two time
 * holders add a long-press that asks for confirmation and then deletes the message on the server.
 * Deletion, whether after the server call or through removeMessage, also drops a timestamp row
 * that would be left standing alone, then refreshes the list; showTimeline changes how timestamps
 * and article resources are classified.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerBuyTimeBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerBuyTxtBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerHomeBuyArticleBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerHomeBuyDoctorBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerHomeBuyDrugBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerHomeBuyGuideBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerHomeBuyServerDietBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.BuyServerGreenItemBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.BuyTicketItemBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.BuyTimeBigItemBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.PersonalTailorItemBinding;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.BulterFolderActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ButlerEvaluateActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsDiagnosticInterpretationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.BindingItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observer;

/**
 * Function:StewardHome Adapter
 */

public class ButlerHomeAdapter extends BaseListAdapter<BulterMessageBean.MessagesBean> {
    /**
     * Values of MessagesBean.getType() that getItemViewType switches on; any other value falls
     * through to the plain text row.
     */
    private static final String TEXT_TYPE = "text";
    private static final String COUPON_TYPE = "coupon";
    private static final String RESOURCE_TYPE = "resource";
    private static final String FOLDER_TYPE = "folder";
    private static final String TIMESTAMP_TYPE = "timestamp";
    private static final String RATING_TYPE = "rating";
    private static final String GREEN_CHANNEL_TYPE = "green_channel";
    private static final String DIAGNOSTIC_EXPLAIN_TYPE = "diagnostic_explain";
    private static final String CONDITION_REPORT_TYPE = "condition_report";
    private static final String DIET_REPORT_TYPE = "diet_report";

    /**
     * View type ids run from 0 to 10, and getViewTypeCount returns 11, so any new id must stay
     * below that count and get a case in createHolder.
     */
    private static final int VIEW_TYPE_HIDDEN = 0;
    private static final int VIEW_TYPE_ARTICLE = 1;
    private static final int VIEW_TYPE_DOCTOR = 2;
    private static final int VIEW_TYPE_DRUG = 3;
    private static final int VIEW_TYPE_DIET = 4;
    private static final int VIEW_TYPE_GREEN_CHANNEL = 5;
    private static final int VIEW_TYPE_TICKET = 6;
    private static final int VIEW_TYPE_GUIDE = 7;
    private static final int VIEW_TYPE_TEXT = 8;
    private static final int VIEW_TYPE_TAILOR = 9;
    private static final int VIEW_TYPE_BIG_TIME = 10;

    /**
     * When true, timestamps use the big time row and resources with display type article use the
     * tailor row. When false, timestamps get VIEW_TYPE_HIDDEN and those articles fall through to
     * the guide or doctor row.
     */
    private boolean showTimeline = true;

    /**
     * The flag is read inside getItemViewType rather than stored per item, so it takes effect the
     * next time rows are classified.
     */
    public void setShowTimeline(boolean isTimeline) {
        this.showTimeline = isTimeline;
    }

    /**
     * Picks the holder class and layout by running the given value through getItemViewType;
     * VIEW_TYPE_HIDDEN and any id with no case get the small TimeHolder.
     */
    @Override
    protected ItemHolder<BulterMessageBean.MessagesBean> createHolder(ViewGroup parent, int viewType) {
        BindingItemHolder holder;
        switch (getItemViewType(viewType)) {
            case VIEW_TYPE_ARTICLE:
                holder = new ArticleHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_article);
                break;
            case VIEW_TYPE_DOCTOR:
                holder = new DoctorHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_doctor);
                break;
            case VIEW_TYPE_DRUG:
                holder = new DrugHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_drug);
                break;
            case VIEW_TYPE_DIET:
                holder = new DietHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_server_diet);
                break;
            case VIEW_TYPE_GREEN_CHANNEL:
                holder = new GreenChannelHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_server_green);
                break;
            case VIEW_TYPE_TICKET:
                holder = new TicketHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_ticket);
                break;
            case VIEW_TYPE_GUIDE:
                holder = new GuideHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_guide);
                break;
            case VIEW_TYPE_TEXT:
                holder = new TextHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_txt);
                break;
            case VIEW_TYPE_TAILOR:
                holder = new TailorHolder(parent.getContext(), R.layout.v4_item_personal_tailor);
                break;
            case VIEW_TYPE_BIG_TIME:
                holder = new BigTimeHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_time_big);
                break;
            default:
                holder = new TimeHolder(parent.getContext(), R.layout.v4_item_butler_home_buy_time);
                break;
        }
        return holder;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Must cover every id getItemViewType can return, which ranges over 0 to 10.
     */
    @Override
    public int getViewTypeCount() {
        return 11;
    }

    /**
     * Classifies a message by its type string. A resource with item type 31 is a drug row whatever
     * else it holds. A resource with display type article becomes a tailor row only while
     * showTimeline is on. Other resources are guide rows when extra info is empty and doctor rows
     * otherwise. Folder, rating, report, green channel and diagnostic explain messages all share
     * the green channel row.
     */
    @Override
    public int getItemViewType(int position) {
        BulterMessageBean.MessagesBean message = getItem(position);
        // A null type makes the String switch throw NullPointerException, and this catch turns it
        // into a plain text row, as it does for any other exception raised while classifying.
        try {
            switch (message.getType()) {
                case TEXT_TYPE:
                    return VIEW_TYPE_TEXT;
                case COUPON_TYPE:
                    return VIEW_TYPE_TICKET;
                case RESOURCE_TYPE:
                    //itemType 31药品
                    if (message.getItemType() == 31) {
                        return VIEW_TYPE_DRUG;
                    }
                    if (showTimeline && !TextUtils.isEmpty(message.getDispType()) &&
                            message.getDispType().equals("article")) {
                        return VIEW_TYPE_TAILOR;
                    }
                    if (TextUtils.isEmpty(message.getExtra_info())) {
                        return VIEW_TYPE_GUIDE;
                    }
                    return VIEW_TYPE_DOCTOR;
                case FOLDER_TYPE:
                    return VIEW_TYPE_GREEN_CHANNEL;
                case TIMESTAMP_TYPE:
                    return showTimeline ? VIEW_TYPE_BIG_TIME :VIEW_TYPE_HIDDEN;
                case RATING_TYPE:
                    return VIEW_TYPE_GREEN_CHANNEL;
                case DIET_REPORT_TYPE:
                    return VIEW_TYPE_GREEN_CHANNEL;
                case CONDITION_REPORT_TYPE:
                    return VIEW_TYPE_GREEN_CHANNEL;
                case GREEN_CHANNEL_TYPE:
                    return VIEW_TYPE_GREEN_CHANNEL;
                case DIAGNOSTIC_EXPLAIN_TYPE:
                    return VIEW_TYPE_GREEN_CHANNEL;
            }
        } catch (Exception e){
            return VIEW_TYPE_TEXT;
        }

        // Unknown type strings land here and render as text.
        return VIEW_TYPE_TEXT;
    }

    /**
     * Long-press opens a confirmation dialog, and confirming deletes the message at the bound
     * position. The position is captured when the row is bound, while items.get(position) is read
     * only when the delete button is tapped.
     */
    private void attachDeleteListener(View view, final int position) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final AskDialog askDialog = new AskDialog(v.getContext());
                askDialog.show();
                askDialog.getTitle().setText("是否删除");
                askDialog.getContent().setText("是否删除本条消息");
                askDialog.getSubButton().setText("删除");
                askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        askDialog.dismiss();
                        // The user key is read from UserDataManager at tap time and sent with the
                        // message id.
                        deleteMessage(v.getContext(), new UserDataManager(v.getContext()).getUserKey(),
                                items.get(position).getId(), position);
                    }
                });
                // Returning true consumes the long press so the row's click listener does not also
                // fire.
                return true;
            }
        });
    }

    //删除某条记录
    private void deleteMessage(Context context, String userKey, String messageId, final int position) {
        // The progress dialog stays up until the request errors or its result has been handled.
        final DialogFactory dialog = DialogFactory.create(context);
        dialog.show();
        // Sends the delete request with a signature built for DELETE; RxBus.applySchedulers sets
        // the threads on which the result arrives.
        HttpUtils.getInstance().getCachedV4Api().deleteVipMessage(
                HttpUtils.getInstance().buildSignature("DELETE"),
                userKey, messageId)
                .compose(RxBus.applySchedulers()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is left unchanged; only the error is shown and the dialog
                // closed.
                RxThrowable.showThrowable(e);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onNext(Object o) {
                // The response is cast to ErrorBean, and a null value is what the handler treats
                // as a successful delete.
                handleDeleteResult((ErrorBean) o);
            }

            // Rows are removed only for a null ErrorBean, but either way the dialog is closed and
            // the list refreshed. Removal is by object, so taking out the neighbouring timestamp
            // first does not shift which message is removed afterwards.
            public void handleDeleteResult(ErrorBean errObj) {
                if (errObj == null) {
                    BulterMessageBean.MessagesBean messBean = items.get(position);
                    // Take items [T1, A, T2, B], where T is a timestamp. Deleting B at position 3,
                    // the last, also removes T2, giving [T1, A]. Deleting A at position 1 sees T2
                    // after and T1 before, so T1 goes and the list becomes [T2, B]. A message with
                    // an ordinary message on either side is removed alone.
                    if (position == getCount() - 1) {
                        if (items.get(position - 1).getType().equals(TIMESTAMP_TYPE)) {
                            items.remove(items.get(position - 1));
                        }
                        items.remove(messBean);
                    } else {
                        if (items.get(position + 1).getType().equals(TIMESTAMP_TYPE) && items.get(position - 1)
                                .getType().equals(TIMESTAMP_TYPE)) {
                            items.remove(items.get(position - 1));
                        }
                        items.remove(messBean);
                    }
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops a message from the local list only, with no server call. It applies the same timestamp
     * cleanup as a successful delete before refreshing.
     */
    public void removeMessage(int position) {
        BulterMessageBean.MessagesBean messBean = items.get(position);
        if (position == getCount() - 1) {
            if (items.get(position - 1).getType().equals(TIMESTAMP_TYPE)) {
                items.remove(items.get(position - 1));
            }
            items.remove(messBean);
        } else {
            if (items.get(position + 1).getType().equals(TIMESTAMP_TYPE) && items.get(position - 1).getType()
                    .equals(TIMESTAMP_TYPE)) {
                items.remove(items.get(position - 1));
            }
            items.remove(messBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Text row: binds the message to the layout and adds the delete long-press, with no tap
     * action.
     */
    class TextHolder extends BindingItemHolder {
        public TextHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindText((BulterMessageBean.MessagesBean) item, position);
        }

        public void bindText(final BulterMessageBean.MessagesBean message, int position) {
            ((ButlerBuyTxtBinding) binding).setMessage(message);
            attachDeleteListener(((ButlerBuyTxtBinding) binding).getRoot(), position);
        }
    }

    //优惠券
    public class TicketHolder extends BindingItemHolder {
        public TicketHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindTicket((BulterMessageBean.MessagesBean) item, position);
        }

        /**
         * Binds a coupon. For non-cash discounts the amount text is shown as sent. For cash, every
         * 折 character is removed and the rest is parsed as a double and formatted by
         * CommonUtil.formatPriceTrimmed. The first character of that formatted string is then
         * dropped; text that still is not a number makes Double.valueOf throw
         * NumberFormatException.
         */
        public void bindTicket(final BulterMessageBean.MessagesBean message, int position) {
            ((BuyTicketItemBinding) binding).setMessage(message);
            String text = message.getAmount();
            if (!message.getDiscountType().equals("cash")) {
                ((BuyTicketItemBinding) binding).favourableText.setText(text);
            } else {
                if (text.contains("折")) {
                    text = text.replaceAll("折", "");
                }
                ((BuyTicketItemBinding) binding).favourableText.setText(CommonUtil.formatPriceTrimmed
                        (Double.valueOf(text))
                        .substring(1));
            }
            attachDeleteListener(((BuyTicketItemBinding) binding).getRoot(), position);
            ((BuyTicketItemBinding) binding).getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Tapping opens the coupon's forward target by forward item pk, passing the
                    // product list description as info_1 and the forward item type as the jump
                    // type.
                    JumpItemBean item = new JumpItemBean();
                    item.setItem_pk(message.getForwardItemPk());
                    item.setInfo_1(message.getProductListDescStr());
                    JumpRouter.jumpToItem(((BuyTicketItemBinding) binding).getRoot().getContext(), item,
                            "butler_home_acitivty", message.getForwardItemType());
                }
            });
        }
    }

    class GuideHolder extends BindingItemHolder {
        public GuideHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindGuide((BulterMessageBean.MessagesBean) item, position);
        }

        /**
         * Guide row, for resources with empty extra info: loads the rounded avatar and jumps to
         * the resource by item pk and item type.
         */
        public void bindGuide(final BulterMessageBean.MessagesBean message, int position) {
            ((ButlerHomeBuyGuideBinding) binding).setMessages(message);
            HttpUtils.getInstance().displayRounded(((ButlerHomeBuyGuideBinding) binding).avatar, message.getImageUrl(),
                    4, 1, 2);
            attachDeleteListener(((ButlerHomeBuyGuideBinding) binding).getRoot(), position);
            ((ButlerHomeBuyGuideBinding) binding).getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    JumpItemBean item = new JumpItemBean();
                    item.setItem_pk(message.getItemPk());
                    item.setType_id(message.getItemType());
                    JumpRouter.jumpToItem(((ButlerHomeBuyGuideBinding) binding).getRoot().getContext(), item, "butler_home_acitivty", message.getItemType());
                }
            });
        }
    }

    class TailorHolder extends BindingItemHolder {
        public TailorHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindTailor((BulterMessageBean.MessagesBean) item, position);
        }

        /**
         * Tailor row, for article resources while the timeline is shown: loads the title image
         * with a placeholder and jumps to the article by item pk and type.
         */
        public void bindTailor(final BulterMessageBean.MessagesBean message, final int position) {
            ((PersonalTailorItemBinding) binding).setMessage(message);
            HttpUtils.getInstance().displayWithPlaceholder(((PersonalTailorItemBinding) binding).titleImage, message
                    .getImageUrl(), 2);
            ((PersonalTailorItemBinding) binding).getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    JumpItemBean bean = new JumpItemBean();
                    bean.setItem_pk(message.getItemPk());
                    bean.setType_id(message.getItemType());
                    JumpRouter.jumpToItem(((PersonalTailorItemBinding) binding).getRoot().getContext(), bean,
                            "butler_home_acitivty", message.getItemType());
                }
            });
            attachDeleteListener(((PersonalTailorItemBinding) binding).getRoot(), position);
        }
    }

    //服务 -- 绿色通道
    class GreenChannelHolder extends BindingItemHolder {
        public GreenChannelHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindGreenChannel((BulterMessageBean.MessagesBean) item, position);
        }


        /**
         * One layout serves folder, rating, report, green channel and diagnostic explain messages,
         * and the tap decides the destination by type. The image view is made visible on each bind
         * before the image is loaded into it.
         */
        public void bindGreenChannel(final BulterMessageBean.MessagesBean message, final int position) {
            ((BuyServerGreenItemBinding) binding).setMessage(message);
            ((BuyServerGreenItemBinding) binding).ivBuyServerGreen.setVisibility(View.VISIBLE);
            HttpUtils.getInstance().displayRounded(((BuyServerGreenItemBinding) binding).ivBuyServerGreen, message
                    .getImageUrl(), 4, 3, 2);
            ((BuyServerGreenItemBinding) binding).getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Green channel, diagnostic explain, condition report and diet report messages
                    // jump through JumpRouter by item pk and item type, with their own source tag.
                    if (GREEN_CHANNEL_TYPE.equals(message.getType()) || DIAGNOSTIC_EXPLAIN_TYPE.equals(message.getType())
                            || CONDITION_REPORT_TYPE.equals(message.getType())||DIET_REPORT_TYPE.equals(message.getType())) {
                        JumpItemBean bean = new JumpItemBean();
                        bean.setItem_pk(message.getItemPk());
                        JumpRouter.jumpToItem(v.getContext(), bean,
                                "jump_from_kaws_butler_home_buy_activity", message.getItemType());
                    } else if (RATING_TYPE.equals(message.getType())) {
                        // Rating messages open the evaluation screen only when they carry an id,
                        // and pass the row position along.
                        if (message != null && !TextUtils.isEmpty(message.getId())) {
                            ButlerEvaluateActivity.launch(v.getContext(), message.getId(), position);
                        }
                    }else{
                        // Any other type reaching this row, which per getItemViewType is a folder,
                        // opens the folder screen with its id and title.
                        BulterFolderActivity.launch(v.getContext(), message.getId(), message.getTitle());
                    }
                }
            });
            attachDeleteListener(((BuyServerGreenItemBinding) binding).getRoot(), position);
        }
    }

    /**
     * Article row: fills image, title and content straight from the message and opens the
     * condition report web page whatever the message holds.
     */
    class ArticleHolder extends BindingItemHolder {
        public ArticleHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindArticle((BulterMessageBean.MessagesBean) item, position);
        }


        public void bindArticle(BulterMessageBean.MessagesBean message, int position) {
            attachDeleteListener(((ButlerHomeBuyArticleBinding) binding).getRoot(), position);
            HttpUtils.getInstance().displayRounded(((ButlerHomeBuyArticleBinding) binding).ivArticleImage, message
                    .getImageUrl(), 4, 1, 2);
            ((ButlerHomeBuyArticleBinding) binding).tvArticleName.setText(message.getTitle());
            ((ButlerHomeBuyArticleBinding) binding).tvArticleContent.setText(message.getContent());
            ((ButlerHomeBuyArticleBinding) binding).getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // The current user key is appended as the userkey query parameter, and
                    // ThirdPartnerActivity opens the result as a link page.
                    String httpUrl = "https://endpoint.health.example/v4/vip/condition_report" + "?userkey=" +
                            new UserDataManager(v.getContext()).getUserKey();
                    Intent intent = new Intent(v.getContext(), ThirdPartnerActivity.class);
                    intent.putExtra("partner_url", httpUrl);
                    intent.putExtra("type_id", ThirdPartnerActivity.TYPE_LINK_PAGE);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Diet row: the tap is reported to VdsAgent and then picks its target by message type.
     */
    class DietHolder extends BindingItemHolder {
        public DietHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindDiet((BulterMessageBean.MessagesBean) item, position);
        }


        public void bindDiet(final BulterMessageBean.MessagesBean message, final int position) {
            ((ButlerHomeBuyServerDietBinding) binding).setMessages(message);
            ((ButlerHomeBuyServerDietBinding) binding).getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Diagnostic explain opens the interpretation list, and condition report opens
                    // the web report with the user key appended. Any other type opens the
                    // evaluation details, but only when the message has an id.
                    if (DIAGNOSTIC_EXPLAIN_TYPE.equals(message.getType())) {
                        Intent intent = new Intent(v.getContext(), KawsDiagnosticInterpretationActivity.class);
                        v.getContext().startActivity(intent);
                    } else if (CONDITION_REPORT_TYPE.equals(message.getType())) {
                        String httpUrl = "https://endpoint.health.example/v4/vip/condition_report?userkey="
                                + new UserDataManager(v.getContext()).getUserKey();
                        Intent intent = new Intent(v.getContext(), ThirdPartnerActivity.class);
                        intent.putExtra("partner_url", httpUrl);
                        intent.putExtra("type_id", ThirdPartnerActivity.TYPE_LINK_PAGE);
                        v.getContext().startActivity(intent);
                    } else
                    //服务评价详情
                    if (message != null && !TextUtils.isEmpty(message.getId())) {
                        ButlerEvaluateActivity.launch(v.getContext(), message.getId(), position);
                    }
                }
            });
            attachDeleteListener(((ButlerHomeBuyServerDietBinding) binding).getRoot(), position);
        }
    }

    /**
     * Drug row, for resources with item type 31.
     */
    class DrugHolder extends BindingItemHolder {
        public DrugHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindDrug((BulterMessageBean.MessagesBean) item, position);
        }


        public void bindDrug(final BulterMessageBean.MessagesBean message, int position) {
            ((ButlerHomeBuyDrugBinding) binding).setMessages(message);
            ((ButlerHomeBuyDrugBinding) binding).getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    JumpItemBean item = new JumpItemBean();
                    item.setItem_pk(message.getItemPk());
                    item.setType_id(message.getItemType());
                    // The jump type is fixed at 31, the same item type that getItemViewType routes
                    // to this row.
                    JumpRouter.jumpToItem(((ButlerHomeBuyDrugBinding) binding).getRoot().getContext(), item,
                            "butler_home_acitivty", 31);
                }
            });
            attachDeleteListener(((ButlerHomeBuyDrugBinding) binding).getRoot(), position);
        }
    }

    class DoctorHolder extends BindingItemHolder {
        public DoctorHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindDoctor((BulterMessageBean.MessagesBean) item, position);
        }

        /**
         * Doctor row, for resources with non-empty extra info: loads the avatar and jumps by item
         * pk and type in the same way as the guide row.
         */
        public void bindDoctor(final BulterMessageBean.MessagesBean message, int position) {
            ((ButlerHomeBuyDoctorBinding) binding).setMessages(message);
            HttpUtils.getInstance().displayRounded(((ButlerHomeBuyDoctorBinding) binding).avatar, message
                    .getImageUrl(), 4, 1, 2);
            ((ButlerHomeBuyDoctorBinding) binding).getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    JumpItemBean item = new JumpItemBean();
                    item.setItem_pk(message.getItemPk());
                    item.setType_id(message.getItemType());
                    JumpRouter.jumpToItem(((ButlerHomeBuyDoctorBinding) binding).getRoot().getContext(), item,
                            "butler_home_acitivty", message.getItemType());
                }
            });
            attachDeleteListener(((ButlerHomeBuyDoctorBinding) binding).getRoot(), position);
        }
    }

    /**
     * Timestamp row used while showTimeline is on. Timestamps get no tap and no delete long-press,
     * so they leave the list only through the neighbour cleanup when a message is deleted.
     */
    class BigTimeHolder extends BindingItemHolder {
        public BigTimeHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindBigTime((BulterMessageBean.MessagesBean) item, position);
        }

        public void bindBigTime(final BulterMessageBean.MessagesBean message, int position) {
            ((BuyTimeBigItemBinding) binding).setMessage(message);
        }
    }

    /**
     * Smaller time row built for VIEW_TYPE_HIDDEN and for any view type with no case in
     * createHolder; like BigTimeHolder, it only binds the message.
     */
    class TimeHolder extends BindingItemHolder {
        public TimeHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(Object item, int position) {
            bindTime((BulterMessageBean.MessagesBean) item, position);
        }

        public void bindTime(BulterMessageBean.MessagesBean messagesBean, int position) {
            ((ButlerBuyTimeBinding) binding).setMessage(messagesBean);
        }
    }

}
