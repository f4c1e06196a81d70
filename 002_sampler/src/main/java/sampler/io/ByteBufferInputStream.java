/*
 * Adapts a ByteBuffer to InputStream: every read, skip and available call uses the buffer's own
 * position and remaining count, so reading advances the buffer.
 */
package sampler.io;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An input stream reading from a byte buffer.
 */
public final class ByteBufferInputStream extends InputStream {
    private final ByteBuffer buffer;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Masking with 0xFF turns a signed byte such as -1 into 255, which keeps -1 free for end
        // of stream.
        return (buffer.get() & 0xFF);
    }

    @Override
    public final int read(byte[] bytes, int off, int len) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Clamping keeps get from throwing; len 100 with 40 remaining reads 40.
        len = Math.min(len, buffer.remaining());
        buffer.get(bytes, off, len);
        return len;
    }

    @Override
    public final long skip(long n) {
        n = Math.min(n, buffer.remaining());
        buffer.position((int) (buffer.position() + n));
        return n;
    }

    @Override
    public final int available() {
        return buffer.remaining();
    }
}
