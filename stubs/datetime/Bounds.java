// Stand-in for smithy-kotlin's precond (aws.smithy.kotlin.runtime.time.ParserCombinatorsKt): calls it.
package datetime;

import aws.smithy.kotlin.runtime.time.ParserCombinatorsKt;

public final class Bounds {
    private Bounds() {
    }

    /** Throws smithy's IncompleteException (a ParseException) when fewer than need chars remain at pos. */
    public static void requireRemaining(int pos, int need, String input) {
        ParserCombinatorsKt.precond(input, pos, need);
    }
}
