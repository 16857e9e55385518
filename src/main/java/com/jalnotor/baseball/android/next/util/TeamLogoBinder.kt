package com.jalnotor.baseball.android.next.util

import android.content.Context
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.jalnotor.cyengine.models.SportsTeam

/**
 * City pictures and team logo styling; the same as [TeamLogoHelper.TeamLogoBinder], reached
 * through a companion (Java calls it as TeamLogoBinder.Companion).
 */
class TeamLogoBinder {

    companion object {

        @DrawableRes
        fun getCityDrawableResId(context: Context, cityName: String?): Int =
            TeamLogoHelper.TeamLogoBinder.getCityDrawableResId(context, cityName)

        fun styleTeamLogo(imageView: ImageView, team: SportsTeam) =
            TeamLogoHelper.TeamLogoBinder.styleTeamLogo(imageView, team)
    }
}
