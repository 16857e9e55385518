package com.gameanalytics.sdk;

/**
 * Stand-in for GameAnalytics' progression status.
 */
public enum GAProgressionStatus {
    Complete,
    Fail
}
