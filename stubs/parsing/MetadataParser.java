// Stand-in for emoji2's package-private MetadataListReader.read (androidx.emoji2.text): finds the emoji metadata in an
// OpenType font's 'meta' table and reads it as a MetadataList.
package parsing;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class MetadataParser {
    private static final int META_TAG = 0x6D657461;
    private static final int EMJI_TAG = 0x456D6A69;
    private static final int EMJI_TAG_DEPRECATED = 0x656D6A69;

    private MetadataParser() {
    }

    public static emoji.MetadataList parse(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate();
        int tableCount = buffer.getShort(4) & 0xffff;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        for (int i = 0; i < tableCount; i++) {
            int record = 12 + i * 16;
            if (buffer.getInt(record) == META_TAG) {
                long metaOffset = buffer.getInt(record + 8) & 0xffffffffL;
                long mapsCount = buffer.getInt((int) metaOffset + 12) & 0xffffffffL;
                for (int m = 0; m < mapsCount; m++) {
                    int map = (int) metaOffset + 16 + m * 12;
                    int tag = buffer.getInt(map);
                    if (tag == EMJI_TAG || tag == EMJI_TAG_DEPRECATED) {
                        buffer.position((int) (metaOffset + (buffer.getInt(map + 4) & 0xffffffffL)));
                        return emoji.MetadataList.root(buffer);
                    }
                }
                break;
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
