package app.video4

import ed.Schedulers

class SchedulerHolder(
    val schedulers: Schedulers
)
