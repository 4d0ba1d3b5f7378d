/*
 * Drives the mall screens under Robolectric to check the local cart's quantity rules and the
 * checks the order-confirmation screen makes before it submits. Each test sets up its starting
 * state directly: local cart items through the LocalMallCartStore singleton, a saved user through
 * UserDataManager, or records sent to the test server. It then opens an activity, waits for the
 * asynchronous load to show on screen, and clicks through the UI. Results are read back from the
 * cart store, the latest toast, a stepper's count or the order the server stored. Repeated clicks
 * on one screen are spaced past DebouncedClickListener.CLICK_INTERVAL_MS so the debounce does not
 * drop them.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.LocalMallCartStore;
import com.tallevo.cancerprevention_anticancer.view.NumberAddView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart's quantity rules (product page popup, cart screen) and the order screen's own checks on submit. */
@RunWith(RobolectricTestRunner.class)
public class MallRulesTest extends MallTestSupport {

    /**
     * Opens the product page for the given id and returns only once the name view holds text, so
     * later clicks act on a loaded product.
     */
    private ProductDetailActivity product(String id) throws Exception {
        final ProductDetailActivity detail = open(ProductDetailActivity.class, new Intent().putExtra(JumpRouter.GOODS_ID_KEY, id));
        waitFor("product", () -> detail.findViewById(R.id.tv_product_detail_name) != null
                && ((TextView) detail.findViewById(R.id.tv_product_detail_name)).length() > 0);
        return detail;
    }

    /** Opens the add-to-cart popup, sets the count and taps add. */
    private void addToCart(ProductDetailActivity detail, int count) throws Exception {
        // Waits 100 ms beyond the debounce interval so that a second addToCart right after the
        // first is not ignored as a double click.
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(detail.findViewById(R.id.tv_mall_add_shopping_cart));
        // Takes the app's latest popup window, which is the one the add-to-cart tap just opened.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((NumberAddView) popup.findViewById(R.id.na_cart_goods_num)).setCount(count);
        click(popup.findViewById(R.id.tv_cart_add));
    }

    /**
     * Reads the quantity straight from the shared local cart store; a product that was never added
     * reads 0 here, as the promotion test expects.
     */
    private static int quantityOf(String id) {
        return LocalMallCartStore.getInstance().getItemQuantity(id);
    }

    @Test
    public void theSameProductAddedTwiceSumsInOneCartLine() throws Exception {
        // Adding 1 and then 2 of product 11 must give one cart entry with 1 + 2 = 3, not two
        // entries.
        ProductDetailActivity detail = product("11");
        addToCart(detail, 1);
        addToCart(detail, 2);
        assertEquals(1, LocalMallCartStore.getInstance().getItems().size());
        assertEquals(3, quantityOf("11"));
    }

    @Test
    public void aProductStopsAtNinetyNineInTheLocalCart() throws Exception {
        // Starts at 97, so adding 3 would reach 100: the add is refused with the limit toast and
        // the quantity stays 97 rather than being clamped to 99, while adding 2 then lands exactly
        // on 99 and is accepted.
        LocalMallCartStore.getInstance().addItem(new LoaclMallBean("11", null, null, 97));
        ProductDetailActivity detail = product("11");
        addToCart(detail, 3);
        assertEquals("本商品单次最多可订购99件", ShadowToast.getTextOfLatestToast());
        assertEquals(97, quantityOf("11"));
        addToCart(detail, 2);
        assertEquals(99, quantityOf("11"));
    }

    @Test
    public void aPromotionLimitsTheQuantityPerBuyer() throws Exception {
        // Product 31 allows 2 per buyer: asking for 3 is refused outright and leaves 0, while 2
        // equals the limit and goes through.
        ProductDetailActivity detail = product("31");
        addToCart(detail, 3);
        assertEquals("此商品每人限购2件", ShadowToast.getTextOfLatestToast());
        assertEquals(0, quantityOf("31"));
        addToCart(detail, 2);
        assertEquals(2, quantityOf("31"));
    }

    @Test
    public void aQuantityTheServerDidNotTakeTurnsTheStepperBack() throws Exception {
        // A logged-in user's cart comes from the server, which here holds one row with a count of
        // 2.
        logIn("13900000061");
        final MallActivity cart = open(MallActivity.class, new Intent());
        final ListView rows = ((PullToRefreshListView) cart.findViewById(R.id.lv_list)).getRefreshableView();
        waitFor("cart", () -> rows(rows).getCount() == 1);
        final NumberAddView stepper = (NumberAddView) rows(rows).getView(0, null, rows).findViewById(R.id.na_number);
        assertEquals(2, stepper.getCount());
        // With the server stopped, the change the stepper sends cannot succeed.
        server.stop();
        click(stepper.getChildAt(2));
        // The stepper being enabled again marks the end of the request; its count must be back at
        // 2.
        waitFor("the refused change", () -> stepper.isEnabled());
        assertEquals(2, stepper.getCount());
    }

    @Test
    public void aGuestRemovesACartLineInEditModeAndFindsTheCartWithoutIt() throws Exception {
        // A guest cart held only in the local store, with three products.
        LocalMallCartStore.getInstance().addItem(new LoaclMallBean("21", null, null, 2));
        LocalMallCartStore.getInstance().addItem(new LoaclMallBean("11", null, null, 1));
        LocalMallCartStore.getInstance().addItem(new LoaclMallBean("12", null, null, 1));
        final MallActivity cart = open(MallActivity.class, new Intent());
        final ListView rows = ((PullToRefreshListView) cart.findViewById(R.id.lv_list)).getRefreshableView();
        waitFor("local cart", () -> rows(rows).getCount() == 3);
        // The title-bar button enters edit mode here and leaves it at the second click below.
        click(cart.findViewById(R.id.btn_use_v3_title_bar));
        // The id is read before deleting, so the final check does not depend on which product the
        // list shows first.
        String removed = ((MallBean) rows(rows).getItem(0)).getProduct().getId();
        click(rows(rows).getView(0, null, rows).findViewById(R.id.img_selected));
        click(cart.findViewById(R.id.btn_delete));
        click(cart.findViewById(R.id.btn_use_v3_title_bar));
        // A fresh cart screen shows whether the removal persisted in the store and not only in the
        // first screen's list.
        final MallActivity again = open(MallActivity.class, new Intent());
        final ListView left = ((PullToRefreshListView) again.findViewById(R.id.lv_list)).getRefreshableView();
        waitFor("the cart again", () -> rows(left).getCount() == 2);
        assertEquals(0, quantityOf(removed));
    }

    @Test
    public void aStoredLandlineNumberIsShownWholeForEditing() throws Exception {
        // The list is expected to hold two addresses, the one posted here and one more, in an
        // order the test does not rely on.
        new UserDataManager(app).saveUser("u49", "买家", null, "买家", "1");
        serverSend("POST", "/mall/shipping_addresses", "{\"userkey\": \"u49\", \"receiver\": \"李四\", \"phone_number\": \"010-12345678\","
                + " \"province\": \"北京\", \"city\": \"北京\", \"address\": \"长安街3号\", \"selected\": \"0\"}");
        final MallShippingAddressManagementActivity addresses = open(MallShippingAddressManagementActivity.class, new Intent());
        final ListView rows = (ListView) addresses.findViewById(R.id.lv_list);
        waitFor("addresses", () -> rows(rows).getCount() == 2);
        // Picks row 0 if it shows the landline number, otherwise row 1.
        int landline = texts(rows(rows).getView(0, null, rows)).contains("010-12345678") ? 0 : 1;
        click(rows(rows).getView(landline, null, rows).findViewById(R.id.rl_modify));
        MallAddShippingAddressActivity edit = next(addresses, MallAddShippingAddressActivity.class);
        // The edit field must hold the whole number, area code and hyphen included.
        assertEquals("010-12345678", ((TextView) edit.findViewById(R.id.edit_receiver_phone)).getText().toString());
    }

    /** A first order (buy now): refused with no address, the address added on the way, a company invoice sent. */
    @Test
    public void aFirstOrderNeedsTheAddressAddedOnTheWayAndSendsItsCompanyInvoice() throws Exception {
        // User u48 has no shipping address yet.
        new UserDataManager(app).saveUser("u48", "买家", null, "买家", "1");
        final MallConfirmOrderActivity confirm = open(MallConfirmOrderActivity.class, new Intent().putExtra("v_id", "11").putExtra("quantity", 1));
        final TextView shipping = (TextView) confirm.findViewById(R.id.tv_shipping_address);
        // The ¥99 total for one unit of product 11 shows that checkout has loaded.
        waitFor("checkout", () -> "¥99".equals(((TextView) confirm.findViewById(R.id.tv_tall_money)).getText().toString()));
        click(confirm.findViewById(R.id.btn_pay_now));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        // Paying without an address only shows the toast and starts no activity.
        assertNull(shadowOf(confirm).getNextStartedActivity());

        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(shipping);
        final MallAddShippingAddressActivity address = next(confirm, MallAddShippingAddressActivity.class);
        ((TextView) address.findViewById(R.id.edit_receiver)).setText("李四");
        ((TextView) address.findViewById(R.id.edit_receiver_phone)).setText("13900000048");
        ((TextView) address.findViewById(R.id.edit_area)).setText("上海 上海");
        ((TextView) address.findViewById(R.id.edit_detail_address)).setText("南京路2号");
        click(address.findViewById(R.id.btn_add_shipping_address));
        waitFor("address added", () -> {
            // Idles the main looper 100 ms on each poll so the save callback can run and finish
            // the address screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return address.isFinishing();
        });
        // Hands the address screen's result code and intent to the confirm screen through its
        // shadow, since no real activity stack links the two activities here.
        shadowOf(confirm).receiveResult(address.getIntent(), shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The shipping label joins the area and the detail address with a space.
        waitFor("address taken", () -> "上海 上海 南京路2号".equals(shipping.getText().toString()));

        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(confirm.findViewById(R.id.tv_invoice_information));
        MallInvoiceInformationActivity invoice = next(confirm, MallInvoiceInformationActivity.class);
        ((RadioGroup) invoice.findViewById(R.id.rg_group)).check(R.id.rbtn_company);
        ((TextView) invoice.findViewById(R.id.et_company)).setText("某某公司");
        click(invoice.findViewById(R.id.btn_commit));
        // Delivers the invoice choice back to the confirm screen by the same manual hand-off as
        // the address.
        shadowOf(confirm).receiveResult(invoice.getIntent(), shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(confirm.findViewById(R.id.btn_pay_now));

        // The pay screen's intent carries the created order's brief, whose id is used to fetch the
        // order the server stored.
        MallBriefBean brief = (MallBriefBean) awaitStarted(confirm).getSerializableExtra(MallConfirmOrderPayActivity.EXTRA_MALL_BRIEF_BEAN);
        JsonObject order = serverGet("/mall/orders/" + brief.getId()).getAsJsonObject();
        // The stored order must carry the receiver entered on the way and the company invoice with
        // its title.
        assertEquals("李四", order.getAsJsonObject("shipping_address").get("receiver").getAsString());
        assertEquals("company", order.getAsJsonObject("invoice").get("type").getAsString());
        assertEquals("某某公司", order.getAsJsonObject("invoice").get("title").getAsString());
    }
}
