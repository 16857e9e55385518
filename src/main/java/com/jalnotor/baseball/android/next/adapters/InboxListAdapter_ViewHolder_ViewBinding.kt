/*
 * Fills the three TextView fields of an InboxListAdapter.ViewHolder by looking up each id in the
 * row view. A view that is missing or of the wrong type stops the binding with an error that names
 * the field. The class name keeps the Outer$Inner_ViewBinding form that ButterKnife.bind uses to
 * locate it.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.annotation.UiThread
import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.jalnotor.baseball.eighteen.R

class `InboxListAdapter$ViewHolder_ViewBinding` @UiThread
constructor(target: com.jalnotor.baseball.android.next.adapters.InboxListAdapter.ViewHolder, view: View) : Unbinder {

    private var target: com.jalnotor.baseball.android.next.adapters.InboxListAdapter.ViewHolder? = target

    init {

        target.inboxSenderLetter = Utils.findRequiredViewAsType(view, R.id.inboxSenderLetter, "field 'inboxSenderLetter'", TextView::class.java)
        target.inboxSubject = Utils.findRequiredViewAsType(view, R.id.inboxSubject, "field 'inboxSubject'", TextView::class.java)
        target.inboxSender = Utils.findRequiredViewAsType(view, R.id.inboxSender, "field 'inboxSender'", TextView::class.java)
    }

    override fun unbind() {

        // Only drops the reference to the holder; the views already assigned to its fields stay in
        // place.
        target = null
    }
}
