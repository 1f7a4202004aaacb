package http;

import org.http4k.core.Body;
import org.http4k.core.Uri;

/**
 * org.http4k.core.Request under its shrunk name: wraps the request the server hands over
 * (app.webaccess.ApiSession wraps and unwraps around each route), with the members the app calls.
 */
public final class Request {
    public final org.http4k.core.Request real;

    public Request(org.http4k.core.Request real) {
        this.real = real;
    }

    public Uri getUri() {
        return real.getUri();
    }

    public String header(String name) {
        return real.header(name);
    }

    public Body getBody() {
        return real.getBody();
    }
}
