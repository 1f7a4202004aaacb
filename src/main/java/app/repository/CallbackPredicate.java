/*
 * Adapts a ResultHandler to java.util.function.Predicate by unboxing the Boolean the callback
 * returns.
 */
package app.repository;

import app.ui.actions.ResultHandler;
import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

public final class CallbackPredicate implements Predicate {
    public final Function1 callback;

    public CallbackPredicate(ResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public final boolean test(Object item) {
        // A null or non-Boolean return throws instead of testing false.
        return (Boolean) this.callback.invoke(item);
    }
}
