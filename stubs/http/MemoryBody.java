package http;

import java.nio.ByteBuffer;

/** org.http4k.core.MemoryBody under its shrunk name, over the real body. */
public final class MemoryBody {
    public final org.http4k.core.MemoryBody real;

    public MemoryBody(ByteBuffer payload) {
        this.real = new org.http4k.core.MemoryBody(payload);
    }
}
