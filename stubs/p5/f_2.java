// Stand-in for an R8-renamed helper of a library merged into the app: writes a string map as the JSON object "headers".
package p5;

import android.util.JsonWriter;
import java.io.IOException;
import java.util.Map;

public final class f_2 {
    private f_2() {
    }

    public static void e(JsonWriter writer, Map<?, ?> headers) throws IOException {
        writer.name("headers").beginObject();
        for (Map.Entry<?, ?> entry : headers.entrySet()) {
            writer.name(String.valueOf(entry.getKey())).value(String.valueOf(entry.getValue()));
        }
        writer.endObject();
    }
}
