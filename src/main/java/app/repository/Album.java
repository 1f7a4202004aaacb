/*
 * Groups a vault's MediaFiles for display; a user album's name is looked up in the repository
 * index on every call, and the timeline reads the repository's full entry list instead of its own.
 */
package app.repository;

import app.models.AlbumRecord;
import java.util.ArrayList;
import java.util.UUID;
import kotlin.collections.CollectionsKt;

/** An album of a vault: "main" (files of no other album), "timeline" (every file) or a "user" album from the index. */
public final class Album {
    public final Repository repository;
    public final String type;
    public final UUID id;
    private final ArrayList files = new ArrayList();

    public Album(Repository repository, String type, UUID id) {
        this.repository = repository;
        this.type = type;
        this.id = id;
    }

    /** A user album is named by its record in the index; the others by their type. */
    public String getName() {
        // A linear search; when no record matches, as with main and timeline, the type is the
        // name.
        for (Object item : repository.repoIndex.albums) {
            AlbumRecord record = (AlbumRecord) item;
            if (id != null && id.equals(record.id)) {
                return record.name;
            }
        }
        return type;
    }

    public ArrayList getFiles() {
        // The timeline returns repository.entries itself, so addFile and removeFile on a timeline
        // album never change what it shows.
        return "timeline".equals(type) ? repository.entries : files;
    }

    public void addFile(MediaFile file) {
        files.add(file);
        // Sorting after each add keeps the list in MediaFile order, newest first; duplicates are
        // not filtered.
        CollectionsKt.sort(files);
    }

    public void removeFile(MediaFile file) {
        // MediaFile has no equals of its own, so only the very same instance is removed.
        files.remove(file);
    }
}
