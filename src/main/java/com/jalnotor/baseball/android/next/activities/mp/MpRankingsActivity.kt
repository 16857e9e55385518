/*
 * Shows a ranked list of users in a recycler view, filled from a single rankings request for page
 * 0. onCreate builds the adapter over an empty list, then loadRankings shows the loading overlay
 * and hands RuthApi a weak reference to the callback. On success the callback gives the list to
 * the adapter and hides the overlay; on failure it shows a toast and closes the screen.
 */
package com.jalnotor.baseball.android.next.activities.mp

import android.os.Bundle
import android.view.View
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.adapters.MpOpponentsAdapter
import com.jalnotor.baseball.android.next.api.ruth.RuthApi
import com.jalnotor.baseball.android.next.interfaces.ITaskCallback
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser
import kotlinx.android.synthetic.main.activity_mp_rankings.*
import java.lang.ref.WeakReference

class MpRankingsActivity : BaseActivity() {

    private lateinit var adapter: MpOpponentsAdapter
    /**
     * Starting list given to the adapter; it stays empty because results are passed directly to
     * the adapter.
     */
    private var rankings: List<RealmRuthUser> = ArrayList()

    /**
     * Held in a field so the callback stays strongly reachable while the activity lives, since
     * RuthApi only receives a WeakReference to it.
     */
    private val callback: ITaskCallback<List<RealmRuthUser>> = RankingsCallback()

    private inner class RankingsCallback : ITaskCallback<List<RealmRuthUser>> {

        override fun onSuccess(`object`: List<RealmRuthUser>) {
            handleRankings(`object`)
        }

        fun handleRankings(response: List<RealmRuthUser>) {
            adapter.setOpponents(response)
            adapter.notifyDataSetChanged()
            setLoadingVisible(false)
        }

        override fun onFailure(t: Throwable?) {
            Toaster.showToast(this@MpRankingsActivity, getString(R.string.mp_rankings_error))
            // A failed load closes the screen instead of leaving the overlay on an empty list.
            finish()
        }
    }

    override fun getLayoutResId() = R.layout.activity_mp_rankings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitleRes(R.string.rankings)

        // The adapter must exist before loadRankings runs, because the callback reads this
        // lateinit field.
        adapter = MpOpponentsAdapter(null, rankings, true)

        recyclerView.adapter = adapter

        loadRankings(0)
        sendEvent("SCREEN_MP_RANKINGS")
    }

    fun loadRankings(page: Int) {
        setLoadingVisible(true)
        RuthApi.fetchRankings(page, WeakReference(callback))
    }

    fun setLoadingVisible(visible: Boolean) {
        loadingLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
