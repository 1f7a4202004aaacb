/*
 * Resolves the PIN layout's views into final fields through one checked bind that either finds
 * every view or throws, so no field is ever null. inflate creates the layout detached, attaches it
 * itself when asked, then goes through the same bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrarel.pinview.R;

/** View binding of layout pin_view (the PinView's content). */
public final class PinViewBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final TextView titleView;
   public final View dot1;
   public final View dot2;
   public final View dot3;
   public final View dot4;
   public final View dot5;
   public final View dot6;
   public final RecyclerView dotsRecycler;
   public final RecyclerView keypad;
   public final TextView errorText;

   private PinViewBinding(LinearLayout rootView, TextView titleView, View dot1, View dot2, View dot3,
         View dot4, View dot5, View dot6, RecyclerView dotsRecycler, RecyclerView keypad,
         TextView errorText) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.dot1 = dot1;
      this.dot2 = dot2;
      this.dot3 = dot3;
      this.dot4 = dot4;
      this.dot5 = dot5;
      this.dot6 = dot6;
      this.dotsRecycler = dotsRecycler;
      this.keypad = keypad;
      this.errorText = errorText;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static PinViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated detached because attaching would make inflate return parent, which bind would
      // then cast to LinearLayout; addView attaches it instead, so parent must be non-null in that
      // case.
      View root = inflater.inflate(R.layout.pin_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static PinViewBinding bind(View rootView) {
      // The order fixes each view's index in views for the constructor call below: 0 title, 1 to 6
      // dots, 7 dots list, 8 keypad, 9 error text.
      int[] ids = {R.id.pin_view_title, R.id.pin_view_dot1, R.id.pin_view_dot2, R.id.pin_view_dot3,
            R.id.pin_view_dot4, R.id.pin_view_dot5, R.id.pin_view_dot6, R.id.pin_view_dots,
            R.id.pin_view_keypad, R.id.pin_view_error};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            // Fails at bind time and names the missing id's resource, rather than leaving a null
            // field.
            throw new NullPointerException("Missing required view with ID: "
                  + rootView.getResources().getResourceName(ids[i]));
         }
      }
      return new PinViewBinding((LinearLayout) rootView, (TextView) views[0], views[1], views[2],
            views[3], views[4], views[5], views[6], (RecyclerView) views[7], (RecyclerView) views[8],
            (TextView) views[9]);
   }
}
