package http;

/** org.http4k.core.Response under its shrunk name: carries the real response the server sends. */
public class Response {
    public final org.http4k.core.Response real;

    public Response(org.http4k.core.Response real) {
        this.real = real;
    }
}
