/*
 * Groups the shop and event catalogs, which map from the JSON keys "shops" and "events".
 */
package com.jalnotor.cyengine.models.stadium

import com.google.gson.annotations.SerializedName

class StadiumData {

    @SerializedName("shops")
    lateinit var listShops : List<StadiumShop>

    @SerializedName("events")
    lateinit var listEvents: List<StadiumEvent>

}
