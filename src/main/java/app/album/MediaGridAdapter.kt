/*
 * Feeds a differ-backed RecyclerView for two screens: an album of media tiles, or a timeline of
 * group labels, media icons and spacers. The constructor you call fixes the mode string and the
 * diff callback. Every later method branches on that string and casts items and holders to the
 * matching types, so an item of the wrong type throws ClassCastException. Binding reads AppState
 * for the overlay mask, AppSettings for the icon style and the owning fragment's selectionMode for
 * the checkboxes, then loads thumbnails with Glide.
 */
package app.album

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.LayoutAlbumItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixrenia.common.R
import com.ixrenia.common.ui.album.AlbumFragment
import com.ixrenia.common.ui.timeline.TimelineFragment
import databinding.ItemTimelineGroupTitleBinding
import databinding.ItemTimelineIconBinding
import format.formatGroupTitle
import app.repository.AppState
import app.repository.MediaFile
import app.repository.MediaType
import app.repository.Repository
import app.repository.AppSettings
import timeline.TimelineItemViewHolder
import album.AlbumItem
import timeline.TimelineItem
import timeline.TimelineRowType
import java.io.File
import java.util.NoSuchElementException

class MediaGridAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

   /**
    * Holds "timeline" or "album". Only the constructors set it, and it is separate from the Int
    * view type that RecyclerView passes to onCreateViewHolder.
    */
   private val viewType: String
   private val fragment: Fragment
   /**
    * Both callbacks are handed unchanged to every view holder this adapter creates.
    */
   private val onItemClick: (Int, Any) -> Unit
   private val onItemLongClick: (Int, Any) -> Boolean

   /**
    * Timeline mode diffs items with TimelineItem.DIFF and expects TimelineItem entries.
    */
   constructor(
      fragment: TimelineFragment,
      onItemClick: (Int, Any) -> Unit,
      onItemLongClick: (Int, Any) -> Boolean) : super(TimelineItem.DIFF) {
      this.viewType = "timeline"
      this.fragment = fragment
      this.onItemClick = onItemClick
      this.onItemLongClick = onItemLongClick
   }

   /**
    * Album mode diffs items with AlbumItem.DIFF and expects AlbumItem entries.
    */
   constructor(
      fragment: AlbumFragment,
      onItemClick: (Int, Any) -> Unit,
      onItemLongClick: (Int, Any) -> Boolean) : super(AlbumItem.DIFF) {
      this.viewType = "album"
      this.fragment = fragment
      this.onItemClick = onItemClick
      this.onItemLongClick = onItemLongClick
   }

   // Submit a copy so later changes to the caller's list do not reach the adapter.
   override fun submitList(list: MutableList<Any>?) {
      // A null list goes through unchanged, which clears the displayed rows.
      super.submitList(if (list != null) ArrayList(list) else null)
   }

   /**
    * Timeline rows report their row kind, so RecyclerView keeps a separate holder pool for each
    * kind. Album mode returns the default type for every row, and onCreateViewHolder ignores it
    * there.
    */
   override fun getItemViewType(position: Int): Int {
      return if (this.viewType == "timeline")
         (getItem(position) as TimelineItem).kind.viewType
      else
         super.getItemViewType(position)
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

      if (this.viewType == "album") {
         // Inflated against the parent, so the item root's layout_ attributes are applied.
         val binding = LayoutAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
         return AlbumItemViewHolder(binding, onItemClick, onItemLongClick)
      } else { // TimelineFragment

         // Maps the Int back to its enum entry by linear search. For example, a MEDIA item's
         // kind.viewType selects item_timeline_icon.
         for (entry in TimelineRowType.entries) {
            if (entry.viewType == viewType) {
               val viewItem = when (entry) {
                  TimelineRowType.LABEL -> LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_group_title, parent, false)
                  TimelineRowType.MEDIA -> LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_icon, parent, false)
                  TimelineRowType.SPACER -> LayoutInflater.from(parent.context).inflate(R.layout.layout_timeline_spacer, parent, false)
               }

               return TimelineItemViewHolder(viewItem, entry, onItemClick, onItemLongClick)
            }
         }
      }
      // Reached only in timeline mode, when no TimelineRowType has the requested viewType.
      throw NoSuchElementException("Array contains no element matching the predicate.")
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

      if (this.viewType == "album") {

         val albumItemHolder = holder as AlbumItemViewHolder
         val item = getItem(position) as AlbumItem
         val mediaFile = item.file as MediaFile

         // Recomputed on every bind from the file id and the adapter position. The value is stored
         // on the item so that the mask visibility below can read it.
         item.showOverlay = AppState.INSTANCE.isAllowed(mediaFile.id, position)

         // The tag lets click handlers recover the item. The id equals the position, so it is only
         // correct until the rows shift and the row is bound again.
         albumItemHolder.itemRoot.tag = item
         albumItemHolder.itemRoot.id = position

         // Only the exact value "large_icons" selects the grid tile. Any other value shows the
         // list row.
         val largeIcons = AppSettings.DEFAULTS.iconStyle == "large_icons"

         val listLayout = albumItemHolder.listLayout
         val gridLayout = albumItemHolder.gridLayout
         val mainFragment = fragment as AlbumFragment
         var imageView: ImageView
         var control: CheckBox
         var vipMask: Group

         // Every holder contains both layouts, and one is hidden. imageView, control and vipMask
         // point into the visible layout, so the shared code after this branch updates the right
         // views.
         if (largeIcons) {
            gridLayout.visibility = View.VISIBLE
            listLayout.visibility = View.GONE

            // Videos with a known duration show it on the tile
            val metadata = mediaFile.metadata
            // The else branch hides the duration explicitly, because a recycled holder may still
            // show one from an earlier video.
            if (metadata.type() == MediaType.video && metadata.duration != null) {

               albumItemHolder.videoDurationView.visibility = View.VISIBLE
               albumItemHolder.videoDurationView.text = mediaFile.durationText()
            }
            else albumItemHolder.videoDurationView.visibility = View.GONE

            imageView = albumItemHolder.largeImageView
            control = albumItemHolder.largeCheckBox
            vipMask = albumItemHolder.largeVipMask
         }
         else {
            listLayout.visibility = View.VISIBLE
            gridLayout.visibility = View.GONE

            albumItemHolder.tileNameView.text = mediaFile.fileName()
            // The size comes from "<id>.data" in the file's directory. File.length() returns 0 for
            // a missing file, so the row then shows a zero size.
            val mediaPath = File(mediaFile.directory, mediaFile.id.toString() + ".data")
            albumItemHolder.tileSizeView.text = Formatter.formatFileSize(mainFragment.requireContext(), mediaPath.length())
            imageView = albumItemHolder.tileImageView
            control = albumItemHolder.tileCheckBox
            vipMask = albumItemHolder.tileVipMask
         }

         // INVISIBLE keeps the mask's space in the layout, unlike GONE.
         vipMask.visibility = if (item.showOverlay) View.VISIBLE else View.INVISIBLE

         // selectionMode is only read here, so visible rows must be bound again before their
         // checkboxes appear or disappear.
         if (mainFragment.selectionMode) {
            control.visibility = View.VISIBLE
            control.isChecked = item.checked // keep original checked state
         }
         else control.visibility = View.GONE

         // With the disk cache off, every bind loads the thumbnail from thumbnailUri. The
         // placeholder replaces whatever image the recycled view still held.
         Glide.with(imageView)
            .load(mediaFile.thumbnailUri())
            .placeholder(R.drawable.ic_loading)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .centerCrop()
            .into(imageView)
      }
      else { // TimelineFragment

         val timelineItemHolder = holder as TimelineItemViewHolder
         val item = getItem(position) as TimelineItem
         val rowType = timelineItemHolder.rowType
         val rowBinding = timelineItemHolder.binding
         when (rowType) {

            TimelineRowType.LABEL -> {
               // LABEL rows must carry a group; a null group throws here.
               val group = item.group!!
               val titleBinding = rowBinding as ItemTimelineGroupTitleBinding
               titleBinding.root.tag = item
               titleBinding.root.id = position
               val isUndateable = group.type == "date_unknown"
               val hasDay = group.timelineDay.isNotEmpty()
               // Throws IllegalArgumentException for a "date_unknown" group with a non-empty
               // timelineDay. For example, type "date_unknown" with day "" passes.
               require(!isUndateable || !hasDay) // a group with an unknown date has no day text
               titleBinding.label.text = formatGroupTitle(group.timelineDay)
            }

            TimelineRowType.MEDIA -> {

               // MEDIA rows must carry a file; a null file throws here.
               val mediaFile = item.file!!
               val appState = AppState.INSTANCE
               val id = mediaFile.id

               val layout = Repository.current
               val album = layout?.getSelectedAlbum()
               // This is the file's index in the selected album of Repository.current, not the
               // adapter position used in album mode. For example, a match at index 3 gives 3,
               // while no match, no layout or no album gives 0. Each album entry is cast to
               // MediaFile, so any entry of another type throws.
               val cellIndex = if (layout != null && album != null) album.getFiles().indexOfFirst { (it as MediaFile).id == id }.takeIf { it >= 0 } ?: 0 else 0
               item.showOverlay = appState.isAllowed(id, cellIndex)

               val iconBinding = rowBinding as ItemTimelineIconBinding
               iconBinding.root.tag = item
               iconBinding.root.id = position

               val metadata = mediaFile.metadata
               if (metadata.type() == MediaType.video && metadata.duration != null) {

                  iconBinding.caption.visibility = View.VISIBLE
                  iconBinding.caption.text = mediaFile.durationText()
               }
               else iconBinding.caption.visibility = View.GONE

               // group is the overlay mask. It follows the same INVISIBLE rule as in album mode.
               iconBinding.group.visibility = if (item.showOverlay) View.VISIBLE else View.INVISIBLE

               val mainFragment = fragment as TimelineFragment

               val control = iconBinding.checkBox
               if (mainFragment.selectionMode) {
                  control.visibility = View.VISIBLE
                  control.isChecked = item.checked // keep original checked state
               }
               else control.visibility = View.GONE

               val imageView = iconBinding.icon
               Glide.with(imageView)
                  .load(mediaFile.thumbnailUri())
                  .placeholder(R.drawable.ic_loading)
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .dontAnimate()
                  .centerCrop()
                  .into(imageView)
            }

            // Spacer rows have nothing to bind.
            TimelineRowType.SPACER -> return
         }
      }
   }
}
