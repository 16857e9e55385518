package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.baseball.android.next.models.TradeOffer;

/**
 * Accepts or refuses a trade offer.
 */
public interface ITradeOfferListener {

    void onTradeClick(TradeOffer offer);

    void onTradeRefuseClick(TradeOffer offer);
}
