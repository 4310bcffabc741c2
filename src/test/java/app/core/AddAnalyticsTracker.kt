package app.core

import analytics.AnalyticsTracker
import app.analytics4.CompositeAnalyticsTracker
import app.injection.DaggerAppComponent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Adds a test's [tracker] to the trackers that the component's composite fans each event out to. The composite
 * iterates its set on the threads that track (the application's own events at start run on Dispatchers.Default), and
 * the component's set is a plain LinkedHashSet that nothing else changes: a test that added to it in place while an
 * event went through failed that event with a ConcurrentModificationException. The composite gets a new set instead.
 */
fun DaggerAppComponent.AppComponentImpl.addAnalyticsTracker(tracker: AnalyticsTracker) {
  val composite = analyticsTracker as CompositeAnalyticsTracker
  CompositeAnalyticsTracker::class.java.getDeclaredField("trackers").apply { isAccessible = true }
    .set(composite, CopyOnWriteArraySet(composite.trackers + tracker))
}
