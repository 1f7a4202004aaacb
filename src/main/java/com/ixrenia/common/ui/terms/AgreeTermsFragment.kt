/*
 * Wires the terms screen's two buttons to TermsClickListener, which does the work for both.
 */
package com.ixrenia.common.ui.terms

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.ui.terms.TermsClickListener
import com.ixrenia.common.R

/** The graph's start destination: the terms, with decline (ends the app) and agree. */
class AgreeTermsFragment : Fragment(R.layout.fragment_agree_terms) {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // TermsClickListener tells the buttons apart by this number: 0 for decline, 1 for agree.
    view.findViewById<Button>(R.id.terms_decline)!!.setOnClickListener(TermsClickListener(this, 0))
    view.findViewById<Button>(R.id.terms_agree)!!.setOnClickListener(TermsClickListener(this, 1))
  }
}
