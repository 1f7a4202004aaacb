// Stand-in for Glide's EngineResource.ResourceListener (com.bumptech.glide.load.engine, package-private).
package engine;

import com.bumptech.glide.load.Key;

public interface ResourceListener {
    void onResourceReleased(Key key, EngineResource resource);
}
