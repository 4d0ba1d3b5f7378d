/*
 * Declares onProductLoaded, which receives one ProductsDetailBean.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

import com.tallevo.cancerprevention_anticancer.entity.ProductsDetailBean;

/**
 * 获取商品信息的回调
 */
public interface ProductDetailCallback {
    void onProductLoaded(ProductsDetailBean productsDetailBean);
}
