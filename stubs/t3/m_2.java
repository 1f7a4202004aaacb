// Stand-in for Glide's Engine (com.bumptech.glide.load.engine, R8-renamed) as a released resource's listener: a
// cacheable resource goes to the memory cache, any other is recycled.
package t3;

import java.util.HashMap;
import java.util.Map;

public class m_2 implements s_2 {
    public final Map<r3.e_2, t_2> cache = new HashMap<>();

    @Override
    public void e(r3.e_2 key, t_2 resource) {
        if (resource.cacheable) {
            cache.put(key, resource);
        } else {
            resource.resource.recycle();
        }
    }
}
