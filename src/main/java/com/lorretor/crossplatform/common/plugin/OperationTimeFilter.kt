package com.lorretor.crossplatform.common.plugin

/** A filter of the drawing operations by time, as DrawEventStore's operationTimes carries it; no file holds it. */
class OperationTimeFilter
