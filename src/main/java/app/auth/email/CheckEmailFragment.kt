/*
 * A fragment that collects an email, validates it, sets the view model to loading, then chains
 * CommonUtils.sendPasswordResetEmail with TaggedDispatcher(12) and a completion listener that
 * receives the view model and the email. Views and the validator are bound in onViewCreated, and
 * the view model and host listener in onActivityCreated. The later step relies on emailField being
 * set by the earlier one. On first creation it either checks a prefilled "extra_email" at once or,
 * when hints are enabled, posts a hint picker request under code 101. onActivityResult handles
 * that request and runs the same chain with the picked credential.
 */
package app.auth.email

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util3.CommonUtils
import autofill.AutofillUtils
import ads.AdController
import base.AuthBaseFragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.textfield.TextInputLayout
import mobi.cylerix.gpstimecamera.R
import model.FlowParams
import model.PendingIntentRequest
import model.Resource
import network.NetworkMonitor
import observers.ResponseObserver
import app.dispatch3.TaggedDispatcher
import validation.EmailValidator
import views.CheckEmailView
import views.EditorActionListener

class CheckEmailFragment() : AuthBaseFragment(), View.OnClickListener, CheckEmailView {
    /**
     * Each lateinit field is assigned in onViewCreated or onActivityCreated, and reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var emailLayout: TextInputLayout
    lateinit var emailField: EditText
    lateinit var nextButton: Button
    lateinit var progressBar: ProgressBar
    lateinit var viewModel: AppViewModel
    lateinit var listener: CheckEmailListener
    lateinit var validator: EmailValidator

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fui_check_email_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nextButton = view.findViewById(R.id.button_next)
        progressBar = view.findViewById(R.id.top_progress_bar)
        emailLayout = view.findViewById(R.id.email_layout)
        emailField = view.findViewById(R.id.email)
        validator = EmailValidator(emailLayout, 0)

        // Clicks on the layout or the field reach onClick, which clears any shown error.
        emailLayout.setOnClickListener(this)
        emailField.setOnClickListener(this)
        val headerTextView: TextView? = view.findViewById(R.id.header_text)
        if (headerTextView != null) {
            headerTextView.visibility = View.GONE
        }
        emailField.setOnEditorActionListener(EditorActionListener(this))
        // Autofill hints need Android O (API 26), so older devices skip them even when hints are
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (authHelper.flowParams().enableHints) {
                AutofillUtils.setEmailAutofillHint(emailField)
            }
        }
        nextButton.setOnClickListener(this)

        // Terms of service and privacy policy text
        val bottomTos = view.findViewById<TextView>(R.id.email_tos_and_pp_text)
        val footerTos = view.findViewById<TextView>(R.id.email_footer_tos_and_pp_text)
        val flowParams: FlowParams = authHelper.flowParams()
        // When footer terms are off, the bottom text gets R.string.fui_tos_and_pp only if both
        // URLs are non-empty; with just a terms URL set, -1 is passed instead.
        if (!flowParams.useFooterTerms()) {
            NetworkMonitor.setupTermsText(
                    requireContext(), flowParams,
                    -1, if (!TextUtils.isEmpty(flowParams.termsOfServiceUrl)
                    && !TextUtils.isEmpty(flowParams.privacyPolicyUrl)
            ) R.string.fui_tos_and_pp else -1, bottomTos
            )
        } else {
            // In footer mode the bottom text is hidden and the footer view is filled instead.
            bottomTos.visibility = View.GONE
            AdController.showTosAndPp(requireContext(), flowParams, footerTos)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider uses this fragment's own store, so the view model is scoped to the
        // fragment.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = AppViewModel::class
        val className = requireNotNull(modelClass.qualifiedName) { "Local and anonymous classes can not be ViewModels" }
        // Same key as the provider's default one
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass)
        viewModel.init(authHelper.flowParams())
        val hostActivity = activity
        // check throws IllegalStateException if the host activity does not implement
        // CheckEmailListener.
        check(hostActivity is CheckEmailListener) { "Activity must implement CheckEmailListener" }
        listener = hostActivity
        // The observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ResponseObserver<String>(this, this, R.string.fui_progress_dialog_checking_accounts, 1))
        // After recreation the prefill and hint steps are skipped, so the check and the picker do
        // not run a second time.
        if (savedInstanceState != null) {
            return
        }

        // Check out whether the email parameter was filled
        val emailParam = arguments!!.getString("extra_email")
        // arguments must be set, because the !! throws otherwise, and a non-empty "extra_email" is
        // filled in and checked at once.
        if (!TextUtils.isEmpty(emailParam)) {
            emailField.setText(emailParam)
            checkEmail()
        } else if (authHelper.flowParams().enableHints) {
            // Ask the credentials API for an email hint
            val client = Credentials.getClient(viewModel.application, CredentialsOptions.DEFAULT)
            val hintRequest = HintRequest.Builder().setEmailAddressIdentifierSupported(true).build()
            val intent = client.getHintPickerIntent(hintRequest)
            // The hint picker intent is wrapped in a failure resource carrying
            // PendingIntentRequest code 101, and its result returns to onActivityResult under that
            // same code.
            viewModel.setState(Resource.failure(PendingIntentRequest(101, intent)))
        }
    }

    override fun showLoading(msgId: Int) {
        // Disabling Next while loading prevents a duplicate check from being started.
        nextButton.isEnabled = false
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        nextButton.isEnabled = true
        progressBar.visibility = View.INVISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled picker, is ignored and leaves the field as it is.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            viewModel.setState(Resource.loading())
            // The credential's id is used as the email, and both data and the extra must be
            // present for the !! calls to pass.
            val credential = data!!.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
            val email = credential!!.id
            // This runs the same chain as checkEmail, except the completion listener also receives
            // the credential.
            CommonUtils.sendPasswordResetEmail(viewModel.auth, viewModel.flowParams as FlowParams, email)
                    .continueWithTask(TaggedDispatcher(12))
                    .addOnCompleteListener(TaskCompleteDispatcher(0, viewModel, email, credential))
        }
    }

    override fun onClick(view: View) {
        val id: Int = view.id
        // Next starts a check, while tapping the field or its layout only clears the error.
        if (id == R.id.button_next) {
            checkEmail()
        } else if (id == R.id.email_layout || id == R.id.email) {
            // Clear the error
            emailLayout.error = null
        }
    }

    /**
     * The keyboard's done action follows the same path as the Next button.
     */
    override fun onDonePressed() {
        checkEmail()
    }

    fun checkEmail() {
        val email = emailField.text.toString()
        // An invalid email returns before any state change, so the view model stays as it was.
        if (!validator.validate(email)) {
            return
        }
        // Loading is set before the task starts, so the observer sees it first.
        viewModel.setState(Resource.loading())
        CommonUtils.sendPasswordResetEmail(viewModel.auth, viewModel.flowParams as FlowParams, email)
                .continueWithTask(TaggedDispatcher(12))
                .addOnCompleteListener(TaskResultListener(0, viewModel, email))
    }
}
