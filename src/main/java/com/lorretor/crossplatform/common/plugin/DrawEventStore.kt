package com.lorretor.crossplatform.common.plugin

import app.media4.Optional
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject as EventSubject

class DrawEventStore {
  val events: BehaviorSubject<List<StrokeEvent>> =
    BehaviorSubject.createDefault(emptyList())
  // The Draw service (DrawingPluginService) puts the page's stroke confirmations and cancels here.
  val operationTimes: EventSubject<ConfirmStrokeRequest> = EventSubject.create()
  val cancelInputs: EventSubject<StrokeCancelEvent> = EventSubject.create()
  val tools: EventSubject<Optional<StrokeTool>> = EventSubject.create()

  // The web editor's stylus ink (EditorXV2Activity): a stroke begins when the page sets a tool, takes the points
  // the page sends and ends when the tool is unset; the strokes drawn on the device join the events the page polls.
  val beginStrokeStream: Observable<StrokeTool> = tools.filter { it.isPresent() }.map { it.get() }
  val addPointsStream: EventSubject<List<Stroke.Point>> = EventSubject.create()
  val endStrokeStream: Observable<Unit> = tools.filter { !it.isPresent() }.map { }

  fun sendStrokeEvent(event: StrokeEvent) {
    events.onNext(events.value.orEmpty() + event)
  }
}
