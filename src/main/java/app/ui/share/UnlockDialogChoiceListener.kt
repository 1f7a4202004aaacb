/*
 * Reopens the unlock dialog in the other form when its neutral button is tapped; kind 1 asks for
 * the PIN, and any other kind asks for the password.
 */
package app.ui.share

import android.content.DialogInterface

/**
 * The unlock dialog's other way in: kind 0 ("use fingerprint", from the PIN dialog) finds no sensor on this host, as
 * the fingerprint screen does, and leads on to the password; kind 1 ("use PIN") to the PIN.
 */
class UnlockDialogChoiceListener(val fragment: ShareFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.showInputDialog(kind == 1)
    }
}
