/*
 * Receives share intents from other apps and shows ShareFragment in the container. For a single or
 * multiple image or video share, it copies the stream URIs and the MIME type into the
 * activity-scoped ShareViewModel. Shared plain text is only logged, and other actions or types
 * leave the view model untouched.
 */
package com.gardanex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.viewModels
import androidx.fragment.app.commit
import main.BaseActivity
import app.ui.share.ShareFragment
import share.ShareViewModel
import app.photosafe.util.AppHelpers

class AppShareActivity : BaseActivity() {

    private val viewModel: ShareViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        AppHelpers.initConfig(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_share)
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that state.
        if (savedInstanceState == null)
            supportFragmentManager.commit {
                replace(R.id.container, ShareFragment())
            }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs on every onCreate, including recreation, so the view model is set again from the
        // same intent.
        if (intent?.action == Intent.ACTION_SEND) {

            // Only text/plain matches exactly; other types are matched by prefix, and anything
            // else is ignored.
            when (intent.type) {
                "text/plain" -> handleSendText(intent)
                else -> when {
                    intent.type?.startsWith("image/") == true -> {
                        handleSendImage(intent)
                    }

                    intent.type?.startsWith("video/") == true -> {
                        // Videos use the same single-URI handler as images.
                        handleSendImage(intent)
                    }

                }
            }
        } else if (intent?.action == Intent.ACTION_SEND_MULTIPLE) {
            when {
                intent.type?.startsWith("image/") == true -> {
                    handleSendMultipleImages(intent)
                }

                intent.type?.startsWith("video/") == true -> {
                    handleSendMultipleImages(intent)
                }
            }
        }
    }

    private fun handleSendText(intent: Intent) {
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
            Log.d("ShareActivity", "handleSendText: $it")
        }
    }

    /**
     * The safe cast means a missing or non-Uri extra leaves uris and mimeType unchanged.
     */
    private fun handleSendImage(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
            Log.d("ShareActivity", "handleSendImage: $it")
            viewModel.uris = mutableListOf(it)
            viewModel.mimeType = intent.type
        }
    }

    private fun handleSendMultipleImages(intent: Intent) {
        intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)?.let { list ->
            list.forEach {
                Log.d("ShareActivity", "handleSendMultipleImages: $it")
            }
            // Replaces any previous list with every streamed item, in the order received.
            viewModel.uris = list.map { it as Uri }.toMutableList()
            viewModel.mimeType = intent.type
        }
    }
}
