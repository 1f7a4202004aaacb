/*
 * Delivers a message to a two-argument callback. The message goes in the first slot when kind is
 * non-zero and in the second slot when kind is 0, with null in the other slot.
 */
package app.billing;

import com.gardanex.AppActivity;

import kotlin.jvm.functions.Function2;

public final class MessageRunnable implements Runnable
{
	public final int kind;
	public final Function2 target;
	public final String message;

	public MessageRunnable(final Function2 receiver, final String message, final int kind) {
		this.kind = kind;
		this.target = receiver;
		this.message = message;
	}

	@Override
	public final void run() {
		final int kind = this.kind;
		final String message = this.message;
		Function2 target;
		String text;
		if (kind != 0) {
			final int initialFlag = AppActivity.initialFlag;
			target = this.target;
			// A null message is passed as "", so the chosen slot is never null; for example, kind
			// 1 with a null message calls target("", null).
			if (message != null) {
				text = message;
			}
			else {
				text = "";
			}
			target.invoke(text, null);
		}
		else {
			final int initialFlag2 = AppActivity.initialFlag;
			target = this.target;
			if (message != null) {
				text = message;
			}
			else {
				text = "";
			}
			target.invoke(null, text);
		}
	}
}
