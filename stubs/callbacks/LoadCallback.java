// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback (androidx.emoji2.text): onLoaded with the repository
// (app.ui.binding.NavDeepLinkBuilder in its MetadataRepo role), or onFailed.
package callbacks;

import app.ui.binding.NavDeepLinkBuilder;

public interface LoadCallback {
    void onLoaded(NavDeepLinkBuilder metadataRepo);

    void onFailed(Throwable throwable);
}
