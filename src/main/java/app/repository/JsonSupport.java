package app.repository;

import kotlinx.serialization.json.Json;

/** The shared Json instance under the name the web access routes use: JsonHolder.json itself. */
public final class JsonSupport {
    public static final Json json = JsonHolder.json;
}
