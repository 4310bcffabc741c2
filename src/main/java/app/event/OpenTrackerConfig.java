/*
 * Immutable settings for event tracking work, bound to JSON keys through @JsonField: millisecond
 * intervals for sending, checking and batch processing, and counts for batching, packing and
 * delete failures. Both constructors give the same defaults, because the int argument is never
 * read. equals, hashCode and toString each cover all eleven fields, so two configs with identical
 * values are equal and hash alike.
 */
package app.event;

import json.JsonField;

import org.jetbrains.annotations.NotNull;

public final class OpenTrackerConfig {

  @JsonField("send_worker_interval_mills")
  public final long sendWorkerIntervalMills;

  @JsonField("send_worker_max_interval_mills")
  public final long sendWorkerMaxIntervalMills;

  @JsonField("send_worker_min_interval_mills")
  public final long sendWorkerMinIntervalMills;

  @JsonField("send_worker_retry_interval_mills")
  public final long sendWorkerRetryIntervalMills;

  @JsonField("batch_process_event_interval_mills")
  public final long batchProcessEventIntervalMills;

  @JsonField("check_worker_interval_mills")
  public final long checkWorkerIntervalMills;

  @JsonField("check_worker_min_interval_mills")
  public final long checkWorkerMinIntervalMills;

  @JsonField("batch_process_event_count")
  public final int batchProcessEventCount;

  @JsonField("query_pack_event_count")
  public final int queryPackEventCount;

  @JsonField("pack_contain_event_max_count")
  public final int packContainEventMaxCount;

  @JsonField("delete_event_fail_count")
  public final int deleteEventFailCount;

  public OpenTrackerConfig() {
    this(0);
  }

  /**
   * Every field gets a fixed default whatever i is, e.g. sendWorkerIntervalMills 30000 alongside
   * min 10000 and max 300000, batches of 10 events every 100 ms, and a check interval of 60000 ms.
   */
  public OpenTrackerConfig(int i) {
    batchProcessEventCount = 10;
    batchProcessEventIntervalMills = 100L;
    checkWorkerIntervalMills = 60000L;
    checkWorkerMinIntervalMills = 100L;
    sendWorkerIntervalMills = 30000L;
    sendWorkerMaxIntervalMills = 300000L;
    sendWorkerMinIntervalMills = 10000L;
    sendWorkerRetryIntervalMills = 10000L;
    queryPackEventCount = 4;
    packContainEventMaxCount = 20;
    deleteEventFailCount = 5;
  }

  /**
   * Compares every field by value; any object that is not an OpenTrackerConfig, null included, is
   * unequal.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OpenTrackerConfig)) {
      return false;
    }
    OpenTrackerConfig other = (OpenTrackerConfig) o;
    return batchProcessEventCount == other.batchProcessEventCount
        && batchProcessEventIntervalMills == other.batchProcessEventIntervalMills
        && checkWorkerIntervalMills == other.checkWorkerIntervalMills
        && checkWorkerMinIntervalMills == other.checkWorkerMinIntervalMills
        && sendWorkerIntervalMills == other.sendWorkerIntervalMills
        && sendWorkerMaxIntervalMills == other.sendWorkerMaxIntervalMills
        && sendWorkerMinIntervalMills == other.sendWorkerMinIntervalMills
        && sendWorkerRetryIntervalMills == other.sendWorkerRetryIntervalMills
        && queryPackEventCount == other.queryPackEventCount
        && packContainEventMaxCount == other.packContainEventMaxCount
        && deleteEventFailCount == other.deleteEventFailCount;
  }

  @Override
  public final int hashCode() {
    // Folds the fields in the same order as equals with the usual multiply-by-31 scheme, letting
    // int overflow wrap. Worked start with defaults: batchProcessEventCount 10 gives 10*31 = 310
    // before the next field is added.
    int hash = Integer.hashCode(batchProcessEventCount) * 31;
    hash = (hash + Long.hashCode(batchProcessEventIntervalMills)) * 31;
    hash = (hash + Long.hashCode(checkWorkerIntervalMills)) * 31;
    hash = (hash + Long.hashCode(checkWorkerMinIntervalMills)) * 31;
    hash = (hash + Long.hashCode(sendWorkerIntervalMills)) * 31;
    hash = (hash + Long.hashCode(sendWorkerMaxIntervalMills)) * 31;
    hash = (hash + Long.hashCode(sendWorkerMinIntervalMills)) * 31;
    hash = (hash + Long.hashCode(sendWorkerRetryIntervalMills)) * 31;
    hash = (hash + Integer.hashCode(queryPackEventCount)) * 31;
    hash = (hash + Integer.hashCode(packContainEventMaxCount)) * 31;
    return Integer.hashCode(deleteEventFailCount) + hash;
  }

  @Override
  @NotNull
  public final String toString() {
    // The value printed after the label checkWorkerMaxIntervalMills= is checkWorkerIntervalMills,
    // so log readers should map that label to that field.
    return new StringBuilder("OpenTrackerConfig(batchProcessEventCount=")
        .append(batchProcessEventCount)
        .append(", batchProcessEventIntervalMills=").append(batchProcessEventIntervalMills)
        .append(", checkWorkerMaxIntervalMills=").append(checkWorkerIntervalMills)
        .append(", checkWorkerMinIntervalMills=").append(checkWorkerMinIntervalMills)
        .append(", sendWorkerIntervalMills=").append(sendWorkerIntervalMills)
        .append(", sendWorkerMaxIntervalMills=").append(sendWorkerMaxIntervalMills)
        .append(", sendWorkerMinIntervalMills=").append(sendWorkerMinIntervalMills)
        .append(", sendWorkerRetryIntervalMills=").append(sendWorkerRetryIntervalMills)
        .append(", queryPackEventCount=").append(queryPackEventCount)
        .append(", packContainEventMaxCount=").append(packContainEventMaxCount)
        .append(", deleteEventFailCount=").append(deleteEventFailCount)
        .append(")").toString();
  }

}
