/*
 * Translates between the app's cart and product entities and the offline LoaclMallBean entries
 * kept by LocalMallCartStore, and wraps that store's add, update, remove and clear operations. The
 * converters copy only the product id, name, cover image and quantity, and toMallBeanFromProduct
 * also copies price and credits. addProductToCart picks the path: the local store when no user key
 * is saved, the server cart API otherwise.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.interfaces.ActionCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MallCartHelper {

    /**
     * Goes through addItem, so an existing entry with the same v_id gets its quantity increased
     * instead of being duplicated.
     */
    public static void addMallBean(MallBean item) {
        LoaclMallBean loaclMallBean = toLocalBean(item);
        LocalMallCartStore.getInstance().addItem(loaclMallBean);
    }

    /**
     * An instance method, unlike the rest. Its lock is this helper object, not the store.
     */
    public synchronized List<LoaclMallBean> getLocalItems() {
        return LocalMallCartStore.getInstance().getItems();
    }

    public static void addProductDetail(ProductsDetailBean item, int quantity) {
        LoaclMallBean loaclMallBean = toLocalBeanFromDetail(item, quantity);
        LocalMallCartStore.getInstance().addItem(loaclMallBean);
    }

    public static void updateQuantity(String productID, int quantity) {
        LocalMallCartStore.getInstance().setItemQuantity(productID, quantity);
    }

    public static void removeItems(List<String> productIDs) {
        LocalMallCartStore.getInstance().removeItems(productIDs);
    }

    /**
     * The result follows the store's time order.
     */
    public static List<MallBean> getMallBeans() {
        List<LoaclMallBean> loaclMallBeans = LocalMallCartStore.getInstance().getItems();
        List<MallBean> mallBeans = new ArrayList<>();
        for (LoaclMallBean loaclMallBean : loaclMallBeans) {
            MallBean mallBean = toMallBean(loaclMallBean);
            mallBeans.add(mallBean);
        }
        return mallBeans;
    }

    public static void clearCart() {
        LocalMallCartStore.getInstance().clearItems();
    }

    /**
     * Replaces the whole stored cart and skips addItem's merging.
     */
    public static void saveMallBeans(List<MallBean> mallItems) {
        List<LoaclMallBean> loaclMallBeans = new ArrayList<>();
        for (MallBean mallBean : mallItems) {
            LoaclMallBean loaclMallBean = toLocalBean(mallBean);
            loaclMallBeans.add(loaclMallBean);
        }
        LocalMallCartStore.getInstance().saveItems(loaclMallBeans);
    }

    /**
     * Only quantity, id, cover image and name are carried over; other product fields keep
     * MallBean's defaults. This requires a fresh MallBean's getProduct() to return an object.
     */
    public static MallBean toMallBean(LoaclMallBean loaclMallBean) {
        MallBean mallBean = new MallBean();
        mallBean.setQuantity(loaclMallBean.getQuantity());
        mallBean.getProduct().setId(loaclMallBean.getV_id());
        mallBean.getProduct().setCover_image_url(loaclMallBean.getCover_image_url());
        mallBean.getProduct().setName(loaclMallBean.getName());
        return mallBean;
    }

    public static LoaclMallBean toLocalBean(MallBean mallBean) {
        LoaclMallBean loaclMallBean = new LoaclMallBean(mallBean.getProduct().getId(),
                mallBean.getProduct().getName(), mallBean.getProduct().getCover_image_url(),
                mallBean.getQuantity());
        return loaclMallBean;
    }

    public static LoaclMallBean toLocalBeanFromDetail(ProductsDetailBean productsetail, int quantity) {
        // The first image URL is used as the cover, so the detail must have at least one image
        // URL.
        LoaclMallBean loaclMallBean = new LoaclMallBean(productsetail.getId(),
                productsetail.getName(), productsetail.getImage_urls().get(0),
                quantity);
        return loaclMallBean;
    }

    public static LoaclMallBean toLocalBeanFromProduct(ProductsBean product) {
        LoaclMallBean loaclMallBean = new LoaclMallBean(product.getId(),
                product.getName(), product.getCover_image_url(),
                1);
        return loaclMallBean;
    }

    public static MallBean toMallBeanFromProduct(ProductsBean product) {
        MallBean mallBean = new MallBean();
        // Unlike toMallBean, this copies the actual price and credits, and the quantity starts at
        // 0.
        mallBean.setQuantity(0);// 没有数量0
        mallBean.getProduct().setId(product.getId());
        mallBean.getProduct().setCover_image_url(product.getCover_image_url());
        mallBean.getProduct().setName(product.getName());
        mallBean.getProduct().setActual_price(product.getActual_price());
        mallBean.getProduct().setActual_credits(product.getActual_credits());
        return mallBean;
    }

    public static void addProductToCart(final Context context, ProductsDetailBean item,
                                        final int quantity, final ActionCallback callback) {

        UserDataManager dm = new UserDataManager(context);
        String userKey = dm.getUserKey();

        // A null user key sends the item to the local cart; any saved key sends it to the server.
        if (userKey == null) {
            int quantitys= LocalMallCartStore.getInstance().getItemQuantity(item.getId());
            LogUtils.print("quantitys "+quantitys);
            // Rejects the add, with a toast and nothing stored, when the new total would exceed
            // 99. For example, 95 in the cart plus 5 is rejected, while 95 plus 4 is accepted.
            if(quantitys+quantity>99){
               ToastUtils.show(context,"\u672c\u5546\u54c1\u5355\u6b21\u6700\u591a\u53ef\u8ba2\u8d2d99\u4ef6",2000, 1);
                return;
            }
            addProductDetail(item, quantity);
            // The callback runs only after the item has been stored locally.
            if (callback != null)
                callback.onAction();
            // 通知显示
            ToastUtils.show(context,"\u52a0\u5165\u8d2d\u7269\u8f66\u6210\u529f",2000, 1);
        } else {
            String method = "POST";
            // On this path the context must be a BaseActivity, otherwise the cast throws
            // ClassCastException.
            final BaseActivity activity = ((BaseActivity) context);
            activity.showLoadingDialog();
            // The signature is built for "POST" and the user key is read again. No 99-item check
            // is made locally on this path.
            HttpUtils.getInstance().getCachedV4Api().addMallCartItem(
                    HttpUtils.getInstance().buildSignature(method),
                    new UserDataManager(context).getUserKey(), item.getId(), quantity,
                    new Callback<ErrorBean>() {
                        @Override
                        public void success(ErrorBean errorBean,
                                            Response response) {
                            // The loading dialog closes before the toast and callback, and the
                            // callback runs only after a successful response.
                            activity.dismissLoadingDialog();
                            ToastUtils.show(context,"\u52a0\u5165\u8d2d\u7269\u8f66\u6210\u529f",2000, 1);
                            if (callback != null)
                                callback.onAction();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure, the activity reports the error and the callback is not
                            // run.
                            activity.handleRequestError(error);
                            activity.dismissLoadingDialog();
                        }
                    });
        }
    }

}
