/*
 * Bundles one-argument callbacks behind one class. kind selects a branch, and both target and the
 * argument are cast to the types that branch expects, so a wrong pairing throws ClassCastException
 * when invoked. The branches fill kotlinx serialization descriptor builders, render a descriptor
 * element as text, supply S3 credentials from the app settings, compare sync objects, react to
 * album taps and API results on settings screens, style Iconics drawables, and forward routed HTTP
 * requests. Kind 9 links to ActionTask by scheduling its kind 7 reload once a file is loaded. Most
 * branches end with Unit; kinds 1, 3 and 6 and the final route branch return a value.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.actions

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.models.ApiResultError
import com.ixrenia.common.R
import com.ixrenia.common.ui.album.AlbumsFragment
import com.ixrenia.common.ui.login.RepositoryForgetPasswordFragment
import com.ixrenia.common.ui.reflow.ReflowFragment
import com.ixrenia.common.ui.settings.AccountFragment
import com.ixrenia.common.ui.settings.RepositorySettingsPasswordFragment
import com.ixrenia.common.ui.terms.AgreeTermsFragment
import app.repository.Album
import app.repository.AppSettings
import app.repository.Repository
import app.repository.S3SyncManager
import app.repository.SyncObject
import files.FileLoader
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import org.http4k.core.Response
import org.http4k.core.Request
import org.http4k.routing.RoutedRequest
import org.http4k.routing.RoutedResponse
import routing.TemplateRoute
import app.settings.ui.SettingsAdapter
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.utils.padding
import com.mikepenz.iconics.utils.sizePx
import java.util.UUID

/**
 * 统一的单参数回调：[kind] 区分不同回调的行为；[target] 是回调所操作的对象。
 */
class ResultHandler(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    /**
     * Dispatches on kind; any kind above 13 treats arg as a Request and target as a TemplateRoute. Kinds run only
     * for their side effects and return Unit.
     */
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                val serializer = target as PolymorphicSerializer<*>
                // Builds a two-element descriptor: a type string, and a value contextual
                // descriptor named after the base class. For example, a base class with simple
                // name Shape gives kotlinx.serialization.Polymorphic<Shape>, and a null simpleName
                // would be concatenated as the text null.
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                // Annotations are cleared after both elements are added, so the built descriptor
                // carries none.
                builder.annotations = emptyList()
                Unit
            }

            1 -> {
                val index = arg as Int
                val descriptor = target as SerialDescriptorImpl
                // Formats one element as its name followed by the element's serial name. For
                // example, a String element named type at index 0 yields "type: kotlin.String".
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            2 -> {
                (arg as ClassSerialDescriptorBuilder).annotations = emptyList()
                Unit
            }

            3 -> {
                val index = arg as Int
                val descriptor = target as PluginGeneratedSerialDescriptor
                // Uses the same formatting as kind 1, but for a plugin-generated descriptor.
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            4 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                val serializer = target as TripleSerializer<*, *, *>
                // The elements are named first, second and third in that order. They take the
                // element descriptors at indices 0, 1 and 2 of the serializer's descriptor.
                builder.element("first", serializer.descriptor.getElementDescriptor(0))
                builder.element("second", serializer.descriptor.getElementDescriptor(1))
                builder.element("third", serializer.descriptor.getElementDescriptor(2))
                Unit
            }

            5 -> {
                val credentials = arg as StaticCredentialsProvider.Builder
                val syncManager = target as S3SyncManager
                val provider = syncManager.provider
                // Provider ordinal 0 takes the key pair from accessToken and refreshToken, and
                // ordinal 1 takes it from clientId and deviceId. Any other ordinal throws
                // NoWhenBranchMatchedException. A missing setting becomes an empty string rather
                // than null.
                credentials.accessKeyId = when (provider.ordinal) {
                    0 -> AppSettings.DEFAULTS.accessToken ?: ""
                    1 -> AppSettings.DEFAULTS.clientId ?: ""
                    else -> throw NoWhenBranchMatchedException()
                }
                credentials.secretAccessKey = when (provider.ordinal) {
                    0 -> AppSettings.DEFAULTS.refreshToken ?: ""
                    1 -> AppSettings.DEFAULTS.deviceId ?: ""
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            // SyncObjects are matched by name only.
            6 -> (arg as SyncObject).name == (target as SyncObject).name

            7 -> {
                val album = arg as Album
                val fragment = target as AlbumsFragment
                val repository = Repository.current
                // With no current repository, nothing happens. Otherwise the album is handed over
                // through repository.selectedAlbum, and the navigation bundle stays empty.
                if (repository != null) {
                    repository.selectedAlbum = album
                    val bundle = Bundle()
                    fragment.findNavController().navigate(R.id.action_albumsFragment_to_albumFragment, bundle, null)
                }
                Unit
            }

            8 -> {
                val drawable = arg as IconicsDrawable
                val fragment = target as RepositoryForgetPasswordFragment
                // Tints the icon with the accent colour and sizes it to one line of tipText with
                // zero padding, so it fits inline with that text. binding must be non-null here.
                drawable.colorInt = ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent)
                drawable.sizePx = fragment.binding!!.tipText.lineHeight
                drawable.padding = IconicsSize.px(0)
                Unit
            }

            9 -> {
                val fileId = arg as UUID
                val fragment = target as ReflowFragment
                // Once FileLoader reports fileId ready, ActionTask kind 7 posts a reload request
                // to the fragment's slideshow view model.
                FileLoader.whenReady(fileId, ActionTask(7, fragment))
                Unit
            }

            10 -> {
                val error = arg as ApiResultError?
                val fragment = target as AccountFragment
                // A detached fragment is left untouched. A null error means success and pops the
                // back stack; otherwise the message is shown and the screen stays. isBusy is
                // cleared in both cases before updateViews redraws.
                if (fragment.isAdded) {
                    if (error != null) {
                        fragment.showError(error.message)
                    } else {
                        fragment.findNavController().popBackStack()
                    }
                    fragment.isBusy = false
                    fragment.updateViews()
                }
                Unit
            }

            11 -> {
                val drawable = arg as IconicsDrawable
                val fragment = target as RepositorySettingsPasswordFragment
                drawable.colorInt = ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent)
                // Applies the same styling as kind 8, sized to the line height of passwordText.
                drawable.sizePx = fragment.binding!!.passwordText.lineHeight
                drawable.padding = IconicsSize.px(0)
                Unit
            }

            12 -> {
                val error = arg as ApiResultError?
                val adapter = target as SettingsAdapter
                // Only failures produce feedback, as a long toast with the error message; a null
                // error is ignored.
                if (error != null) {
                    Toast.makeText(adapter.fragment.requireContext(), error.message, Toast.LENGTH_LONG).show()
                }
                Unit
            }

            13 -> {
                val fragment = target as AgreeTermsFragment
                // The argument is not used. moveTaskToBack(true) sends the whole task to the
                // background instead of closing the fragment, so pressing back on the terms screen
                // leaves the app running.
                Log.d("AgreeTermsFragment", "onBackPressed")
                (fragment.activity as AppCompatActivity).moveTaskToBack(true)
                Unit
            }

            else -> {
                // Negative kinds also fall into this branch, not only kinds above 13.
                val value = arg as Request
                val owner = target as TemplateRoute
                val source = owner.template
                val request = RoutedRequest(value, source)
                // The request is built from value and owner.template, and the result is passed on with
                // the same source.
                val result = owner.httpHandler.invoke(request)
                RoutedResponse(result, source)
            }
        }
}
