package com.lorretor.crossplatform.dto

/**
 * Null JSON object of poll drawing shortcut request.
 */
object `DrawingShortcutProto$PollDrawingShortcutRequest`
