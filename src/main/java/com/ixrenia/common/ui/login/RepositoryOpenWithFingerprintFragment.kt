/*
 * Shows the fingerprint screen. Its only wired action leads to the PIN screen when usePin is set
 * and to the password screen otherwise.
 */
package com.ixrenia.common.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.repository.AppSettings
import com.ixrenia.common.R
import views.ViewHelpers

/**
 * The fingerprint unlock screen. The sensor is a device that the host lacks, so it never reports a match; the
 * screen leads on to the PIN or password screen.
 */
class RepositoryOpenWithFingerprintFragment : Fragment() {
    class Binding(val root: View, val statusText: TextView)

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.repository_open_fingerprint, container, false)
        // Throws if the layout lacks status_text; the reference is kept only until onDestroyView.
        binding = Binding(root, root.findViewById(R.id.status_text)!!)
        root.findViewById<Button>(R.id.use_pin_button)!!.setOnClickListener {
            // usePin is read at tap time, so a setting saved meanwhile takes effect.
            ViewHelpers.findNavController(this).navigate(if (AppSettings.DEFAULTS.usePin) R.id.openWithPinFragment else R.id.openWithPasswordFragment)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
