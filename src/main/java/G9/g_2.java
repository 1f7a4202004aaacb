package G9;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's one-argument lambdas that R8 merged into one class, chosen by kind. Kind 5 is the
 * login callback of AccountApi.syncIfDue, which does nothing; kind 7 turns a byte into two
 * lowercase hex digits for AccountApi's clientSign.
 */
public final class g_2 implements Function1 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (this.kind == 7) {
            return String.format("%02x", (Byte) arg);
        }
        return Unit.INSTANCE;
    }
}
