package http;

import kotlin.jvm.functions.Function1;

/** org.http4k.core.Filter under its shrunk name: takes the next handler, gives the filtered one (on http.Request). */
public interface Filter extends Function1 {
}
