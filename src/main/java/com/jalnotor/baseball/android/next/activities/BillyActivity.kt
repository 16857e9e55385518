/*
 * Shows one article, looked up by a game score id passed in the launching intent, inside a
 * collapsing app bar. onCreate loads the article through a Realm instance that the activity holds.
 * When the previous day's game score is found, it colours the text before the first " - " with the
 * home team's colour and sets that team's city image. It also records an achievement, a challenge
 * mark and a screen event. onDestroy closes the Realm only if onCreate got far enough to open it.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.graphics.Typeface
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import butterknife.OnClick

import com.jalnotor.baseball.android.next.R.id as ViewIds
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.realm.BillyArticle
import com.airbnb.lottie.LottieAnimationView
import com.flaviofaria.kenburnsview.KenBurnsView

import io.realm.Realm

class BillyActivity : BaseActivity() {

    private lateinit var realm: Realm

    private var liked = false

    lateinit private var selectedArticle: BillyArticle

    override fun getLayoutResId(): Int {
        return R.layout.activity_billy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before any content view is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(android.view.Window.FEATURE_ACTION_BAR_OVERLAY)
        this.setTranslucentStatusBar()
        super.onCreate(savedInstanceState)
        this.setSupportActionBar(findViewById(ViewIds.toolbar) as Toolbar)

        // Without the id there is nothing to look up, so the activity closes before Realm is
        // opened.
        if (!intent.hasExtra("INTENT_BILLY_ID")) {
            finish()
            return
        }

        realm = RealmGuardian.getRealm()

        val gameId = intent.getStringExtra("INTENT_BILLY_ID")
        val billyArticle = RealmGuardian.getBillyArticleByGameScoreId(realm, gameId)

        // Realm is already open at this point, so an early finish here still leaves it for
        // onDestroy to close.
        if (billyArticle == null) {
            finish()
            return
        }

        selectedArticle = billyArticle
        this.showTitle("")
        (findViewById(ViewIds.articleTitle) as AppCompatTextView).setText(selectedArticle.title)

        // Get colored text
        var specialInformations = (selectedArticle.content).toSpanned()
        var newContent = SpannableStringBuilder(specialInformations)
        val season = DataContainer.INSTANCE.getSeason()
        // The score is searched on the day before the current one, for example day 4 when
        // getCurrentDay() returns 5.
        val gameDay = season.getGameDay(season.getCurrentDay() - 1)

        if (gameDay != null) {
            val gameScore = gameDay.getGameScoreById(gameId)

            if (gameScore != null) {
                val homeTeam = season.getTeamById(gameScore.homeTeamId)
                // Set city background
                val cityDrawableId = TeamLogoHelper.TeamLogoBinder.getCityDrawableResId(this, homeTeam.city)
                (findViewById(ViewIds.articleImage) as KenBurnsView).setImageResource(cityDrawableId)

                // Set the colored home team
                val cleanUpContent = selectedArticle.content.replace("<b>", "").replace("</b>", "")
                // The index is taken from the content with the bold tags stripped, so it counts
                // only visible characters. For example, "<b>Boston</b> - won" becomes "Boston -
                // won", giving index 6, and the span covers "Boston". With no separator, nothing
                // is coloured.
                val indexOfSeparator = cleanUpContent.indexOf(" - ")
                val teamColor = homeTeam.colorAsInt
                if (indexOfSeparator >= 0) {
                    // INCLUSIVE_EXCLUSIVE means text inserted at the start takes the colour, while
                    // text added at the end does not.
                    newContent.setSpan(ForegroundColorSpan(teamColor), 0, indexOfSeparator, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        (findViewById(ViewIds.articleContent) as TextView).setText(newContent)
        (findViewById(ViewIds.articleContent) as TextView).movementMethod = LinkMovementMethod.getInstance()

        // The byline always uses the journalist with id 0.
        val journalist = DataContainer.INSTANCE.getPersonaEngine(this).getJournalistById(0)
        (findViewById(ViewIds.articleAuthor) as TextView).setText(getString(R.string.billy_written_by, journalist!!.name))

        // These run on every successful open, not only the first one.
        DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_experts_insight), true)
        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.getPlayer(), 12)

        (findViewById(ViewIds.appBarLayout) as AppBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // This is the fraction of the bar that is collapsed. With a range of 400, an
                // offset of -380 gives 0.95 and shows the title, while -300 gives 0.75 and clears
                // it.
                if (Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange > 0.9f) {
                    setActionBarTitle(selectedArticle.title)
                } else {
                    (findViewById(ViewIds.collapsingToolbarLayout) as CollapsingToolbarLayout).title = ""
                }
            }
        })

        sendEvent("SCREEN_BILLY")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The realm is not opened when the activity finishes early for a missing extra
        if (this::realm.isInitialized) {
            realm.close()
        }
    }

    @OnClick(R.id.likeButton)
    fun onLikeClick() {
        if (!liked) {
            (findViewById(ViewIds.likeImage) as LottieAnimationView).playAnimation()
            // The flag makes the animation, label change and like event happen only on the first
            // tap. It is not saved, so a new instance starts unliked.
            liked = true
            (findViewById(ViewIds.likeButtonLabel) as TextView).setText(R.string.billy_like_success)
            (findViewById(ViewIds.likeButtonLabel) as TextView).setTypeface(Typeface.DEFAULT_BOLD)
            (findViewById(ViewIds.likeButtonLabel) as TextView).setTextColor(ContextCompat.getColor(this, R.color.favorite_yellow))
            sendEvent("EVENT_BILLY_LIKE")
        }
    }

    companion object

}
