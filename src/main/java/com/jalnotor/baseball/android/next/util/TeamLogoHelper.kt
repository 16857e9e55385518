/*
 * Maps team and city names to drawable resources by building a resource name and looking it up at
 * runtime, and styles logo ImageViews with or without a tinted circle backdrop. Lookups lowercase
 * the name in Locale.US and fall back to a fixed drawable when no resource matches, while a null
 * name yields 0. The companion object forwards two calls to TeamLogoBinder, which holds the logic;
 * the two styling methods differ only in where the logo number and tint colour come from.
 */
package com.jalnotor.baseball.android.next.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser
import java.util.Locale

class TeamLogoHelper {
    companion object {

        /**
         * Same as TeamLogoBinder.getCityDrawableResId.
         */
        @DrawableRes
        fun getCityDrawableResId(context: Context, cityName: String?): Int = TeamLogoBinder.getCityDrawableResId(context, cityName)

        /**
         * Same as TeamLogoBinder.styleTeamLogo.
         */
        fun styleTeamLogo(teamLogoImage: ImageView, team: SportsTeam) = TeamLogoBinder.styleTeamLogo(teamLogoImage, team)
    }

    object TeamLogoBinder {

        @DrawableRes
        @JvmStatic
        fun getTeamLogoResId(context: Context, teamName: String?): Int {
            if (teamName == null) {
                return 0
            }

            // Locale.US keeps the lowercasing the same whatever the device locale; for example
            // "Tigers" looks up ic_team_tigers.
            val teamId = teamName.toLowerCase(Locale.US)
            val packageName = context.packageName
            val logoResId = context.resources.getIdentifier("ic_team_" + teamId,
                                                            "drawable",
                                                            packageName)
            // getIdentifier returns 0 when no drawable has that name, so unknown teams get the
            // launcher icon instead of 0.
            if (logoResId == 0) {
                return R.drawable.ic_launcher
            } else {
                return logoResId
            }
        }

        @DrawableRes @JvmStatic
        fun getCityDrawableResId(context: Context, cityName: String?): Int {
            if (cityName == null) {
                return 0
            }

            val city = cityName.toLowerCase(Locale.US)
            val packageName = context.packageName
            // Spaces become underscores after lowercasing, so "New York" looks up city_new_york.
            val logoResId = context.resources.getIdentifier("city_" + city.replace(" ", "_"),
                                                            "drawable",
                                                            packageName)
            if (logoResId == 0) {
                return R.drawable.city_montreal
            } else {
                return logoResId
            }
        }

        @JvmStatic fun styleTeamLogo(teamLogoImage: ImageView, team: SportsTeam) {
            val logoResId = team.logo

            // Logos above 34 are shown without the tinted circle background.
            if (logoResId > 34) {
                teamLogoImage.setPadding(0, 0, 0, 0)
                teamLogoImage.background = null
            } else {
                // Both branches set padding and background, so restyling the same view for a
                // different team leaves nothing over from the previous call.
                val ctx: Context = teamLogoImage.context
                val padding = ctx.resources.getDimensionPixelSize(R.dimen.margin_medium)
                teamLogoImage.setPadding(padding, padding, padding, padding)
                teamLogoImage.setBackgroundResource(R.drawable.circle)
                // MULTIPLY tints the circle drawable's pixels by the team colour while keeping its
                // shape.
                teamLogoImage.background.setColorFilter(team.colorAsInt, PorterDuff.Mode.MULTIPLY)
            }
        }

        @JvmStatic fun styleUserLogo(teamLogoImage: ImageView, user: RealmRuthUser) {
            val logoResId = user.teamLogo

            if (logoResId > 34) {
                teamLogoImage.setPadding(0, 0, 0, 0)
                teamLogoImage.background = null
            } else {
                val ctx: Context = teamLogoImage.context
                val padding = ctx.resources.getDimensionPixelSize(R.dimen.margin_medium)
                teamLogoImage.setPadding(padding, padding, padding, padding)
                teamLogoImage.setBackgroundResource(R.drawable.circle)
                // Color.parseColor throws if teamColor is null or not a parseable colour string
                // such as #RRGGBB.
                teamLogoImage.background.setColorFilter(Color.parseColor(user.teamColor), PorterDuff.Mode.MULTIPLY)
            }
        }
    }
}
