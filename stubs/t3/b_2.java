// Stand-in for Glide's ActiveResources.ResourceWeakReference (com.bumptech.glide.load.engine, package-private,
// R8-renamed): a weak reference to an active resource that keeps its key, whether it is cacheable, and the resource.
package t3;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class b_2 extends WeakReference<t_2> {
    public final r3.e_2 a;
    public final boolean b;
    public y_2 c;

    public b_2(r3.e_2 key, t_2 resource, ReferenceQueue queue) {
        super(resource, queue);
        this.a = key;
        this.b = resource.cacheable;
        this.c = resource.cacheable ? resource.resource : null;
    }
}
