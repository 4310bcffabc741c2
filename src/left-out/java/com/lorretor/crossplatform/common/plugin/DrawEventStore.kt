package com.lorretor.crossplatform.common.plugin

import app.media4.Optional
import subjects.BehaviorSubject
import subjects.EventSubject

class DrawEventStore {
  val events: BehaviorSubject<List<DrawEvent>> =
    BehaviorSubject.createDefault(emptyList())
  val operationTimes: EventSubject<OperationTimeFilter> = EventSubject.create()
  val cancelInputs: EventSubject<CancelStrokeInput> = EventSubject.create()
  val tools: EventSubject<Optional<StrokeToolData>> = EventSubject.create()
}
