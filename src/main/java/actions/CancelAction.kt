/*
 * Implements the zero-argument Kotlin function type, so it can be passed anywhere a () -> Unit is
 * expected.
 */
package actions

/** A dialog's cancel callback that does nothing more. */
class CancelAction(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
