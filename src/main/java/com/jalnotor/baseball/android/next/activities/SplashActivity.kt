/*
 * Sends the launch straight on to MainActivity and closes itself, forwarding an "action" extra as
 * INTENT_ACTION only when started with ACTION_VIEW.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    /**
     * @inheritDoc
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // A null action compares unequal, so a plain launcher start takes the else branch.
        if (intent.action == Intent.ACTION_VIEW && intent.hasExtra("action")) {
            val action = intent.getStringExtra("action")
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.putExtra("INTENT_ACTION", action)
            startActivity(mainIntent)

        } else {
            val mainIntent = Intent(this, MainActivity::class.java)
            startActivity(mainIntent, null)
        }

        // Finishing removes the splash from the back stack, so Back from MainActivity doesn't
        // return here.
        finish()
    }

    companion object
}
