// Stand-in for Glide's package-private EngineResource (com.bumptech.glide.load.engine, R8-renamed): a resource with its
// key and whom to tell when it is released.
package t3;

public class t_2 {
    public final y_2 resource;
    public final boolean cacheable;
    public final boolean recyclable;
    public final r3.e_2 key;
    public final s_2 listener;

    public t_2(y_2 resource, boolean cacheable, boolean recyclable, r3.e_2 key, s_2 listener) {
        this.resource = resource;
        this.cacheable = cacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }
}
