/*
 * Empty response type for saveTeam; it declares no fields to read.
 */
package com.jalnotor.baseball.android.next.api.ruth.models;

public class TeamLineupResult {

}
