/*
 * Maps twelve fixed grid positions to keys and wires each click straight into the PinView; the
 * adapter keeps no state of its own.
 */
package adapters

import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrarel.pinview.PinView
import com.belrarel.pinview.R

/**
 * The numeric keypad of a [PinView]: 1–9, an empty cell, 0 and a delete key, in a 3-column grid.
 * Digits go to [PinView.addDigit], the delete key to [PinView.deleteLastDigit].
 */
class KeypadAdapter(private val pinView: PinView, private val attributes: TypedArray) :
    RecyclerView.Adapter<KeypadAdapter.KeyHolder>() {

    class KeyHolder(val key: TextView) : RecyclerView.ViewHolder(key)

    /**
     * Fixed at twelve: nine digits, the empty cell, 0 and delete.
     */
    override fun getItemCount() = 12

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        KeyHolder(LayoutInflater.from(parent.context).inflate(R.layout.pin_key, parent, false) as TextView)

    /**
     * Every branch sets text, visibility and listener because recycled holders keep what an
     * earlier position gave them. Without this, a digit key could stay invisible or keep the
     * delete action.
     */
    override fun onBindViewHolder(holder: KeyHolder, position: Int) {
        when (position) {
            // Empty cell left of 0.
            9 -> {
                holder.key.text = ""
                holder.key.visibility = View.INVISIBLE
                holder.key.setOnClickListener(null)
            }
            11 -> {
                holder.key.setText(R.string.pin_key_delete)
                holder.key.visibility = View.VISIBLE
                holder.key.setOnClickListener { pinView.deleteLastDigit() }
            }
            else -> {
                // Positions 0–8 give position + 1, so position 4 shows 5; position 10 gives 0.
                val digit = if (position == 10) 0 else position + 1
                holder.key.text = digit.toString()
                holder.key.visibility = View.VISIBLE
                holder.key.setOnClickListener { pinView.addDigit(digit) }
            }
        }
    }
}
