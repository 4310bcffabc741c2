/*
 * Wraps one BenchmarkLogger in a holder that exposes it unchanged.
 */
package app.benchmark

import kj.BenchmarkLogger

class BenchmarkLoggerHolder(
    val benchmarkLogger: BenchmarkLogger,
)
