package com.lorretor.app.editor.login.phone

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import scheduling.Schedulers

/** The seconds left until a new code may be asked for (0: now), counted down from each [start]; the code screens' timer. */
class ResendCountdown(private val schedulers: Schedulers, private val totalSeconds: Long) {
  val secondsLeft: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)
  private var countdown: Disposable = Disposables.disposed()

  fun start() {
    countdown.dispose()
    secondsLeft.onNext(totalSeconds)
    countdown = Observable.intervalRange(1, totalSeconds, 1, 1, TimeUnit.SECONDS, schedulers.computation())
      .subscribe { secondsLeft.onNext(totalSeconds - it) }
  }

  fun dispose() = countdown.dispose()
}
