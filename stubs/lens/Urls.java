package lens;

import org.http4k.lens.Query;

/** org.http4k.lens.Query (the query parameter lens spec) under a shrunk name. */
public final class Urls {
    public static final Urls INSTANCE = new Urls();

    public final Query spec = Query.INSTANCE;
}
