/*
 * One Function1 class stands for several lambdas; the kind fixed at construction decides what
 * invoke does.
 */
package app.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AccountApi's one-argument lambdas, chosen by kind. Kind 5 is the
 * login callback of AccountApi.syncIfDue, which does nothing; kind 7 turns a byte into two
 * lowercase hex digits for AccountApi's clientSign.
 */
public final class AccountApiFunction implements Function1 {
    public final int kind;

    public AccountApiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (this.kind == 7) {
            // Kind 7 needs a Byte argument; %02x on a negative Byte adds 256, so (byte) -1 gives
            // "ff" and 10 gives "0a".
            return String.format("%02x", (Byte) arg);
        }
        // Every other kind, 5 included, does nothing and returns Unit.
        return Unit.INSTANCE;
    }
}
