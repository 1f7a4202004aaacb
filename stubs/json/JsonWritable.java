// Stand-in for a library's interface of objects that write themselves as JSON.
package json;

import android.util.JsonWriter;
import java.io.IOException;

public interface JsonWritable {
    void writeJson(JsonWriter writer) throws IOException;
}
