// Stand-in for Glide's ActiveResources.ResourceWeakReference (com.bumptech.glide.load.engine, package-private): a weak
// reference to an active resource that keeps its key, whether it is cacheable, and the resource.
package engine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class ResourceWeakReference extends WeakReference<EngineResource> {
    public final Key key;
    public final boolean isCacheable;
    public Resource<?> resource;

    public ResourceWeakReference(Key key, EngineResource resource, ReferenceQueue queue) {
        super(resource, queue);
        this.key = key;
        this.isCacheable = resource.cacheable;
        // Glide keeps it only when active-resource retention is also allowed.
        this.resource = resource.cacheable ? resource.resource : null;
    }
}
