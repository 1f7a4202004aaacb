/*
 * onClick has no body, so a tap only changes the dialog's checked item.
 */
package main

import android.content.DialogInterface

/** A single-choice list's item click: the list itself keeps the checked item. */
class ChoiceClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
