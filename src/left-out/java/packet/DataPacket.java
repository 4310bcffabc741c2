/*
 * Builds a byte packet by joining twelve fields in a fixed order: a leading byte of 1, two prefix
 * characters, u in little-endian, two random bytes, the payload's opcode, flags and body, pb in
 * little-endian, two more random bytes, a zero byte, an empty field and four random bytes.
 */
package packet;

import java.security.SecureRandom;
import java.util.Arrays;

import random.SecureRandomProvider;

public final class DataPacket {
    public final byte[] data;

    public DataPacket(byte[] data) {
        this.data = data;
    }

    /**
     * p needs at least two characters, and each char keeps only its low 8 bits.
     */
    public static DataPacket createPacket(String p, long u, Payload d, short pb, OrderExtras e) throws Exception {
        SecureRandom random = SecureRandomProvider.instance;

        byte[] version = {1};
        byte[] prefix = {
            (byte)(p.charAt(0)),
            (byte)(p.charAt(1))
        };
        // Little-endian encoding of the long value.
        byte[] r = {
            (byte)u,
            (byte)(u >> 8),
            (byte)(u >> 16),
            (byte)(u >> 24),
            (byte)(u >> 32),
            (byte)(u >> 40),
            (byte)(u >> 48),
            (byte)(u >> 56)
        };
        byte[] n = new byte[2];
        // Fill with random bytes
        SecureRandomProvider.get().nextBytes(n);
        // encode fills opcode, flags and body, so it must run before they are read. Cloning the
        // body means later changes to the payload leave the packet unchanged.
        d.encode();
        byte[] o = { d.opcode };
        byte[] l = { d.flags };
        byte[] body = d.body.clone();

        // Low byte first, as for u: a pb of 0x0102 gives {0x02, 0x01}.
        byte[] pbBytes = {
            (byte)pb,
            (byte)(pb >> 8)
        };
        byte[] extra = new byte[2];
        // Fill with random bytes
        SecureRandomProvider.get().nextBytes(extra);
        byte[] empty = new byte[0];
        byte[] zero = {0};
        byte[] d4 = empty.clone();
        byte[] x = new byte[4];
        // Fill with random bytes
        SecureRandomProvider.get().nextBytes(x);

        byte[][] data = {
            version,
            prefix,
            r,
            n,
            o,
            l,
            body,
            pbBytes,
            extra,
            zero,
            d4,
            x
        };
        // The first pass sums the field lengths, which is 24 bytes plus the body. For example, an
        // EmptyPayload gives 24 bytes and a StringPayload of "hi" gives 26.
        int length = 0;
        for (int i = 0; i < 12; i++) {
            length += data[i].length;
        }
        int index = 0;
        byte[] result = null;
        for (int i = 0; i < 12; i++) {
            byte[] current = data[i];
            if (result == null) {
                // Arrays.copyOf pads the first field out to the full length; later fields are
                // copied in after it.
                result = Arrays.copyOf(current, length);
                index += current.length;
            } else {
                System.arraycopy(current, 0, result, index, current.length);
                index += current.length;
            }
        }
        return new DataPacket(result);
    }
}
