/*
 * Draws the entered PIN as a row of identical dots. The item count is dotCount, each holder is
 * styled once when it is created, and binding has nothing to set. The caller must set dotCount
 * before refresh for the change to show.
 */
package adapters

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.belrarel.pinview.PinView
import com.belrarel.pinview.R

/**
 * One filled dot (R.drawable.dot tinted pv_fullDotColor, pv_dotSize square) per entered digit.
 * PinView sets [dotCount] and calls [refresh].
 */
class DotsAdapter(private val pinView: PinView, private val attributes: TypedArray) :
    RecyclerView.Adapter<DotsAdapter.DotHolder>() {

    class DotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dot: View = itemView.findViewById<View>(R.id.pin_dot)!!
    }

    var dotCount = 0

    fun refresh() {
        // The item count changes without per-position notifications, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount() = dotCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotHolder {
        val holder = DotHolder(LayoutInflater.from(parent.context).inflate(R.layout.pin_dot, parent, false))
        val size = attributes.getDimensionPixelSize(R.styleable.PinViewStyle_pv_dotSize, 30)
        holder.dot.layoutParams.width = size
        holder.dot.layoutParams.height = size
        // mutate gives this holder its own drawable state, so tinting it leaves the shared dot
        // resource untouched.
        val dotDrawable = DrawableCompat.wrap(pinView.resources.getDrawable(R.drawable.dot, null)).mutate()
        DrawableCompat.setTint(
            dotDrawable,
            attributes.getColor(R.styleable.PinViewStyle_pv_fullDotColor, Color.BLACK)
        )
        holder.dot.background = dotDrawable
        return holder
    }

    /**
     * All dots look alike and are fully styled in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: DotHolder, position: Int) {}
}
