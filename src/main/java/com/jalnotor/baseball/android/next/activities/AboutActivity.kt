package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.transition.TransitionInflater
import android.widget.TextView
import com.jalnotor.baseball.android.next.views.plaid.ElasticDragDismissFrameLayout
import com.jalnotor.baseball.eighteen.R

/**
 * Credits and version page opened from the More tab; dragging it down or Back closes it.
 */
class AboutActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_about

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.aboutVersion).text = getString(R.string.about_version, versionName)

        val dragFrame = findViewById<ElasticDragDismissFrameLayout>(R.id.draggableFrame)
        dragFrame.addListener(object : ElasticDragDismissFrameLayout.SimpleDismissListener(this) {
            override fun onDismiss() {
                // Same exit as the stats help: a downward drag leaves downward, after Lollipop.
                if (isAtLeastLollipop()) {
                    if (dragFrame.translationY > 0) {
                        window.returnTransition = TransitionInflater.from(this@AboutActivity)
                                .inflateTransition(R.transition.about_return_downward)
                    }
                    finishAfterTransition()
                } else {
                    finish()
                }
            }
        })

        sendEvent("SCREEN_ABOUT")
    }
}
