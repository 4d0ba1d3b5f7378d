/*
 * Routes server-described jump targets to Android screens: a JumpItemBean plus a numeric type_id
 * picks an Activity, fills its Intent extras and starts it, while a few ids instead start a
 * network lookup, a chat, a toast or nothing. openJumpItem is the entry for tapped text spans: it
 * skips the current page's own topic, debounces through the shared static LAST_CLICK_TIME, fetches
 * the bean via searchResources and hands it to jumpToItem. jumpToItem branches on type_id, then
 * uses from_which_page to decide how to start the Intent; push taps and CanLogoActivity start from
 * the application context and may put MenuActivity beneath the target. resolveRequestSource and
 * isArticleSource turn from_which_page into the request-source tags carried in the extras.
 * openChat, openYouzanPage and openDuibaPage each start their screen only from a Retrofit success
 * callback.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsManagerFillDataActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsDiagnosticInterpretationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsGreenChannelActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.FamousDoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.MedicineDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.SectionClickActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsCancerGuideActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDoctorOnlineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDoctorRankActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDrugGuideActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsExpertDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsMyFollowMessageActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPatientEduArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPatientEducationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPreciseServiceCommonActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsRemoteMedicalActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.RemoteDoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InfoSectionsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.KawsInformationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.OverseasAskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.OverseasAskDoctorClickActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.SpecialColumnActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.SpecialColumnClickActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Followers_Following_Collection_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsExpertOrderDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsMyExpertOrderActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsPreciseServiceIndexActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.RecommendedAppActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ActionCenterActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ActionCenterDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskMeAnythingActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunityQuestionActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunitySquareActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ContributionGoodsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ContributionMyDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.DoctorListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ExpressWayCommentDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.GoodsDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.HeartNoteDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsFreeMedicinesActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsHeartNotesActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMallNotificationsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMessageCenterActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MyDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MyTelephoneConsultationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.OfficialMessageActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.GoodsListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.KawsMarketIndex;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallConfirmOrderActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallCouponActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallHeadPicListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallmedicalServicesActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MarketOrderExchangeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MarketOrderManagerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MyMarketOrderDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyAskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyOrderDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ChatListUserBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DuiBaEntity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PartnerWeb;
import com.tallevo.cancerprevention_anticancer.entity.primiary.YouzanUserBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.UdeskUtil2;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.ClickSpanListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.telrovan.ChatActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 路由跳转类
 */
public class JumpRouter {
    /**
     * Numeric type ids compared against the type_id argument of jumpToItem. Ids below 2000 are
     * tested in its first block and the rest in its second. A value declared here only changes
     * routing where jumpToItem has a branch that compares against it; any id with no branch ends
     * the jump without opening anything.
     */
    public static final int TYPE_27 = 27;
    public static final int TYPE_9 = 9;
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_26 = 26;
    public static final int TYPE_29 = 29;
    public static final int TYPE_32 = 32;
    public static final int TYPE_33 = 33;
    /**
     * Ids in the 600s pick mall, menu, education, order and VIP pages. Ids 670 through 699 are
     * also handled together by a range test in jumpToItem, and all of them open
     * MallHeadPicListActivity with the raw id as formWhere.
     */
    public static final int TYPE_602_MARKET_INDEX = 602;
    public static final int TYPE_604_PRODUCT_DETAIL = 604;
    public static final int TYPE_600_MENU = 600;
    public static final int TYPE_601_MENU_PAGE = 601;
    public static final int TYPE_603_PRECISE_SERVICE_INDEX = 603;
    public static final int TYPE_605_INFORMATION = 605;
    public static final int TYPE_606_PATIENT_EDUCATION = 606;
    public static final int TYPE_609_ORDER_MANAGER = 609;
    public static final int TYPE_608_FOLLOW_MESSAGE = 608;
    public static final int TYPE_620_ORDER_EXCHANGE = 620;
    public static final int TYPE_607_EDU_ARTICLE = 607;
    public static final int TYPE_628_EDUCATION = 628;
    public static final int TYPE_627 = 627;
    public static final int TYPE_640_EXPERT_ORDER = 640;
    public static final int TYPE_650_THIRD_PARTNER = 650;
    public static final int TYPE_651_MENU = 651;
    public static final int TYPE_652_MENU = 652;
    public static final int TYPE_655 = 655;
    /**
     * 计步页
     */
    public static final String PEDOMETER_URL = "http://support.app.example/pedometer?userkey=";
    public static final int TYPE_701_DOCTOR_RANK = 701;
    public static final int TYPE_702_FAMOUS_DOCTOR = 702;
    public static final int TYPE_704_DIET_REPORT = 704;
    /**
     * TYPE_705_UDESK does not build an Intent: jumpToItem launches a group chat through UdeskUtil2
     * and returns before the shared start logic, so push flags and MenuActivity stacking do not
     * apply to it.
     */
    public static final int TYPE_705_UDESK = 705;
    public static final int TYPE_201_MY_DOCTOR = 201;
    /**
     * TYPE_202_CHAT goes through openChat, which first loads the other party's profile over the
     * network, so the chat screen appears only after the request succeeds.
     */
    public static final int TYPE_202_CHAT = 202;
    public static final int TYPE_203 = 203;
    public static final int TYPE_40 = 40;
    /**
     * Ids 2020 to 2238 named as services open KawsPreciseServiceCommonActivity on page 0 with
     * their service type; 5051–5059 reach the same screen on page 1 and 5101–5109 on page 2.
     * TYPE_2238_REMOTE_MEDICAL is the exception and opens its own screen.
     */
    public static final int TYPE_2235_EXPERT_SERVICE = 2235;
    public static final int TYPE_2238_REMOTE_MEDICAL = 2238;
    public static final int TYPE_2025_JENE_SERVICE = 2025;
    public static final int TYPE_2020_OVERSEAS_SERVICE = 2020;
    public static final int TYPE_2236_INSURANCE_SERVICE = 2236;
    public static final int TYPE_2026_TREATMENT_SERVICE = 2026;
    public static final int TYPE_2134_CHANNEL_SERVICE = 2134;
    public static final int TYPE_2021_EXAMINATION_SERVICE = 2021;
    public static final int TYPE_2032_SUPPORT_SERVICE = 2032;
    public static final int TYPE_2237_TECHNOLOGY_SERVICE = 2237;
    /**
     * 5051 to 5059 select page 1 of the precise service screen, in this order of service type as
     * jumpToItem sets them: expert, jene, overseas, insurance, treate, channel, examnation,
     * support, technology.
     */
    public static final int TYPE_5051 = 5051;
    public static final int TYPE_5052 = 5052;
    public static final int TYPE_5053 = 5053;
    public static final int TYPE_5054 = 5054;
    public static final int TYPE_5055 = 5055;
    public static final int TYPE_5056 = 5056;
    public static final int TYPE_5057 = 5057;
    public static final int TYPE_5058 = 5058;
    public static final int TYPE_656 = 656;
    public static final int TYPE_658 = 658;
    public static final int TYPE_659 = 659;
    /**
     * TYPE_670 to TYPE_679 all fall inside the 670–699 range test in jumpToItem, so none needs a
     * branch of its own; each reaches MallHeadPicListActivity with formWhere equal to the id
     * itself.
     */
    public static final int TYPE_670 = 670;
    public static final int TYPE_671 = 671;
    public static final int TYPE_672 = 672;
    public static final int TYPE_673 = 673;
    public static final int TYPE_674 = 674;
    public static final int TYPE_675 = 675;
    public static final int TYPE_676 = 676;
    public static final int TYPE_677 = 677;
    public static final int TYPE_678 = 678;
    public static final int TYPE_679 = 679;
    /**
     * TYPE_641 opens an expert order detail after the login check, passing item_pk as the order id
     * together with the current user key.
     */
    public static final int TYPE_641 = 641;
    public static final int TYPE_710_COUPON = 710;
    public static final int TYPE_5 = 5;
    public static final int TYPE_7_HEART_NOTE = 7;
    public static final int TYPE_13_QUESTION = 13;
    public static final int TYPE_14_COMMUNITY_QUESTION = 14;
    public static final int TYPE_18 = 18;
    public static final int TYPE_100_GOODS = 100;
    /**
     * 644 to 649 are VIP service targets, each behind the login check in jumpToItem; 644, 646 and
     * 647 may show a server report page in ThirdPartnerActivity instead of a native screen,
     * depending on item_pk.
     */
    public static final int TYPE_644_CONDITION_REPORT = 644;
    public static final int TYPE_645_ONLINE_SERVICE = 645;
    public static final int TYPE_646_GREEN_CHANNEL = 646;
    public static final int TYPE_647_DIAGNOSTIC = 647;
    public static final int TYPE_649_FILL_DATA = 649;
    public static final String LOVE_SPORT = "love_sport";
    /**
     * TYPE_4011_REMOTE_DOCTOR is tested in the second block of jumpToItem, since it is not below
     * 2000, and opens RemoteDoctorDetailActivity.
     */
    public static final int TYPE_4011_REMOTE_DOCTOR = 4011;
    /**
     * TYPE_12_RECORD only shows a short toast and opens no screen.
     */
    public static final int TYPE_12_RECORD = 12;
    /**
     * TYPE_50, TYPE_110 and TYPE_1919 each have a branch in jumpToItem that returns at once, so
     * these ids are recognised but open nothing and show no message.
     */
    public static final int TYPE_50 = 50;
    /**
     * 101, 102 and 103 resolve a partner address from item_pk through getPartnerUrl and start
     * their screens from the callback, so jumpToItem returns before its shared start logic for
     * them.
     */
    public static final int TYPE_101_PARTNER = 101;
    public static final int TYPE_110 = 110;
    /**
     * 1000 to 1004 share one branch in jumpToItem: a single login check, then a screen chosen by
     * the id and by whether from_which_page equals OTHER_MESSAGE.
     */
    public static final int TYPE_1000_LOAD_SECTION = 1000;
    public static final int TYPE_1001_MESSAGE = 1001;
    public static final int TYPE_1002_ACTION = 1002;
    public static final int TYPE_1003_TELEPHONE = 1003;
    public static final int TYPE_1004_MALL_NOTICE = 1004;
    public static final int TYPE_1005_HOSPITAL = 1005;
    public static final int TYPE_1006_DOCTOR_ONLINE = 1006;
    public static final int TYPE_1007_DRUG_GUIDE = 1007;
    public static final int TYPE_1008_INFORMATION = 1008;
    public static final int TYPE_1019_ORDER = 1019;
    public static final int TYPE_1919 = 1919;
    public static final int TYPE_1009_INFORMATION = 1009;
    public static final int TYPE_1010_CANCER_GUIDE = 1010;
    public static final int TYPE_1011_CANCER_GUIDE = 1011;
    public static final int TYPE_1017_HEART_NOTES = 1017;
    public static final int TYPE_1014_SQUARE = 1014;
    public static final int TYPE_1015_ACTION_CENTER = 1015;
    /**
     * Same value as TYPE_1002_ACTION, so either name matches the same branch in jumpToItem. The
     * other _ALIAS constants below likewise repeat a value already declared and cannot select a
     * different route.
     */
    public static final int TYPE_1002_ACTION_ALIAS = 1002;
    public static final int TYPE_1001_MESSAGE_ALIAS = 1001;
    public static final int TYPE_1003_TELEPHONE_ALIAS = 1003;
    public static final int TYPE_1004_MALL_NOTICE_ALIAS = 1004;
    public static final int TYPE_5059 = 5059;
    /**
     * 5101 to 5109 select page 2 of the precise service screen, in the same service order as 5051
     * to 5059.
     */
    public static final int TYPE_5101 = 5101;
    public static final int TYPE_5102 = 5102;
    public static final int TYPE_5103 = 5103;
    public static final int TYPE_5104 = 5104;
    public static final int TYPE_5105 = 5105;
    public static final int TYPE_5106 = 5106;
    public static final int TYPE_5107 = 5107;
    public static final int TYPE_5108 = 5108;
    public static final int TYPE_5109 = 5109;
    /**
     * TYPE_61_ARTICLE opens the article detail screen with the same id and source handling as the
     * grouped article ids, but jumpToItem adds no type_id extra for it.
     */
    public static final int TYPE_61_ARTICLE = 61;
    /**
     * TYPE_4010_MARKET_ORDER opens MyMarketOrderDetailActivity with item_pk as the order id, after
     * the login check.
     */
    public static final int TYPE_4010_MARKET_ORDER = 4010;
    /**
     * 621, 629 and 630 all open GoodsListActivity; 629 and 630 additionally put TAXON_ID_KEY or
     * SUPPLIER_ID_KEY as the value under COUPON_TO_GOODS_KEY, and 621 puts neither.
     */
    public static final int TYPE_621 = 621;
    public static final int TYPE_629_COUPON_TAXON = 629;
    public static final int TYPE_630_COUPON_SUPPLIER = 630;
    /**
     * TYPE_631_CONFIRM_ORDER forwards the bean's quantity and its item_pk, sent as v_id, to
     * MallConfirmOrderActivity.
     */
    public static final int TYPE_631_CONFIRM_ORDER = 631;
    public static final int TYPE_62 = 62;
    /**
     * 4001 to 4009 open KawsPreciseServiceCommonActivity on page 0 when the caller is
     * KAWS_ANTICANCER_BUTLER_ACTIVITY; from any other page 4001 opens the expert detail and 4002
     * to 4009 open the article detail with their type id.
     */
    public static final int TYPE_4001_EXPERT = 4001;
    public static final int TYPE_4002_JENE = 4002;
    public static final int TYPE_4003_OVERSEAS = 4003;
    public static final int TYPE_4004_INSURANCE = 4004;
    public static final int TYPE_4005_TREATMENT = 4005;
    public static final int TYPE_4006_CHANNEL = 4006;
    public static final int TYPE_4007_EXAMINATION = 4007;
    public static final int TYPE_4008_SUPPORT = 4008;
    public static final int TYPE_4009_TECHNOLOGY = 4009;
    public static final String GOOD = "good";
    public static final int TYPE_2025_JENE_ALIAS = 2025;
    /**
     * 2129, 2132, 2133 and 2234 are overseas-ask section ids; jumpToItem maps them to sectionID 9,
     * 12, 13 and 14 on OverseasAskDoctorActivity.
     */
    public static final int TYPE_2129 = 2129;
    /**
     * 2029 and 2033 open OverseasAskDoctorClickActivity for a single category, sending item_pk as
     * categoryID with sectionID 9 and 13 and a fixed title for each.
     */
    public static final int TYPE_2029_DIAGNOSIS_CATEGORY = 2029;
    public static final int TYPE_2132 = 2132;
    public static final int TYPE_2032_SUPPORT_ALIAS = 2032;
    public static final int TYPE_2234 = 2234;
    public static final int TYPE_2134_CHANNEL_ALIAS = 2134;
    public static final int TYPE_2034_DRUG_CHANNEL = 2034;
    public static final int TYPE_2033_EXPERT_CATEGORY = 2033;
    public static final int TYPE_2133 = 2133;
    /**
     * 3101 to 3113 open personal pages, each behind the login check: recommended apps, followers,
     * collection and the three tabs of the contribution detail.
     */
    public static final int TYPE_3101_RECOMMENDED_APP = 3101;
    public static final int TYPE_3102_FOLLOWERS = 3102;
    public static final int TYPE_3103_COLLECTION = 3103;
    public static final int TYPE_3111_CONTRIBUTION = 3111;
    public static final int TYPE_3112_CONTRIBUTION = 3112;
    public static final int TYPE_3113_CONTRIBUTION = 3113;
    /**
     * Fallback shop page passed to openYouzanPage by the TYPE_102 branch, with type "index", when
     * the partner lookup returns no body or no address.
     */
    public static final String KOUDAITONG_HOME_URL = "https://wap.koudaitong.com/v2/showcase/homepage?alias=SHOP_ALIAS_PLACEHOLDER";
    public static final String RESOURCES_FOLDER = "Resouces";
    /**
     * String keys below are Intent extra names or tags shared with the target screens; a value
     * only arrives if the receiving activity reads the same key.
     */
    public static final String ORDER_ID_KEY = "order_id";
    public static final String ARTICLE_ID_KEY = "articleId";
    public static final String DOCTOR_ID_KEY = "doctor_id";
    public static final String DOCTOR_NAME_KEY = "doctor_name";
    public static final String DOCTOR_ASK_COST_KEY = "doctor_ask_cost";
    public static final String RED_DOT_KEY = "reddot";
    public static final String PRICE_KEY = "price";
    public static final String STATUS_KEY = "status";
    public static final int TYPE_1013_MY_ASK_DOCTOR = 1013;
    public static final int TYPE_1113_DOCTOR_LIST = 1113;
    public static final int TYPE_1118_SPECIAL_COLUMN = 1118;
    /**
     * 1018 opens one column topic, with item_pk as topic_id, while 1118 opens the whole column
     * list; both send typeId 18.
     */
    public static final int TYPE_1018_SPECIAL_COLUMN = 1018;
    public static final int TYPE_1100_CONTRIBUTION_GOODS = 1100;
    public static final int TYPE_102_COUPON_PARTNER = 102;
    public static final int TYPE_102_COUPON_PARTNER_ALIAS = 102;
    public static final int TYPE_103_WEB_PARTNER = 103;
    public static final int TYPE_1101_MESSAGE = 1101;
    public static final int TYPE_1019_ORDER_ALIAS = 1019;
    public static final int TYPE_1102_MESSAGE_CENTER = 1102;
    public static final int TYPE_1103_OFFICIAL_MESSAGE = 1103;
    public static final int TYPE_1114_SQUARE = 1114;
    public static final int TYPE_1124_ASK_ANYTHING = 1124;
    public static final int TYPE_2023_INFORMATION = 2023;
    /**
     * TYPE_2009_SECTIONS opens InfoSectionsActivity fixed to sectionID 3, ignoring item_pk.
     */
    public static final int TYPE_2009_SECTIONS = 2009;
    public static final int TYPE_2021_EXAMINATION_ALIAS = 2021;
    public static final int TYPE_2022_FREE_MEDICINE = 2022;
    public static final int TYPE_2027_INFORMATION = 2027;
    public static final int TYPE_2124_SPECIAL_COLUMN = 2124;
    public static final int TYPE_2024_INFORMATION = 2024;
    /**
     * 2120, 2125 and 2126 map to overseas-ask sectionID 4, 7 and 8 in jumpToItem.
     */
    public static final int TYPE_2120_OVERSEAS_ASK = 2120;
    public static final int TYPE_2020_OVERSEAS_ALIAS = 2020;
    public static final int TYPE_2126_OVERSEAS_ASK = 2126;
    public static final int TYPE_2026_TREATMENT_ALIAS = 2026;
    public static final int TYPE_2125_OVERSEAS_ASK = 2125;
    public static final String RELATIVELY_BAD = "relatively_bad";
    public static final String KAWS_REFUNDED = "kaws_refunded";
    public static final String KAWS_WAITING_43 = "kaws_waiting_43";
    public static final String KAWS_UNKNOWN = "kaws_unknown";
    public static final String WAITING_PAID_CALLBACK = "waiting_paid_callback";
    public static final String WAITING = "waiting";
    public static final String PENDING = "pending";
    public static final String ACTIVE = "active";
    public static final String CLOSED = "closed";
    public static final String FINISHED = "finished";
    public static final String CANCELLED = "cancelled";
    /**
     * PENDING_ORDER, WAITING_PAID_CALLBACK_ORDER and CANCELLED_ORDER repeat the strings of
     * PENDING, WAITING_PAID_CALLBACK and CANCELLED, so comparisons against either name behave the
     * same; the _STATUS constants further down repeat values in the same way.
     */
    public static final String PENDING_ORDER = "pending";
    public static final String WAITING_PAID_CALLBACK_ORDER = "waiting_paid_callback";
    public static final String PAID = "paid";
    public static final String ABANDONED = "abandoned";
    public static final String CANCELLED_ORDER = "cancelled";
    public static final String BASE = "base";
    public static final String UPGRADE = "upgrade";
    public static final String PAY = "pay";
    public static final String FINISH = "finish";
    public static final String RATE = "rate";
    public static final String CANCEL = "cancel";
    public static final String UNDO_CANCEL = "undo_cancel";
    public static final String RETURN = "return";
    public static final String MODIFY_EVALUATION = "modify_evaluation";
    public static final String BUY_AGAIN = "buy_again";
    public static final String VIEW_SHIPPING_LOGS = "view_shipping_logs";
    /**
     * Extra key under which the 640, 641 and 710 branches pass the current user key read from
     * UserDataManager at jump time.
     */
    public static final String USERKEY = "userkey";
    public static final String RESERVED = "reserved";
    public static final String APPROVED = "approved";
    public static final String FINAL = "final";
    public static final String GOING = "going";
    public static final String OVER = "over";
    public static final String CANCELLED_STATUS = "cancelled";
    public static final String UNKNOWN = "unknown";
    public static final String INVALID = "invalid";
    public static final String CLOSED_STATUS = "closed";
    public static final String MD_ORDER_ID_KEY = "md_order_id";
    public static final String DEPOSIT = "deposit";
    public static final String LEADER_NAME_KEY = "leader_name";
    public static final String PAY_DEPOSIT = "pay_deposit";
    public static final String MULTI = "multi";
    public static final String MULTI_MALL = "multi_mall";
    public static final String MESSAGE = "message";
    /**
     * Extra key for the expert detail screen; jumpToItem stores item_pk under it for
     * TYPE_4001_EXPERT when the caller is not the butler page.
     */
    public static final String MDT_ID_KEY = "mdtid";
    public static final String ONLINE_MESSAGE = "online_message";
    public static final String KAWS_PENDING = "kaws_pending";
    public static final String KAWS_WAITING = "kaws_waiting";
    public static final String KAWS_CONFIRMED = "kaws_confirmed";
    public static final String KAWS_RETURNED = "kaws_returned";
    public static final String KAWS_FINISHED = "kaws_finished";
    public static final String KAWS_OVER = "kaws_over";
    public static final String KAWS_REFUNDING = "kaws_refunding";
    public static final String BAD = "bad";
    /**
     * Service type values that jumpToItem writes under SERVICE_TYPE_KEY for
     * KawsPreciseServiceCommonActivity; the receiving screen gets these exact strings, so changing
     * one changes what it receives.
     */
    public static final String EXPERT = "expert";
    public static final String JENE = "jene";
    public static final String OVERSEAS = "overseas";
    public static final String INSURANCE = "insurance";
    public static final String TREATE = "treate";
    public static final String CHANNEL = "channel";
    public static final String EXAMNATION = "examnation";
    public static final String SUPPORT = "support";
    public static final String TECHNOLOGY = "technology";
    public static final String REMOTE = "remote";
    /**
     * Extra name "type_id"; the 40xx branches write the literal "type_id", which is the same key,
     * so the article screen finds the value either way.
     */
    public static final String TYPE_ID_KEY = "type_id";
    public static final String ONGOING = "ongoing";
    public static final String ACHIEVED = "achieved";
    public static final String PRIZE_RECEIVED = "prize_received";
    public static final String UNACHIEVED = "unachieved";
    public static final String GET_PRIZE = "get_prize";
    public static final String SPLASH_ETAG_KEY = "splast_etag";
    /**
     * 跳转方式
     */
    public static final String LINK = "link";
    public static final String IN_APP = "in-app";
    public static final String QUIET = "quiet";
    public static final int TYPE_4051 = 4051;
    public static final int TYPE_4052 = 4052;
    public static final int TYPE_4053 = 4053;
    public static final int TYPE_4054 = 4054;
    public static final int TYPE_4055 = 4055;
    public static final int TYPE_4056 = 4056;
    public static final String VIEW_RETURN = "view_return";
    public static final String CUSTOMER_SERVICE = "customer_service";
    public static final String ABANDON = "abandon";
    public static final String RECEIPT = "receipt";
    public static final String FINISHED_STATUS = "finished";
    public static final String PENDING_STATUS = "pending";
    public static final String PROCESSING = "processing";
    public static final String EXCHANGED = "exchanged";
    public static final String GONE = "gone";
    public static final String GOODS_ID_KEY = "goods_id";
    public static final String GOODS_TYPE_KEY = "goods_type";
    public static final String GOODS_TYPE_TIP_KEY = "goods_type_tip";
    public static final String WITH_CREDITS = "with_credits";
    public static final String ADDRESS_DEFAULT = "address_default";
    /**
     * Udesk 组 A
     */
    public static final String UDESK_GROUP_A = "25413";
    /**
     * Udesk 组 B
     */
    public static final String UDESK_GROUP_B = "9479";
    public static final String COMMON = "common";
    public static final String ADDRESS_DELETE = "address_delete";
    public static final String ADDRESS_DETAIL = "address_detail";
    public static final String PHONE_NUM_KEY = "phoneNum";
    public static final String REVIEWING = "reviewing";
    public static final String REJECTED = "rejected";
    public static final String RETURNING = "returning";
    public static final String CONFIRMED = "confirmed";
    public static final String REFERENCE = "reference";
    public static final String SERVICE_TYPE_KEY = "service_type";
    public static final String GOOD_TREND = "good_trend";
    /**
     * Same string as SERVICE_TYPE_KEY, so extras written under either name share one slot in the
     * Intent.
     */
    public static final String SERVICE_TYPE_PARAM = "service_type";
    public static final String SERVICE_AGAIN_TYPE = "service_again_type";
    public static final String AGAIN_OR_NOT = "again_or_not";
    public static final String DEFAULT_PASSWORD = "123456";
    public static final String USID = "usid";
    public static final String MARK = "mark";
    public static final String IS_VOICE = "isvoice";
    public static final String REGISTER_SUCCESS = "register_success";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_OUT = "login_out";
    public static final String TELEPHONE_TIME = "telephone_time";
    public static final String PERSONAL_PROFILE = "personal_profile";
    public static final String SDCARD_FOLDER = "/sdcard/cancerprevention_anticancer/";
    /**
     * 上次登录
     */
    public static final String LAST_LOGIN = "lastlogin";
    public static final String LAST_LOGIN_NAME = "lastloginname";
    public static final String LAST_LOGIN_WEIBO = "上次使用微博登陆，";
    public static final String LAST_LOGIN_WECHAT = "上次使用微信登陆，";
    public static final String LAST_LOGIN_QQ = "上次使用QQ登陆，";
    public static final String LAST_LOGIN_PHONE = "昵称或者手机号码登陆，";
    public static final String SEND_SUCCESS_REWRITER = "send_success_rewriter";
    public static final String DELETE_SUCCESS = "delete_success";
    public static final String SQUARE_COMMENT = "square_comment";
    public static final String SEND_ARTICLE_SUCCESS = "send_article_success";
    public static final String SEND_HEARTNOTE_SUCCESS = "send_heartnote_success";
    public static final int TYPE_901 = 901;
    public static final int TYPE_902 = 902;
    public static final int TYPE_4057 = 4057;
    public static final int TYPE_4058 = 4058;
    public static final int TYPE_4059 = 4059;
    public static final int TYPE_4101 = 4101;
    public static final int TYPE_4102 = 4102;
    public static final int TYPE_4103 = 4103;
    public static final int TYPE_4104 = 4104;
    public static final int TYPE_4105 = 4105;
    public static final int TYPE_4106 = 4106;
    public static final int TYPE_4107 = 4107;
    public static final int TYPE_4108 = 4108;
    public static final int TYPE_4109 = 4109;
    public static final String QUICK_REGISTER_SUCCESS = "quick_register_success";
    public static final String IS_CODE_LOGIN = "iscodelogin";
    public static final String IS_REGISTER = "isRegister";
    public static final String IS_LOGIN = "isLogin";
    public static final String IS_QUICK_REGISTER = "isQuickRegister";
    public static final String MALL_REGISTER = "mall_register";
    /**
     * Carries an int page index: 0, 1 or 2 for KawsPreciseServiceCommonActivity, page numbers for
     * the education, order, cancer guide screens, and the tab for TYPE_601_MENU_PAGE.
     */
    public static final String WHICH_PAGE_KEY = "which_page";
    public static final String VERIFY_CODE_KEY = "verifyCode";
    public static final String NICK_NAME_KEY = "nickName";
    public static final String PASSWORD_KEY = "passWord";
    public static final String INVITATION_CODE_KEY = "invitationCode";
    public static final String ASK_DOCTOR_TYPE_KEY = "ask_doctor_type";
    public static final String TELEPHONE_TYPE_KEY = "telephone_type";
    public static final String SUCCESS_TYPE_KEY = "success_type";
    public static final String BAD_TREND = "bad_trend";
    public static final int TYPE_929 = 929;
    public static final int TYPE_930 = 930;
    public static final int TYPE_931 = 931;
    public static final int TYPE_932 = 932;
    public static final int TYPE_933 = 933;
    public static final int TYPE_15 = 15;
    public static final String TITLE_FLAG_KEY = "titleflag";
    public static final String TITLE_FLAG_MOBILE = "title_flag_mobile";
    public static final String MODIFY_PASSWORD = "modify_password";
    public static final String ADD_PASSWORD = "add_password";
    public static final String FORGET_PASSWORD = "forget_password";
    public static final String PATIENT_ARTICLE_ID_KEY = "patient_article_id";
    public static final String TITLE_NAME_KEY = "title_name";
    /**
     * TAXON_ID_KEY and SUPPLIER_ID_KEY are also stored as values: jumpToItem writes one of them
     * under COUPON_TO_GOODS_KEY to mark a 629 or a 630 request to GoodsListActivity.
     */
    public static final String TAXON_ID_KEY = "taxon_id";
    public static final String COUPON_TO_GOODS_KEY = "coupon_to_goods";
    public static final String SUPPLIER_ID_KEY = "supplier_id";
    public static final String HEAD_IMAGE_URL_KEY = "head_image_url";
    /**
     * Request-source tag that resolveRequestSource returns for the fifteen focus page names it
     * lists; it is one of the six tags for which isArticleSource returns true.
     */
    public static final String FOCUS_PIC = "focus_pic";
    public static final String ARTICLE = "article";
    public static final String ARTICLE_RELATED = "article_related";
    public static final String V4_HOME = "v4_home";
    public static final String V4_HOME_SEARCH = "v4_home_search";
    public static final String COLLECTION = "collection";
    public static final String PUSH_NOTIFICATION = "push_notification";
    public static final String LANDING_PROMOTION = "landing_promotion";
    /**
     * Extra holding the tag from resolveRequestSource; REQUEST_FROM_SOURCE_ID_KEY carries the bean
     * id beside it, always for the article branches and only for article-style sources in the
     * product and expert branches.
     */
    public static final String REQUEST_FROM_SOURCE_KEY = "request_from_source";
    public static final int TYPE_903 = 903;
    public static final int TYPE_904 = 904;
    public static final int TYPE_905 = 905;
    public static final int TYPE_906 = 906;
    public static final int TYPE_907 = 907;
    public static final int TYPE_908 = 908;
    public static final int TYPE_909 = 909;
    public static final int TYPE_910 = 910;
    public static final int TYPE_911 = 911;
    public static final int TYPE_912 = 912;
    public static final int TYPE_913 = 913;
    public static final int TYPE_914 = 914;
    public static final int TYPE_915 = 915;
    public static final int TYPE_916 = 916;
    public static final int TYPE_917 = 917;
    public static final int TYPE_918 = 918;
    public static final int TYPE_919 = 919;
    public static final int TYPE_920 = 920;
    public static final int TYPE_921 = 921;
    public static final int TYPE_922 = 922;
    public static final int TYPE_923 = 923;
    public static final int TYPE_924 = 924;
    public static final int TYPE_925 = 925;
    public static final int TYPE_926 = 926;
    public static final int TYPE_927 = 927;
    public static final int TYPE_928 = 928;
    /**
     * Key read from the "config" SharedPrefs by the TYPE_705_UDESK branch to choose between
     * UDESK_GROUP_A and UDESK_GROUP_B.
     */
    public static final String UDESK_GROUP_ID_KEY = "udesk_group_id";
    /**
     * Page names passed as from_which_page; resolveRequestSource folds these focus names, apart
     * from MARKET_INDEX_FOCUS and PATIENT_EDU_FOCUS, into FOCUS_PIC.
     */
    public static final String PRECISE_SERVICE_COMMON_FOCUS = "precise_service_common_focus";
    public static final String PRECISE_SERVICE_INDEX_FOCUS = "precise_service_index_focus";
    public static final String ACTION_CENTER_FOCUS = "action_center_focus";
    public static final String INFORMATION_DETAIL_RESOURCE = "information_detail_resource";
    public static final String THIRD_PARTNER_RESOURCE = "third_partner_resource";
    public static final String ACTION_CENTER_RESOURCE = "action_center_resource";
    public static final String CHAT_MESSAGE_RESOURCE = "chat_message_resource";
    public static final String INFO_SECTIONS_FOCUS = "info_sections_focus";
    public static final String OVERSEAS_FOCUS = "overseas_focus";
    public static final String SPECIAL_COLUMN_FOCUS = "special_coloum_focus";
    public static final String DOCTOR_LECTURE_FOCUS = "doctor_lecture_focus";
    public static final String PREVENT_CANCER_FOCUS = "prevent_cancer_focus";
    // 菜单搜索
    public static final String HOME_QUESTION_SEARCH = "home_question_search";
    public static final String HOME_ARTICLE_SEARCH = "home_article_search";
    public static final String HOME_DOCTOR_SEARCH = "home_doctor_search";
    public static final String HOME_SERVICE_SEARCH = "home_service_search";
    public static final String HOME_HOSPITAL_SEARCH = "home_hospital_search";
    public static final String MALL_COUPON_ACTIVITY = "mall_mallcoupon_activity";
    public static final String BUTLER_HOME_ACTIVITY = "butler_home_acitivty";
    public static final String KAWS_SMART_CURRENT_ACTIVITY = "KawsSmartCurrentActivity";
    public static final String JUMP_FROM_BUTLER_HOME_BUY = "jump_from_kaws_butler_home_buy_activity";
    public static final String JUMP_FROM_BUTLER_SERVICE = "jump_from_kaws_butler_service_activity";
    public static final String JUMP_FROM_GREEN_CHANNEL = "JUMP_FROM_KAWS_KAWS_GREEN_CHANNEL_ACTIVITY";
    public static final String JUMP_FROM_DIAGNOSTIC = "JUMP_FROM_KAWS_KAWS_DIAGNOSTIC_INTERPRETATION_ACTIVITY";
    public static final String DG_NOVICE_AWARD = "DgNoviceAward";
    public static final String JUMP_FROM_APP_OUT = "jump_from_app_out";
    public static final String REQUEST_FROM_SOURCE_ID_KEY = "request_from_source_id";
    public static final String PG_RELATED = "pg_related";
    public static final String MALL_FOCUS_PIC = "mall_focus_pic";
    public static final String REF_TYPE = "ref-type";
    public static final String REF_ID = "ref-id";
    /**
     * from_which_page value marking a push-notification tap: jumpToItem records the push type,
     * adds FLAG_ACTIVITY_NEW_TASK and may stack MenuActivity under the target, and
     * resolveRequestSource maps it to PUSH_NOTIFICATION.
     */
    public static final String MY_JPUSH_RECEIVER = "MyJPushReceiver";
    /**
     * Same string as COLLECTION, so resolveRequestSource effectively returns the collection page
     * name unchanged.
     */
    public static final String COLLECTION_ALIAS = "collection";
    /**
     * The mall index focus resolves to MALL_FOCUS_PIC, not FOCUS_PIC; both count as article
     * sources in isArticleSource.
     */
    public static final String MARKET_INDEX_FOCUS = "marketIndex_focus";
    public static final String MARKET_INDEX_SELECT = "marketIndex_select";
    public static final String CONTRIBUTION_GOODS_FOCUS = "contributionGoods_focus";
    /**
     * Compared ignoring case, unlike the other page names; when it matches, jumpToItem starts
     * MenuActivity first and the target on top of it.
     */
    public static final String CAN_LOGO_ACTIVITY = "CanLogoActivity";
    public static final String FREE_MEDICINE_FOCUS = "freeMedicine_focus";
    public static final String ASK_ME_ANYTHING_FOCUS = "askMeAnythig_focus";
    public static final String SQUARE_FOCUS = "square_focus";
    public static final String LANDING_PROMOTION_ALIAS = "landing_promotion";
    public static final String INFORMATION_ARTICLE_RELATED = "information_article_related";
    public static final String TOWN_FOCUS = "town_focus";
    /**
     * When from_which_page equals this, ids 1001 to 1004 open their message screens; from any
     * other page they open KawsInformationActivity.
     */
    public static final String OTHER_MESSAGE = "OtherMessage";
    public static final String OFFICIAL_MESSAGE = "OfficialMessage";
    /**
     * From this page ids 4001–4009 open the precise service screen on page 0, and
     * resolveRequestSource returns V4_HOME for it.
     */
    public static final String KAWS_ANTICANCER_BUTLER_ACTIVITY = "KawsAnticancerBulterActivity";
    public static final String INFORMATION = "information";
    public static final String MALL_NOTIFICATIONS = "MallNotifications";
    public static final String INFORMATION_DETAIL_IMAGE = "information_detail_image";
    public static final String V4_HOME_FOCUS = "v4_home_focus";
    public static final String V4_INFORMATION_FOCUS = "V4_information_focus";
    public static final String PATIENT_EDU_FOCUS = "patient_edu_focus";
    /**
     * Zero is in the article group of jumpToItem, and openJumpItem uses list_type_id instead when
     * the bean's type_id is zero.
     */
    public static final int TYPE_NONE = 0;
    public static final String MY_VID_ORDER_BEAN = "myvidorderbean";
    public static final String HINT_BEAN = "hintbean";
    public static final String ENABLED = "enabled";
    public static final String VIP_TAB = "viptab";
    public static final String KAWS_TYPE = "kaws_type";
    public static final String SPECIAL_ID = "special_id";
    public static final String VIP_MARK = "vip_mark";
    public static final String SOCIAL_TAGS_URL = "https://pages.app.example/social_tags.html";
    public static final String CREDITS_AMOUNT = "credits_amount";
    /**
     * 上一次点击加载时间
     */
    public static long LAST_CLICK_TIME;
    public static final String BIND_PHONE = "bind_phone";
    /**
     * Ids 2, 3, 4, 6, 8 and 10, with many others below 2000, are in the article group of
     * jumpToItem and open InformationArticleDetailActivity with their type id.
     */
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_6 = 6;
    public static final int TYPE_8 = 8;
    public static final int TYPE_10 = 10;
    public static final int TYPE_28 = 28;
    public static final int TYPE_60 = 60;
    public static final int TYPE_204 = 204;
    public static final int TYPE_205 = 205;
    public static final int TYPE_30 = 30;
    /**
     * TYPE_31_MEDICINE opens MedicineDetailsActivity with item_pk as medicineId.
     */
    public static final int TYPE_31_MEDICINE = 31;
    public static final int TYPE_25_GENE = 25;
    public static final int TYPE_20_OVERSEAS = 20;
    public static final int TYPE_642 = 642;
    public static final int TYPE_23 = 23;
    public static final int TYPE_24_COLUMN = 24;

    /**
     * 跳转到聊天室
     */
    private static void openChat(final Context context, final String userKey) {
        // Looks up the other party by userKey with a signed GET, passing "chat" as the third
        // argument, and opens ChatActivity only inside the success callback, so openChat returns
        // before anything is shown.
        ApiManager.getInstance().getCachedV3Adapter().create(ApiService.class).getChatListUser(ApiManager.getInstance()
                .buildSignature("GET"), userKey, "chat", new Callback<ChatListUserBean>() {
            @Override
            public void success(ChatListUserBean chatListUserBean, Response response) {
                handleResult(chatListUserBean, response);
            }

            // handleResult reads the name, avatar, doctor id and isDoctor from the response bean;
            // a null body would throw on the first getter.
            public void handleResult(ChatListUserBean chatListUserBean, Response response) {
                String toUserName = chatListUserBean.getUsername();
                String toUserHead = chatListUserBean.getAvatar_url();
                int doctorID = chatListUserBean.getDoctor_id();
                Bundle bundle = new Bundle();
                // The Bundle keys nickName, userHead, doctorID, toUserKey and isDoctor are what
                // this class gives ChatActivity; the TYPE_645 branch builds the same five keys for
                // the online service chat.
                bundle.putString("nickName", toUserName);
                bundle.putString("userHead", toUserHead);
                bundle.putInt("doctorID", doctorID);
                bundle.putString("toUserKey", userKey);
                bundle.putBoolean("isDoctor", chatListUserBean.is_doctor());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The intent is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP also clears activities above an existing
                // ChatActivity in that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context.getApplicationContext(), ChatActivity.class);
                // When CommonUtil.getAppFlag is false, startActivities launches MenuActivity and
                // ChatActivity together with the chat on top, so leaving the chat lands on
                // MenuActivity.
                if (CommonUtil.getAppFlag(context)) {
                    context.getApplicationContext().startActivity(intent);
                } else {
                    Intent newIntent = new Intent(context, MenuActivity.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivities(new Intent[]{newIntent, intent});
                }
            }

            // A failed lookup is dropped: no chat opens and no message is shown.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 来源是否需要携带 request_from_source_id
     *
     * @param from_which_page from_which_page
     * @return true/false
     */
    public static boolean isArticleSource(String from_which_page) {
        // Calls resolveRequestSource for each comparison on the same input, which yields the same
        // tag each time. Example: "town_focus" resolves to FOCUS_PIC, so the result is true;
        // MY_JPUSH_RECEIVER resolves to PUSH_NOTIFICATION, which is not among the six tags, so the
        // result is false. An unmatched or null page gives the empty string and false.
        return FOCUS_PIC.equals(resolveRequestSource(from_which_page)) || ARTICLE_RELATED.equals(resolveRequestSource(from_which_page)) || ARTICLE.equals(resolveRequestSource(from_which_page)) || LANDING_PROMOTION.equals(resolveRequestSource(from_which_page)) || MALL_FOCUS_PIC.equals(resolveRequestSource(from_which_page)) || PG_RELATED.equals(resolveRequestSource(from_which_page));
    }

    /**
     * request_for_source 解析
     *
     * @param from_which_page from_which_page
     * @return request_for_source
     */
    public static String resolveRequestSource(String from_which_page) {
        // The constant is always the receiver of equals, so a null from_which_page passes every
        // test without throwing and ends at the empty string. The tests run in order and the first
        // match returns.
        if (MY_JPUSH_RECEIVER.equals(from_which_page)) {
            return PUSH_NOTIFICATION;
        } else if (COLLECTION.equals(from_which_page)) {
            return COLLECTION_ALIAS;
        } else if (MARKET_INDEX_FOCUS.equals(from_which_page)) {
            // The mall index focus keeps its own tag, MALL_FOCUS_PIC, instead of joining the
            // FOCUS_PIC group below.
            return MALL_FOCUS_PIC;
        } else if ((CONTRIBUTION_GOODS_FOCUS.equals(from_which_page)) || (FREE_MEDICINE_FOCUS.equals(from_which_page)) || (ASK_ME_ANYTHING_FOCUS.equals(from_which_page)) || (SQUARE_FOCUS.equals(from_which_page)) || (TOWN_FOCUS.equals(from_which_page)) || (V4_HOME_FOCUS.equals(from_which_page)) || (V4_INFORMATION_FOCUS.equals(from_which_page)) || (PRECISE_SERVICE_COMMON_FOCUS.equals(from_which_page)) || (PRECISE_SERVICE_INDEX_FOCUS.equals(from_which_page)) || (ACTION_CENTER_FOCUS.equals(from_which_page)) || (INFO_SECTIONS_FOCUS.equals(from_which_page)) || (OVERSEAS_FOCUS.equals(from_which_page)) || (SPECIAL_COLUMN_FOCUS.equals(from_which_page)) || (DOCTOR_LECTURE_FOCUS.equals(from_which_page)) || (PREVENT_CANCER_FOCUS.equals(from_which_page))) {
            // All fifteen focus names in the condition collapse to FOCUS_PIC; PATIENT_EDU_FOCUS
            // and MARKET_INDEX_SELECT are not listed and fall through to the empty string.
            return FOCUS_PIC;
        } else if (LANDING_PROMOTION.equals(from_which_page)) {
            return LANDING_PROMOTION_ALIAS;
        } else if (INFORMATION_ARTICLE_RELATED.equals(from_which_page)) {
            return ARTICLE_RELATED;
        } else if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
            // The butler page reports itself as V4_HOME, which is not an article source, so the
            // product and expert branches send no source id for it.
            return V4_HOME;
        } else if (INFORMATION_DETAIL_IMAGE.equals(from_which_page) || INFORMATION_DETAIL_RESOURCE.equals(from_which_page)) {
            // Both the detail image and the detail resource pages count as ARTICLE.
            return ARTICLE;
        } else if (HOME_ARTICLE_SEARCH.equals(from_which_page)) {
            return V4_HOME_SEARCH;
        } else if (KAWS_SMART_CURRENT_ACTIVITY.equals(from_which_page)) {
            return PG_RELATED;
        }
        // Every other page, including an empty or null name, yields the empty string, and callers
        // still put that value under REQUEST_FROM_SOURCE_KEY.
        return "";
    }

    /**
     * 按 type_id 跳转到对应页面
     *
     * @param context
     * @param jumpItemBean
     */
    public static void jumpToItem(final Context context, final JumpItemBean jumpItemBean, final String from_which_page, int type_id) {
        // item_pk is read before any branch, so a null jumpItemBean throws here; every caller must
        // pass a bean.
        LogUtils.log("MyJPushReceiver", type_id + "==" + jumpItemBean.getItem_pk());
        // isCollection switches most branches from item_pk to the bean's own id, and the article
        // branches tag the source as COLLECTION_ALIAS instead of resolving it.
        boolean isCollection = COLLECTION.equals(from_which_page);
        final boolean isMyJpushReceiver = MY_JPUSH_RECEIVER.equals(from_which_page);
        // CAN_LOGO_ACTIVITY is matched ignoring case, while MY_JPUSH_RECEIVER and COLLECTION need
        // exact matches.
        boolean isCanLogoActivity = CAN_LOGO_ACTIVITY.equalsIgnoreCase(from_which_page);
        // 推送点击统计
        if (isMyJpushReceiver) {
            // Stores the tapped push type as text before routing, so it is saved even when the id
            // has no branch or the login check later stops the jump.
            UserDataManager userDataManager = new UserDataManager(context);
            userDataManager.savePushType(String.valueOf(type_id));
        }
        // Each branch below either assigns intent or returns; the start logic at the end runs only
        // for branches that leave a built intent.
        Intent intent;
        // Ids below 2000 are tested in this block; one that no branch names falls to the final
        // else and returns silently. Ids from 2000 upward go to the second chain.
        if (type_id < 2000) {
            if (type_id == TYPE_5) {
                intent = new Intent(context, ActionCenterDetailActivity.class);
                if (isCollection) {
                    // From the collection list the bean's id is the action id and the type id is
                    // forwarded too; from elsewhere item_pk holds the action id and no type id is
                    // sent.
                    intent.putExtra("actionID", jumpItemBean.getId());
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else {
                    intent.putExtra("actionID", jumpItemBean.getItem_pk());
                }
            } else if (type_id == TYPE_202_CHAT) {
                // Chat needs the login check to pass; openChat then starts the screen itself, so
                // this branch returns before the shared start logic either way.
                if (UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    openChat(context, jumpItemBean.getItem_pk());
                }
                return;
            } else if (type_id == TYPE_201_MY_DOCTOR) {
                // Pattern used throughout: when UserPrefs.checkLoginAndJump returns false the jump
                // is abandoned here, and any follow-up is left to that method.
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, MyDoctorActivity.class);
            } else if (type_id == TYPE_601_MENU_PAGE) {
                // Sends the town-tab switch broadcast and also puts TAB_TOWN under WHICH_PAGE_KEY;
                // TYPE_600_MENU below sends the news-tab broadcast but adds no tab extra.
                MenuActivity.sendSwitchTabBroadcast(context, MenuActivity.TAB_TOWN);
                intent = new Intent(context, MenuActivity.class);
                intent.putExtra(WHICH_PAGE_KEY, MenuActivity.TAB_TOWN);
            } else if (type_id == TYPE_603_PRECISE_SERVICE_INDEX) {
                intent = new Intent(context, KawsPreciseServiceIndexActivity.class);
            } else if (type_id == TYPE_600_MENU) {
                MenuActivity.sendSwitchTabBroadcast(context, MenuActivity.TAB_NEWS);
                intent = new Intent(context, MenuActivity.class);
            } else if (type_id == TYPE_621 || type_id == TYPE_629_COUPON_TAXON || type_id == TYPE_630_COUPON_SUPPLIER) {
                intent = new Intent(context, GoodsListActivity.class);
                // Both an empty value and the literal text "null" count as absent, so
                // GOODS_TYPE_KEY is set only for a real item_pk; the same test guards info_1
                // below.
                if (!TextUtils.isEmpty(jumpItemBean.getItem_pk()) && !"null".equals(jumpItemBean.getItem_pk())) {
                    intent.putExtra(GOODS_TYPE_KEY, jumpItemBean.getItem_pk());
                }
                // 630 stores SUPPLIER_ID_KEY and 629 stores TAXON_ID_KEY as the value under
                // COUPON_TO_GOODS_KEY; 621 sends neither.
                if (type_id == TYPE_630_COUPON_SUPPLIER) {
                    intent.putExtra(COUPON_TO_GOODS_KEY, SUPPLIER_ID_KEY);
                } else if (type_id == TYPE_629_COUPON_TAXON) {
                    intent.putExtra(COUPON_TO_GOODS_KEY, TAXON_ID_KEY);
                }
                if (!TextUtils.isEmpty(jumpItemBean.getInfo_1()) && !"null".equals(jumpItemBean.getInfo_1())) {
                    intent.putExtra(GOODS_TYPE_TIP_KEY, jumpItemBean.getInfo_1());
                }
            } else if (type_id == TYPE_631_CONFIRM_ORDER) {
                // Unlike the other login checks, this one passes true as the second argument
                // whatever from_which_page is.
                if (!UserPrefs.checkLoginAndJump(context, true, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, MallConfirmOrderActivity.class);
                intent.putExtra("quantity", jumpItemBean.getQuantity());
                intent.putExtra("v_id", jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_602_MARKET_INDEX) {
                intent = new Intent(context, KawsMarketIndex.class);
            } else if (type_id == TYPE_604_PRODUCT_DETAIL) {
                intent = new Intent(context, ProductDetailActivity.class);
                // The source tag is always sent, but the bean id goes with it only for the six
                // article-style sources; a push tap, for example, sends PUSH_NOTIFICATION and no
                // source id.
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                if (isArticleSource(from_which_page)) {
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
                intent.putExtra(GOODS_ID_KEY, jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_605_INFORMATION) {
                intent = new Intent(context, KawsInformationActivity.class);
            } else if (type_id == TYPE_606_PATIENT_EDUCATION) {
                // 606 and 628 open the same education screen, on page 1 and page 0.
                intent = new Intent(context, KawsPatientEducationActivity.class);
                intent.putExtra(WHICH_PAGE_KEY, 1);
            } else if (type_id == TYPE_609_ORDER_MANAGER) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, MarketOrderManagerActivity.class);
                intent.putExtra(WHICH_PAGE_KEY, 1);
            } else if (type_id == TYPE_620_ORDER_EXCHANGE) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                // The exchange screen opens for the order in item_pk with its status fixed to
                // RETURNING, after the login check.
                intent = new Intent(context, MarketOrderExchangeActivity.class);
                intent.putExtra(ORDER_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(STATUS_KEY, RETURNING);
            } else if (type_id == TYPE_607_EDU_ARTICLE) {
                intent = new Intent(context, KawsPatientEduArticleDetailActivity.class);
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_608_FOLLOW_MESSAGE) {
                // item_pk 格式：病历id,医生id
                String[] split = jumpItemBean.getItem_pk().split(",");
                // Only a value with exactly one comma goes on. Example: "88,12" gives
                // medicalRecordId "88" and doctorId 12. A non-numeric second part makes
                // Integer.valueOf throw NumberFormatException out of jumpToItem, and a null
                // item_pk fails on split.
                if (split == null || split.length != 2) {
                    return;
                }
                intent = new Intent(context, KawsMyFollowMessageActivity.class);
                intent.putExtra("doctorId", Integer.valueOf(split[1]));
                intent.putExtra("medicalRecordId", split[0]);
            } else if (type_id == TYPE_NONE || type_id == TYPE_2 || type_id == TYPE_3 || type_id == TYPE_4
                    || type_id == TYPE_6 || type_id == TYPE_8 || type_id == TYPE_10 || type_id == TYPE_25_GENE
                    || type_id == TYPE_20_OVERSEAS || type_id == TYPE_23 || type_id == TYPE_24_COLUMN
                    || type_id == TYPE_27 || type_id == TYPE_9 || type_id == TYPE_21 || type_id == TYPE_22
                    || type_id == TYPE_26 || type_id == TYPE_29 || type_id == TYPE_32 || type_id == TYPE_33
                    || type_id == TYPE_18 || type_id == TYPE_627 || type_id == TYPE_30 || type_id == TYPE_62
                    || type_id == TYPE_642 || type_id == TYPE_655) {
                // 文章
                intent = new Intent(context, InformationArticleDetailActivity.class);
                // From the collection list the bean id is the article id and the source is
                // COLLECTION_ALIAS with no source id; otherwise item_pk is the article id, the
                // source comes from resolveRequestSource and the bean id is always sent as source
                // id, without the isArticleSource check the product branch uses.
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
                // Every arm puts the type id; six ids also set a boolean: 33 isPathology, 25
                // isGeneDetection, 20 isOverseas, 26 isRecovery, 29 isDiagnosis, 24 isColumn.
                // Example: type 21 gets only type_id 21, and type 0 likewise gets only type_id 0.
                if (type_id == TYPE_33) {
                    intent.putExtra("isPathology", true);
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else if (type_id == TYPE_25_GENE) {
                    intent.putExtra("isGeneDetection", true);
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else if (type_id == TYPE_20_OVERSEAS) {
                    intent.putExtra("isOverseas", true);
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else if (type_id == TYPE_26) {
                    intent.putExtra("isRecovery", true);
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else if (type_id == TYPE_29) {
                    intent.putExtra("isDiagnosis", true);
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else if (type_id == TYPE_24_COLUMN) {
                    intent.putExtra("isColumn", true);
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else if (type_id == TYPE_21) {
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else if (type_id == TYPE_32) {
                    intent.putExtra(TYPE_ID_KEY, type_id);
                } else {
                    intent.putExtra(TYPE_ID_KEY, type_id);
                }
            } else if (type_id == TYPE_7_HEART_NOTE) {
                // Heart note, question and community question ids pass the target id under the key
                // each screen reads; only the community question switches to the bean id for the
                // collection list.
                intent = new Intent(context, HeartNoteDetailActivity.class);
                intent.putExtra("note_id", jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_13_QUESTION) {
                intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("questionID", jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_14_COMMUNITY_QUESTION) {
                intent = new Intent(context, CommunityQuestionActivity.class);
                if (isCollection) {
                    intent.putExtra("post_id", jumpItemBean.getId());
                } else {
                    intent.putExtra("post_id", jumpItemBean.getItem_pk());
                }
            } else if (type_id == TYPE_61_ARTICLE) {
                // Same id and source handling as the grouped article ids, but no type_id or flag
                // extras are added for 61.
                intent = new Intent(context, InformationArticleDetailActivity.class);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            } else if (type_id == TYPE_60 || type_id == TYPE_205) {
                // 60 and 205 share the hospital detail screen, with item_pk as hospitalId.
                intent = new Intent(context, RecommendHospitalDetailsActivity.class);
                intent.putExtra("hospitalId", jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_28 || type_id == TYPE_204) {
                intent = new Intent(context, DoctorDetailActivity.class);
                if (isCollection) {
                    // doctorID is sent as an int, so the id is parsed here; a null or non-numeric
                    // value throws NumberFormatException out of jumpToItem.
                    intent.putExtra("doctorID", Integer.parseInt(jumpItemBean.getId()));
                } else {
                    intent.putExtra("doctorID", Integer.parseInt(jumpItemBean.getItem_pk()));
                }
            } else if (type_id == TYPE_40 || type_id == TYPE_203) {
                // 40 and 203 open another user's profile with item_pk as the user key.
                intent = new Intent(context, OtherUserInfoActivity.class);
                intent.putExtra("userKey", jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_100_GOODS) {
                // Goods detail sits behind the login check and reads the bean id from the
                // collection list, item_pk otherwise.
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, GoodsDetailsActivity.class);
                if (isCollection) {
                    intent.putExtra("goodsid", jumpItemBean.getId());
                } else {
                    intent.putExtra("goodsid", jumpItemBean.getItem_pk());
                }
            } else if (type_id == TYPE_50) {
                // TYPE_50 is recognised and ends the jump with nothing opened.
                return;
            } else if (type_id == TYPE_641) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, KawsExpertOrderDetailActivity.class);
                intent.putExtra(ORDER_ID_KEY, jumpItemBean.getItem_pk());
                // The current user key is read from UserDataManager at jump time and sent along
                // with the order id.
                intent.putExtra(USERKEY, new UserDataManager(context).getUserKey());
            } else if (type_id == TYPE_628_EDUCATION) {
                intent = new Intent(context, KawsPatientEducationActivity.class);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else if (type_id == TYPE_640_EXPERT_ORDER) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, KawsMyExpertOrderActivity.class);
                intent.putExtra(USERKEY, new UserDataManager(context).getUserKey());
            } else if (type_id == TYPE_650_THIRD_PARTNER) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, ThirdPartnerActivity.class);
                // ThirdPartnerActivity gets only the type id 650 here, with no partner_url extra.
                intent.putExtra(TYPE_ID_KEY, TYPE_650_THIRD_PARTNER);
            } else if (type_id == TYPE_645_ONLINE_SERVICE) {
                if (UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    // With login passed, a VIP state of "expired" stops the jump with a toast; any
                    // other state, including null, continues to the chat.
                    UserPrefs mUserPrefs = new UserPrefs(context, new UserDataManager(context).getUserKey());
                    String butlerHomeVipState = mUserPrefs.getButlerHomeVipState();
                    if ("expired".equals(butlerHomeVipState)) {
                        ToastUtils.showMessage(context, "您的服务已到期\n请续费后继续使用", 2000, 3);
                        return;
                    }
                    // item_pk names the account to chat with; an empty value ends the jump
                    // silently. The chat opens with doctorID -1, isDoctor false, a fixed head
                    // image string and the online_service string resource as the name.
                    String customerServiceUserKey = jumpItemBean.getItem_pk();
                    if (!TextUtils.isEmpty(customerServiceUserKey)) {
                        String headUrl = "drawable://2130838804";
                        String customerName = context.getResources().getString(R.string.online_service);
                        Bundle bundle = new Bundle();
                        bundle.putString("nickName", customerName);
                        bundle.putString("userHead", headUrl);
                        bundle.putInt("doctorID", -1);
                        bundle.putString("toUserKey", customerServiceUserKey);
                        bundle.putBoolean("isDoctor", false);
                        Intent intent4 = new Intent();
                        intent4.putExtras(bundle);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent4.setClass(context.getApplicationContext(), ChatActivity.class);
                        // Same start rule as openChat: start alone when CommonUtil.getAppFlag is
                        // true, otherwise stack MenuActivity under the chat. Both paths return, so
                        // this branch never reaches the shared start logic.
                        if (CommonUtil.getAppFlag(context)) {
                            context.getApplicationContext().startActivity(intent4);
                            return;
                        }
                        Intent intent5 = new Intent(context, MenuActivity.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivities(new Intent[]{intent5, intent4});
                        return;
                    }
                }
                // Reached only when the login check fails or item_pk is empty; nothing opens.
                return;
            } else if (type_id == TYPE_644_CONDITION_REPORT) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                // The report address is a fixed endpoint with the current user key appended as the
                // userkey query value, shown by ThirdPartnerActivity as TYPE_VIP_REPORT.
                String partnerUrl = "https://endpoint.app.example/v4/vip/condition_report?userkey="
                        + new UserDataManager(context).getUserKey();
                intent = new Intent(context, ThirdPartnerActivity.class);
                intent.putExtra("partner_url", partnerUrl);
                intent.putExtra(TYPE_ID_KEY, ThirdPartnerActivity.TYPE_VIP_REPORT);
            } else if (type_id == TYPE_647_DIAGNOSTIC) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                // An empty item_pk opens the native interpretation screen. Otherwise item_pk goes
                // into the report path, so item_pk 42 yields a path ending in
                // diagnostic_explains/42/report followed by the userkey query, shown as
                // TYPE_DIAGNOSTIC_REPORT.
                if (TextUtils.isEmpty(jumpItemBean.getItem_pk())) {
                    intent = new Intent(context, KawsDiagnosticInterpretationActivity.class);
                } else {
                    String mDiagnosticUrl = "https://endpoint.app.example/v4/vip/diagnostic_explains/"
                            + jumpItemBean.getItem_pk() + "/report";
                    mDiagnosticUrl += "?userkey=" + new UserDataManager(context).getUserKey();

                    intent = new Intent(context, ThirdPartnerActivity.class);
                    intent.putExtra("partner_url", mDiagnosticUrl);
                    intent.putExtra(TYPE_ID_KEY, ThirdPartnerActivity.TYPE_DIAGNOSTIC_REPORT);
                }
            } else if (type_id == TYPE_649_FILL_DATA) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, KawsManagerFillDataActivity.class);
                intent.putExtra(AGAIN_OR_NOT, SERVICE_AGAIN_TYPE);
            } else if (type_id == TYPE_646_GREEN_CHANNEL) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                // Same split for the green channel: no item_pk opens the native screen, otherwise
                // the report page gets the user key and then the id as query values, so item_pk 7
                // ends the address with id=7.
                if (TextUtils.isEmpty(jumpItemBean.getItem_pk())) {
                    intent = new Intent(context, KawsGreenChannelActivity.class);
                } else {
                    String mGreenChannelUrl = "https://endpoint.app.example/v4/vip/green_channel_report?userkey="
                            + new UserDataManager(context).getUserKey() + "&id=" + jumpItemBean.getItem_pk();

                    intent = new Intent(context, ThirdPartnerActivity.class);
                    intent.putExtra("partner_url", mGreenChannelUrl);
                    intent.putExtra(TYPE_ID_KEY, ThirdPartnerActivity.TYPE_VIP_REPORT);
                }
            } else if (type_id == TYPE_652_MENU) {
                // 651 and 652 both broadcast the keeper-tab switch and open MenuActivity with no
                // tab extra.
                MenuActivity.sendSwitchTabBroadcast(context, MenuActivity.TAB_KEEPER);
                intent = new Intent(context, MenuActivity.class);
            } else if (type_id == TYPE_651_MENU) {
                MenuActivity.sendSwitchTabBroadcast(context, MenuActivity.TAB_KEEPER);
                intent = new Intent(context, MenuActivity.class);
            } else if (type_id == TYPE_658) {
                intent = new Intent(context, MallHeadPicListActivity.class);
                // 658 and 659 pass their own id as formWhere, the same extra the 670–699 range
                // uses.
                intent.putExtra("formWhere", TYPE_658);
            } else if (type_id == TYPE_659) {
                intent = new Intent(context, MallHeadPicListActivity.class);
                intent.putExtra("formWhere", TYPE_659);
            } else if (type_id == TYPE_656) {
                intent = new Intent(context, MallmedicalServicesActivity.class);
            } else if (type_id >= TYPE_670 && type_id <= 699) {
                intent = new Intent(context, MallHeadPicListActivity.class);
                intent.putExtra("formWhere", type_id);
            } else if (type_id == TYPE_701_DOCTOR_RANK) {
                intent = new Intent(context, KawsDoctorRankActivity.class);
            } else if (type_id == TYPE_702_FAMOUS_DOCTOR) {
                intent = new Intent(context, FamousDoctorDetailActivity.class);
                intent.putExtra("doctor_string_id", jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_704_DIET_REPORT) {
                // Unlike 644, the diet report skips the login check and builds the address with
                // whatever user key UserDataManager returns.
                String partnerUrl = "https://endpoint.app.example/v4/vip/diet_report?userkey="
                        + new UserDataManager(context).getUserKey();
                intent = new Intent(context, ThirdPartnerActivity.class);
                intent.putExtra("partner_url", partnerUrl);
                intent.putExtra(TYPE_ID_KEY, ThirdPartnerActivity.TYPE_VIP_REPORT);
            } else if (type_id == TYPE_705_UDESK) {
                // Reads the group id from the config prefs with an empty default; only a stored
                // value equal to UDESK_GROUP_A launches that group, and anything else, including
                // the empty default, launches UDESK_GROUP_B.
                String udeskGroupId = SharedPrefs.getString("config", UDESK_GROUP_ID_KEY, "");
                if (TextUtils.equals(udeskGroupId, UDESK_GROUP_A)) {
                    UdeskUtil2.launchGroupChat(context, UDESK_GROUP_A);
                    return;
                }
                UdeskUtil2.launchGroupChat(context, UDESK_GROUP_B);
                return;
            } else if (type_id == TYPE_710_COUPON) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                // The coupon screen opens after the login check with the current user key.
                intent = new Intent(context, MallCouponActivity.class);
                intent.putExtra(USERKEY, new UserDataManager(context).getUserKey());
            } else if (type_id == TYPE_102_COUPON_PARTNER) {
                // 有赞商城
                if (UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    // The partner lookup uses item_pk and runs only after login; the shop page
                    // opens from the callback, so the branch returns right away.
                    ApiManager.getInstance().getCachedV3Api().getPartnerUrl(ApiManager.getInstance().buildSignature("GET"), jumpItemBean.getItem_pk(), new Callback<PartnerWeb>() {
                        @Override
                        public void success(PartnerWeb partnerWeb, Response response) {
                            handleResult(partnerWeb, response);
                        }

                        public void handleResult(PartnerWeb partnerWeb, Response response) {
                            // A response with an address opens that page as type "detail"; a null
                            // body or null address falls back to KOUDAITONG_HOME_URL as "index". A
                            // failed request opens nothing.
                            if (partnerWeb != null && partnerWeb.getUrl() != null) {
                                openYouzanPage(context, partnerWeb.getUrl(), "detail", isMyJpushReceiver);
                            } else {
                                openYouzanPage(context, KOUDAITONG_HOME_URL, "index", isMyJpushReceiver);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
                }
                return;
            } else if (type_id == TYPE_103_WEB_PARTNER) {
                // 兑吧
                ApiManager.getInstance().getCachedV3Api().getPartnerUrl(ApiManager.getInstance().buildSignature("GET"), jumpItemBean.getItem_pk(), new Callback<PartnerWeb>() {
                    @Override
                    public void success(PartnerWeb partnerWeb, Response response) {
                        handleResult(partnerWeb, response);
                    }

                    public void handleResult(PartnerWeb partnerWeb, Response response) {
                        // 103 has no login check; openDuibaPage substitutes "not_login" for an
                        // empty user key. A null body opens nothing, while a body with a null
                        // address still calls openDuibaPage with null.
                        if (partnerWeb != null) {
                            openDuibaPage(context, partnerWeb.getUrl(), isMyJpushReceiver);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
                return;
            } else if (type_id == TYPE_110) {
                // TYPE_110 is recognised and ends the jump with nothing opened.
                return;
            } else if (type_id == TYPE_31_MEDICINE) {
                intent = new Intent(context, MedicineDetailsActivity.class);
                intent.putExtra("medicineId", jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_12_RECORD) {
                // The record id only produces a short toast; the context check guards
                // Toast.makeText, which needs a context.
                if (context != null) {
                    Toast recordToast = Toast.makeText(context, "电子病历", Toast.LENGTH_SHORT);
                    if (recordToast instanceof Toast) {
                        VdsAgent.showToast(recordToast);
                    } else {
                        recordToast.show();
                    }
                }
                return;
            } else if (type_id == TYPE_1019_ORDER) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                // Order detail opens after login with item_pk as the order id.
                intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra(ORDER_ID_KEY, jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_1919) {
                // TYPE_1919 is recognised and ends the jump with nothing opened.
                return;
            } else if (type_id == TYPE_1013_MY_ASK_DOCTOR) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, MyAskDoctorActivity.class);
            } else if (type_id == TYPE_1017_HEART_NOTES) {
                intent = new Intent(context, KawsHeartNotesActivity.class);
            } else if (type_id == TYPE_1014_SQUARE) {
                intent = new Intent(context, CommunitySquareActivity.class);
            } else if (type_id == TYPE_1114_SQUARE) {
                intent = new Intent(context, CommunitySquareActivity.class);
                // 1014 opens the square at its default position; 1114 passes its own id as
                // currentposition.
                intent.putExtra("currentposition", TYPE_1114_SQUARE);
            } else if (type_id == TYPE_1011_CANCER_GUIDE) {
                intent = new Intent(context, KawsCancerGuideActivity.class);
            } else if (type_id == TYPE_1010_CANCER_GUIDE) {
                // 1011 opens the cancer guide with no page extra, 1010 with page 1.
                intent = new Intent(context, KawsCancerGuideActivity.class);
                intent.putExtra(WHICH_PAGE_KEY, 1);
            } else if (type_id == TYPE_1000_LOAD_SECTION
                    || type_id == TYPE_1001_MESSAGE
                    || type_id == TYPE_1002_ACTION
                    || type_id == TYPE_1003_TELEPHONE
                    || type_id == TYPE_1004_MALL_NOTICE) {
                // One login check covers all five ids of this group.
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                // SectionClickActivity is built first and kept only for 1000, which adds loadType
                // 2; the other four ids replace it below.
                intent = new Intent(context, SectionClickActivity.class);
                if (type_id == TYPE_1000_LOAD_SECTION) {
                    intent.putExtra("loadType", 2);
                } else if (type_id == TYPE_1001_MESSAGE) {
                    // From the OtherMessage page 1001 opens official messages; from any other
                    // page, including an empty one, it opens KawsInformationActivity. 1002, 1003
                    // and 1004 follow the same rule with the action center, telephone consultation
                    // and mall notification screens.
                    if (OTHER_MESSAGE.equals(from_which_page)) {
                        intent = new Intent(context, OfficialMessageActivity.class);
                    } else {
                        intent = new Intent(context, KawsInformationActivity.class);
                    }
                } else if (type_id == TYPE_1002_ACTION) {
                    if (OTHER_MESSAGE.equals(from_which_page)) {
                        intent = new Intent(context, ActionCenterActivity.class);
                    } else {
                        intent = new Intent(context, KawsInformationActivity.class);
                    }
                } else if (type_id == TYPE_1003_TELEPHONE) {
                    if (OTHER_MESSAGE.equals(from_which_page)) {
                        intent = new Intent(context, MyTelephoneConsultationActivity.class);
                    } else {
                        intent = new Intent(context, KawsInformationActivity.class);
                    }
                } else if (type_id == TYPE_1004_MALL_NOTICE) {
                    if (OTHER_MESSAGE.equals(from_which_page)) {
                        intent = new Intent(context, KawsMallNotificationsActivity.class);
                    } else {
                        intent = new Intent(context, KawsInformationActivity.class);
                    }
                }
            } else if (type_id == TYPE_1124_ASK_ANYTHING) {
                // Ask-anything opens the post named by item_pk.
                intent = new Intent(context, AskMeAnythingActivity.class);
                intent.putExtra("post_id", jumpItemBean.getItem_pk());
            } else if (type_id == TYPE_1113_DOCTOR_LIST) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, DoctorListActivity.class);
            } else if (type_id == TYPE_1015_ACTION_CENTER) {
                intent = new Intent(context, ActionCenterActivity.class);
            } else if (type_id == TYPE_1103_OFFICIAL_MESSAGE) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, OfficialMessageActivity.class);
            } else if (type_id == TYPE_1100_CONTRIBUTION_GOODS) {
                intent = new Intent(context, ContributionGoodsActivity.class);
            } else if (type_id == TYPE_1018_SPECIAL_COLUMN) {
                // Opens one column topic, item_pk as topic_id, with a fixed title and typeId 18;
                // 1118 below opens the column list with the same typeId.
                intent = new Intent(context, SpecialColumnClickActivity.class);
                intent.putExtra("topic_id", jumpItemBean.getItem_pk());
                intent.putExtra("title", "名医讲堂分类");
                intent.putExtra("typeId", 18);
            } else if (type_id == TYPE_1118_SPECIAL_COLUMN) {
                intent = new Intent(context, SpecialColumnActivity.class);
                intent.putExtra("typeId", 18);
            } else if (type_id == TYPE_1009_INFORMATION) {
                intent = new Intent(context, KawsInformationActivity.class);
            } else if (type_id == TYPE_1006_DOCTOR_ONLINE) {
                intent = new Intent(context, KawsDoctorOnlineActivity.class);
            } else if (type_id == TYPE_1005_HOSPITAL) {
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, RecommendHospitalListActivity.class);
                // The hospital list opens fixed to sectionId 5 after the login check.
                intent.putExtra("sectionId", 5);
            } else if (type_id == TYPE_1007_DRUG_GUIDE) {
                intent = new Intent(context, KawsDrugGuideActivity.class);
            } else if (type_id == TYPE_1008_INFORMATION) {
                intent = new Intent(context, KawsInformationActivity.class);
            } else if (type_id == TYPE_1101_MESSAGE || type_id == TYPE_1102_MESSAGE_CENTER) {
                // 消息中心
                if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                    return;
                }
                intent = new Intent(context, KawsMessageCenterActivity.class);
                // 1101 opens page 1 and 1102 page 0 of the message center, both after the login
                // check.
                if (type_id == TYPE_1101_MESSAGE) {
                    intent.putExtra("page", 1);
                } else if (type_id == TYPE_1102_MESSAGE_CENTER) {
                    intent.putExtra("page", 0);
                }
            } else if (type_id == TYPE_101_PARTNER) {
                // 站外链接
                ApiManager.getInstance().getCachedV3Api().getPartnerUrl(ApiManager.getInstance().buildSignature("GET"), jumpItemBean.getItem_pk(), new Callback<PartnerWeb>() {
                    @Override
                    public void success(PartnerWeb partnerWeb, Response response) {
                        handleResult(partnerWeb, response);
                    }

                    public void handleResult(PartnerWeb partnerWeb, Response response) {
                        // The partner intent is built even when the body is null; it then carries
                        // no address, type or article id.
                        Intent partnerIntent = new Intent(context, ThirdPartnerActivity.class);
                        if (partnerWeb != null) {
                            partnerIntent.putExtra("partner_url", partnerWeb.getUrl());
                            partnerIntent.putExtra(TYPE_ID_KEY, TYPE_101_PARTNER);
                            partnerIntent.putExtra(ARTICLE_ID_KEY, partnerWeb.getId());
                        }
                        // This repeats the shared start rule of jumpToItem because it runs in the
                        // callback, after jumpToItem has already returned.
                        if (isMyJpushReceiver) {
                            partnerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (CommonUtil.getAppFlag(context)) {
                                context.getApplicationContext().startActivity(partnerIntent);
                            } else {
                                Intent intent6 = new Intent(context, MenuActivity.class);
                                intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.getApplicationContext().startActivities(new Intent[]{intent6, partnerIntent});
                            }
                        } else {
                            context.startActivity(partnerIntent);
                        }
                    }

                    // A failed lookup opens nothing and shows no message.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
                return;
            } else {
                // Unlisted ids below 2000 end here with nothing opened and no message.
                return;
            }
        } else if (type_id == TYPE_2034_DRUG_CHANNEL) {
            // Second block, ids of 2000 and up. 2034 is handled like the grouped article ids, plus
            // an isDrugchannel flag and its type id.
            intent = new Intent(context, InformationArticleDetailActivity.class);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
            intent.putExtra("isDrugchannel", true);
            intent.putExtra(TYPE_ID_KEY, type_id);
        } else if (type_id == TYPE_3102_FOLLOWERS || type_id == TYPE_3103_COLLECTION) {
            if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                return;
            }
            intent = new Intent(context, Followers_Following_Collection_Activity.class);
            if (type_id == TYPE_3102_FOLLOWERS) {
                // style 1 selects followers and style 2 the collection; yonghuid is 2 for both.
                intent.putExtra("style", 1);
                intent.putExtra("yonghuid", 2);
            } else if (type_id == TYPE_3103_COLLECTION) {
                intent.putExtra("style", 2);
                intent.putExtra("yonghuid", 2);
            }
        } else if (type_id == TYPE_3101_RECOMMENDED_APP) {
            if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                return;
            }
            intent = new Intent(context, RecommendedAppActivity.class);
        } else if (type_id == TYPE_3113_CONTRIBUTION || type_id == TYPE_3111_CONTRIBUTION
                || type_id == TYPE_3112_CONTRIBUTION) {
            if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                return;
            }
            intent = new Intent(context, ContributionMyDetailActivity.class);
            // 3111, 3112 and 3113 open the contribution detail on page 0, 1 and 2.
            if (type_id == TYPE_3111_CONTRIBUTION) {
                intent.putExtra("page", 0);
            } else if (type_id == TYPE_3112_CONTRIBUTION) {
                intent.putExtra("page", 1);
            } else if (type_id == TYPE_3113_CONTRIBUTION) {
                intent.putExtra("page", 2);
            }
        } else if (type_id == TYPE_2023_INFORMATION) {
            intent = new Intent(context, KawsInformationActivity.class);
        } else if (type_id == TYPE_2009_SECTIONS) {
            intent = new Intent(context, InfoSectionsActivity.class);
            // Opens the sections screen fixed to sectionID 3.
            intent.putExtra("sectionID", 3);
        } else if (type_id == TYPE_2022_FREE_MEDICINE) {
            intent = new Intent(context, KawsFreeMedicinesActivity.class);
        } else if (type_id == TYPE_2027_INFORMATION) {
            // 2023, 2024 and 2027 all open KawsInformationActivity with no extras.
            intent = new Intent(context, KawsInformationActivity.class);
        } else if (type_id == TYPE_2024_INFORMATION) {
            intent = new Intent(context, KawsInformationActivity.class);
        } else if (type_id == TYPE_2029_DIAGNOSIS_CATEGORY || type_id == TYPE_2033_EXPERT_CATEGORY) {
            intent = new Intent(context, OverseasAskDoctorClickActivity.class);
            if (type_id == TYPE_2029_DIAGNOSIS_CATEGORY) {
                // 2029 and 2033 differ only in sectionID, 9 or 13, and in the fixed title.
                intent.putExtra("sectionID", 9);
                intent.putExtra("categoryID", jumpItemBean.getItem_pk());
                intent.putExtra("title", "诊断解读分类");
            } else if (type_id == TYPE_2033_EXPERT_CATEGORY) {
                intent.putExtra("sectionID", 13);
                intent.putExtra("categoryID", jumpItemBean.getItem_pk());
                intent.putExtra("title", "专家会诊分类");
            }
        } else if (type_id == TYPE_2120_OVERSEAS_ASK
                || type_id == TYPE_2129
                || type_id == TYPE_2125_OVERSEAS_ASK
                || type_id == TYPE_2133
                || type_id == TYPE_2234
                || type_id == TYPE_2132
                || type_id == TYPE_2126_OVERSEAS_ASK) {
            intent = new Intent(context, OverseasAskDoctorActivity.class);
            // Section ids by type: 2120 to 4, 2125 to 7, 2126 to 8, 2129 to 9, 2132 to 12, 2133 to
            // 13, 2234 to 14; each id in the condition above has a matching arm.
            if (type_id == TYPE_2120_OVERSEAS_ASK) {
                intent.putExtra("sectionID", 4);
            } else if (type_id == TYPE_2125_OVERSEAS_ASK) {
                intent.putExtra("sectionID", 7);
            } else if (type_id == TYPE_2126_OVERSEAS_ASK) {
                intent.putExtra("sectionID", 8);
            } else if (type_id == TYPE_2129) {
                intent.putExtra("sectionID", 9);
            } else if (type_id == TYPE_2133) {
                intent.putExtra("sectionID", 13);
            } else if (type_id == TYPE_2234) {
                intent.putExtra("sectionID", 14);
            } else if (type_id == TYPE_2132) {
                intent.putExtra("sectionID", 12);
            }
        } else if (type_id == TYPE_2124_SPECIAL_COLUMN) {
            intent = new Intent(context, SpecialColumnActivity.class);
            // 2124 opens the column list with typeId 24, where 1118 uses 18.
            intent.putExtra("typeId", 24);
        } else if (type_id == TYPE_4010_MARKET_ORDER) {
            if (!UserPrefs.checkLoginAndJump(context, isMyJpushReceiver, jumpItemBean, type_id)) {
                return;
            }
            intent = new Intent(context, MyMarketOrderDetailActivity.class);
            intent.putExtra(ORDER_ID_KEY, jumpItemBean.getItem_pk());
        } else if (type_id == TYPE_5101) {
            // The precise service ids follow a grid: a service's 20xx or 22xx id opens page 0, its
            // 505x id page 1 and its 510x id page 2. Example: 5104 opens INSURANCE on page 2, and
            // 5101 opens EXPERT on page 2.
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, EXPERT);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_5051) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, EXPERT);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_2235_EXPERT_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, EXPERT);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_2238_REMOTE_MEDICAL) {
            // 2238 is the one service id that opens its own screen, KawsRemoteMedicalActivity,
            // with no extras.
            intent = new Intent(context, KawsRemoteMedicalActivity.class);
        } else if (type_id == TYPE_2025_JENE_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, JENE);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_5052) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, JENE);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_5102) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, JENE);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_2020_OVERSEAS_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, OVERSEAS);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_5053) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, OVERSEAS);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_5103) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, OVERSEAS);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_2236_INSURANCE_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, INSURANCE);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_5054) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, INSURANCE);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_5104) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, INSURANCE);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_2026_TREATMENT_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, TREATE);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_5055) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, TREATE);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_5105) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, TREATE);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_2134_CHANNEL_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, CHANNEL);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_5056) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, CHANNEL);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_5106) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, CHANNEL);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_2021_EXAMINATION_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, EXAMNATION);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_5057) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, EXAMNATION);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_5107) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, EXAMNATION);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_2032_SUPPORT_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, SUPPORT);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_5058) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, SUPPORT);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_5108) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, SUPPORT);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_2237_TECHNOLOGY_SERVICE) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, TECHNOLOGY);
            intent.putExtra(WHICH_PAGE_KEY, 0);
        } else if (type_id == TYPE_5059) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, TECHNOLOGY);
            intent.putExtra(WHICH_PAGE_KEY, 1);
        } else if (type_id == TYPE_5109) {
            intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
            intent.putExtra(SERVICE_TYPE_KEY, TECHNOLOGY);
            intent.putExtra(WHICH_PAGE_KEY, 2);
        } else if (type_id == TYPE_4006_CHANNEL) {
            // From the butler page 4006 opens the channel service on page 0; from anywhere else it
            // is treated as an article id.
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, CHANNEL);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                intent = new Intent(context, InformationArticleDetailActivity.class);
                // The literal "type_id" equals TYPE_ID_KEY, so the article screen finds the type
                // id under the same key as in the first block.
                intent.putExtra("type_id", type_id);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            }
        } else if (type_id == TYPE_4056) {
            // 4051–4059 and 4101–4109 always open the article detail with their type id, whatever
            // the source page; only 4001–4009 depend on the butler page.
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4106) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4007_EXAMINATION) {
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, EXAMNATION);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("type_id", type_id);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            }
        } else if (type_id == TYPE_4057) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4107) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4001_EXPERT) {
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, EXPERT);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                // Outside the butler page 4001 opens KawsExpertDetailActivity with item_pk under
                // MDT_ID_KEY; the source id is attached only for article-style sources, as in the
                // product branch.
                intent = new Intent(context, KawsExpertDetailActivity.class);
                intent.putExtra(TYPE_ID_KEY, type_id);
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                if (isArticleSource(from_which_page)) {
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
                intent.putExtra(MDT_ID_KEY, jumpItemBean.getItem_pk());
            }
        } else if (type_id == TYPE_4051) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4101) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4002_JENE) {
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, JENE);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("type_id", type_id);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            }
        } else if (type_id == TYPE_4052) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4102) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4004_INSURANCE) {
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, INSURANCE);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("type_id", type_id);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            }
        } else if (type_id == TYPE_4054) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4104) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4003_OVERSEAS) {
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, OVERSEAS);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("type_id", type_id);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            }
        } else if (type_id == TYPE_4053) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4103) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4005_TREATMENT) {
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, TREATE);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("type_id", type_id);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            }
        } else if (type_id == TYPE_4055) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4105) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4008_SUPPORT) {
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, SUPPORT);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("type_id", type_id);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            }
        } else if (type_id == TYPE_4058) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4108) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4009_TECHNOLOGY) {
            if (KAWS_ANTICANCER_BUTLER_ACTIVITY.equals(from_which_page)) {
                intent = new Intent(context, KawsPreciseServiceCommonActivity.class);
                intent.putExtra(SERVICE_TYPE_KEY, TECHNOLOGY);
                intent.putExtra(WHICH_PAGE_KEY, 0);
            } else {
                intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("type_id", type_id);
                if (isCollection) {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
                } else {
                    intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                    intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                    intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
                }
            }
        } else if (type_id == TYPE_4011_REMOTE_DOCTOR) {
            // Remote doctor detail reads the bean id from the collection list and item_pk
            // otherwise.
            intent = new Intent(context, RemoteDoctorDetailActivity.class);
            if (isCollection) {
                intent.putExtra("id", jumpItemBean.getId());
            } else {
                intent.putExtra("id", jumpItemBean.getItem_pk());
            }
        } else if (type_id == TYPE_4059) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else if (type_id == TYPE_4109) {
            intent = new Intent(context, InformationArticleDetailActivity.class);
            intent.putExtra("type_id", type_id);
            if (isCollection) {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getId());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, COLLECTION_ALIAS);
            } else {
                intent.putExtra(ARTICLE_ID_KEY, jumpItemBean.getItem_pk());
                intent.putExtra(REQUEST_FROM_SOURCE_KEY, resolveRequestSource(from_which_page));
                intent.putExtra(REQUEST_FROM_SOURCE_ID_KEY, jumpItemBean.getId());
            }
        } else {
            // Ids of 2000 and above with no branch end here without any message.
            return;
        }

        // For CanLogoActivity, MenuActivity and then the target start together from the
        // application context, with FLAG_ACTIVITY_NEW_TASK on the first intent, so the target sits
        // above the menu.
        if (isCanLogoActivity) {
            Intent intent1 = new Intent(context, MenuActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivities(new Intent[]{intent1, intent});
        } else if (isMyJpushReceiver && intent != null) {
            // Push taps start from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
            // When CommonUtil.getAppFlag is false MenuActivity is started under the target, so
            // leaving it lands on the menu.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (CommonUtil.getAppFlag(context)) {
                context.getApplicationContext().startActivity(intent);
            } else {
                Intent intent2 = new Intent(context, MenuActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivities(new Intent[]{intent2, intent});
            }
        } else if (intent == null) {
            Toast instanceError = Toast.makeText(context, "暂时不支持该类型跳转", Toast.LENGTH_LONG);
            if (instanceError instanceof Toast) {
                VdsAgent.showToast(instanceError);
            } else {
                instanceError.show();
            }
        } else {
            // Every other caller starts the intent from the context it passed; with no
            // FLAG_ACTIVITY_NEW_TASK this needs an Activity context.
            context.startActivity(intent);
        }
    }

    /**
     * 打开有赞商城页面
     *
     * @param context  context
     * @param ykdtPage 有赞商城具体页面
     * @param type     页面类型
     * @param isMyPush isMyPush
     */
    public static void openYouzanPage(final Context context, final String ykdtPage, final String type, final boolean isMyPush) {
        // Loads the shop profile of the current user with a signed GET and opens
        // YouzanMarketActivity only on success; ykdtPage and type pass straight through as
        // youzan_url and type. A failed request opens nothing.
        ApiManager.getInstance().getCachedV3Api().getYouzanUser(ApiManager.getInstance().buildSignature("GET"), new UserDataManager(context).getUserKey(), "youzan", new Callback<YouzanUserBean>() {
            @Override
            public void success(YouzanUserBean youzanUserBean, Response response) {
                handleResult(youzanUserBean, response);
            }

            public void handleResult(YouzanUserBean youzanUserBean, Response response) {
                Intent intent = new Intent(context, YouzanMarketActivity.class);
                // Profile fields are copied under the keys userkey, nickname, avaterurl, sex and
                // mobile; a null body would throw on the first getter.
                intent.putExtra("userkey", youzanUserBean.getUserkey());
                intent.putExtra("nickname", youzanUserBean.getUsername());
                intent.putExtra("avaterurl", youzanUserBean.getAvatar_url());
                intent.putExtra("sex", youzanUserBean.getSex());
                intent.putExtra("mobile", youzanUserBean.getMobile());
                intent.putExtra("type", type);
                intent.putExtra("youzan_url", ykdtPage);
                // isMyPush selects the same push start rule as jumpToItem; the TYPE_102 branch
                // forwards its own push state here.
                if (isMyPush) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (CommonUtil.getAppFlag(context)) {
                        context.getApplicationContext().startActivity(intent);
                    } else {
                        Intent intent6 = new Intent(context, MenuActivity.class);
                        intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivities(new Intent[]{intent6, intent});
                    }
                } else {
                    context.startActivity(intent);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public static void openDuibaPage(final Context context) {
        // Short form: no page address and a normal start from the given context.
        openDuibaPage(context, null, false);
    }

    public static void openDuibaPage(final Context context, String url, final boolean isMyPush) {
        UserDataManager userDataManager = new UserDataManager(context);
        String userKey = userDataManager.getUserKey();
        // An empty or null user key is replaced by "not_login", so the request still goes out for
        // users who are not logged in.
        if (TextUtils.isEmpty(userKey)) {
            userKey = "not_login";
        }
        // url may be null and is sent as given; the page that opens is the url returned in the
        // response, not the one passed in.
        ApiManager.getInstance().getCachedV3Api().autoLoginDuiba(ApiManager.getInstance().buildSignature("GET"), userKey, url, new Callback<DuiBaEntity>() {
            @Override
            public void success(DuiBaEntity duiBaEntity, Response response) {
                handleResult(duiBaEntity, response);
            }

            public void handleResult(DuiBaEntity duiBaEntity, Response response) {
                Intent intent = new Intent(context, DuibaActivity.class);
                // DuibaActivity receives only the response url; a null body throws here.
                intent.putExtra("url", duiBaEntity.url);
                if (isMyPush) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (CommonUtil.getAppFlag(context)) {
                        context.getApplicationContext().startActivity(intent);
                    } else {
                        Intent intent6 = new Intent(context, MenuActivity.class);
                        intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivities(new Intent[]{intent6, intent});
                    }
                } else {
                    context.startActivity(intent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public static void bindSpanClickListener(final Context context, EmojiconTextView emojiconTextView) {
        // Span clicks go two ways: plain spans such as #topic# or @name text resolve through
        // openJumpItem with an empty source page, and address spans open ThirdPartnerActivity
        // directly with type -99.
        emojiconTextView.setOnSpanClickListener(new ClickSpanListener() {
            @Override
            public void onClick(String clickText) {
                LogUtils.log("" + clickText);
                // An empty source page resolves to the empty request-source tag and counts as
                // neither a collection nor a push source.
                openJumpItem(context, clickText, "");
            }

            @Override
            public void onUrlClick(String clicktext) {
                Intent intent = new Intent(context, ThirdPartnerActivity.class);
                intent.putExtra(TYPE_ID_KEY, -99);
                intent.putExtra("partner_url", clicktext);
                // Started with no FLAG_ACTIVITY_NEW_TASK, so the view's context must be able to
                // start activities directly.
                context.startActivity(intent);
            }
        });
    }

    public static void openJumpItem(final Context context, final String item_pk, final String from_which_page) {
        // Clicks on the current page's own topic or on the user's own name stop here, before the
        // debounce, so they do not reset LAST_CLICK_TIME.
        if (isCurrentTopicPage(context, item_pk)) {
            return;
        }
        // 一秒内重复点击不处理
        if (System.currentTimeMillis() - LAST_CLICK_TIME < 1000) {
            // LAST_CLICK_TIME is one static value shared by every caller. Example: a click at 5000
            // ms is handled and stored; one at 5600 ms is dropped; one at 6100 ms passes and
            // becomes the new mark.
            return;
        } else {
            LAST_CLICK_TIME = System.currentTimeMillis();
        }
        // item_pk here is the clicked span text, sent to searchResources; the route is decided
        // from the returned bean.
        ApiManager.getInstance().getCachedV3Adapter().create(ApiService.class).searchResources(ApiManager
                .getInstance().buildSignature("GET"), item_pk, new Callback<JumpItemBean>() {
            @Override
            public void success(JumpItemBean jumpItemBean, Response response) {
                handleResult(jumpItemBean, response);
            }

            public void handleResult(JumpItemBean jumpItemBean, Response response) {
                // A zero type_id is replaced by list_type_id. If that is also zero, jumpToItem
                // still receives 0, which is TYPE_NONE and opens the article detail.
                int type_id = jumpItemBean.getType_id();
                if (type_id == TYPE_NONE) {
                    type_id = jumpItemBean.getList_type_id();
                }
                // from_which_page is passed on unchanged; for span clicks it is the empty string.
                jumpToItem(context, jumpItemBean, from_which_page, type_id);
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // The failure dialog is shown first and then filled: its divider and cancel
                    // button are hidden, and the one remaining button only dismisses it.
                    final AskDialog dialog = new AskDialog(context);
                    dialog.show();
                    dialog.getLine().setVisibility(View.GONE);
                    dialog.getCancelButton().setVisibility(View.GONE);
                    dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                        }
                    });
                    final boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
                    // With a network, a span starting with "@" gets a user-not-found message and
                    // any other span a content-not-found message; without one the dialog asks the
                    // user to connect.
                    if (isNetworkAvailable) {
                        if (item_pk.startsWith("@")) {
                            dialog.getContent().setText("该用户不存在");
                        } else {
                            dialog.getContent().setText("该内容不存在");
                        }
                    } else {
                        dialog.getContent().setText("网络未连接，请连接网络");
                    }
                } catch (Exception e) {
                    // Any exception while building or filling the dialog is printed and swallowed,
                    // so the failure callback itself never throws.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击的话题正是当前页面的话题，或点击的是自己的用户名
     */
    private static boolean isCurrentTopicPage(Context context, String clickText) {
        // && binds tighter than ||, so each pair matches one screen class with one topic tag,
        // ignoring case. The last test strips every "@" and compares with the stored user name, so
        // "@abc" matches a user named abc on any screen. A null clickText throws by the last test
        // at the latest.
        return context instanceof KawsHeartNotesActivity && clickText.equalsIgnoreCase("#心情笔记#")
                || context instanceof HeartNoteDetailActivity && clickText.equalsIgnoreCase("#心情笔记#")
                || context instanceof AskMeAnythingActivity && clickText.equalsIgnoreCase("#广场#")
                || context instanceof ExpressWayCommentDetailActivity && clickText.equalsIgnoreCase("#广场#")
                || context instanceof CommunitySquareActivity && clickText.equalsIgnoreCase("#广场#")
                || context instanceof CommunityQuestionActivity && clickText.equalsIgnoreCase("#广场#")
                || context instanceof ActionCenterActivity && clickText.equalsIgnoreCase("#活动#")
                || context instanceof ActionCenterDetailActivity && clickText.equalsIgnoreCase("#活动#")
                || clickText.replaceAll("@", "").equalsIgnoreCase(new UserDataManager(context).getUserName());
    }
}
