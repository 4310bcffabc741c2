/*
 * Internal helpers that share no state: one writes a JVM type descriptor for a class, one renders
 * a protobuf ByteString as escaped ASCII text, and two compute elastic easing curves between a
 * start and end value.
 */
package app.animation

import com.google.protobuf.ByteString

internal fun StringBuilder.appendDescriptor(c: Class<*>) {
  var cls = c
  // Each array dimension adds a leading '[' before the element type is written, so a
  // two-dimensional int array gives "[[I" and a String array gives "[Ljava/lang/String;".
  while(cls.isArray) {
      append("[")
      cls = cls.componentType!!
  }

  when(cls) {
      Void.TYPE -> append("V")
      Int::class.java -> append("I")
      Long::class.java -> append("J")
      Short::class.java -> append("S")
      Byte::class.java -> append("B")
      Boolean::class.java -> append("Z")
      Char::class.java -> append("C")
      Float::class.java -> append("F")
      Double::class.java -> append("D")
      else -> {
          append("L")
          append(cls.name.replace('.', '/'))
          append(";")
      }
  }
}

internal fun ByteString.escapeBytes() : String {
    val builder = StringBuilder(size())
    for (i in 0 until size()) {
        val b = byteAt(i).toInt()
        when (b) {
            // Java does not recognize \a or \v, apparently.
            0x07 -> builder.append("\\a")
            '\b'.toInt() -> builder.append("\\b")
            0x0c -> builder.append("\\f")
            '\n'.toInt() -> builder.append("\\n")
            '\r'.toInt() -> builder.append("\\r")
            '\t'.toInt() -> builder.append("\\t")
            0x0b -> builder.append("\\v")
            '\\'.toInt() -> builder.append("\\\\")
            '\''.toInt() -> builder.append("\\\'")
            '\"'.toInt() -> builder.append("\\\"")
            else -> {
                // Printable ASCII from space through tilde is copied as is; any other byte without
                // a named escape becomes a backslash and three octal digits.
                if (b >= 0x20 && b <= 0x7e) {
                    builder.append(b.toChar())
                } else {
                    // Each digit masks the signed value, so only the low eight bits count: 0x80,
                    // read as -128, becomes \200 and 0x1b becomes \033.
                    builder.append('\\')
                    builder.append(((b ushr 6 and 0x3) + '0'.toInt()).toChar())
                    builder.append(((b ushr 3 and 0x7) + '0'.toInt()).toChar())
                    builder.append(((b and 0x7) + '0'.toInt()).toChar())
                }
            }
        }
    }
    return builder.toString()
}

/**
 * Elastic ease-in from [start] to [end] at [time] of [duration].
 */
internal fun easeInElastic(start: Double, end: Double, time: Double, duration: Double, exponentDivisor: Double): Double {
  val progress = time / duration
  val change = end - start
  // Only an exact progress of 0 or 1 short-cuts to start or end; all other values go through the
  // curve, whose amplitude scales with 2 to the power of 10 times (progress - 1) divided by
  // exponentDivisor.
  if (progress == 0.0) return start

  if (progress == 1.0) return end

  return Math.pow(2.0, 1 / exponentDivisor * ((progress - 1) * 10)) * change * -Math.sin((progress - 1.1) * 5 * Math.PI) + start
}

/**
 * Elastic ease-out from [start] to [end] at [time] of [duration].
 */
internal fun easeOutElastic(start: Double, end: Double, time: Double, duration: Double, exponentDivisor: Double): Double {
  val progress = time / duration
  val change = end - start
  if (progress == 0.0) return start
  if (progress == 1.0) return end
  // With no change, start equals end, so the curve is skipped.
  if (change == 0.0) return end

  val pow = Math.pow(2.0, 1 / exponentDivisor * (-10 * progress))

  return (Math.sin((progress - 0.1) * 5 * Math.PI) * pow + 1) * change + start
}
