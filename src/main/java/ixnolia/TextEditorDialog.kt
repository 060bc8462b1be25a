/*
 * Shows a full-screen dialog where the user edits a place-format choice and a location text, then
 * packs the edits into a result bundle when the dialog is dismissed. onCreate reads the "data"
 * argument bundle before onCreateView uses it to decide which of the two sections is shown.
 * Suggestions for the location field come from the activity-scoped view model via loadPlaces. A
 * place picked elsewhere arrives through onDialogResult and is handed to PlacesLoader. onDismiss
 * reads the views through binding, which is only set between onCreateView and onDestroyView.
 */
package ixnolia

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.location.Address
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.cylerix.commonandroid.widget.NonFilteredAutoCompleteTextView
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import app.ad.AlertBuilder
import app.components.EnumSpinnerAdapter
import app.filters.SessionStore
import app.holder.ResourceHolder
import app.location.LocationMonitor
import app.overlay.PlaceField
import app.sticker.DialogResultListener
import app.sticker.ItemSelectedListener
import databinding.DialogTextEditorBinding
import app.sticker.place.PlaceDetails
import app.sticker.search.PlaceResult
import touch.TouchListener
import apptentive.com.android.feedback.survey.viewmodel.c_2
import textformat.TextCase
import pp.PermissionCallbacks
import app.permissions.PermissionChecker

/**
 * The result codes and request handling come from the listener interfaces, and the result is
 * stored in resultCode and resultData on the superclass.
 */
class TextEditorDialog : MediaType(),
    PermissionCallbacks,
    DialogResultListener {

    var binding: DialogTextEditorBinding? = null
    var adapter: EnumSpinnerAdapter? = null
    var dataArguments: Bundle? = null
    /**
     * Set from the "latLng" entry in onDialogResult and returned as "position" only when a
     * non-blank location is saved.
     */
    private var selectedPosition: LatLng? = null
    var helper: LocationMonitor? = null
    var secondHelper: ResourceHolder? = null
    var sessionStore: SessionStore? = null

    /**
     * Holds the list most recently returned by loadPlaces; onDismiss returns it as "ui_places".
     */
    val places = ArrayList<Parcelable>()

    /**
     * When false, onDismiss builds no result and only calls the superclass.
     */
    var saveOnDismiss = true

    /**
     * Scoped to the host activity, so the places list is shared with other screens of that
     * activity.
     */
    private val viewModelLazy = activityViewModels<DataViewModel>()

    // Falls back to the view model's "default" places and keeps a copy for the dismiss result
    fun loadPlaces(places: List<Parcelable>?): List<Parcelable> {
        // A non-null argument is used as given; null falls back to the view model's "default"
        // entry, then to an empty list.
        var loadedPlaces = places
        if (loadedPlaces == null) {
            loadedPlaces = viewModelLazy.value.getWeatherData("default").value as List<Parcelable>?
            if (loadedPlaces == null) {
                loadedPlaces = emptyList()
            }
        }
        if ("default" == "default") {
            // The copy is replaced rather than appended, so repeated calls never duplicate
            // entries.
            this.places.clear()
            this.places.addAll(loadedPlaces)
        }
        return loadedPlaces
    }
    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {
        println()
    }
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        println()
        // The settings prompt appears only for permanently denied permissions; an ordinary denial
        // does nothing beyond the print.
        if (PermissionChecker.get(this).hasPermanentlyDenied(perms)) {
            val permissionDialog = AlertBuilder(this)
            permissionDialog.title = permissionDialog.context.getString(R.string.permission_required)
            permissionDialog.rationale = permissionDialog.context.getString(R.string.permission_rationale_place_picker)
            permissionDialog.negativeButtonText = permissionDialog.context.getString(android.R.string.cancel)
            permissionDialog.positiveButtonText = permissionDialog.context.getString(R.string.settings)
            permissionDialog.build().show()
        }
    }
    /**
     * Returns true unconditionally.
     */
    fun allowsBackNavigation() = true


    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Only a result with this request code, RESULT_OK and a non-null bundle is handled;
        // anything else is ignored and selectedPosition is left unchanged.
        if (requestCode == 4862 &&
            resultCode == Activity.RESULT_OK &&
            data != null) {

            // Store the location data
            selectedPosition = data.getParcelable("latLng")
            val address = data.getParcelable<Address>("address")
            // Uses the first address line, or an empty string when the bundle holds no address.
            val placeItem = PlaceDetails(data.getString("name"), if (address != null) address.getAddressLine(0) else "")

            // Create a ScoredPlace to save
            val scoredPlace = PlaceResult(placeItem, 1.0f)

            // Loading runs on the main dispatcher inside lifecycleScope, so it is cancelled if the
            // fragment is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                PlacesLoader(this@TextEditorDialog, scoredPlace, data).load()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must come before the dialog is created in onCreateDialog, which is why it is
        // called here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeNew)
        // requireArguments throws if no arguments were set; a missing "data" entry leaves
        // dataArguments null, and every later read then treats the arguments as absent.
        dataArguments = requireArguments().getBundle("data")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations =
            R.style.FullScreenDialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, then each child is looked up by hand; any missing view
        // throws a NullPointerException naming its resource.
        val view = inflater.inflate(R.layout.dialog__text_editor, container, false)
        val id = R.id.auto_complete_text_view

        val autoCompleteTextView =
            view.findViewById<NonFilteredAutoCompleteTextView>(id) ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}"
            )
        val id2 = R.id.btn_done
        val btnDone = view.findViewById<Button>(id2) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id2)}"
        )
        val id3 = R.id.component_location
        val componentLocation = view.findViewById<LinearLayout>(id3) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id3)}"
        )
        val id4 = R.id.component_place_format
        val componentPlaceFormat = view.findViewById<LinearLayout>(id4) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id4)}"
        )
        val id5 = R.id.locate_yourself_button
        val btnLocateYourself = view.findViewById<AppCompatButton>(id5) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id5)}"
        )
        val id6 = R.id.location_image_view
        val ivLocation = view.findViewById<ImageView>(id6) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id6)}"
        )
        val id7 = R.id.reset_button
        val btnReset = view.findViewById<AppCompatButton>(id7) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id7)}"
        )
        val id8 = R.id.spinner_place_format
        val spinnerPlaceFormat = view.findViewById<Spinner>(id8) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id8)}"
        )
        val id9 = R.id.toolbar
        val toolbar = view.findViewById<Toolbar>(id9) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id9)}"
        )
        // The cast requires the layout's root to be a ConstraintLayout, otherwise a
        // ClassCastException is thrown here.
        binding = DialogTextEditorBinding(
            view as ConstraintLayout,
            autoCompleteTextView,
            btnDone,
            componentLocation,
            componentPlaceFormat,
            btnLocateYourself,
            ivLocation,
            btnReset,
            spinnerPlaceFormat,
            toolbar
        )
        val context = view.getContext()
        toolbar.setTitle(
            TextCase.FIRST_CHAR_UPPER_CASE.formatter.apply(getString(R.string.text_editor_toolbar_title)))
        toolbar.setNavigationOnClickListener(
            ActionClickListener(
                this,
                0
            )
        )
        ContextCompat.getDrawable(
            context, android.R.drawable.ic_menu_close_clear_cancel
        )?.let { drawable ->
            val drawable2 =
                drawable.mutate()
            DrawableCompat.setTint(
                drawable2,
                ContextCompat.getColor(context, R.color.newColorTextPrimary)
            )
            toolbar.setNavigationIcon(drawable2)
        }

        var selectedField : PlaceField? = null
        // The also block stores the cast result in selectedField; a missing argument or a value
        // that is not a PlaceField hides the whole format section.
        if ((dataArguments?.getSerializable("place_format") as? PlaceField).also { selectedField = it } == null)
        {
            componentPlaceFormat.setVisibility(View.GONE)
        }else
        {
            spinnerPlaceFormat.adapter =  EnumSpinnerAdapter(view.context, 1)
            // The enum's ordinal is used directly as the spinner position.
            spinnerPlaceFormat.setSelection(selectedField!!.ordinal)
            spinnerPlaceFormat.onItemSelectedListener = ItemSelectedListener(
                1,
                this@TextEditorDialog,
                binding!!
            )
        }

        // A null dataArguments makes this comparison false, which hides the location section.
        if (dataArguments?.getBoolean("hasLocation") == true)
        {
            // Passing null forces the view-model fallback and refreshes the places copy.
            val places = loadPlaces(null)
            adapter = EnumSpinnerAdapter(
                requireContext(),
                2,
            )
            adapter!!.addAll(places)
            autoCompleteTextView.setAdapter(adapter)
            // With a threshold of 1, suggestions appear after the first typed character.
            autoCompleteTextView.threshold = 1
            autoCompleteTextView.onFocusChangeListener =
                c_2(this, 4)
            autoCompleteTextView.setOnTouchListener(
                TouchListener(
                    this,
                    2
                )
            )

            // A format other than CUSTOM builds the text from the loaded places; CUSTOM or no
            // format uses the stored "location" string instead.
            autoCompleteTextView.setText(if (selectedField != null && selectedField != PlaceField.CUSTOM) selectedField!!.format(places) else dataArguments?.getString("location"))

            // Added after setText, so the initial text does not reach this watcher.
            autoCompleteTextView.addTextChangedListener(AddressTextWatcher(binding!!, this))
        }else
        {
            componentLocation.setVisibility(View.GONE)
        }

        // Location button
        btnLocateYourself.setOnClickListener(ActionClickListener(this, 1))

        btnReset.setOnClickListener(ActionClickListener(this, 2))

        btnDone.setOnClickListener(ActionClickListener(this, 3))

        return view
    }

    override fun onDestroyView() {
        // When binding is already null, the apply block is skipped.
        binding?.apply {
            toolbar.setOnMenuItemClickListener(null)
        }
        // After this, onDismiss sees a null binding, so both visibility checks fail and only the
        // id can be written.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface)
    {
        if (saveOnDismiss)
        {
            // RESULT_OK is set even when the bundle ends up with no entries.
            this.resultCode = Activity.RESULT_OK

            val data = Bundle()

            var field: PlaceField? = null
            if (binding?.componentPlaceFormat?.visibility == View.VISIBLE) {
                // If the selected item is not a PlaceField, the cast gives null and no
                // "place_format" key is written.
                field = binding?.spinnerPlaceFormat?.selectedItem as? PlaceField
                if (field != null) {
                    data.putSerializable("place_format", field)
                }
            }

            if (binding?.componentLocation?.visibility == View.VISIBLE) {
                var location : String? = null
                // A blank text becomes null through takeIf, so "location" is stored as null rather
                // than as whitespace.
                binding?.autoCompleteTextView?.text?.toString()?.takeIf { it.isNotBlank() }.let {
                    location = it
                }
                data.putString("location", location)
                // The places list and position are attached only with a non-blank location; for
                // example, an empty field yields a bundle holding just a null "location".
                if (location.isNullOrBlank().not()) {
                    data.putParcelableArrayList("ui_places", places)
                    selectedPosition?.let { data.putParcelable("position", it) }
                }
            }
            // A missing "id" reads as 0 and is left out, as is any negative value; null arguments
            // give a null id, which is skipped as well.
            val id = dataArguments?.getInt("id", 0)
            if (id != null) {
                if (id > 0) {
                    data.putInt("id", dataArguments!!.getInt("id"))
                }
            }

            // Assigned before super.onDismiss, so the superclass sees the finished bundle.
            resultData = data
        }

        super.onDismiss(dialog)
    }

    companion object

}
