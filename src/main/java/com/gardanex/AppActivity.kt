/*
 * Hosts the app's navigation and shared screen parts (toolbar, drawer or bottom nav, bottom action
 * bar, hint text) and routes file actions through permission prompts, system pickers and coroutine
 * tasks launched in lifecycleScope. Those actions are importing from the picker or camera,
 * exporting to the gallery, a folder or a share target, moving to an album, and deleting. Picker
 * and camera results come back through the five launchers registered at construction. Purchases go
 * through the BillingClient built in initServices, and their outcomes reach the status, purchase
 * and restore callbacks as runnables posted to the main looper. onCreate wires views and LiveData
 * observers, then, when notifyEnabled is set, starts analytics, billing, consent and ads before
 * navigating to startDestination. onResume restarts the ticker, checks the session and refreshes
 * the ViewModels.
 */
package com.gardanex

import account.AccountViewModel
import actions.CancelAction
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.provider.MediaStore
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import banner.BannerAdLoader
import callbacks.FolderChosenCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.google.android.exoplayer2.ExoPlayer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.ixrenia.common.core.common.ExternalApps
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import com.gardanex.databinding.ActivityMainBinding
import com.gardanex.databinding.BottomActionBarBinding
import consent.ConsentManager
import app.repository.AccountApi
import app.repository.AppState
import app.repository.ApiClient
import app.repository.ApiConfig
import app.repository.FileKind
import app.repository.exportTo
import data.CloudSync
import app.repository.Repository
import app.repository.MediaFile
import data.SessionTracker
import app.repository.AppSettings
import dialogs.FolderPickerDialog
import files.FilesViewModel
import files.FoldersViewModel
import interstitial.InterstitialAdLoader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.billing.PurchaseCallback as ActivityCallbacks
import app.billing.BillingSetupListener as ActivityStateCallbacks
import listeners.PaymentResponseHandler
import app.billing.CallbackRunnable as ResultRunnable
import app.billing.MessageRunnable as StatusRunnable
import main.ActivityResultHandler
import main.BaseActivity
import main.BottomBarClickListener
import main.CameraImportTask
import app.importing.DialogClickHandler
import main.ChoiceClickListener
import main.ConsentCallback
import main.ExportToFolderTask
import main.ExportToMediaStoreTask
import main.FileDialogListener
import main.FirstFileTask
import main.IconStyleBlock
import main.LocaleContextWrapper
import main.MainViewModel
import main.PlanType
import main.PriceLabel
import main.ReadPermissionListener
import main.StartupTask
import main.ViewModelObserver
import main.WritePermissionListener
import nav.NavHelper
import org.json.JSONObject
import app.models.ApiResultAccountLogin as PurchaseResult
import settings.SettingsViewModel
import text.Template
import timers.ActivityTicker
import app.tracking.ActivityTracker
import util.ActivitySetup
import util.SpanUtils
import app.repository.Album
import app.webaccess.ApiSession
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * Each ViewModel below is obtained with by viewModels(), so it is scoped to this activity and
 * survives configuration changes.
 */
class AppActivity : BaseActivity() {
    /**
     * Null until initServices creates it, and initServices runs only when notifyEnabled is set in
     * onCreate.
     */
    var consentManager: ConsentManager? = null
    /**
     * Both ad loaders are created in initServices and stay null before then.
     */
    var bannerAdLoader: BannerAdLoader? = null
    @JvmField var interstitialAdLoader: InterstitialAdLoader? = null
    /**
     * Assigned in initServices; the crash reporter field below gets the user id only when an
     * account user exists.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    var firebaseCrashlytics: FirebaseCrashlytics? = null
    /**
     * Assigned only in initServices, so queryProductDetails and restorePurchases assume it has
     * already run.
     */
    lateinit var billingClient: BillingClient
    /**
     * Receives purchase and restore errors through StatusRunnable, tagged 0 for a purchase and 1
     * for a restore.
     */
    var statusCallback: ((Any?, Any?) -> Unit)? = null
    /**
     * One-shot: finishRestore posts it once and then clears it.
     */
    var restoreCallback: ((Any?, Any?) -> Unit)? = null
    /**
     * One-shot: finishPurchase posts it once and then clears it, so a later finish posts nothing.
     */
    var purchaseCallback: ((Any?, Any?) -> Unit)? = null
    lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var binding: ActivityMainBinding
    /**
     * Built in onCreate before super.onCreate and released in onDestroy.
     */
    lateinit var _videoPlayer: ExoPlayer
    /**
     * Path of the latest camera target from createImageFile or createVideoFile; being lateinit,
     * reading it before either has run throws.
     */
    lateinit var currentFilePath: String
    var progressDialog: ProgressDialog? = null
    var isProcessing = false
    /**
     * Main-looper handler that posts timerRunnable on resume and removes it on pause.
     */
    lateinit var _mainHandler: Handler
    /**
     * Each dialog/request pair below works the same way: the request is built on first use and
     * reused, and the dialog is the explanation shown at the top of the screen while that request
     * is pending.
     */
    var readPermissionDialog: AlertDialog? = null
    var readPermissionRequest: PermissionRequest? = null
    var mediaPermissionDialog: AlertDialog? = null
    var mediaPermissionRequest: PermissionRequest? = null
    var storagePermissionDialog: AlertDialog? = null
    var storagePermissionRequest: PermissionRequest? = null
    var writePermissionDialog: AlertDialog? = null
    var writePermissionRequest: PermissionRequest? = null
    /**
     * Files waiting for the system folder picker's answer; cleared again when the picker cannot be
     * started.
     */
    var pendingExportFiles: List<MediaFile>? = null
    @JvmField var cameraPermissionDialog: AlertDialog? = null
    @JvmField var cameraPermissionRequest: PermissionRequest? = null
    @JvmField var videoPermissionDialog: AlertDialog? = null
    @JvmField var videoPermissionRequest: PermissionRequest? = null
    /** Set to stop a running import after its current file. */
    var importCancelled = false

    val mainViewModel: MainViewModel by viewModels()
    val filesViewModel: FilesViewModel by viewModels()
    val foldersViewModel: FoldersViewModel by viewModels()
    val settingsViewModel: SettingsViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()

    val timerInterval = 1000L
    /**
     * Posted once on every onResume and removed on every onPause.
     */
    val timerRunnable = ActivityTicker(21, this)

    /**
     * Results must be registered while the activity is being constructed, before it starts. Each
     * ActivityResultHandler is told by its number which result it handles: 3 document picker, 4
     * photo, 0 video, 1 folder tree, 2 document result.
     */
    val documentPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 3))
    val takePictureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 4))
    val videoCaptureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    val folderPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
    val documentResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))

    /**
     * Used as the product id for "inapp" queries; every other product type queries the
     * subscription id below.
     */
    @JvmField val lifetimeProductId = "pps_life_time"
    @JvmField val subscriptionProductId = "pps_subscription"
    /**
     * priceLabel picks subscription offers by these three tags: free month, base month and base
     * year.
     */
    val freeTrialOfferTag = "month-free"
    val monthlyOfferTag = "month-base"
    val yearlyOfferTag = "year-base"
    var offerDetailsList = ArrayList<ProductDetails.SubscriptionOfferDetails>()
    /**
     * Searched by findProductDetails, which returns null for as long as the list is empty.
     */
    @JvmField var productDetailsList: MutableList<ProductDetails> = ArrayList()
    @JvmField var inAppProductDetailsList: MutableList<ProductDetails> = ArrayList()

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmField
        val initialFlag = 0

        @JvmStatic
        fun exportFile(repositoryFile: MediaFile, share: Boolean, context: Context): Boolean {
            var file: File?
            try {
                val fileName = repositoryFile.fileName()
                val exportDir = File(context.cacheDir, "export")
                // The results of mkdir are ignored. If a directory is missing afterwards,
                // createNewFile throws IOException, which the catch turns into a null file.
                exportDir.mkdir()
                // Microsecond digits give each export its own directory, so two exports of files
                // with the same name do not collide.
                val timestamp = app.repository.TimeUtils.currentTime().formatWithOffset(0, "yyyyMMdd_HHmmss_SSSSSS")
                val timestampDir = File(exportDir, timestamp)
                timestampDir.mkdir()
                file = File(timestampDir, fileName)
                // createNewFile gives false when the name already exists in that directory, which
                // is treated like an I/O failure.
                if (!file.createNewFile()) {
                    throw IOException("Unable to create temporary file")
                }
                file.deleteOnExit()
            } catch (e: IOException) {
                Log.e("MainActivity", "failed to create temp file: $e")
                file = null
            }
            var exported = false
            if (file != null) {
                // use closes the stream once the export block ends, whether the export succeeded
                // or not.
                FileOutputStream(file).use { stream ->
                    val result = repositoryFile.exportTo(stream)
                    if (result.isSuccess) {
                        Log.d("MainActivity", "Export file saved: " + file.absolutePath)
                        // The authority is the package name plus ".fileprovider", the same one
                        // takePicture and recordVideo use for their camera targets.
                        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                        if (share) {
                            // Sharing passes the file's data MIME type; viewing passes only the
                            // uri.
                            ExternalApps.share(uri, repositoryFile.mimeType(FileKind.data))
                        } else {
                            ExternalApps.view(uri)
                        }
                        exported = true
                    }
                    // A failed Result is only logged, and exported stays false.
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        Log.e("MainActivity", "Failed to save export file: " + file.absolutePath + " " + error)
                    }
                }
            }
            return exported
        }
    }

    /**
     * Lets the navigation controller handle Up, opening the drawer or popping a destination as
     * appBarConfiguration decides, and falls back to the default only when it does nothing.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = NavHelper.controller(this)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun showMessage(title: String, message: String?) {
        // No dialog is built while the activity is finishing.
        if (!isFinishing) {
            AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    fun hideBottomActionBar() {
        // The bar is nullable because not every layout variant has it.
        binding.appBarMain.contentMain.bottomActionBar?.visibility = View.GONE
    }

    fun showBottomActionBar() {
        // Inflates the custom action bar into the bottom container only when it is not already
        // there, then updates the share button for the current selection.
        val bar = binding.appBarMain.contentMain.bottomActionBar
        if (bar != null) {
            bar.visibility = View.VISIBLE
            // Only the custom action bar (id 1000) may live inside the bar
            val foreignView = bar.children.firstOrNull { it.id != 1000 }
            if (foreignView != null) {
                bar.removeAllViews()
            }
            // The bar is empty on the first call or after foreign views were removed; otherwise
            // the existing bar and its listeners are reused as they are.
            if (bar.childCount == 0) {
                val actionBarBinding = BottomActionBarBinding.inflate(
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                )
                val actionBar = actionBarBinding.root
                actionBar.id = 1000
                binding.appBarMain.contentMain.bottomActionBar?.addView(actionBar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

                val shareButton = actionBarBinding.buttonShare
                shareButton.setImageDrawable(
                    IconicsDrawable(shareButton.context, FontAwesome.Icon.faw_share_alt).apply {
                        colorInt = ContextCompat.getColor(shareButton.context, R.color.colorTextHighEmphasis)
                        sizeDp = 18
                    }
                )
                // BottomBarClickListener numbers 5, 6 and 7 select the share, open and delete
                // actions.
                shareButton.setOnClickListener(BottomBarClickListener(this, 5))
                // Hidden at build time; the selection check after this block sets its real
                // visibility.
                shareButton.visibility = View.GONE

                val openButton = actionBarBinding.buttonOpen
                openButton.setImageDrawable(
                    IconicsDrawable(openButton.context, FontAwesome.Icon.faw_folder_open).apply {
                        colorInt = ContextCompat.getColor(openButton.context, R.color.colorTextHighEmphasis)
                        sizeDp = 18
                    }
                )
                openButton.setOnClickListener(BottomBarClickListener(this, 6))

                val deleteButton = actionBarBinding.buttonDelete
                deleteButton.setImageDrawable(
                    IconicsDrawable(deleteButton.context, FontAwesome.Icon.faw_trash_alt).apply {
                        colorInt = ContextCompat.getColor(deleteButton.context, R.color.colorTextHighEmphasis)
                        sizeDp = 18
                    }
                )
                deleteButton.setOnClickListener(BottomBarClickListener(this, 7))
            }
            // Share shows while exactly one file is selected.
            bar.findViewById<View>(R.id.button_share)?.visibility = if (mainViewModel.selection.value?.size == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Exports to a user-chosen folder. On API 30 and up this uses the system document-tree picker;
     * below that it uses the app's own FolderPickerDialog. An empty list does nothing.
     */
    fun exportToChosenFolder(files: List<MediaFile>) {
        if (files.isEmpty()) {
            return
        }
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            try {
                // Stored before launching so the folder result can pick these files up.
                pendingExportFiles = files
                val contentUri = if (sdkInt >= 29) MediaStore.Images.Media.getContentUri("external_primary")
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                if (sdkInt >= 26) {
                    // The initial uri points the system picker at the primary external images
                    // collection.
                    intent.putExtra("android.provider.extra.INITIAL_URI", contentUri)
                }
                folderPickerLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                pendingExportFiles = null
                val activity = ActivityTracker.current
                // The message text comes from the tracked activity; when there is none, an empty
                // title is shown.
                showMessage(
                    activity?.getString(R.string.error_message, "ActivityNotFoundException: " + e.localizedMessage) ?: "",
                    null
                )
            }
        } else {
            val activity = ActivityTracker.current
            // With no tracked activity, no folder dialog appears and nothing is exported.
            if (activity != null) {
                // FolderChosenCallback number 9 carries the files to the folder the user picks.
                val dialog = FolderPickerDialog(activity, CancelAction(19), FolderChosenCallback(this, 9, files))
                dialog.show()
            }
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        val timestamp = app.repository.TimeUtils.currentTime().formatWithOffset(0, "yyyyMMdd_HHmmss")
        val cameraDir = File(cacheDir, "camera")
        cameraDir.mkdir()
        val file = File.createTempFile("IMAGE_" + timestamp + "_", ".jpg", cameraDir)
        file.deleteOnExit()
        currentFilePath = file.absolutePath
        return file
    }

    @Throws(IOException::class)
    fun createVideoFile(): File {
        val timestamp = app.repository.TimeUtils.currentTime().formatWithOffset(0, "yyyyMMdd_HHmmss")
        val cameraDir = File(cacheDir, "camera")
        cameraDir.mkdir()
        val file = File.createTempFile("VIDEO_" + timestamp + "_", ".mp4", cameraDir)
        file.deleteOnExit()
        currentFilePath = file.absolutePath
        return file
    }

    /**
     * Opens the system document picker with multiple selection.
     */
    fun openDocumentPicker(mediaOnly: Boolean) {
        try {
            val intent = Intent("android.intent.action.OPEN_DOCUMENT")
            intent.addCategory("android.intent.category.OPENABLE")
            if (mediaOnly) {
                intent.type = "image/*"
                intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("image/*", "video/*"))
            } else {
                intent.type = "*/*"
            }
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
            documentPickerLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            val activity = ActivityTracker.current
            showMessage(
                activity?.getString(R.string.error_message, "ActivityNotFoundException: " + e.localizedMessage) ?: "",
                null
            )
        }
    }

    /**
     * Does nothing at all when no app handles image capture or when the temp file cannot be
     * created.
     */
    fun takePicture() {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        if (intent.resolveActivity(packageManager) != null) {
            val file: File? = try {
                createImageFile()
            } catch (e: IOException) {
                Log.e("MainActivity", "failed to create temp file for camera: $e")
                null
            }
            if (file != null) {
                val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
                // "output" is the extra through which the camera app writes the full-size photo to
                // the given uri instead of returning a thumbnail.
                intent.putExtra("output", uri)
                takePictureLauncher.launch(intent)
            }
        }
    }

    fun recordVideo() {
        // Same flow as takePicture, for video capture, with results going to videoCaptureLauncher.
        val intent = Intent("android.media.action.VIDEO_CAPTURE")
        if (intent.resolveActivity(packageManager) != null) {
            val file: File? = try {
                createVideoFile()
            } catch (e: IOException) {
                Log.e("MainActivity", "failed to create temp file for video: $e")
                null
            }
            if (file != null) {
                intent.putExtra("output", FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
                videoCaptureLauncher.launch(intent)
            }
        }
    }

    /**
     * "inapp" queries the lifetime product and any other type queries the subscription. The
     * callback number, 3 for in-app and 1 otherwise, tells ActivityCallbacks which kind of result
     * it receives.
     */
    fun queryProductDetails(productType: String) {
        val productId = if (productType == "inapp") lifetimeProductId else subscriptionProductId
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build()
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build(),
            ActivityCallbacks(this, if (productType == "inapp") 3 else 1)
        )
    }

    /** What the ad loaders send with each request: the account it is shown to. */
    fun adBeforeLoad(): String = AppState.INSTANCE.state.accountId

    /** A picked file is in the vault: the picker's copy needs nothing more. */
    fun handleImportedUri(uri: Uri) {
        Log.d("MainActivity", "imported: $uri")
    }

    fun checkSession() {
        // When the open repository reports 0 days left, it is dropped and navigation goes back to
        // the prepare graph and then to the unlock or create screen.
        val repository = Repository.current
        if (repository != null && repository.daysLeft() == 0L) {
            Repository.current = null
            NavHelper.controller(this).popBackStack(R.id.prepare_fragment_graph, false)
            NavHelper.controller(this).navigate(startDestination(), null, null)
        }
        // The account's own login, at most once a TTL; with no server set it fails quietly.
        AccountApi.INSTANCE.syncIfDue(this)
        val cloudSync = CloudSync.shared
        // Each of the two cloud targets syncs only when it is both available and enabled.
        if (cloudSync.aws.available() && cloudSync.aws.enabled) {
            cloudSync.aws.sync(this)
        }
        if (cloudSync.tencent.available() && cloudSync.tencent.enabled) {
            cloudSync.tencent.sync(this)
        }
    }

    fun exportToFolder(path: String, files: List<MediaFile>) {
        // Shared holders the task reads and updates while it runs; the message starts empty.
        val failed = Ref.BooleanRef()
        val finished = Ref.BooleanRef()
        val message = Ref.ObjectRef<String>()
        message.element = ""
        // With no open repository, nothing is launched and the call does nothing.
        if (Repository.current != null) {
            lifecycleScope.launch(
                block = ExportToFolderTask(this, files, path, this, finished, message, failed, null)
            )
        }
    }

    /**
     * Linear search that returns the first loaded details with a matching id, or null.
     */
    fun findProductDetails(productId: String): ProductDetails? {
        for (productDetails in productDetailsList) {
            if (productDetails.productId == productId) {
                return productDetails
            }
        }
        return null
    }

    fun hideStatusBar() {
        // API 30 and up hide the status bar through the insets controller; older versions use the
        // fullscreen window flag, which showStatusBar clears again.
        if (Build.VERSION.SDK_INT >= 30) {
            val insetsController = window.insetsController
            insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun showStatusBar() {
        if (Build.VERSION.SDK_INT >= 30) {
            val insetsController = window.insetsController
            insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun importCameraFile(path: String, isVideo: Boolean) {
        // Wraps the camera temp file in a file uri and imports it into the open repository with
        // "video/mp4" or "image/jpg". Without an open repository, nothing is imported.
        val file = File(path)
        val uri = Uri.fromFile(file)
        val mimeType = if (isVideo) "video/mp4" else "image/jpg"
        Log.d("MainActivity", "camera temp file uri: $uri")
        val repository = Repository.current
        if (repository != null) {
            val repositoryId = repository.repositoryUuid
            lifecycleScope.launch(
                block = CameraImportTask(this, repository, this, repositoryId, uri, mimeType, file, null)
            )
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Forces en-US for this activity's resources and for the process default LocaleList,
        // whatever language the device uses. newBase!! throws if the system passes null.
        val locale = Locale("en", "US", "")
        val configuration = newBase!!.resources.configuration
        configuration.setLocale(locale)
        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
        val localizedContext = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(LocaleContextWrapper(localizedContext))
    }

    fun hideBottomNav() {
        // The bottom nav view is nullable because not every layout variant has one.
        binding.appBarMain.contentMain.bottomNavView?.visibility = View.GONE
    }

    fun showBottomNav() {
        binding.appBarMain.contentMain.bottomNavView?.visibility = View.VISIBLE
    }

    /**
     * Offers the repository's albums as a single-choice list, with the first file's album checked.
     * OK moves the files through DialogClickHandler, and the neutral button opens album creation
     * through FileDialogListener number 0. An empty list or no open repository shows nothing.
     */
    fun showAlbumChooser(files: List<MediaFile>) {
        if (files.size > 0) {
            val firstFile = files[0]
            val repository = Repository.current
            if (repository != null) {
                // Kept as a list so the checked index and the OK handler refer to the same album
                // order.
                val albums = repository.albums.map { it as Album }.toMutableList()
                val albumNames = albums.map { it.name }
                val adapter = ArrayAdapter(this, R.layout.item_album_choice, albumNames)
                val selectedAlbum = Repository.current?.findAlbumById(firstFile.metadata.albumId)
                // Gives -1 when the first file's folder is not among the albums, and -1 leaves
                // no item checked.
                val checkedItem = albums.indexOf(selectedAlbum)
                val builder = AlertDialog.Builder(this).setTitle(Template.text(R.string.album_move_title))
                builder.setSingleChoiceItems(adapter, checkedItem, ChoiceClickListener(0))
                builder.setNegativeButton(getString(android.R.string.cancel), null)
                builder.setPositiveButton(
                    getString(android.R.string.ok),
                    DialogClickHandler(albums, repository, files.toMutableList(), this)
                )
                builder.setNeutralButton(Template.text(R.string.album_create), FileDialogListener(this, files, 0))
                builder.show()
            }
        }
    }

    fun confirmDelete(files: List<MediaFile>) {
        // An empty list shows nothing.
        if (files.size > 0) {
            val firstFile = files[0]
            val title: String
            // More than one file uses the counted title, for example 3 files put "3" under
            // "count"; a single file uses the plain title, which is empty when no activity is
            // tracked.
            if (files.size > 1) {
                val template = Template.from(R.string.delete_files_title)
                template.put(files.size.toString(), "count")
                title = template.format()
            } else {
                val formatArgs = arrayOf<Any>()
                val activity = ActivityTracker.current
                title = activity?.getString(R.string.delete_file_title, *formatArgs) ?: ""
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(title)
            // OK hands the whole list to FileDialogListener for deletion; Cancel only closes the
            // dialog.
            builder.setPositiveButton(getString(android.R.string.ok), FileDialogListener(files, this))
            builder.setNegativeButton(getString(android.R.string.cancel), null)
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Exports to the gallery or to a chosen folder once write permission is granted. When it is
     * granted already, the export starts at once; otherwise an explanation dialog is shown at the
     * top and the system request is sent.
     */
    fun requestExport(files: List<MediaFile>, toGallery: Boolean) {
        if (files.isEmpty()) {
            return
        }
        // The request is built on the first call and reused; its listener is this call's files and target.
        if (writePermissionRequest == null) {
            val request = permissionsBuilder("android.permission.WRITE_EXTERNAL_STORAGE").build()
            writePermissionRequest = request
        }
        val request = writePermissionRequest!!
        request.removeAllListeners()
        // Old listeners are removed first, so only this call's files and target receive the
        // permission outcome.
        request.addListener(WritePermissionListener(this, toGallery, files))
        if (request.checkStatus().allGranted()) {
            if (toGallery) {
                exportToGallery(files)
            } else {
                exportToChosenFolder(files)
            }
        } else {
            val activity = ActivityTracker.current
            // With no tracked activity, no dialog is shown and no request is sent.
            if (activity != null) {
                val builder = AlertDialog.Builder(activity).setTitle(Template.text(R.string.permission_title_write))
                builder.setMessage(Template.text(if (toGallery) R.string.permission_export_gallery_message else R.string.permission_export_folder_message))
                val dialog = builder.create()
                writePermissionDialog = dialog
                val dialogWindow = dialog?.window
                val params = dialogWindow?.attributes
                // Gravity.TOP keeps the explanation above the system permission prompt.
                params?.gravity = Gravity.TOP
                dialogWindow?.attributes = params
                writePermissionDialog?.show()
                writePermissionRequest?.send()
            }
        }
    }

    /**
     * Asks before a gallery export. OK goes to FileDialogListener number 2 with the files; an
     * empty list shows nothing.
     */
    fun showConfirmation(files: List<MediaFile>) {
        if (files.isEmpty()) {
            return
        }
        val formatArgs = arrayOf<Any>()
        val activity = ActivityTracker.current
        val title = activity?.getString(R.string.export_gallery_title, *formatArgs) ?: ""
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setPositiveButton(getString(android.R.string.ok), FileDialogListener(this, files, 2))
        builder.setNegativeButton(getString(android.R.string.cancel), null)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Launches FirstFileTask with the first file and the full list, and only while a repository is
     * open.
     */
    fun openFirstFile(files: List<MediaFile>) {
        if (files.size > 0) {
            val firstFile = files[0]
            if (Repository.current != null) {
                lifecycleScope.launch(block = FirstFileTask(this, this, null, firstFile, files))
            }
        }
    }

    fun refreshLists() {
        filesViewModel.refresh()
        settingsViewModel.refresh()
    }

    /**
     * Opens the document picker once read access is granted, following the same flow as
     * requestExport.
     */
    fun requestReadPermission(mediaOnly: Boolean) {
        if (readPermissionRequest == null) {
            // API 33 and up ask for the three separate media permissions, while older versions ask
            // for the single storage permission. Because the request is built once, this choice is
            // made on the first call.
            val request = if (Build.VERSION.SDK_INT >= 33) {
                permissionsBuilder(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO"
                ).build()
            } else {
                permissionsBuilder("android.permission.READ_EXTERNAL_STORAGE").build()
            }
            readPermissionRequest = request
        }
        val request = readPermissionRequest!!
        request.removeAllListeners()
        // The listener carries mediaOnly, so the picker opened after the grant matches this call.
        request.addListener(ReadPermissionListener(this, mediaOnly))
        if (request.checkStatus().allGranted()) {
            openDocumentPicker(mediaOnly)
        } else {
            val activity = ActivityTracker.current
            if (activity != null) {
                val builder = AlertDialog.Builder(activity).setTitle(Template.text(R.string.permission_title_read))
                builder.setMessage(Template.text(if (mediaOnly) R.string.permission_read_media_message else R.string.permission_read_files_message))
                val dialog = builder.create()
                readPermissionDialog = dialog
                val dialogWindow = dialog?.window
                val params = dialogWindow?.attributes
                params?.gravity = Gravity.TOP
                dialogWindow?.attributes = params
                readPermissionDialog?.show()
                readPermissionRequest?.send()
            }
        }
    }

    /**
     * Sends the purchase to the server's Google Play endpoint with the account id, package, token
     * and only the first product id. PaymentResponseHandler also gets the Purchase and whether
     * this came from a restore.
     */
    fun verifyPurchase(fromRestore: Boolean, purchase: Purchase) {
        val packageName = purchase.packageName
        val productId = purchase.products[0]
        val purchaseToken = purchase.purchaseToken
        val body = JSONObject()
        body.put("accountID", AppState.INSTANCE.state.accountId)
        body.put("packageName", packageName)
        body.put("productId", productId)
        body.put("purchaseToken", purchaseToken)
        val apiClient = ApiClient.INSTANCE
        apiClient.post(
            "payment/googleplay",
            body,
            false,
            PaymentResponseHandler(apiClient, this, productId, purchase, fromRestore)
        )
    }

    /**
     * Builds the price text for a plan by its ordinal: 0 monthly, 1 yearly, 2 none. Both priced
     * plans read offers of the subscription product only.
     */
    fun priceLabel(plan: PlanType): PriceLabel {
        val productId = subscriptionProductId
        var price: String? = null
        when (plan.ordinal) {
            0 -> {
                // A free-trial offer wins when it has a paid monthly phase. For example, phases [0
                // micros P1M, formattedPrice "€4.99" P1M] give "First Month Free Then €4.99 /
                // Month". Otherwise the base monthly offer's P1M price is used.
                val productDetails = findProductDetails(productId)
                if (productDetails != null) {
                    val offers = productDetails.subscriptionOfferDetails
                    val freeTrialOffer = offers?.firstOrNull { it.offerTags.contains(freeTrialOfferTag) }
                    if (freeTrialOffer != null) {
                        // The paid monthly phase that follows the free month
                        val paidPhase = freeTrialOffer.pricingPhases.pricingPhaseList.firstOrNull {
                            // A phase with 0 micros is the free month itself, so it is skipped.
                            it.priceAmountMicros != 0L && it.billingPeriod == "P1M"
                        }
                        val monthlyPrice = paidPhase?.formattedPrice
                        if (monthlyPrice != null) {
                            return PriceLabel("Free Trial", "First Month Free Then $monthlyPrice / Month")
                        }
                    }
                    val monthlyOffer = offers?.firstOrNull { it.offerTags.contains(monthlyOfferTag) }
                    if (monthlyOffer != null) {
                        val phase = monthlyOffer.pricingPhases.pricingPhaseList.firstOrNull {
                            it.billingPeriod == "P1M"
                        }
                        if (phase != null) {
                            price = phase.formattedPrice
                        }
                        if (price != null) {
                            return PriceLabel("$price / Month", "")
                        }
                    }
                }
            }
            // Uses the P1Y phase of the offer tagged with the yearly tag, for example "€39.99 /
            // Year".
            1 -> {
                val productDetails = findProductDetails(productId)
                val offers = productDetails?.subscriptionOfferDetails
                val yearlyOffer = offers?.firstOrNull { it.offerTags.contains(yearlyOfferTag) }
                if (yearlyOffer != null) {
                    val phase = yearlyOffer.pricingPhases.pricingPhaseList.firstOrNull {
                        it.billingPeriod == "P1Y"
                    }
                    if (phase != null) {
                        price = phase.formattedPrice
                    }
                    if (price != null) {
                        return PriceLabel("$price / Year", "")
                    }
                }
            }
            2 -> {
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Reached when details are not loaded or no matching offer or phase exists, and always for
        // ordinal 2.
        return PriceLabel("", "")
    }

    /**
     * Reports the error to the status callback tagged 0, then ends the purchase with no result.
     */
    fun purchaseError(message: String?) {
        val callback = statusCallback
        if (callback != null) {
            Handler(Looper.getMainLooper()).post(StatusRunnable(callback, message, 0))
        }
        finishPurchase(message, null)
    }

    /**
     * Posts the result to the main looper and clears the callback, so each purchase flow is
     * answered at most once.
     */
    fun finishPurchase(message: String?, result: PurchaseResult?) {
        val callback = purchaseCallback
        if (callback != null) {
            Handler(Looper.getMainLooper()).post(ResultRunnable(callback, message, result, 1))
        }
        purchaseCallback = null
    }

    /**
     * Reports the error to the status callback tagged 1, then ends the restore with no result.
     */
    fun restoreError(message: String?) {
        val callback = statusCallback
        if (callback != null) {
            Handler(Looper.getMainLooper()).post(StatusRunnable(callback, message, 1))
        }
        finishRestore(message, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Preparation, the handler and the player are set up before super.onCreate; the binding
        // must be inflated before setContentView.
        ActivitySetup.prepare(this)
        _mainHandler = Handler(Looper.getMainLooper())
        _videoPlayer = ExoPlayer.Builder(this).build()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarMain.toolbar)

        val speedDial = binding.appBarMain.speedDial
        if (speedDial != null) {
            speedDial.inflate(R.menu.speed_dial_menu)
            // ActivityCallbacks number 4 handles speed-dial actions. The state callback type also
            // serves as the billing connection listener in initServices.
            speedDial.setOnActionSelectedListener(ActivityCallbacks(this, 4))
            speedDial.setOnChangeListener(ActivityStateCallbacks(this))
        }

        val navController = NavHelper.controller(this)
        val navView = binding.navView
        if (navView != null) {
            val topLevelDestinationIds = setOf(R.id.prepare_fragment_graph, R.id.albumsFragment, R.id.settingsFragment)
            // appBarConfiguration is assigned only in these two branches. When both views exist,
            // the bottom-nav configuration, assigned second, is the one kept.
            appBarConfiguration = AppBarConfiguration(topLevelDestinationIds, binding.drawerLayout)
            setupActionBarWithNavController(navController, appBarConfiguration)
            navView.setupWithNavController(navController)
        }
        val bottomNavView = binding.appBarMain.contentMain.bottomNavView
        if (bottomNavView != null) {
            val topLevelDestinationIds = setOf(R.id.prepare_fragment_graph, R.id.albumsFragment, R.id.settingsFragment)
            appBarConfiguration = AppBarConfiguration(topLevelDestinationIds, null)
            setupActionBarWithNavController(navController, appBarConfiguration)
            bottomNavView.setupWithNavController(navController)
            bottomNavView.menu.findItem(R.id.settingsFragment).icon = IconicsDrawable(this, FontAwesome.Icon.faw_cog)
        }

        binding.appBarMain.speedDial?.visibility = View.GONE
        // ViewModelObserver numbers 0 to 5 select which LiveData each observer handles: UI state,
        // selection, message, navigation, import state and import progress.
        mainViewModel.uiState.observe(this, ViewModelObserver(this, 0))

        val hintText = binding.appBarMain.hintText
        if (hintText != null) {
            val arrowIcon = IconicsDrawable(this, FontAwesome.Icon.faw_angle_double_right)
            arrowIcon.apply(IconStyleBlock(this, 0, this))
            val arrowSpan = SpanUtils.imageSpan(arrowIcon)
            val template = Template.from(R.string.main_hint)
            template.put(arrowSpan, "right_arrow")
            val parts = mutableListOf(template.pattern)
            // Replacement keys are stored regex-escaped, as "\{name\}". The loop below splits the
            // pattern so that each "{name}" becomes a part of its own.
            val replacements = template.replacements
            // Split the pattern so every "{name}" placeholder becomes its own part
            for (key in replacements.keys) {
                // Dropping two characters at each end turns "\{right_arrow\}" into "right_arrow".
                val name = key.substring(2, key.length - 2)
                val placeholder = "{$name}"
                val iterator = parts.listIterator()
                while (iterator.hasNext()) {
                    var part = iterator.next()
                    var index = part.indexOf(placeholder)
                    // For example, "Tap {right_arrow} now" becomes ["Tap ", "{right_arrow}", "
                    // now"]. previous() then next() leaves the cursor after the remainder, and the
                    // inner loop keeps splitting that remainder.
                    while (index != -1) {
                        val before = part.substring(0, index)
                        part = part.substring(placeholder.length + index)
                        iterator.remove()
                        iterator.add(before)
                        iterator.add(placeholder)
                        iterator.add(part)
                        iterator.previous()
                        iterator.next()
                        index = part.indexOf(placeholder)
                    }
                }
            }
            // Joins the parts, skipping empty ones. A placeholder with a replacement becomes its
            // span, while an unknown "{name}" or a bare "{}" stays literal text.
            var hint = SpannedString("")
            for (part in parts) {
                if (part.length == 0) {
                    continue
                }
                if (part.length > 2 && part[0] == '{' && part[part.length - 1] == '}') {
                    val name = part.substring(1, part.length - 1)
                    val key = "\\{$name\\}"
                    if (replacements.containsKey(key)) {
                        // hint is always a Spanned, so TextUtils.concat returns a SpannedString
                        // and the cast holds.
                        hint = TextUtils.concat(hint, replacements[key] as SpannableString) as SpannedString
                        continue
                    }
                    hint = TextUtils.concat(hint, part) as SpannedString
                    continue
                }
                hint = TextUtils.concat(hint, part) as SpannedString
            }
            hintText.text = hint
        }
        // The hint is built but starts hidden.
        binding.appBarMain.hintText?.visibility = View.GONE

        mainViewModel.selection.observe(this, ViewModelObserver(this, 1))
        mainViewModel.message.observe(this, ViewModelObserver(this, 2))
        mainViewModel.navigation.observe(this, ViewModelObserver(this, 3))
        mainViewModel.importState.observe(this, ViewModelObserver(this, 4))
        mainViewModel.importProgress.observe(this, ViewModelObserver(this, 5))
        lifecycleScope.launch(block = StartupTask(this, null))

        // With notifyEnabled off, only the bottom nav is hidden and no services start. With it on,
        // the splash graph is popped, services start, and the unlock or create screen opens. The
        // update screen follows when a newer version is known and was not skipped, for example
        // latest 42, build 40, skipped 41.
        if (!AppSettings.DEFAULTS.notifyEnabled) {
            hideBottomNav()
        } else {
            NavHelper.controller(this).popBackStack(R.id.splash_fragment_graph, true)
            NavHelper.controller(this).navigate(R.id.prepare_fragment_graph, null, null)
            val destination = initServices()
            NavHelper.controller(this).navigate(destination, null, null)
            val latestVersion = AppState.INSTANCE.settings.latestVersionCode
            if (latestVersion != null && BuildConfig.VERSION_CODE < latestVersion &&
                AppSettings.DEFAULTS.skippedVersion != latestVersion
            ) {
                NavHelper.controller(this).navigate(R.id.updateFragment, null, null)
            }
        }
        // Web access serves again on its saved port.
        if (AppSettings.DEFAULTS.webAccessPort != null) {
            applyWebAccess()
        }
    }

    /** Applies the saved web access settings; a port that can't be opened is shown under the Web access title. */
    fun applyWebAccess() {
        // Any exception is shown as its toString under the web access title instead of
        // propagating.
        runCatching { ApiSession.applySettings(this) }.onFailure { showMessage(getString(R.string.settings_web_access), it.toString()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released after super.onDestroy; the player was created in onCreate.
        _videoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops the ticker while the activity is not in the foreground.
        _mainHandler.removeCallbacks(timerRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Order on resume: ticker, session expiry and sync, session tracking when notifyEnabled is
        // on, then a refresh of all three list ViewModels.
        _mainHandler.post(timerRunnable)
        checkSession()
        if (AppSettings.DEFAULTS.notifyEnabled) {
            SessionTracker.shared.start(this)
        }
        settingsViewModel.refresh()
        filesViewModel.refresh()
        foldersViewModel.refresh()
    }

    /**
     * Posts the restore outcome once, tagged 0 for ResultRunnable, then clears the callback.
     */
    fun finishRestore(message: String?, result: PurchaseResult?) {
        val callback = restoreCallback
        if (callback != null) {
            Handler(Looper.getMainLooper()).post(ResultRunnable(callback, message, result, 0))
        }
        restoreCallback = null
    }

    fun restorePurchases(productType: String) {
        // When billing is not ready, the restore fails with "Google Play Not Ready" through
        // restoreError, which also ends the restore. ActivityCallbacks number 2 handles the
        // purchases found.
        if (billingClient.isReady) {
            billingClient.queryPurchasesAsync(productType, ActivityCallbacks(this, 2))
        } else {
            restoreError("Google Play Not Ready")
        }
    }

    /**
     * API 30 and up write through the MediaStore task. Older versions write into
     * Pictures/<ApiConfig name> through exportToFolder. An empty list does nothing.
     */
    fun exportToGallery(files: List<MediaFile>) {
        if (files.isEmpty()) {
            return
        }
        val sdkInt = Build.VERSION.SDK_INT
        var folder: File? = null
        var path = ""
        if (sdkInt >= 30) {
            val failed = Ref.BooleanRef()
            val finished = Ref.BooleanRef()
            val message = Ref.ObjectRef<String>()
            message.element = ""
            if (Repository.current != null) {
                lifecycleScope.launch(
                    block = ExportToMediaStoreTask(this, files, this, finished, message, failed, null)
                )
            }
        } else {
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            if (picturesDir != null) {
                folder = File(picturesDir, ApiConfig.INSTANCE.name)
                // The mkdir result is ignored, so a folder that already exists is simply reused.
                folder.mkdir()
            }
            if (folder != null) {
                val absolutePath: String? = folder.absolutePath
                if (absolutePath != null) {
                    path = absolutePath
                }
            }
            // An empty path means the public Pictures directory was unavailable, so nothing is
            // exported.
            if (path.length == 0) {
                return
            }
            exportToFolder(path, files)
        }
    }

    /**
     * Turns on analytics and crash collection, tagging the install channel and, when a user
     * exists, the account id. It then builds and connects billing, starts session tracking,
     * creates consent and both ad loaders, and starts consent last. Returns startDestination for
     * the caller to navigate to.
     */
    fun initServices(): Int {
        Log.i("MainActivity", "init termsAgree firebase start")
        val analytics = Firebase.analytics
        firebaseAnalytics = analytics
        analytics.setUserProperty("user_channel", ApiConfig.getInstallChannel(this))
        firebaseAnalytics?.setAnalyticsCollectionEnabled(true)

        val crashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics = crashlytics
        crashlytics.setCrashlyticsCollectionEnabled(true)
        val account = AppState.INSTANCE
        if (account.hasUser()) {
            firebaseCrashlytics?.setUserId(account.state.accountId)
        }
        C7.c_2.getInstance().a()
        Log.i("MainActivity", "init termsAgree firebase end")

        // ActivityCallbacks number 0 is the purchases-updated listener; the billing library
        // requires pending purchases to be enabled on the builder.
        val client = BillingClient.newBuilder(this)
            .setListener(ActivityCallbacks(this, 0))
            .enablePendingPurchases()
            .build()
        billingClient = client
        client.startConnection(ActivityStateCallbacks(this))

        SessionTracker.shared.start(this)
        consentManager = ConsentManager(this, ConsentCallback(this, 0))
        // The loaders receive a reference to adBeforeLoad, so the account id is read when each
        // request is made, not at construction.
        bannerAdLoader = BannerAdLoader(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            ::adBeforeLoad
        )
        interstitialAdLoader = InterstitialAdLoader(
            this,
            "ca-app-pub-0000000000000000/1111111111",
            ::adBeforeLoad
        )
        consentManager?.start()
        return startDestination()
    }

    fun startDestination(): Int {
        // With at least one vault, unlock prefers fingerprint, then PIN, then password; for
        // example, PIN on and fingerprint off gives the PIN screen. With no vaults, the create
        // screen is chosen.
        return if (app.repository.VaultFolders.count(this) > 0) {
            if (AppSettings.DEFAULTS.useFingerprint) {
                R.id.openWithFingerprintFragment
            } else if (AppSettings.DEFAULTS.usePin) {
                R.id.openWithPinFragment
            } else {
                R.id.openWithPasswordFragment
            }
        } else {
            R.id.createWithPasswordFragment
        }
    }
}
