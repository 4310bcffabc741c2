/*
 * Encodes its text as UTF-8 into the body, puts the byte count in flags and sets opcode 1.
 */
package packet;

public final class StringPayload extends Payload {
    public final String text;

    public StringPayload(String text) {
        this.text = text;
    }

    @Override
    public final void encode() throws Exception {
        var bytes = this.text.getBytes("UTF-8");
        this.body = bytes;
        // The cast keeps only the low 8 bits, so a 200-byte body gives flags of -56.
        this.flags = (byte) bytes.length;
        this.opcode = 1;
    }
}
