package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.LocalMallCartStore;
import com.tallevo.cancerprevention_anticancer.view.NumberAddView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart's quantity rules, through the product page's add-to-cart popup and the cart screen. */
@RunWith(RobolectricTestRunner.class)
public class MallRulesTest extends MallTestSupport {

    private ProductDetailActivity product(String id) throws Exception {
        final ProductDetailActivity detail = open(ProductDetailActivity.class, new Intent().putExtra(JumpRouter.GOODS_ID_KEY, id));
        waitFor("product", () -> detail.findViewById(R.id.tv_product_detail_name) != null
                && ((TextView) detail.findViewById(R.id.tv_product_detail_name)).length() > 0);
        return detail;
    }

    /** Opens the add-to-cart popup, sets the count and taps add. */
    private void addToCart(ProductDetailActivity detail, int count) throws Exception {
        Thread.sleep(DebouncedClickListener.CLICK_INTERVAL_MS + 100);
        click(detail.findViewById(R.id.tv_mall_add_shopping_cart));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((NumberAddView) popup.findViewById(R.id.na_cart_goods_num)).setCount(count);
        click(popup.findViewById(R.id.tv_cart_add));
    }

    private static int quantityOf(String id) {
        return LocalMallCartStore.getInstance().getItemQuantity(id);
    }

    @Test
    public void theSameProductAddedTwiceSumsInOneCartLine() throws Exception {
        ProductDetailActivity detail = product("11");
        addToCart(detail, 1);
        addToCart(detail, 2);
        assertEquals(1, LocalMallCartStore.getInstance().getItems().size());
        assertEquals(3, quantityOf("11"));
    }

    @Test
    public void aProductStopsAtNinetyNineInTheLocalCart() throws Exception {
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
        ProductDetailActivity detail = product("31");
        addToCart(detail, 3);
        assertEquals("此商品每人限购2件", ShadowToast.getTextOfLatestToast());
        assertEquals(0, quantityOf("31"));
        addToCart(detail, 2);
        assertEquals(2, quantityOf("31"));
    }

    @Test
    public void aQuantityTheServerDidNotTakeTurnsTheStepperBack() throws Exception {
        logIn("13900000061");
        final MallActivity cart = open(MallActivity.class, new Intent());
        final ListView rows = ((PullToRefreshListView) cart.findViewById(R.id.lv_list)).getRefreshableView();
        waitFor("cart", () -> rows(rows).getCount() == 1);
        final NumberAddView stepper = (NumberAddView) rows(rows).getView(0, null, rows).findViewById(R.id.na_number);
        assertEquals(2, stepper.getCount());
        server.stop();
        click(stepper.getChildAt(2));
        waitFor("the refused change", () -> stepper.isEnabled());
        assertEquals(2, stepper.getCount());
    }
}
