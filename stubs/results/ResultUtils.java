package results;

import kotlin.Result;

/** kotlin.Result.exceptionOrNull under a shrunk name, on a boxed result value. */
public final class ResultUtils {
    public static Throwable exceptionOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
