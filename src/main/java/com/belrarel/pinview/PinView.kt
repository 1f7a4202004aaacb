/*
 * Collects a numeric code and shows it through six fixed dot views and a recycler grid of dots,
 * with a keypad below. Every change to currentPinCode goes through its observable delegate, which
 * repaints the six dots and then calls updateDots to resize the grid. The styled attributes are
 * read once in init and kept open in attributes, because the delegate, updateDotColors and both
 * adapters look up colors from them later. The declaration order matters: binding is created
 * before init runs, and the delegate's initial empty value does not fire the observer, so
 * attributes is never read before it is assigned.
 */
package com.belrarel.pinview

import adapters.DotsAdapter
import adapters.KeypadAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import databinding.PinViewBinding
import kotlin.properties.Delegates

class PinView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Assigned first thing in init; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var attributes: TypedArray
    /**
     * Defaults are no-ops, so both callbacks can be invoked before a listener is set.
     */
    private var onCompletedListener: (String) -> Unit = {}
    private var onPinKeyClickListener: (String) -> Unit = {}
    /**
     * Only gates addDigit and deleteLastDigit; clearPin ignores it.
     */
    private var enabled = true

    // Repaints the dots every time the entered code changes
    private var currentPinCode: String by Delegates.observable(
        ""
    ) { property, oldValue, newValue ->
        newValue.let {
            // A single tinted wrapper with the full-dot color is shared by every filled dot.
            val dotDrawable = DrawableCompat.wrap(
                resources.getDrawable(
                    R.drawable.dot,
                    null
                )
            )
            DrawableCompat.setTint(
                dotDrawable,
                attributes.getColor(
                    R.styleable.PinViewStyle_pv_fullDotColor,
                    Color.BLACK
                )
            )
            // First resets all six dots to the empty color, then fills the first N. For example,
            // deleting from 4 to 3 turns all six grey, refills dots 1 to 3, and leaves dot 4 grey.
            // Any length of 6 or more fills all six.
            if (it!!.length >= 0) updateDotColors()
            if (it!!.length >= 1) binding.dot1.background = dotDrawable
            if (it!!.length >= 2) binding.dot2.background = dotDrawable
            if (it!!.length >= 3) binding.dot3.background = dotDrawable
            if (it!!.length >= 4) binding.dot4.background = dotDrawable
            if (it!!.length >= 5) binding.dot5.background = dotDrawable
            if (it!!.length >= 6) binding.dot6.background = dotDrawable
            updateDots()
        }

    }

    /**
     * Read-only for callers; changes only go through addDigit, deleteLastDigit and clearPin.
     */
    val pinCode: String
        get() = currentPinCode

    /**
     * attachToRoot is true, so the layout's views become children of this LinearLayout.
     */
    private val binding = PinViewBinding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var dotsAdapter: DotsAdapter

    /**
     * Appends the decimal text of number, so a multi-digit Int adds several characters. The setter
     * repaints first, then the key listener gets the same text. The completion listener fires only
     * when the length is exactly 6, and fires again if 6 is reached again after a delete.
     */
    fun addDigit(number: Int) {
        if (enabled && currentPinCode.length < 16) {
            currentPinCode = currentPinCode.plus("$number")
            onPinKeyClickListener(number.toString())
            if (currentPinCode.length == 6) onCompletedListener(currentPinCode)
        }
    }


    /**
     * Does nothing when the code is empty or input is disabled.
     */
    fun deleteLastDigit() {
        if (enabled && currentPinCode.length > 0) {
            currentPinCode = currentPinCode.dropLast(1)
        }
    }

    /**
     * Works even when disabled and notifies no listener.
     */
    fun clearPin() {
        currentPinCode = ""
        updateDots()
    }

    init {
        attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.PinViewStyle
        )

        binding.titleView.text =
            attributes.getString(R.styleable.PinViewStyle_pv_title)
        binding.titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            attributes.getDimensionPixelSize(
                R.styleable.PinViewStyle_pv_titleTextSize,
                32
            )
                .toFloat()
        )

        // Paints the empty color up front, since the initial "" does not trigger the observer.
        updateDotColors()

        // getDimensionPixelSize returns pixels, 30 by default, and the same size is written to
        // both width and height of each dot before the first layout.
        binding.dot1.layoutParams.width = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot1.layoutParams.height = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot2.layoutParams.width = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot2.layoutParams.height = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot3.layoutParams.width = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot3.layoutParams.height = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot4.layoutParams.width = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot4.layoutParams.height = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot5.layoutParams.width = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot5.layoutParams.height = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot6.layoutParams.width = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )
        binding.dot6.layoutParams.height = attributes.getDimensionPixelSize(
            R.styleable.PinViewStyle_pv_dotSize,
            30
        )

        // Both adapters get this view and the same open TypedArray.
        binding.keypad.adapter = KeypadAdapter(this, attributes)

        dotsAdapter = DotsAdapter(this, attributes)
        binding.dotsRecycler.adapter = dotsAdapter

        binding.errorText.text = attributes.getString(R.styleable.PinViewStyle_pv_errorText)

        binding.errorText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            attributes.getDimensionPixelSize(R.styleable.PinViewStyle_pv_errorTextSize, 32)
                .toFloat()
        )


        // The hex literal does not fit in Int, so toInt keeps its bits as opaque red ARGB.
        binding.errorText.setTextColor(
            attributes.getColor(
                R.styleable.PinViewStyle_pv_errorTextColor,
                0xffff0000.toInt()
            )
        )


    }

    /**
     * Shares one drawable tinted with the empty color, light grey by default, across all six dots.
     */
    fun updateDotColors() {
        val dotDrawable =
            DrawableCompat.wrap(resources.getDrawable(R.drawable.dot, null))
        DrawableCompat.setTint(
            dotDrawable,
            attributes.getColor(
                R.styleable.PinViewStyle_pv_dotBackground,
                Color.LTGRAY
            )
        )
        binding.dot1.background = dotDrawable
        binding.dot2.background = dotDrawable
        binding.dot3.background = dotDrawable
        binding.dot4.background = dotDrawable
        binding.dot5.background = dotDrawable
        binding.dot6.background = dotDrawable
    }

    /**
     * GONE also frees the text's layout space, unlike INVISIBLE.
     */
    fun setErrorVisible(visible: Boolean) {
        if (visible) binding.errorText.visibility = VISIBLE
        else binding.errorText.visibility = GONE
    }

    fun updateDots() {
        // One grid column per entered digit, at least 1 and at most 8
        if (currentPinCode.length <= 8)
            (binding.dotsRecycler.layoutManager as GridLayoutManager).setSpanCount(
                if (currentPinCode.length >= 1) currentPinCode.length else 1
            )
        else
            (binding.dotsRecycler.layoutManager as GridLayoutManager).setSpanCount(8)
        // The count is the full length even when columns cap at 8: length 12 gives 8 columns and a
        // dotCount of 12.
        dotsAdapter.dotCount = currentPinCode.length
        dotsAdapter.refresh()
    }

    /**
     * Reads and writes the TextView directly, so it reflects whatever is shown, including the
     * attribute value set in init.
     */
    var title: String
        get() = binding.titleView.text.toString()
        set(title) {
            binding.titleView.text = title
        }

    var errorText: String
        get() = binding.errorText.text.toString()
        set(text) {
            binding.errorText.text = text
        }


    /**
     * A single slot: assigning replaces any earlier listener.
     */
    var setOnCompletedListener: (String) -> Unit
        get() = onCompletedListener
        set(listener) {
            onCompletedListener = listener
        }

    var setOnPinKeyClickListener: (String) -> Unit
        get() = onPinKeyClickListener
        set(listener) {
            onPinKeyClickListener = listener
        }

    /**
     * Maps to the private enabled flag checked by addDigit and deleteLastDigit.
     */
    var enable: Boolean
        get() = enabled
        set(value) {
            this.enabled = value
        }
}
