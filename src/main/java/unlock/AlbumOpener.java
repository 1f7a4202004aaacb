/*
 * Takes the first match, loads it from disk and refreshes it, and only then makes it the current
 * vault and calls back, so the callback always sees a loaded vault. An empty list throws at
 * get(0).
 */
package unlock;

import android.content.Context;
import app.repository.Repository;
import java.util.List;
import kotlin.jvm.functions.Function0;

/** Opens a vault that AlbumMatcher found. */
public final class AlbumOpener {
    private AlbumOpener() {}

    /** Loads the first match's files, makes it the current vault, starts its idle time and calls back. */
    public static void open(Context context, List<Repository> matches, Function0<?> callback) {
        Repository repository = matches.get(0);
        repository.loadFromDisk();
        repository.refreshToday();
        Repository.current = repository;
        callback.invoke();
    }
}
