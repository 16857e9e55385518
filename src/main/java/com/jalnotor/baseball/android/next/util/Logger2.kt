package com.jalnotor.baseball.android.next.util

class Logger2 {

  companion object {

    /**
     * Discards the message, so calls have no effect.
     */
    @JvmStatic fun log(message: String): Unit {
      // No-op.
    }

    /**
     * Verbose variant of log; discards the message too.
     */
    @JvmStatic fun logv(message: String): Unit {
      // No-op.
    }
  }
}
