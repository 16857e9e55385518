package com.jalnotor.baseball.android.next.models.realm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.realm.BillyArticle
import com.jalnotor.cyengine.models.realm.InboxMessage
import com.jalnotor.cyengine.models.realm.PersonaMessage
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.BaseRealm

/**
 * The only gateway to Realm: opens handles and runs every query and write on the stored feed
 * messages, articles, inbox mails and multiplayer users. Callers close the handles they get.
 */
object RealmGuardian {

    /**
     * The feed keeps this many messages; deleteOldPersonaSamples drops the older ones.
     */
    private const val PERSONA_MESSAGES_KEPT = 100

    private const val TIMESTAMP = "timestamp"

    /**
     * Lets Kotlin callers write RealmGuardian.INSTANCE like Java ones.
     */
    val INSTANCE: RealmGuardian get() = this

    /**
     * A new handle at each read.
     */
    @get:JvmName("openRealm")
    val realm: Realm get() = Realm.getDefaultInstance()

    /**
     * @return a new handle, to close after use
     */
    @JvmStatic
    fun getRealm(): Realm = Realm.getDefaultInstance()

    /**
     * Deletes everything stored, for a new game.
     */
    fun clearRealm(realm: Realm) {
        realm.executeTransaction { it.deleteAll() }
    }

    /**
     * Stores a feed message.
     *
     * @param authorId "f" for a fan, or "c", "j" or "a" followed by the persona's id
     * @param priority the rank among messages of the same time (see PersonaMessage)
     */
    fun savePersonaMessage(realm: Realm, authorId: String, authorName: String, content: String, gameScoreId: String?,
                           priority: Int, timestamp: Long) {
        val message = PersonaMessage()
        message.authorId = authorId
        message.authorName = authorName
        message.content = content
        message.gameScoreId = gameScoreId
        message.priority = priority
        message.timestamp = timestamp
        realm.executeTransaction { it.copyToRealm(message) }
    }

    /**
     * @return the feed, newest first; the list follows later writes
     */
    fun getPersonnaMessages(realm: Realm): RealmResults<PersonaMessage> =
            realm.where(PersonaMessage::class.java).sort(TIMESTAMP, Sort.DESCENDING).findAll()

    /**
     * @return the feed messages as they are now, newest first (for a game save)
     */
    fun exportPersonnaMessages(realm: BaseRealm): List<PersonaMessage> =
            ArrayList(realm.where(PersonaMessage::class.java).sort(TIMESTAMP, Sort.DESCENDING).findAll())

    /**
     * Stores the feed messages of a game save, written by PersonaMessageSerializer. A message
     * already stored under the same id is replaced.
     */
    fun createPersonaMessagesFromJson(realm: Realm, json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        val messages: List<PersonaMessage>? = Gson().fromJson(json, object : TypeToken<List<PersonaMessage>>() {}.type)
        realm.executeTransaction { r -> messages?.forEach { r.copyToRealmOrUpdate(it) } }
    }

    /**
     * Keeps the newest PERSONA_MESSAGES_KEPT feed messages and deletes the older ones.
     */
    fun deleteOldPersonaSamples(realm: Realm) {
        val messages = getPersonnaMessages(realm)
        if (messages.size > PERSONA_MESSAGES_KEPT) {
            val oldestKept = messages[PERSONA_MESSAGES_KEPT - 1].timestamp
            realm.executeTransaction { it.where(PersonaMessage::class.java).lessThan(TIMESTAMP, oldestKept).findAll().deleteAllFromRealm() }
        }
    }

    /**
     * Stores an article under a game score id (a random one for an article about no game),
     * replacing the article already stored under it.
     */
    fun createBillyArticle(realm: Realm, authorId: String, authorName: String, title: String, content: String,
                           gameScoreId: String) {
        realm.executeTransaction {
            val article = getBillyArticleByGameScoreId(it, gameScoreId) ?: it.copyToRealm(BillyArticle())
            article.authorId = authorId
            article.authorName = authorName
            article.title = title
            article.content = content
            article.gameScoreId = gameScoreId
        }
    }

    /**
     * @return the article stored under that game score id, or null
     */
    fun getBillyArticleByGameScoreId(realm: Realm, gameScoreId: String?): BillyArticle? =
            gameScoreId?.let { realm.where(BillyArticle::class.java).equalTo("gameScoreId", it).findFirst() }

    fun getUserById(realm: Realm, id: String): RealmRuthUser? =
            realm.where(RealmRuthUser::class.java).equalTo("id", id).findFirst()

    /**
     * Stores the user in place of the one stored with the same id.
     */
    fun saveUser(realm: BaseRealm, user: RealmRuthUser) {
        realm.executeTransaction { it.copyToRealmOrUpdate(user) }
    }

    /**
     * Sends an unread mail from a player of a team.
     *
     * @param category the mail's tag, or null
     */
    fun sendInboxMessageFromPlayer(realm: Realm, player: SportsPlayer, teamId: String, subject: String, body: String,
                                   category: String? = null) {
        val message = InboxMessage()
        message.senderName = player.name
        message.senderPlayerId = player.id
        message.senderTeamId = teamId
        saveInboxMessage(realm, message, subject, body, category, null)
    }

    /**
     * Sends an unread mail from a named sender.
     *
     * @param category the mail's tag ("Ballpark", "Draft", "Power Rankings"...), or null
     * @param linkedIdentifier what the mail links to (an article id...), or null
     */
    fun sendGenericInboxMessage(realm: Realm, sender: String, subject: String, body: String, category: String?,
                                linkedIdentifier: String? = null) {
        val message = InboxMessage()
        message.senderName = sender
        saveInboxMessage(realm, message, subject, body, category, linkedIdentifier)
    }

    private fun saveInboxMessage(realm: Realm, message: InboxMessage, subject: String, body: String, category: String?,
                                 linkedIdentifier: String?) {
        message.subject = subject
        message.body = body
        message.tag = category
        message.tagId = linkedIdentifier
        realm.executeTransaction { it.copyToRealm(message) }
    }

    fun getInboxMessageById(realm: Realm, id: String?): InboxMessage? =
            id?.let { realm.where(InboxMessage::class.java).equalTo("id", it).findFirst() }

    fun markInboxMessageAsRead(realm: Realm, message: InboxMessage) {
        realm.executeTransaction { message.hasBeenRead = true }
    }

    fun deleteMessage(realm: Realm, message: InboxMessage) {
        realm.executeTransaction {
            it.where(InboxMessage::class.java).equalTo("id", message.id).findAll().deleteAllFromRealm()
        }
    }

    /**
     * @return the unread mails, newest first
     */
    fun getUnreadMessages(realm: Realm): RealmResults<InboxMessage> =
            realm.where(InboxMessage::class.java).equalTo("hasBeenRead", false).sort(TIMESTAMP, Sort.DESCENDING).findAll()

    fun getUnreadMessagesCount(realm: Realm): Int =
            realm.where(InboxMessage::class.java).equalTo("hasBeenRead", false).count().toInt()
}
