package com.lorretor.crossplatform.common.plugin

/** A request to cancel the stroke input, as DrawEventStore's cancelInputs carries it; no file holds it. */
class CancelStrokeInput
