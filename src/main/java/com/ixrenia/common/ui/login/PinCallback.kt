/*
 * The enabled state is recomputed on every key, so deleting a digit disables the button again.
 */
package com.ixrenia.common.ui.login

/** The create-with-PIN screen's callbacks: 0 a key and 1 a complete PIN enable the step's button, 2 back leaves the app. */
class PinCallback(val fragment: RepositoryCreateWithPinFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding!!
        when (kind) {
            // The confirm step uses primaryButton and the first step secondaryButton. For example,
            // 5 digits leaves the button disabled.
            0, 1 -> (if (fragment.isConfirming) binding.primaryButton else binding.secondaryButton).isEnabled =
                binding.pinView.pinCode.length == 6
            2 -> fragment.requireActivity().moveTaskToBack(true)
        }
    }
}
