/*
 * Shows the inbox. It queries every stored InboxMessage from the shared Realm, newest timestamp
 * first, and hands the live results to InboxListAdapter along with the user's team and the season.
 * An adapter observer keeps the empty-state view in step with the item count. Tapping a row opens
 * InboxDetailsActivity with the message id. The Realm is taken in onCreate and closed in
 * onDestroy, so the query results are only usable between those two calls.
 */
package com.jalnotor.baseball.android.next.activities.inbox

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.adapters.InboxListAdapter
import com.jalnotor.baseball.android.next.interfaces.IInboxListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.realm.InboxMessage
import io.realm.Realm
import io.realm.Sort

/**
 * Lists every received inbox message, newest first; the list follows reads and deletions made in
 * InboxDetailsActivity.
 */
class InboxListActivity : BaseActivity(), IInboxListener {

    private lateinit var realm: Realm

    override fun getLayoutResId() = R.layout.activity_inbox_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.inbox)

        realm = RealmGuardian.realm

        val season = DataContainer.INSTANCE.season
        val coachTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        // Live results: the adapter refreshes itself after each write.
        val messages = realm.where(InboxMessage::class.java).sort("timestamp", Sort.DESCENDING).findAll()
        val adapter = InboxListAdapter(coachTeam, this, messages, season)

        val emptyView = findViewById<View>(R.id.inboxEmpty)
        // Set once here because the observer below reacts only to later changes, so an inbox that
        // starts empty shows the placeholder at once.
        emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.inboxRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        sendEvent("SCREEN_INBOX")
    }

    override fun onInboxMessageClick(message: InboxMessage, senderView: View) {
        // Only the message id is put in the extra; the Realm object itself is not passed to the
        // next screen.
        startActivity(Intent(this, InboxDetailsActivity::class.java)
                .putExtra("INTENT_MESSAGE_ID", message.id))
    }

    /**
     * Closes the instance taken in onCreate, after which the adapter's results must no longer be
     * read.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }
}
