/*
 * Keeps a list of AdUnlock entries and answers whether a UUID is currently unlocked, with an
 * expired entry treated as locked. removeExpired prunes the list by swapping in a new one, and
 * isUnlocked scans whatever list is in place.
 */
package app.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;

@Serializable
public final class AdUnlocks {
    public static final AdUnlocksCompanion Companion = new AdUnlocksCompanion();
    public List files;

    /**
     * Element serializer for the files list: an ArrayListSerializer over AdUnlockSerializer.
     */
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(AdUnlockSerializer.INSTANCE)};

    /**
     * Copies the entries whose isExpired is false into a new list, then stores a mutable copy of
     * it in files. The field then holds a different list object, so anyone still holding the old
     * list keeps the unpruned entries.
     */
    public final void removeExpired() {
        ArrayList list = new ArrayList();
        for (Object element : (Iterable) files) {
            if (!((AdUnlock) element).isExpired()) {
                list.add(element);
            }
        }
        files = kotlin.collections.CollectionsKt.toMutableList(list);
    }

    /**
     * Returns true only when the first entry whose id equals the given id is not expired, and
     * false when no entry matches. The scan stops at the first match, so an expired entry listed
     * before a live duplicate gives false.
     */
    public final boolean isUnlocked(UUID id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Iterator iterator = ((Iterable)files).iterator();

        AdUnlock match;
        while(true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                AdUnlock it = (AdUnlock)element;
                if (!Intrinsics.areEqual(it.id, id)) {
                    continue;
                }

                match = (AdUnlock)element;
                break;
            }

            // Reached when the iterator runs out without a match.
            match = null;
            break;
        }

        AdUnlock unlock = match;
        if (unlock == null) {
            return false;
        } else {
            return !unlock.isExpired();
        }
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AdUnlocks(files=");
        builder.append(this.files);
        builder.append(')');
        return builder.toString();
    }

    public int hashCode() {
        return this.files.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdUnlocks)) {
            return false;
        } else {
            AdUnlocks that = (AdUnlocks)other;
            return Intrinsics.areEqual(this.files, that.files);
        }
    }

}
