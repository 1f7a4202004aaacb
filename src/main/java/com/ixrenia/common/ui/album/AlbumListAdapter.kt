/*
 * Shows a list of Album objects in rows built from item_album_row. Each bind reads the album's
 * files to show a name, a file count and the first file's thumbnail through Glide, and wires the
 * row to hand the album to onClick.
 */
package com.ixrenia.common.ui.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.repository.Album
import app.repository.MediaFile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixrenia.common.R

/** The albums list: each album's first thumbnail, name and file count. A tap hands the album to onClick. */
class AlbumListAdapter(private val onClick: (Any?) -> Any?) : ListAdapter<Album, AlbumListAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A row layout missing any of these ids fails here with a NullPointerException.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.album_row_image)!!
        val name: TextView = view.findViewById<TextView>(R.id.album_row_name)!!
        val count: TextView = view.findViewById<TextView>(R.id.album_row_count)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_album_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val album = getItem(position)
        val context = holder.itemView.context
        val files = album.getFiles()
        // The main album shows a localized name instead of its stored one.
        holder.name.text = if (album.type == "main") context.getString(R.string.album_main) else album.getName()
        holder.count.text = context.getString(R.string.album_file_count, files.size)
        holder.itemView.setOnClickListener { onClick(album) }
        val first = files.firstOrNull() as MediaFile?
        if (first != null) {
            // Thumbnails skip Glide's disk cache, so each bind loads from the file's thumbnailUri,
            // and the placeholder shows until the load arrives.
            Glide.with(holder.image).load(first.thumbnailUri()).placeholder(R.drawable.ic_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(holder.image)
        } else {
            // Clearing cancels any load still tied to this recycled view, so a previous album's
            // thumbnail cannot land on an empty album's row.
            Glide.with(holder.image).clear(holder.image)
            holder.image.setImageResource(R.drawable.ic_loading)
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Album>() {
            // Rows match by identity, not equality: a new Album instance for the same album counts
            // as a different item.
            override fun areItemsTheSame(oldItem: Album, newItem: Album) = oldItem === newItem

            // An album's files change in place: its row is bound again on every list.
            override fun areContentsTheSame(oldItem: Album, newItem: Album) = false
        }
    }
}
