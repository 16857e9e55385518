/*
 * Adapts a self-updating Realm list of persona messages (the true passed to the base adapter) to
 * recycler rows. Each row is inflated once with a click handler, then rebound per position with an
 * author picture, an @-prefixed name and formatted text. Clicks look the item up by the holder's
 * current position, not the one it had at bind time.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.interfaces.IPersonaListener
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.realm.PersonaMessage
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter
import java.util.Locale

/**
 * The persona feed: the author's picture (by author id prefix: c commentator, j reporter, f fan,
 * any other analyst), "@name" and the message, which may hold HTML. Follows the Realm data.
 */
class PersonaAdapter(
        private val listener: IPersonaListener,
        messages: OrderedRealmCollection<PersonaMessage>) :
        RealmRecyclerViewAdapter<PersonaMessage, PersonaAdapter.ViewHolder>(messages, true) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_persona, parent, false))
        // Set once per holder. A click while the row has NO_POSITION (removed or mid-layout), or
        // one whose item comes back null, reaches no listener.
        holder.itemView.setOnClickListener {
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { getItem(it) }?.let { listener.onPersonaMessageClick(it) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item returns early and leaves the row showing whatever it was last bound to.
        val message = getItem(position) ?: return
        // A null author id becomes empty, which matches none of the prefixes and so shows the
        // analysis picture.
        val authorId = message.authorId ?: ""
        holder.image.setImageResource(when {
            authorId.startsWith("c") -> R.drawable.persona_commentator
            authorId.startsWith("j") -> R.drawable.persona_reporter
            authorId.startsWith("f") -> R.drawable.persona_fan
            else -> R.drawable.persona_analysis
        })
        // Locale.US keeps the output independent of the device locale; a null name prints as
        // "@null".
        holder.author.text = String.format(Locale.US, "@%s", message.authorName)
        // Null content is passed to toHtml as an empty string.
        holder.content.text = FormatUtils.toHtml(message.content ?: "")
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.personaImage)
        val author: TextView = view.findViewById(R.id.personaAuthor)
        val content: TextView = view.findViewById(R.id.personaContent)
    }
}
