/*
 * Asks each header parser in list order for an image's orientation or type and stops at the first
 * one that gives a known answer. Stream input is marked once and reset after every parser, so each
 * parser reads from the same starting position. Buffer input is passed to BufferUtils.rewind after
 * each parser instead. A null input returns the unknown result without calling any parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import pool.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stream.MediaMuxerFactory;

public final class ImageHeaderParserUtils {


  public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, InputStream is,
      @NonNull ByteArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return -1;
    }
    // A stream that can't mark is wrapped using the byte array pool first, because mark and reset
    // are called on whatever stream results.
    if (!is.markSupported()) {
      is = new MediaMuxerFactory(is, byteArrayPool);
    }
    // Mark the current position that we will reset to up to 5mb from later.
    is.mark(5242880);

    // -1 means no orientation; an empty parser list, or parsers that all return -1, leave the
    // result at -1.
    int result = -1;
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      // The reset is in finally, so a parser that throws still has the stream returned to the mark
      // before the exception propagates.
      try {
        result = parser.getOrientation(is, byteArrayPool);
      } finally {
        // This can cause an IOException if the parser consumes more than 5mb.
        is.reset();
      }
      if (result != -1) {
        break;
      }
    }
    return result;
  }

  @NonNull
  public static ImageHeaderParser.ImageType getTypeFromStream(@NonNull List<ImageHeaderParser> parsers,
      InputStream is, @NonNull ByteArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new MediaMuxerFactory(is, byteArrayPool);
    }
    is.mark(5242880);

    // UNKNOWN is both the starting value and the "keep trying" signal, so with no parsers the
    // method returns UNKNOWN.
    ImageHeaderParser.ImageType type = ImageHeaderParser.ImageType.UNKNOWN;
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        type = parser.getType(is);
      } finally {
        is.reset();
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        break;
      }
    }
    return type;
  }

  @NonNull
  public static ImageHeaderParser.ImageType getTypeFromBuffer(@NonNull List<ImageHeaderParser> parsers, ByteBuffer buffer)
      throws IOException {
    // No wrapping or marking is needed for a buffer; its position is handled through
    // BufferUtils.rewind after each parser.
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    ImageHeaderParser.ImageType type = ImageHeaderParser.ImageType.UNKNOWN;
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        type = parser.getType(buffer);
      } finally {
        util.BufferUtils.rewind(buffer);
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        break;
      }
    }
    return type;
  }
}
