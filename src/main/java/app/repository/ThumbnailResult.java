/*
 * Mutable holder whose two fields start null; the constructor arguments are not stored.
 */
package app.repository;

/** What Repository keeps while it makes an imported file's thumbnail: a video's duration and the thumbnail bytes. */
public final class ThumbnailResult {
    public Long duration;
    public byte[] bytes;

    public ThumbnailResult(int kind, boolean flag) {}
}
