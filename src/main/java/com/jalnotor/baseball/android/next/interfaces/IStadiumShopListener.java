package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.stadium.StadiumShop;

/**
 * Clicks on a stadium shop.
 */
public interface IStadiumShopListener {

    void onShopClick(StadiumShop shop);
}
