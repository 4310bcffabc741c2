/*
 * Ties an AutoRotationObserver to the Cancellable interface, so cancelling removes that observer
 * from the activity's ContentResolver and it stops receiving change callbacks.
 */
package com.lorretor.crossplatform.common.plugin;

import androidx.appcompat.app.AppCompatActivity;

import functions.Cancellable;

public final class ContentObserverCanceller implements Cancellable {
  public final AppCompatActivity activity;

  public final AutoRotationObserver observer;

  public ContentObserverCanceller(AppCompatActivity activity, AutoRotationObserver observer) {
    this.activity = activity;
    this.observer = observer;
  }

  @Override
  public void cancel() {
    activity.getContentResolver().unregisterContentObserver(observer);
  }
}
