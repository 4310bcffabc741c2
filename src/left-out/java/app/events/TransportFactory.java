/*
 * Builds a muxer factory from a name, an encoding and a mapper.
 */
package app.events;

import muxer.MediaMuxerFactory;

public interface TransportFactory {

  MediaMuxerFactory createTransport(String str, Encoding encoding, Mapper mapper);
}
