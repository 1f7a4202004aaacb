// Stand-in for Glide's package-private EngineResource (com.bumptech.glide.load.engine): a resource with its key and
// whom to tell when it is released.
package engine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Has no acquire or release count and never calls its listener.
 */
public class EngineResource {
    public final Resource<?> resource;
    public final boolean cacheable;
    public final boolean recyclable;
    public final Key key;
    public final ResourceListener listener;

    public EngineResource(Resource<?> resource, boolean cacheable, boolean recyclable, Key key, ResourceListener listener) {
        this.resource = resource;
        this.cacheable = cacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }
}
