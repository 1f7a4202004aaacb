package app.photosafe.util;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt.first(List) under a shrunk name. */
public final class CollectionConverter {
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }
}
