/*
 * Sets the action bar title from the arguments, if one is given, and shows one of three fixed
 * texts picked by the item argument.
 */
package com.ixrenia.common.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixrenia.common.R

/** A plain text screen: arguments title and item (which text: the member agreement, the privacy policy, the terms). */
class TextFileFragment : Fragment(R.layout.text_file_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title")
        // Without a title argument the action bar keeps the title it had.
        if (title != null) {
            (activity as? AppCompatActivity)?.supportActionBar?.title = title
        }
        // A missing or unknown item maps to 0, which leaves the body empty.
        val text = when (arguments?.getString("item")) {
            "terms-of-use-members" -> R.string.terms_of_use_members
            "privacy-policy" -> R.string.privacy_policy_text
            "terms-of-use" -> R.string.terms_of_use_text
            else -> 0
        }
        view.findViewById<TextView>(R.id.text_file_body)!!.text = if (text != 0) getString(text) else ""
    }
}
