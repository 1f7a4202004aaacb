/*
 * An immutable triple: saved bytes, their name and the save time as ISO text, all fields final.
 */
package app.repository;

/** Bytes saved under a name, stamped with the save time (ISO text). */
public final class DataRecord {
    public final byte[] data;
    public final String name;
    public final String isoTime;

    public DataRecord(byte[] data, String name, String isoTime) {
        this.data = data;
        this.name = name;
        this.isoTime = isoTime;
    }
}
