package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.view.View
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper

/**
 * "What's new" page that MainActivity opens over itself until this announcement version is seen.
 */
class AnnouncementActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_announcement

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marked as seen once shown, so leaving by Back counts too.
        Paper.book().write(PREFS_ANNOUNCEMENT_SEEN, ANNOUNCEMENT_VERSION)

        findViewById<View>(R.id.announcementCloseButton).setOnClickListener { finish() }

        sendEvent("SCREEN_ANNOUNCEMENT")
    }

    companion object {
        /**
         * Read by MainActivity, which opens this screen while the stored value is lower.
         */
        private const val PREFS_ANNOUNCEMENT_SEEN = "PREFS_ANNOUNCEMENT_SEEN"
        private const val ANNOUNCEMENT_VERSION = 3
    }
}
