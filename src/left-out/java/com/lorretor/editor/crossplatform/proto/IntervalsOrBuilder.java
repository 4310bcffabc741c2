package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.O_2;
import com.google.protobuf.P_2;

import java.util.List;

/**
 * Read-only view shared by the message and its builder; the builder's list is unmodifiable, so
 * edits go through the builder's add, set and remove methods.
 */
public interface IntervalsOrBuilder extends
    P_2 {

  @Override
  O_2 getDefaultInstanceForType();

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
