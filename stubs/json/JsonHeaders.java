// Stand-in for a library's helper that writes a string map as the JSON object "headers".
package json;

import android.util.JsonWriter;
import java.io.IOException;
import java.util.Map;

public final class JsonHeaders {
    private JsonHeaders() {
    }

    public static void write(JsonWriter writer, Map<?, ?> headers) throws IOException {
        writer.name("headers").beginObject();
        for (Map.Entry<?, ?> entry : headers.entrySet()) {
            writer.name(String.valueOf(entry.getKey())).value(String.valueOf(entry.getValue()));
        }
        writer.endObject();
    }
}
