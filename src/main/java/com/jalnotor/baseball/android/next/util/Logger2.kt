package com.jalnotor.baseball.android.next.util

class Logger2 {

  companion object {

    /**
     * Discards the message, so calls have no effect.
     */
    @JvmStatic fun log(message: String): Unit {
      // No-op.
    }
  }
}
