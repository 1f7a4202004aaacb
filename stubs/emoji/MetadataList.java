// Stand-in for emoji2's flatbuffers MetadataList (androidx.emoji2.text.flatbuffer, in the AAR's libs/repackaged.jar,
// which is not on the class path): the list of emoji items.
package emoji;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetadataList extends FlatTable {
    /** getRootAsMetadataList: the root table at the buffer's position. */
    public static MetadataList root(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        MetadataList list = new MetadataList();
        list.assign(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return list;
    }

    /** list(j): item j. */
    public MetadataItem item(int j) {
        int o = offset(6);
        if (o == 0) {
            return null;
        }
        int at = vector(o) + j * 4;
        MetadataItem item = new MetadataItem();
        item.assign(at + buffer.getInt(at), buffer);
        return item;
    }
}
