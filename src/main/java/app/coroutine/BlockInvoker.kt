/*
 * Stores a suspend block with one argument and runs it when invoked.
 */
package app.coroutine

class BlockInvoker(private val block: suspend (Any?) -> Any?, private val value: Any?) {
    suspend operator fun invoke(): Any? {
        return block(value)
    }
}
