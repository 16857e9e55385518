/*
 * Declares the coach's state as read and written through this interface: current chapter, season
 * count, ids of the last plot and rival messages sent, and earned title numbers.
 */
package com.jalnotor.cyengine.models;

import java.util.List;

/**
 * The human coach: story progress and career titles.
 */
public interface IPlayer {

    int getCurrentChapter();

    void startNewChapter(int chapter);

    int getSeasonsCount();

    int getLastSentPlotMessageId();

    void setLastSentPlotMessageId(int lastSentPlotMessageId);

    int getLastSentRivalMessageId();

    void setLastSentRivalMessageId(int lastSentRivalMessageId);

    List<Integer> getListTitles();
}
