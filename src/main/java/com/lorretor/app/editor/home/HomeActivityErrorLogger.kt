/*
 * Passes every Throwable it receives to the given logger's error method.
 */
package com.lorretor.app.editor.home

import logging.Logger

internal class HomeActivityErrorLogger(
  private val logger: Logger
) : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) {
    logger.error(error)
  }
}
