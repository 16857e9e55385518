package com.jalnotor.baseball.android.next.interfaces;

/**
 * Clicks on an in-app product.
 */
public interface IIapListener {

    /**
     * @param productId the store id of the product
     */
    void onIapClick(String productId);
}
