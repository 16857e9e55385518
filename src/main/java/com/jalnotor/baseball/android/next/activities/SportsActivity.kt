package com.jalnotor.baseball.android.next.activities

/**
 * The host that views cast their context to for openPlayerDetails and openTeamDetails. Every
 * activity hosting those views extends BaseActivity, so this is the same class.
 */
typealias SportsActivity = BaseActivity
