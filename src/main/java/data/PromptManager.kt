package data

import android.app.Activity

/** The prompts that the main screen may show on resume; the app offers none yet, so none is available. */
class PromptManager {
    class Prompt {
        var enabled = false

        fun available(): Boolean = false

        fun show(activity: Activity) {}
    }

    val primary = Prompt()
    val secondary = Prompt()

    companion object {
        @JvmField
        val shared = PromptManager()
    }
}
