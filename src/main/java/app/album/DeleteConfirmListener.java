/*
 * Dialog confirm handler on the album screen that deletes media through the current Repository. A
 * nonzero action deletes the selected album, all its files and its record in the repo index, then
 * saves that index. Action 0 removes only the album's files. Both paths then refresh the folder,
 * selection, timeline and shared view models and navigate up.
 */
package app.album;

import android.content.Context;
import android.content.DialogInterface;

import com.ixrenia.common.ui.album.AlbumFragment;

import app.repository.Album;
import app.repository.MediaFile;
import app.repository.Repository;

import app.models.AlbumRecord;
import app.models.RepoIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import timeline.TimelineViewModel;
import files.FoldersViewModel;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  public final int action;
  public final AlbumFragment albumFragment;

  public DeleteConfirmListener(int action, AlbumFragment fragment) {
    this.action = action;
    this.albumFragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (this.action != 0) {
      AlbumFragment fragment = this.albumFragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // A null Repository.current, on either path, skips every deletion and refresh, but the
      // screen still navigates up.
      Repository repository = Repository.current;
      if (repository != null) {
        Context context = fragment.requireContext();
        UUID albumId = repository.getSelectedAlbum().id;
        if (albumId != null) {
          List albums = repository.albums;
          Iterator iterator = albums.iterator();
          // Linear search for the album's position by id. It ends at -1 when nothing matches, and
          // the whole deletion is then skipped.
          int albumIndex = 0;
          while (true) {
            if (!iterator.hasNext()) {
              albumIndex = -1;
              break;
            }
            if (Intrinsics.areEqual(((Album) iterator.next()).id, albumId)) {
              break;
            }
            albumIndex++;
          }

          if (albumIndex != -1) {
            // Remove the album's files, the album itself and its index record.
            ArrayList files = ((Album) albums.get(albumIndex)).getFiles();
            // The ids are copied into their own list, sized to the file count, before any
            // removeFile call, so the removal loop does not iterate over the album's file list
            // itself.
            ArrayList fileIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
            for (MediaFile file : (ArrayList<MediaFile>) files) {
              fileIds.add(file.id);
            }
            for (UUID fileId : (ArrayList<UUID>) fileIds) {
              repository.removeFile(context, fileId);
            }

            // The album is removed by position only after its files, while albumIndex still points
            // at the entry found above.
            albums.remove(albumIndex);
            RepoIndex repoIndex = repository.repoIndex;
            int recordIndex = -1;
            int position = 0;
            // Index records are matched by the same id. A missing record is tolerated, and only
            // the save runs.
            for (AlbumRecord record : repoIndex.albums) {
              if (Intrinsics.areEqual(record.id, albumId)) {
                recordIndex = position;
                break;
              }
              position++;
            }
            if (recordIndex != -1) repoIndex.albums.remove(recordIndex);
            // Only the whole-album path calls saveRepoIndex here.
            repository.saveRepoIndex(context);
          }
        }

        ((FoldersViewModel) fragment.albumListViewModel.getValue()).refresh();
        fragment.getSelectionViewModel().reload();
        ((TimelineViewModel) fragment.timelineViewModel.getValue()).refresh();
        fragment.getSharedViewModel().refresh();
      }
      NavHostFragment.findNavController(fragment).navigateUp();
    } else {
      AlbumFragment fragment = this.albumFragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Repository repository = Repository.current;
      if (repository != null) {
        Context context = fragment.requireContext();
        // Remove the album's files but keep the album.
        Album album = repository.findAlbumById(repository.getSelectedAlbum().id);
        if (album != null) {
          ArrayList files = album.getFiles();
          ArrayList fileIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
          for (MediaFile file : (ArrayList<MediaFile>) files) {
            fileIds.add(file.id);
          }
          for (UUID fileId : (ArrayList<UUID>) fileIds) {
            repository.removeFile(context, fileId);
          }
        }

        ((FoldersViewModel) fragment.albumListViewModel.getValue()).refresh();
        fragment.getSelectionViewModel().reload();
        ((TimelineViewModel) fragment.timelineViewModel.getValue()).refresh();
        fragment.getSharedViewModel().refresh();
      }
      NavHostFragment.findNavController(fragment).navigateUp();
    }
  }
}
