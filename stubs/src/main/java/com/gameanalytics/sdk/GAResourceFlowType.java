package com.gameanalytics.sdk;

/**
 * Stand-in for GameAnalytics' resource flow type.
 */
public enum GAResourceFlowType {
    Sink,
    Source
}
