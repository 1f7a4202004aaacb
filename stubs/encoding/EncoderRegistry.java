// Stand-in for Firebase's JsonDataEncoderBuilder (com.google.firebase.encoders.json): the encoder registered for each class.
package encoding;

import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistry {
    public final Map<Class<?>, Object> encoders = new HashMap<>();

    /** registerEncoder: a later encoder for the same class replaces the earlier. */
    public EncoderRegistry register(Class<?> type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
