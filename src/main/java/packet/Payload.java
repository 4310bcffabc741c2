/*
 * Base for packet payloads; createPacket calls encode before reading these fields.
 */
package packet;

public abstract class Payload {
    public byte flags;
    public byte opcode;
    public byte[] body;

    public abstract void encode() throws Exception;
}
