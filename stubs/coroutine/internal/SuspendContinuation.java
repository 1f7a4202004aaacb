package coroutine.internal;

import coroutine.context.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Stands in for kotlin.coroutines.jvm.internal.ContinuationImpl (kotlin-stdlib), the base class of
 * a compiled suspend function's state machine; subclasses implement invokeSuspend(Object).
 */
public abstract class SuspendContinuation extends ContinuationImpl {
    public SuspendContinuation(Continuation parent) {
        super(parent);
    }
}
