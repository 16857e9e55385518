/*
 * Binds one label per position to a CheckedTextView row, checked when that row's index is in
 * selected. Taps only pass the index on; nothing here changes selected or redraws a row.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.jalnotor.baseball.android.next.interfaces.IPositionFilterClick
import com.jalnotor.baseball.eighteen.R

/**
 * Position filter rows, one per label. selected is the caller's live list of checked indexes: the
 * caller toggles it on onPositionFilterClick and then notifies the changed row.
 */
class PositionFiltersAdapter(
        private val labels: List<String>,
        private val selected: List<Int>,
        private val listener: IPositionFilterClick) : RecyclerView.Adapter<PositionFiltersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_position_filter, parent, false) as CheckedTextView)
        holder.label.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onPositionFilterClick(position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.label.text = labels[position]
        // contains scans the list, so duplicate indexes in selected do no harm, and an index past
        // the labels is never matched.
        holder.label.isChecked = selected.contains(position)
    }

    override fun getItemCount(): Int = labels.size

    class ViewHolder(val label: CheckedTextView) : RecyclerView.ViewHolder(label)
}
