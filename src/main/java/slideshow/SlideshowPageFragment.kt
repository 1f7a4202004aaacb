/*
 * Builds one viewer page from its arguments. A photo is an ImageView that Glide loads from the uri
 * string; a video is the SurfaceView root of reflow_video. Video pages share the activity's single
 * player. onResume attaches this page's surface and starts its media through VaultDataSource.
 * onPause stops playback only if the player still holds this page's uri, then detaches the
 * surface.
 */
package slideshow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.gardanex.AppActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.ixrenia.common.R

/**
 * One page of the viewer (arguments "uri", a "repository_file:" uri, and "video"). A photo is
 * decrypted by VaultGlideModule. A video plays in the activity's player while the page is resumed,
 * which FragmentStateAdapter allows only for the page on screen.
 */
class SlideshowPageFragment : Fragment() {
    /**
     * The uri is read on each access, and a missing uri argument throws, so createFragment must
     * always set it.
     */
    private val uri get() = requireArguments().getString("uri")!!
    private val video get() = requireArguments().getBoolean("video")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (video) {
            // This layout's root must be a SurfaceView, because onResume and onPause cast
            // requireView() to one.
            return inflater.inflate(R.layout.reflow_video, container, false)
        }
        val image = inflater.inflate(R.layout.reflow_image, container, false) as ImageView
        Glide.with(image).load(uri).into(image)
        return image
    }

    override fun onResume() {
        super.onResume()
        if (video) {
            val player = (requireActivity() as AppActivity)._videoPlayer
            player.setVideoSurfaceView(requireView() as SurfaceView)
            // Each resume builds a fresh media source, and its factory makes a new VaultDataSource
            // for each source it needs.
            player.setMediaSource(ProgressiveMediaSource.Factory { VaultDataSource() }.createMediaSource(MediaItem.fromUri(uri)))
            player.prepare()
            player.play()
        }
    }

    override fun onPause() {
        super.onPause()
        if (video) {
            val player = (requireActivity() as AppActivity)._videoPlayer
            // The next page may have resumed first; only this page's video is stopped.
            if (player.currentMediaItem?.localConfiguration?.uri?.toString() == uri) {
                player.stop()
            }
            // The surface is detached every time; the player clears it only if it is the surface
            // currently in use.
            player.clearVideoSurfaceView(requireView() as SurfaceView)
        }
    }
}
