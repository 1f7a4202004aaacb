// Stand-in for an R8-renamed interface of a library merged into the app: writes itself as JSON.
package p5;

import android.util.JsonWriter;
import java.io.IOException;

public interface e_2 {
    void f(JsonWriter writer) throws IOException;
}
