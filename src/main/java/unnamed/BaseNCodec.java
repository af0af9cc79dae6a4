/*
 * Supplies the shared buffering and size arithmetic for codecs that turn fixed-size units of input
 * bytes into fixed-size units of output. A subclass's process writes output into a CodecState
 * buffer obtained through ensureCapacity and advances pos, and drain copies the bytes from readPos
 * up to pos back out. decode runs process twice on a fresh state, once over the whole input and
 * once with length -1, then drains the entire result. Each call works on its own CodecState, so
 * the codec object holds only configuration.
 */
package unnamed;

import java.util.Arrays;

public abstract class BaseNCodec {
    private final int unitSize;
    private final int bytesPerUnit;

    protected final int chunkSize;
    private final int chunkSeparatorSize;
    protected final byte pad;
    /**
     * Default padding byte ('=').
     */
    @Deprecated
    protected final byte defaultPad;

    protected BaseNCodec(int unitSize, int bytesPerUnit, int lineLength, int separatorLength) {
        this(unitSize, bytesPerUnit, lineLength, separatorLength, (byte) '=');
    }

    protected BaseNCodec(int unitSize,
                         int bytesPerUnit,
                         int lineLength,
                         int separatorLength,
                         byte padding) {
        this.defaultPad = (byte) '=';
        this.unitSize = unitSize;
        this.bytesPerUnit = bytesPerUnit;
        // A non-positive line length or separator length sets both to 0, so chunkSize 0 means no
        // line breaking.
        if (lineLength <= 0 || separatorLength <= 0) {
            lineLength = 0;
            separatorLength = 0;
        }
        // Rounds the line length down to a whole number of output units. For example, lineLength
        // 76 with bytesPerUnit 4 stays 76, while lineLength 10 gives 8.
        this.chunkSize = (lineLength / bytesPerUnit) * bytesPerUnit;
        this.chunkSeparatorSize = separatorLength;
        this.pad = padding;
    }

    int available(CodecState context) {
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * On first use this creates a default-size buffer and resets both positions. After that it
     * doubles the buffer and keeps pos and readPos as they were.
     */
    private byte[] allocate(CodecState ctx) {
        if (ctx.buffer == null) {
            ctx.buffer = new byte[getDefaultBufferSize()];
            ctx.pos = 0;
            ctx.readPos = 0;
        } else {
            byte[] b = new byte[(ctx.buffer.length * 2)];
            System.arraycopy(ctx.buffer, 0, b, 0, ctx.buffer.length);
            ctx.buffer = b;
        }
        return ctx.buffer;
    }

    /**
     * Reallocates only when there is no buffer or when fewer than size bytes remain past pos. For
     * example, with length 8192, pos 8190 and size 4, the buffer doubles to 16384.
     */
    protected byte[] ensureCapacity(int size, CodecState context) {
        return (context.buffer == null || context.buffer.length < context.pos + size)
                ? allocate(context) : context.buffer;
    }

    /**
     * Copies at most length bytes starting at readPos and returns how many were copied. Once
     * everything has been read the buffer is dropped, so the next ensureCapacity starts fresh at
     * position 0. With no buffer it returns -1 after eof and 0 otherwise.
     */
    int drain(byte[] b, int offset, int length, CodecState ctx) {
        if (ctx.buffer != null) {
            int result = Math.min(available(ctx), length);
            System.arraycopy(ctx.buffer, ctx.readPos, b, offset, result);
            ctx.readPos += result;
            if (ctx.readPos >= ctx.pos) {
                ctx.buffer = null;
            }
            return result;
        }
        return ctx.eof ? -1 : 0;
    }

    /**
     * Null or empty input is returned unchanged. The output array is sized to exactly the unread
     * bytes, so it has length 0 if process produced nothing.
     */
    public byte[] decode(byte[] input) {
        if (input == null || input.length == 0) {
            return input;
        }

        CodecState ctx = new CodecState();
        process(input, 0, input.length, ctx);
        process(input, 0, -1, ctx);

        byte[] buf = new byte[ctx.pos - ctx.readPos];
        drain(buf, 0, buf.length, ctx);
        return buf;
    }

    /**
     * Returns true at the first byte that equals the pad or passes the subclass's isInAlphabet.
     * Null or empty input gives false.
     */
    protected boolean containsAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }

        int length = arrayOctet.length;
        for (int i = 0; i < length; i++) {
            byte b = arrayOctet[i];
            if (this.pad == b || isInAlphabet(b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Computes ceil(input.length / unitSize) * bytesPerUnit, then adds one separator per started
     * chunk when chunking is on. For example, 10 input bytes with unitSize 3 and bytesPerUnit 4
     * give 16. With chunkSize 76 and separator size 2 this adds ceil(16/76)*2 = 2, for 18.
     */
    public long getEncodedLength(byte[] input) {
        long len = (long) (((input.length + this.unitSize) - 1)
                / this.unitSize) * this.bytesPerUnit;
        return this.chunkSize > 0 ? len + (((this.chunkSize + len) - 1)
                / this.chunkSize) * this.chunkSeparatorSize : len;
    }

    protected int getDefaultBufferSize() {
        return 8192;
    }

    abstract void process(byte[] input, int offset, int length, CodecState ctx);

    protected abstract boolean isInAlphabet(byte b);

    /**
     * Per-call working state: buffer holds output, and the bytes from readPos to pos-1 are still
     * unread. The other fields are left for the subclasses' process to use.
     */
    public static class CodecState {
        byte[] buffer;
        int currentLinePos;
        boolean eof;
        int ibitWorkArea;
        long lbitWorkArea;
        int modulus;
        int pos;
        int readPos;

        CodecState() {
        }

        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]",
                    getClass().getSimpleName(),
                    Arrays.toString(this.buffer), this.currentLinePos,
                    this.eof, this.ibitWorkArea,
                    this.lbitWorkArea, this.modulus,
                    this.pos, this.readPos);
        }
    }
}
