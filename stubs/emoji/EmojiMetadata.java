// Stand-in for emoji2's TypefaceEmojiRasterizer (androidx.emoji2.text; its constructor is package-private): item index
// of a metadata repository.
package emoji;

import app.ui.binding.NavDeepLinkBuilder;

public class EmojiMetadata {
    public final NavDeepLinkBuilder repo;
    public final int index;

    public EmojiMetadata(NavDeepLinkBuilder repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public MetadataItem getMetadataItem() {
        // Builds a new item on each call, where emoji2 reuses a thread-local one.
        return ((MetadataList) repo.origin).item(index);
    }

    public int getCodepointsLength() {
        return getMetadataItem().codepointsLength();
    }

    public int getCodepointAt(int i) {
        return getMetadataItem().codepoints(i);
    }
}
