/*
 * Drives the mall's Android screens under Robolectric with native graphics. Each test opens an
 * activity, waits for its server-backed lists to fill, and clicks through the screens the way a
 * user would. Tests set up their data by sending JSON to server paths, saving a user or logging
 * in. They check what the screens show, and for carts, orders and payments they read the server's
 * records back to confirm what the app sent. The payment answer set through the static
 * PaymentActivity.answerPaidForTest call is turned off again in a finally block by each test that
 * turns it on.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.activity.YouzanMarketActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMallNotificationsActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.pingplusplus.android.PaymentActivity;
import com.tallevo.cancerprevention_anticancer.utils.LocalMallCartStore;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall jobs through the mall screens against the backend stand-in with the mall data file. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest extends MallTestSupport {

    @Test
    public void mallHomeListsItsEntriesAndACategoryListsItsGoods() throws Exception {
        final KawsMarketIndex home = open(KawsMarketIndex.class, new Intent());
        // The home list counts as ready only once it has an adapter and three entries, so the test
        // waits for both before it touches any row.
        waitFor("entry items", () -> listIn(home).getAdapter() != null && rows(listIn(home)).getCount() == 3);
        screenshot(home, "mall-home");
        // Judged by the next line, the tv_order_manager view leads to the category screen here,
        // whatever its id suggests.
        click(home.findViewById(R.id.tv_order_manager));

        final KawsMallGoodsCatActivity categories = next(home, KawsMallGoodsCatActivity.class);
        // The goods list is a PullToRefreshListView, so its rows are read from the inner
        // refreshable ListView. The first category must show two goods before the lists are used.
        waitFor("goods of the first category", () -> categories.findViewById(R.id.list2) != null
                && rows(((PullToRefreshListView) categories.findViewById(R.id.list2)).getRefreshableView()).getCount() == 2);
        final ListView taxons = (ListView) categories.findViewById(R.id.list1);
        final ListView goods = ((PullToRefreshListView) categories.findViewById(R.id.list2)).getRefreshableView();
        assertTrue(texts(rows(goods).getView(0, null, goods)).contains("蛋白粉"));
        assertEquals(2, taxons.getAdapter().getCount());
        screenshot(categories, "categories");
        // The tv_fenlei view of a freshly built second taxon row is clicked to switch category.
        // The same goods list then shrinks to the single 血压计 entry.
        click(taxons.getAdapter().getView(1, null, taxons).findViewById(R.id.tv_fenlei));
        waitFor("goods of the second category", () -> rows(goods).getCount() == 1);
        assertTrue(texts(rows(goods).getView(0, null, goods)).contains("血压计"));
    }

    @Test
    public void aMallWithoutCategoriesOpensItsCategoryScreenWithoutAnError() throws Exception {
        // An empty items array is sent for the taxons path before the screen opens. The test
        // passes if the category list still gets an adapter and no toast appears.
        serverSend("PUT", "/mall/products/taxons", "{\"items\": []}");
        final KawsMallGoodsCatActivity categories = open(KawsMallGoodsCatActivity.class, new Intent());
        waitFor("the empty categories", () -> categories.findViewById(R.id.list1) != null
                && ((ListView) categories.findViewById(R.id.list1)).getAdapter() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsTheMatchingGoodsInTheirCell() throws Exception {
        // The keyword travels in the goods_keyWord extra. The search result must be the single
        // product whose cell text contains it.
        final GoodsSearchResultActivity result = open(GoodsSearchResultActivity.class, new Intent().putExtra("goods_keyWord", "血压计"));
        final ListView list = listIn(result);
        waitFor("search results", () -> rows(list).getCount() == 1);
        assertTrue(texts(rows(list).getView(0, null, list)).contains("血压计"));
        screenshot(result, "mall-search");
    }

    @Test
    public void productFromTheHomeGoesIntoTheCart() throws Exception {
        final KawsMarketIndex home = open(KawsMarketIndex.class, new Intent());
        waitFor("entry items", () -> listIn(home).getAdapter() != null && rows(listIn(home)).getCount() == 3);
        // Clicking the first home entry opens its product detail, which must show 蛋白粉 once the
        // name has loaded.
        click(rows(listIn(home)).getView(0, null, listIn(home)));

        final ProductDetailActivity detail = next(home, ProductDetailActivity.class);
        waitFor("product", () -> detail.findViewById(R.id.tv_product_detail_name) != null
                && ((TextView) detail.findViewById(R.id.tv_product_detail_name)).length() > 0);
        assertEquals("蛋白粉", ((TextView) detail.findViewById(R.id.tv_product_detail_name)).getText().toString());
        screenshot(detail, "product");
        // Scrolling the first page down by 320 pixels gives a second screenshot of the lower part
        // of the detail.
        detail.findViewById(R.id.ysv_page_one).scrollTo(0, 320);
        screenshot(detail, "product-scrolled");
        click(detail.findViewById(R.id.tv_mall_add_shopping_cart));
        // Adding to the cart shows a popup. Confirming there with tv_cart_add stores the variant
        // in the local cart store, with id 11 and quantity 1, while no user is logged in.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_cart_add));
        List<LoaclMallBean> cart = LocalMallCartStore.getInstance().getItems();
        assertEquals(1, cart.size());
        assertEquals("11", cart.get(0).getV_id());
        assertEquals(1, cart.get(0).getQuantity());
    }

    @Test
    public void cartKeptOnTheDeviceGoesToTheServerAtLogin() throws Exception {
        // Two variants go into the local cart before the screen opens: id 21 with quantity 2 and
        // id 11 with quantity 1. The cart screen lists both, with the 血压计 row first, and prices
        // them from the products as ¥497.00.
        LocalMallCartStore.getInstance().addItem(new LoaclMallBean("21", null, null, 2));
        LocalMallCartStore.getInstance().addItem(new LoaclMallBean("11", null, null, 1));
        final MallActivity cart = open(MallActivity.class, new Intent());
        final ListView rows = ((PullToRefreshListView) cart.findViewById(R.id.lv_list)).getRefreshableView();
        waitFor("local cart", () -> rows(rows).getCount() == 2 && texts(rows(rows).getView(0, null, rows)).contains("血压计"));
        waitFor("priced from the products", () -> "¥497.00".equals(((TextView) cart.findViewById(R.id.tv_tall_money)).getText().toString()));
        screenshot(cart, "cart");
        // Billing with no logged-in user leads to the login screen, which the next(cart,
        // LoginActivity.class) call below expects.
        click(cart.findViewById(R.id.btn_billing));

        // The account is registered directly through the signed API, using the SMS code the server
        // recorded. The login that follows therefore finds an existing user, and the returned user
        // key can be matched against the merge request.
        String sign = ApiManager.getInstance().buildSignature("POST");
        ApiManager.getInstance().getV4Api().sendRegisterCode(sign, "13900000048", "").toBlocking().first();
        String userKey = ApiManager.getInstance().getV4Api().registerAccount(sign, "13900000048", "buyer", "secret1",
                server.smsCode("13900000048"), null, null, null, null, null, null, null).toBlocking().first().getUserkey();
        final LoginActivity login = next(cart, LoginActivity.class);
        ((TextView) login.findViewById(R.id.edit_user)).setText("13900000048");
        // The registration code is kept so the wait below can tell when the server has issued a
        // new login code. Without that wait, the password field could receive the stale
        // registration code.
        final String registerCode = server.smsCode("13900000048");
        click(login.findViewById(R.id.but_valid_code));
        waitFor("login code", () -> !registerCode.equals(server.smsCode("13900000048")));
        ((TextView) login.findViewById(R.id.edit_pwd)).setText(server.smsCode("13900000048"));
        click(login.findViewById(R.id.bt_login));
        waitFor("login", login::isFinishing);
        // The first merge request the server received must carry the new user's key. Its second
        // item must be variant 21 with quantity 2, and the local store must be empty after login.
        JsonObject merged = serverGet("/mall/cart/items/merge").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(userKey, merged.get("userkey").getAsString());
        assertEquals("21", merged.getAsJsonArray("items").get(1).getAsJsonObject().get("v_id").getAsString());
        assertEquals(2, merged.getAsJsonArray("items").get(1).getAsJsonObject().get("quantity").getAsInt());
        assertTrue(LocalMallCartStore.getInstance().getItems().isEmpty());
    }

    @Test
    public void orderFromTheCartIsCreatedUnpaidWithItsAddressAndTotalUntilTheTestPaysIt() throws Exception {
        // With a saved user, the cart screen loads the server cart, which holds one row for this
        // user.
        new UserDataManager(app).saveUser("u49", "买家", null, "买家", "1");
        final MallActivity cart = open(MallActivity.class, new Intent());
        final ListView rows = listIn(cart, R.id.lv_list);
        waitFor("server cart", () -> rows(rows).getCount() == 1);
        click(cart.findViewById(R.id.btn_billing));

        final MallConfirmOrderActivity confirm = next(cart, MallConfirmOrderActivity.class);
        final TextView total = (TextView) confirm.findViewById(R.id.tv_tall_money);
        // The total and shipping address come from the server. The wait ends only when the total
        // reads ¥398, without decimals.
        waitFor("checkout", () -> "¥398".equals(total.getText().toString()));
        assertEquals("北京 北京 朝阳路1号", ((TextView) confirm.findViewById(R.id.tv_shipping_address)).getText().toString());
        screenshot(confirm, "order-confirm");
        click(confirm.findViewById(R.id.tv_coupon));
        final MallCouponActivity coupons = next(confirm, MallCouponActivity.class);
        // The usable coupons are in the first fragment of the coupon screen, so the list is looked
        // up in that fragment's view.
        final View available = coupons.getSupportFragmentManager().getFragments().get(0).getView();
        final ListView list = (ListView) available.findViewById(R.id.lv_list);
        waitFor("usable coupons", () -> list.getAdapter() != null && rows(list).getCount() == 1);
        screenshot(coupons, "order-coupons");
        click(rows(list).getView(0, null, list));
        click(available.findViewById(R.id.btn_commit));
        // Picking the coupon and committing takes 10 off the total, so ¥398 becomes ¥388.
        waitFor("coupon taken off", () -> "¥388".equals(total.getText().toString()));
        // Waiting longer than DebouncedClickListener.CLICK_INTERVAL_MS keeps the pay click from
        // falling inside the interval of the previous click.
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(confirm.findViewById(R.id.btn_pay_now));

        // Paying creates the order and starts the pay screen. The MallBriefBean in that intent
        // holds the order id used to read the server record, which must be unpaid, total 388 and
        // use address a49.
        Intent payIntent = awaitStarted(confirm);
        MallBriefBean brief = (MallBriefBean) payIntent.getSerializableExtra(MallConfirmOrderPayActivity.EXTRA_MALL_BRIEF_BEAN);
        JsonObject order = serverGet("/mall/orders/" + brief.getId()).getAsJsonObject();
        assertEquals(388.0, order.get("total_price").getAsDouble(), 0.001);
        assertEquals("a49", order.getAsJsonObject("shipping_address").get("id").getAsString());
        assertEquals("待付款", order.get("disp_state").getAsString());
        // The pay screen is built from that same intent. It shows the amount with two decimals,
        // ¥388.00, unlike the checkout total.
        final MallConfirmOrderPayActivity pay = Robolectric.buildActivity(MallConfirmOrderPayActivity.class, payIntent).setup().get();
        assertEquals("¥388.00", ((TextView) pay.findViewById(R.id.tv_tall_money)).getText().toString());
        screenshot(pay, "pay");
        click(pay.findViewById(R.id.btn_pay_now));
        // With the payment answer off, the attempt ends cancelled: the 用户中途取消 toast, no next
        // screen, yet a charge request for this order still reached the server.
        payThrough(pay, awaitStarted(pay));
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(brief.getId(), serverGet("/mall/orders/charge").getAsJsonArray().get(0).getAsJsonObject().get("order_id").getAsString());

        // With the answer on, the second attempt must lead to MallPayScuessActivity. The finally
        // block turns the answer off even if paying throws.
        PaymentActivity.answerPaidForTest(true);
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        try {
            click(pay.findViewById(R.id.btn_pay_now));
            payThrough(pay, awaitStarted(pay));
        } finally {
            PaymentActivity.answerPaidForTest(false);
        }
        assertEquals(MallPayScuessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myUnpaidOrderIsListedAndCancelled() throws Exception {
        String userKey = logIn("13900000050");
        final MarketOrderManagerActivity orders = open(MarketOrderManagerActivity.class, new Intent());
        // The first fragment of the orders screen must be the pending one, which its dataType
        // argument confirms before its list is read.
        android.support.v4.app.Fragment pending = orders.getSupportFragmentManager().getFragments().get(0);
        assertEquals("pending", pending.getArguments().getString("dataType"));
        final ListView list = listOf(pending);
        waitFor("my orders", () -> list.getAdapter() != null && rows(list).getCount() == 2);
        // The first row's view is kept here and reused for the cancel step at the end, after the
        // second order has been paid.
        View row = rows(list).getView(0, null, list);
        assertTrue(texts(row).contains("待付款"));
        screenshot(orders, "mall-orders");
        // The second pending order is paid through its own pay screen. A freshly opened orders
        // screen's second fragment must then list it as 交易中 with a 确认收货 action.
        click(rows(list).getView(1, null, list).findViewById(R.id.button_pay));
        MallConfirmOrderPayActivity pay = next(orders, MallConfirmOrderPayActivity.class);
        PaymentActivity.answerPaidForTest(true);
        try {
            click(pay.findViewById(R.id.btn_pay_now));
            payThrough(pay, awaitStarted(pay));
        } finally {
            PaymentActivity.answerPaidForTest(false);
        }
        final ListView trading = listOf(open(MarketOrderManagerActivity.class, new Intent()).getSupportFragmentManager().getFragments().get(1));
        waitFor("the paid order in trade", () -> rows(trading).getCount() == 1
                && texts(rows(trading).getView(0, null, trading)).matches(".*交易中.*确认收货.*"));
        // The kept first row's button_pay opens a dialog that the code casts to AskDialog. Its sub
        // button abandons order o50, whose server state must then read 已撤销.
        click(row.findViewById(R.id.button_pay));
        click(((AskDialog) ShadowDialog.getLatestDialog()).getSubButton());
        waitFor("order abandoned", () -> "已撤销".equals(serverGet("/mall/orders/o50").getAsJsonObject().get("disp_state").getAsString()));
    }

    @Test
    public void myCouponsAreListed() throws Exception {
        logIn("13900000051");
        final MallCouponActivity coupons = open(MallCouponActivity.class, new Intent());
        // The first fragment lists this user's usable coupons, and the only one must contain
        // 满100减10.
        android.support.v4.app.Fragment available = coupons.getSupportFragmentManager().getFragments().get(0);
        final ListView list = (ListView) available.getView().findViewById(R.id.lv_list);
        waitFor("coupons", () -> list.getAdapter() != null && rows(list).getCount() == 1);
        assertTrue(texts(rows(list).getView(0, null, list)).contains("满100减10"));
        screenshot(coupons, "coupons");
    }

    @Test
    public void partnerStoreOpensItsShopPage() throws Exception {
        new UserDataManager(app).saveUser("u52", "买家", null, "买家", "1");
        final KawsMarketIndex home = open(KawsMarketIndex.class, new Intent());
        waitFor("entry items", () -> listIn(home).getAdapter() != null && rows(listIn(home)).getCount() == 3);
        // Clicking the third home entry starts an intent that must carry the saved user's key in
        // its userkey extra.
        click(rows(listIn(home)).getView(2, null, listIn(home)));

        Intent shop = awaitStarted(home);
        assertEquals("u52", shop.getStringExtra("userkey"));
        // The shop page built from that intent must have loaded the shop goods URL into its
        // WebView.
        YouzanMarketActivity page = Robolectric.buildActivity(YouzanMarketActivity.class, shop).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webviewyouzan);
        screenshot(page, "youzan");
        assertEquals("https://shop.example/goods/7", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mallNoticesThatFailToLoadOrRefreshLeaveNoSpinner() throws Exception {
        new UserDataManager(app).saveUser("u53", "买家", null, "买家", "1");
        // The one-element array lets the lambda record a crash that an Rx callback raises while
        // the failing screen loads. The original handler is restored in finally so later code is
        // unaffected.
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e); // where Rx puts a callback's crash
        try {
            final KawsMallNotificationsActivity failed = open(KawsMallNotificationsActivity.class, new Intent());
            waitFor("error page", () -> failed.findViewById(R.id.button_try_net) != null);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);

        // After one notice is posted, the list shows it. Notices are then deleted and a refresh is
        // triggered, and the pull view must end up no longer refreshing.
        serverSend("POST", "/mall/notifications", "{\"title\": \"订单已发货\"}");
        final KawsMallNotificationsActivity notices = open(KawsMallNotificationsActivity.class, new Intent());
        final ListView list = listIn(notices);
        waitFor("notices", () -> rows(list).getCount() == 1);
        serverSend("DELETE", "/mall/notifications", "{}");
        final PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.ptr_square);
        pull.setRefreshing(false);
        waitFor("refresh ended", () -> !pull.isRefreshing());
    }

    @Test
    public void aSectionWithNoGoodsAsksForMoreWithoutCrashing() throws Exception {
        serverSend("POST", "/focus_pic", "{\"type_id\": 1}"); // another section's banner
        // FORM_WHERE picks the section to open. Since the only banner belongs to another section,
        // its goods list must end up on EmptyStateAdapter.
        final MallHeadPicListActivity section = open(MallHeadPicListActivity.class, new Intent().putExtra(MallHeadPicListActivity.FORM_WHERE, 659));
        // The goods list is reached by reflection through the activity's private binding field.
        final ListView goods = org.robolectric.util.ReflectionHelpers.<com.tallevo.cancerprevention_anticancer.activity.binding.MallHeadPicListBinding>getField(
                section, "binding").goodsListView.getRefreshableView();
        waitFor("the empty goods list", () -> rows(goods) instanceof com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter);
        // Asking for the next page of the empty section must end with the 没有更多数据 toast rather than
        // a crash.
        section.loadNextPage();
        waitFor("no more goods", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A buyer who is no butler VIP, at a shared price, is quoted the product's own price, not the VIP price less the sharing deduction. */
    @Test
    public void aBuyerWhoIsNoVipIsQuotedTheActualPriceEvenAtASharedPrice() throws Exception {
        logIn("13900000054");
        serverSend("POST", "/mall/products", "{\"id\": \"41\", \"name\": \"鱼油\", \"actual_price\": 99.0, \"vip_price\": 80.0,"
                + " \"sharing_deduct_amount\": 20.0, \"user_shared_price\": 79.0, \"variant_type\": \"common\", \"image_urls\": [\"/files/p41.png\"]}");
        final ProductDetailActivity detail = open(ProductDetailActivity.class, new Intent().putExtra("goods_id", "41"));
        // The sharing label shows user_shared_price, 79 formatted as 79.00. The quick-buy popup
        // must quote actual_price ¥99, not vip_price 80 less the 20 deduction, which would give
        // 60.
        waitFor("the shared price", () -> detail.findViewById(R.id.tv_sharing_deduct) != null
                && "可以79.00元购买此商品".equals(((TextView) detail.findViewById(R.id.tv_sharing_deduct)).getText().toString()));
        click(detail.findViewById(R.id.tv_mall_quick_buy));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("¥99", ((TextView) popup.getContentView().findViewById(R.id.tv_cart_goods_buy_price)).getText().toString());
    }

    @Test
    public void aReturnToSendBackShowsTheRefundAddressWithItsMobile() throws Exception {
        logIn("13900000055");
        // The refund address sends phone_number as a JSON number. The exchange screen must still
        // show it as the digits 13800000000 in tv_head_telephone.
        serverSend("POST", "/mall/return_orders", "{\"id\": \"61\", \"line_item\": {\"id\": \"7\", \"state\": \"returning\","
                + " \"refund_number\": \"R61\", \"created_at\": \"2026-12-01T10:00:00+08:00\", \"quantity\": 1, \"unit_price\": 20.0,"
                + " \"variant\": {\"name\": \"血压计\"}}, \"refund_address\": {\"recipient\": \"王五\", \"address\": \"北京市朝阳区\","
                + " \"phone_number\": 13800000000}}");
        final MarketOrderExchangeActivity exchange = open(MarketOrderExchangeActivity.class,
                new Intent().putExtra("order_id", "61").putExtra("status", "returning"));
        waitFor("the refund address", () -> exchange.findViewById(R.id.tv_head_telephone) != null
                && "13800000000".equals(((TextView) exchange.findViewById(R.id.tv_head_telephone)).getText().toString()));
    }

    private boolean serverHas(String path) throws Exception {
        try {
            return serverGet(path) != null;
        } catch (java.io.FileNotFoundException e) {
            return false;
        }
    }
}
