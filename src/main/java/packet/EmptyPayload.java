/*
 * Payload whose encode sets opcode 2, zero flags and an empty body.
 */
package packet;

public final class EmptyPayload extends Payload {
    @Override
    public final void encode() throws Exception {
        this.opcode = 2;
        this.body = new byte[0];
        this.flags = 0;
    }
}
