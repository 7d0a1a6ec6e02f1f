/*
 * Receives the product model as a string once it is obtained.
 */
package com.rensanex.devicecenter.callback;

public interface OnGetProductModelListener {
    void onGetProductModel(String productModel);
}
