package http;

import java.nio.ByteBuffer;

/** org.http4k.core.Body.Companion.EMPTY under a shrunk name. */
public final class Bodies {
    public static final MemoryBody EMPTY = new MemoryBody(ByteBuffer.allocate(0));
}
