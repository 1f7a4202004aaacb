// Stand-in for Glide's Engine (com.bumptech.glide.load.engine) as a released resource's listener, whose
// onResourceReleased takes the package-private EngineResource: a cacheable resource goes to the memory cache, any other
// is recycled.
package engine;

import com.bumptech.glide.load.Key;
import java.util.HashMap;
import java.util.Map;

public class Engine implements ResourceListener {
    public final Map<Key, EngineResource> cache = new HashMap<>();

    @Override
    public void onResourceReleased(Key key, EngineResource resource) {
        // Skips Glide's removal of the key from active resources.
        if (resource.cacheable) {
            cache.put(key, resource);
        } else {
            resource.resource.recycle();
        }
    }
}
