/*
 * Gives read access to an ordered list of intervals, each holding a long start and end. Both the
 * Intervals message and its Builder implement it, so callers can read either one without building
 * first.
 */
package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface IntervalsOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  List<Intervals.Interval> getIntervalsList();
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  Intervals.Interval getIntervals(int index);
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  int getIntervalsCount();

  @Override
  boolean isInitialized();
}
