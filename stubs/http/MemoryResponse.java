package http;

import org.http4k.core.Status;

/** org.http4k.core.MemoryResponse under its shrunk name, over the real response. */
public final class MemoryResponse extends Response {
    public MemoryResponse(org.http4k.core.Response real) {
        super(real);
    }

    public MemoryResponse header(String name, String value) {
        return new MemoryResponse(real.header(name, value));
    }

    /**
     * MemoryResponse.copy$default shrunk: mask 11 keeps status, headers and version and sets the
     * body (the status passed is then null).
     */
    public static MemoryResponse copy(MemoryResponse response, Status status, MemoryBody body, int mask) {
        return new MemoryResponse(response.real.body(body.real));
    }
}
