/*
 * Wraps a Tracer in a plain holder exposing it as tracer.
 */
package app.core

import telemetry.trace.Tracer

class TracerHolder(val tracer: Tracer)
