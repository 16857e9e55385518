package com.jalnotor.cyengine.models.realm;

import java.util.UUID;

import io.realm.RealmObject;

/**
 * A stored newspaper article. It is found by the id of the game score it is about; articles that
 * cover no game get a random id in its place.
 */
public class BillyArticle extends RealmObject {

    private String id = UUID.randomUUID().toString();
    /**
     * "j" followed by the journalist's id.
     */
    private String authorId;
    private String authorName;
    private String title;
    /**
     * HTML text.
     */
    private String content;
    private String gameScoreId;

    public BillyArticle() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
