/*
 * Shows the screen that receives files shared into the app. With an open repository it lists the
 * albums in a grid, and a tap saves the shared files into one. Without one it shows a setup or
 * unlock prompt, whose button opens the PIN or password dialog or the app itself. refreshUi
 * switches between these two states and must run only while the view exists. The custom action
 * bar, back handling and import observers are wired up in onCreateView and onCreate, and dispatch
 * by kind to the listener, callback and observer classes.
 */
package app.ui.share

import android.app.ProgressDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.addCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.R
import app.album.AlbumObserver
import com.ixrenia.common.ui.album.AlbumListAdapter
import files.FoldersViewModel
import app.databinding.ShareActionBarBinding
import app.databinding.ShareAlbumPickerBinding
import app.repository.ApiConfig
import app.repository.Repository
import app.tracking.ActivityTracker
import app.viewmodel.ShareImportViewModel
import text.Template
import app.repository.VaultFolders
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp

class ShareFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    var binding: ShareAlbumPickerBinding? = null
    var actionBarBinding: ShareActionBarBinding? = null
    /**
     * True from the start of an import until its result message arrives; while it is true, back
     * does nothing and further album taps are ignored.
     */
    var loading = false

    /**
     * Created by the first progress update of an import, and dismissed and cleared by its result.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * Scoped to the activity, so the import's progress and message outlive a recreated view of
     * this fragment.
     */
    val viewModel: ShareImportViewModel by activityViewModels()

    val foldersViewModel: FoldersViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Not attached here; the fragment manager adds the returned root to container.
        val binding = ShareAlbumPickerBinding.inflate(inflater, container, false)
        this.binding = binding

        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        // The mask covers home, title and custom, and only custom is set, so the home icon and
        // title are hidden while the custom view shows.
        activity?.supportActionBar?.setDisplayOptions(
            ActionBar.DISPLAY_SHOW_CUSTOM,
            ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_SHOW_CUSTOM)

        val themedContext = activity?.supportActionBar?.themedContext
        // Requires a support action bar; if there is none, the cast fails. The inflater comes from
        // the action bar's themed context, so the custom view takes the toolbar's theme rather
        // than the fragment's.
        val layoutInflater = themedContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // container only supplies layout parameters; the view is placed as the action bar's custom
        // view below.
        val actionBarBinding = ShareActionBarBinding.inflate(layoutInflater, container, false)
        this.actionBarBinding = actionBarBinding

        // An 18 dp close icon in the high-emphasis text color, matching the title color set below.
        val drawable = IconicsDrawable(actionBarBinding.icon.context, FontAwesome.Icon.faw_times).apply {
            colorInt = ContextCompat.getColor(actionBarBinding.icon.context, R.color.colorTextHighEmphasis)
            sizeDp = 18
        }
        actionBarBinding.icon.setImageDrawable(drawable)
        // The mode number picks the action: 0 for the icon, 1 for the message, 2 for the action
        // button.
        actionBarBinding.icon.setOnClickListener(ShareActionListener(this, 0))

        actionBarBinding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextHighEmphasis))

        actionBarBinding.message.setOnClickListener(
            ShareActionListener(this, 1))

        val actionBar = activity?.supportActionBar
        actionBar?.apply {
            // MATCH_PARENT in both directions lets the custom view fill the whole bar.
            setCustomView(
                actionBarBinding.root,
                ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
            setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorAccent)))
        }

        // In the setup layout, this button either opens the unlock dialog or starts the app,
        // through kind 2.
        binding.actionButton.setOnClickListener(ShareActionListener(this, 2))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the first state once binding and actionBarBinding are both set.
        refreshUi()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release the view binding so destroyed views are not retained; refreshUi must not run
        // after this.
        this.binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to the fragment lifecycle, so back handling is active only while this fragment is
        // started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, onBackPressed = ShareCallback(this, 2))

        // Registered in onCreate against the fragment lifecycle, so these survive view recreation
        // and are added once per fragment instance.
        viewModel.progress.observe(this, ShareImportObserver(this, 0))
        // A result message runs ShareImportObserver kind 1, which ends the import and closes the
        // activity.
        viewModel.message.observe(this, ShareImportObserver(this, 1))
    }

    /**
     * isPinDialogView picks the PIN form (number keyboard, PIN hint) or the password form (text
     * keyboard); both forms use one layout and one OK handler.
     */
    fun showInputDialog(isPinDialogView: Boolean) {
        // Inflated with no parent, since setView below hands the view to the dialog, which lays it
        // out.
        val dialogView =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_text_input, null, false)
        // Fail with the resource name so a layout lacking pin_input is easy to identify.
        val editText = dialogView.findViewById<EditText>(R.id.pin_input)
            ?: throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(R.id.pin_input))
        if (isPinDialogView) {
            // Falls back to an empty hint when no current activity is tracked.
            editText.hint = ActivityTracker.current
                ?.getString(R.string.enter_8_bit_pin, *emptyArray<Any>()) ?: ""
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            editText.hint = ActivityTracker.current
                ?.getString(R.string.do_not_use_ad_and_premium_service, *emptyArray<Any>()) ?: ""
            editText.inputType = InputType.TYPE_CLASS_TEXT
        }

        // OK hands the entered text to UnlockDialogInputListener; cancel has no listener and only
        // closes the dialog.
        val dialogBuilder = AlertDialog.Builder(requireContext())
            .setTitle(Template.text(R.string.app_name))
            .setView(dialogView)
            .setPositiveButton(getString(android.R.string.ok), UnlockDialogInputListener(editText, this, 1))
            .setNegativeButton(getString(android.R.string.cancel), null)

        // Each neutral button opens the other form: kind 0 calls showInputDialog(false), the
        // password form, and kind 1 calls showInputDialog(true), the PIN form.
        if (isPinDialogView) {
            // The neutral button mode differs: 0 in the PIN dialog, 1 in the text dialog.
            dialogBuilder.setNeutralButton(Template.text(R.string.use_fingerprint), UnlockDialogChoiceListener(this, 0))
        } else {
            dialogBuilder.setNeutralButton(Template.text(R.string.use_pin_code), UnlockDialogChoiceListener(this, 1))
        }

        val dialog = dialogBuilder.create()

        dialog.show()
    }

    /**
     * Whether a Repository instance exists picks the state. If it exists, the service-running
     * title and the grid are shown. If not, the setup layout with app name and setup action is
     * shown. Needs a live view, because binding is read with !!.
     */
    fun refreshUi() {
        if (Repository.current != null) {
            // With no tracked activity, the title is left empty.
            actionBarBinding?.title?.text = ActivityTracker.current
                ?.getString(R.string.hiding_service_running, *emptyArray<Any>()) ?: ""
            // The message view is the tap target that locks the vault (kind 1), so it shows only
            // while a vault is open.
            actionBarBinding?.message?.visibility = View.VISIBLE

            binding!!.setupLayout.visibility = View.GONE
            binding!!.contentLayout.visibility = View.VISIBLE

            // A tap on an album becomes ShareCallback kind 0, which saves the shared files into
            // that album.
            val albumsAdapter = AlbumListAdapter(ShareCallback(this, 0))

            binding!!.recyclerView.also {
                // Three columns.
                it.layoutManager = GridLayoutManager(context, 3)
                it.adapter = albumsAdapter
            }

            // Bound to the view lifecycle, so the observer is dropped in onDestroyView. The
            // fragment itself may outlive its view.
            foldersViewModel.albums.observe(viewLifecycleOwner, AlbumObserver(2, albumsAdapter))
            // Asks the folders model to load again; the albums observer above fills the grid from
            // the result.
            foldersViewModel.refresh()
        } else {
            actionBarBinding?.title?.text = ApiConfig.INSTANCE.name
            // INVISIBLE rather than GONE keeps the message's space in the layout.
            actionBarBinding?.message?.visibility = View.INVISIBLE

            binding!!.setupLayout.visibility = View.VISIBLE
            binding!!.contentLayout.visibility = View.GONE

            val context = requireContext()
            // A positive result from VaultFolders.count replaces the setup prompt with the warning and retry
            // label.
            if (VaultFolders.count(context) > 0) {
                binding!!.statusText.text = Template.text(R.string.warning_you_use_estore_or_sublevel_session)
                binding!!.actionButton.text = Template.text(R.string.try_again_later)
            } else {
                // With no vault the button reads setup, and kind 2 then launches the app to create
                // one.
                binding!!.statusText.text = Template.text(R.string.launch_hiding_service)
                binding!!.actionButton.text = Template.text(R.string.setup)
            }
        }
    }
}
