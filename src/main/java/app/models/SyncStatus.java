/*
 * Records sync state: an optional timestamp of the last full sync, plus string lists named uploads
 * and deletes. SyncStatusSerializer fills it in and replaces absent lists with empty ones.
 * Equality compares all three fields by value.
 */
package app.models;

import app.repository.DateTimeValue;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class SyncStatus {
    public static final SyncStatusCompanion Companion = new SyncStatusCompanion();
    /**
     * May be null. null is the value the serializer fills in when this element is absent, and the
     * value it leaves out on output.
     */
    public DateTimeValue lastSyncEverythingAt;
    public List uploads;
    public List deletes;
    /** The paths (relative to filesDir/repositories) still to upload, that is uploads. */
    public List<String> getPendingRepositories() {
        // Returns the uploads list itself, so changes made through the result alter this object's
        // state.
        return uploads;
    }

    /**
     * Slot 0 is null because SyncStatusSerializer picks DateSerializer for the timestamp directly.
     * Slots 1 and 2 serialize uploads and deletes as string lists.
     */
    public static final KSerializer[] childSerializers = {null, new ArrayListSerializer(StringSerializer.INSTANCE), new ArrayListSerializer(StringSerializer.INSTANCE)};

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SyncStatus(lastSyncEverythingAt=");
        builder.append(this.lastSyncEverythingAt);
        builder.append(", uploads=");
        builder.append(this.uploads);
        builder.append(", deletes=");
        builder.append(this.deletes);
        builder.append(')');
        return builder.toString();
    }

    public int hashCode() {
        // With a null timestamp and two empty lists, each empty list hashes to 1, giving
        // (0*31+1)*31+1 = 32.
        int result = this.lastSyncEverythingAt == null ? 0 : this.lastSyncEverythingAt.hashCode();
        result = result * 31 + this.uploads.hashCode();
        return result * 31 + this.deletes.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SyncStatus)) {
            return false;
        } else {
            SyncStatus that = (SyncStatus)other;
            if (!Intrinsics.areEqual(this.lastSyncEverythingAt, that.lastSyncEverythingAt)) {
                return false;
            } else if (!Intrinsics.areEqual(this.uploads, that.uploads)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.deletes, that.deletes);
            }
        }
    }


}
