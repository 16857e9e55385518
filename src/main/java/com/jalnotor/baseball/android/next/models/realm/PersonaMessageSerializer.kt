package com.jalnotor.baseball.android.next.models.realm

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jalnotor.cyengine.models.realm.PersonaMessage
import java.lang.reflect.Type

/**
 * Writes a stored feed message as a plain JSON object of its fields, read through its getters.
 * The keys are the field names, so RealmGuardian.createPersonaMessagesFromJson reads them back.
 */
class PersonaMessageSerializer : JsonSerializer<PersonaMessage> {

    override fun serialize(message: PersonaMessage, type: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        json.addProperty("id", message.id)
        json.addProperty("authorId", message.authorId)
        json.addProperty("authorName", message.authorName)
        json.addProperty("content", message.content)
        json.addProperty("gameScoreId", message.gameScoreId)
        json.addProperty("priority", message.priority)
        json.addProperty("timestamp", message.timestamp)
        return json
    }
}
