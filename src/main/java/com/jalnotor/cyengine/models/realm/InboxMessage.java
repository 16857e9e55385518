package com.jalnotor.cyengine.models.realm;

import java.util.UUID;

import io.realm.RealmObject;

/**
 * A stored inbox mail. A mail from a player carries his id and his team's id; any other mail
 * carries a sender name.
 */
public class InboxMessage extends RealmObject {

    private String id = UUID.randomUUID().toString();
    /**
     * Creation time in milliseconds, for ordering.
     */
    private long timestamp = System.currentTimeMillis();
    private String senderName;
    private String senderTeamId;
    private String senderPlayerId;
    /**
     * HTML texts.
     */
    private String subject;
    private String body;
    /**
     * The category ("Draft", "Free agency", "Ballpark"...), or null.
     */
    private String tag;
    /**
     * What the mail links to (article, team, player or university id), or null.
     */
    private String tagId;
    private boolean hasBeenRead;

    public InboxMessage() {
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderTeamId() {
        return senderTeamId;
    }

    public void setSenderTeamId(String senderTeamId) {
        this.senderTeamId = senderTeamId;
    }

    public String getSenderPlayerId() {
        return senderPlayerId;
    }

    public void setSenderPlayerId(String senderPlayerId) {
        this.senderPlayerId = senderPlayerId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public boolean getHasBeenRead() {
        return hasBeenRead;
    }

    public void setHasBeenRead(boolean hasBeenRead) {
        this.hasBeenRead = hasBeenRead;
    }
}
