package com.jalnotor.cyengine.models.realm;

import java.util.UUID;

import io.realm.RealmObject;

/**
 * A stored social feed message.
 */
public class PersonaMessage extends RealmObject {

    private String id = UUID.randomUUID().toString();
    /**
     * "c", "j" or "a" followed by the id of a commentator, journalist or analyst; "f" for a fan.
     */
    private String authorId;
    private String authorName;
    private String content;
    /**
     * The game the message is about, or null.
     */
    private String gameScoreId;
    /**
     * Rank among messages of the same time: 0 game start and in-game, 1 to 5 fans, interviews and
     * analyses, 9 game end summary, 10 news.
     */
    private int priority;
    /**
     * Time in milliseconds; the messages of one game share it.
     */
    private long timestamp;

    public PersonaMessage() {
    }

    public String getId() {
        return id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGameScoreId() {
        return gameScoreId;
    }

    public void setGameScoreId(String gameScoreId) {
        this.gameScoreId = gameScoreId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A message about a game links to that game's article, stored under the game score id.
     */
    public boolean hasBillyArticle() {
        return gameScoreId != null && !gameScoreId.isEmpty();
    }
}
