/*
 * Bundles zero-argument actions in one callable object. The integer kind picks a branch, and
 * target is cast to the type that branch expects, so a mismatched pair fails with
 * ClassCastException when invoked. The branches cover serializer descriptor lookups, reporting
 * that an activity is fully drawn, finishing the repository unlock and recovery screens, asking
 * the reflow view model to reload, opening the terms page from the purchase screen, and reading a
 * stream fully into memory. ResultHandler kind 9 creates an ActionTask of kind 7, which runs once
 * a file is ready.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.actions

import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.ixrenia.common.R
import com.ixrenia.common.ui.login.RepositoryForgetPasswordFragment
import com.ixrenia.common.ui.login.RepositoryOpenWithFingerprintFragment
import com.ixrenia.common.ui.login.RepositoryOpenWithPasswordFragment
import com.ixrenia.common.ui.login.RepositoryOpenWithPinFragment
import com.ixrenia.common.ui.reflow.ReflowFragment
import com.ixrenia.common.ui.settings.PurchaseFragment
import com.gardanex.AppActivity
import app.repository.AppSettings
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import streams.StreamSource
import ua.r
import ua.s_2
import java.nio.ByteBuffer

/**
 * 统一的无参回调：[kind] 区分不同回调的行为；[target] 是回调所操作的对象。
 */
class ActionTask(
    private val kind: Int,
    private val target: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val serializer = target as PolymorphicSerializer<*>
                // The serializer's own descriptor: the elements of ResultHandler kind 0, tied to the base
                // class.
                return serializer.descriptor
            }

            1 -> {
                val serializer = target as SerialDescriptorImpl
                // Returns the descriptor's hash code as the result, boxed as Any.
                return serializer.hashCode()
            }

            2 -> {
                (target as ComponentActivity).reportFullyDrawn()
                // Unlike the other screen branches, this one returns null rather than Unit.
                return null
            }

            3 -> {
                val fragment = target as RepositoryForgetPasswordFragment
                (fragment.activity as AppActivity).refreshLists()
                // refreshLists runs before the pop, so the activity state is updated before this
                // screen is left.
                fragment.findNavController().popBackStack(R.id.prepare_fragment_graph, false)
                return Unit
            }

            4 -> {
                val fragment = target as RepositoryOpenWithFingerprintFragment
                // binding must still be set when this runs, or the !! throws NullPointerException.
                // The status text shows the recognised message in the on-surface-variant theme
                // colour before the screen is left.
                fragment.binding!!.statusText.text = fragment.getString(R.string.fingerprint_recognized)
                fragment.binding!!.statusText.setTextColor(fragment.resources.getColor(R.color.md_theme_onSurfaceVariant, null))
                (fragment.activity as AppActivity).refreshLists()
                // popBackStack with inclusive false removes the screens above the prepare graph
                // destination and keeps that destination itself.
                fragment.findNavController().popBackStack(R.id.prepare_fragment_graph, false)
                return Unit
            }

            5 -> {
                val fragment = target as RepositoryOpenWithPasswordFragment
                val settings = AppSettings.DEFAULTS
                val context = fragment.requireContext()
                // Kind 6 resets hourOffset and lastSync the same way; the two branches differ only
                // in the usePin value written.
                settings.hourOffset = 0
                settings.lastSync = null
                // Turns PIN unlock off. The change is saved before refreshLists so the activity
                // sees the new mode.
                settings.usePin = false
                settings.saveChanges(context)
                (fragment.activity as AppActivity).refreshLists()
                fragment.findNavController().popBackStack(R.id.prepare_fragment_graph, false)
                return Unit
            }

            6 -> {
                val fragment = target as RepositoryOpenWithPinFragment
                val settings = AppSettings.DEFAULTS
                val context = fragment.requireContext()
                settings.hourOffset = 0
                settings.lastSync = null
                settings.usePin = true
                settings.saveChanges(context)
                (fragment.activity as AppActivity).refreshLists()
                fragment.findNavController().popBackStack(R.id.prepare_fragment_graph, false)
                return Unit
            }

            7 -> {
                val fragment = target as ReflowFragment
                // Only posts a reload request. ResultHandler kind 9 schedules this branch through
                // FileLoader.whenReady.
                fragment.getSlideshowViewModel().reloadRequested.postValue(true)
                return Unit
            }

            8 -> {
                val fragment = target as PurchaseFragment
                // Opens the text file screen with a bundle whose item key names the
                // terms-of-use-members document and whose title key holds its heading.
                fragment.findNavController().navigate(
                    R.id.action_purchaseFragment_to_textFileFragment, bundleOf(
                        Pair("title", "会员服务协议"),
                        Pair("item", "terms-of-use-members")
                    ), null
                )
                return Unit
            }

            9 -> {
                val readSource = target as StreamSource
                // use closes the stream even if readBytes throws. The whole stream is loaded into
                // one array, and ByteBuffer.wrap shares that array, so the buffer starts at
                // position 0 with its limit equal to the byte count; for example, 12 bytes read
                // gives limit 12.
                return ByteBuffer.wrap(readSource.stream.use { it.readBytes() })
            }

            else -> {
                // Any kind outside 0 to 9, including negative ones, lands here, so target must
                // then be an s_2.
                val decrypted = target as s_2
                // z is read to the end and closed, and the bytes are decoded as UTF-8 before being
                // passed to r together with f and i.
                val text = String(decrypted.z.use { it.readBytes() }, Charsets.UTF_8)
                return r(decrypted.f, decrypted.i, text)
            }
        }
    }

}
