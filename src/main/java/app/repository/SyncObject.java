/*
 * Value object for a stored item's name, checksum and size, with equality, hashing and text built
 * from all three fields.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;

public final class SyncObject {
    public final String checksum;
    public final String name;
    public final long size;

    public SyncObject(String name, String checksum, long size) {
        // Null name or checksum is rejected at construction, so equals and hashCode read them
        // without null checks.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(checksum, "checksum");
        this.name = name;
        this.size = size;
        this.checksum = checksum;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SyncObject)) return false;
        SyncObject that = (SyncObject) other;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (this.size != that.size) return false;
        if (!Intrinsics.areEqual(this.checksum, that.checksum)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.name.hashCode();
        // Combines fields with factor 31 in name, size, checksum order, the same fields equals
        // compares, so equal objects hash equally.
        hash = (hash * 31) + Long.hashCode(this.size);
        hash = (hash * 31) + this.checksum.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        // The constructor takes name, checksum, size but the text shows size before checksum, e.g.
        // ("a", "x", 5) prints SyncObject(name=a, size=5, checksum=x).
        StringBuilder builder = new StringBuilder("SyncObject(name=");
        builder.append(this.name);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", checksum=");
        return builder.append(this.checksum).append(')').toString();
    }
}
