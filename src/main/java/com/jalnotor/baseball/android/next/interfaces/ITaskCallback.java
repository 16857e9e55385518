package com.jalnotor.baseball.android.next.interfaces;

/**
 * Result of an asynchronous task. Java, so that Kotlin implementers may take the error as
 * nullable or not.
 */
public interface ITaskCallback<T> {

    void onSuccess(T object);

    void onFailure(Throwable t);
}
