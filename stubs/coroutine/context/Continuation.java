package coroutine.context;

/**
 * Stands in for kotlin.coroutines.Continuation (kotlin-stdlib), the name under which the compiled
 * suspend functions' state machines (app/repository/*Continuation.java) take their caller's
 * continuation.
 */
public interface Continuation extends kotlin.coroutines.Continuation<Object> {
}
