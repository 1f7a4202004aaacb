/*
 * Deferred action that navigates from the album screen to the preview screen, passing the position
 * to open at.
 */
package app.album;

import kotlin.Unit;

import android.os.Bundle;

import com.ixrenia.common.ui.album.AlbumFragment;

import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class OpenPreviewAction implements Function0 {
  public final int initialPosition;
  public final AlbumFragment albumFragment;

  public OpenPreviewAction(int initialPosition, AlbumFragment fragment) {
    this.initialPosition = initialPosition;
    this.albumFragment = fragment;
  }

  @Override
  public final Object invoke() {
    AlbumFragment fragment = this.albumFragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    NavController controller = NavHostFragment.findNavController(fragment);
    Bundle args = new Bundle();
    // The position is stored under the key "initial_position", and the receiving screen must read
    // that same key.
    args.putInt("initial_position", this.initialPosition);
    controller.navigate(R.id.action_albumFragment_to_previewFragment, args, null);
    // Returns Unit because Function0 must return a value.
    return Unit.INSTANCE;
  }
}
