/*
 * Shows each plan's price from the activity and wires plan, restore and terms buttons. buy and
 * restore each put a callback on AppActivity before calling it, and both callbacks lead to
 * showResult. showResult writes the status text and leaves the screen when AppState reports
 * isBlocked.
 */
package com.ixrenia.common.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.repository.AppState
import app.ui.actions.ActionTask
import com.gardanex.AppActivity
import com.ixrenia.common.R
import main.PlanType

/**
 * The membership plans with their Google Play prices (AppActivity.priceLabel), buying one,
 * restoring purchases, and the member service agreement (ActionTask kind 8). Only a purchase that
 * the server verified makes the account a member; then the screen closes.
 */
class PurchaseFragment : Fragment(R.layout.purchase_fragment) {

    /**
     * Each entry ties a plan to its button id and its price view id; the loops below take these
     * fields by position.
     */
    private val plans = listOf(
        Triple(PlanType.Monthly, R.id.purchase_monthly, R.id.purchase_monthly_price),
        Triple(PlanType.Yearly, R.id.purchase_yearly, R.id.purchase_yearly_price),
        Triple(PlanType.Lifetime, R.id.purchase_lifetime, R.id.purchase_lifetime_price),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for ((plan, button, _) in plans) {
            view.findViewById<View>(button)!!.setOnClickListener { buy(plan) }
        }
        view.findViewById<View>(R.id.purchase_restore)!!.setOnClickListener { restore() }
        view.findViewById<View>(R.id.purchase_terms)!!.setOnClickListener { ActionTask(8, this).invoke() }
    }

    override fun onResume() {
        super.onResume()
        // Prices are read again on every resume, so the labels follow what priceLabel returns at
        // that time.
        showPrices()
    }

    /** Each plan's price as Google Play gives it; a plan without one shows none. */
    fun showPrices() {
        val view = view ?: return
        val activity = requireActivity() as AppActivity
        for ((plan, _, price) in plans) {
            val label = activity.priceLabel(plan)
            // Empty parts are dropped: a title with an empty subtitle shows the title alone with
            // no trailing newline, and two empty parts leave the view blank.
            view.findViewById<TextView>(price)!!.text = listOf(label.title, label.subtitle).filter { it.isNotEmpty() }.joinToString("\n")
        }
    }

    /**
     * Buys the plan through Google Play. The Play Billing stand-in (stubs/) has no billing flow to
     * start, so the purchase is answered as not made, as Play answers a plan it cannot sell.
     */
    fun buy(plan: PlanType) {
        val activity = requireActivity() as AppActivity
        // The callback is set before the activity call so any reply it reports reaches showResult,
        // with purchase_not_paid as the fallback text.
        activity.purchaseCallback = { message, result -> showResult(message as String?, result, R.string.purchase_not_paid) }
        activity.purchaseError(getString(R.string.purchase_unavailable))
    }

    /** Asks Google Play for the subscriptions bought earlier; the server verifies any it finds. */
    fun restore() {
        val activity = requireActivity() as AppActivity
        // Set before the query for the same reason, with purchase_not_found as this path's
        // fallback text.
        activity.restoreCallback = { message, result -> showResult(message as String?, result, R.string.purchase_not_found) }
        // "subs" is the Play Billing product type for subscriptions.
        activity.restorePurchases("subs")
    }

    private fun showResult(message: String?, result: Any?, nothing: Int) {
        // Replies can arrive after the fragment is detached; nothing is touched then.
        if (!isAdded) {
            return
        }
        // The activity's message wins; with none, a null result shows the fallback string, and any
        // other result clears the status line.
        view?.findViewById<TextView>(R.id.purchase_status)?.text =
            if (!message.isNullOrEmpty()) message else if (result == null) getString(nothing) else ""
        // Checked after every result, so a reply that left AppState reporting isBlocked closes the
        // screen.
        if (AppState.INSTANCE.isBlocked()) {
            findNavController().navigateUp()
        }
    }
}
