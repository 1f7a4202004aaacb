package app.album;

import lang.Unit;

import android.os.Bundle;

import com.ixrenia.common.ui.album.AlbumFragment;

import navigation.NavigationController;

import navhost.NavLookup;

import runtime.NullChecks;

import functions.CompletionHandler;

/**
 * Opens the preview screen, passing the captured position in the arguments bundle.
 */
public final class OpenPreviewAction implements CompletionHandler {
  public final int initialPosition;
  public final AlbumFragment albumFragment;

  public OpenPreviewAction(int initialPosition, AlbumFragment fragment) {
    this.initialPosition = initialPosition;
    this.albumFragment = fragment;
  }

  @Override
  public final Object invoke() {
    AlbumFragment fragment = this.albumFragment;
    NullChecks.checkParameter(fragment, "this$0");
    NavigationController controller = NavLookup.findController(fragment);
    Bundle args = new Bundle();
    // The key must match the one the destination reads.
    args.putInt("initial_position", this.initialPosition);
    controller.navigate(R.id.action_albumFragment_to_previewFragment, args, null);
    // Returns Unit because the handler contract requires a return value.
    return Unit.INSTANCE;
  }
}
