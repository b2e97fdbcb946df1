/*
 * Runs the support-request screen. It collects a name, email, phone number, description and
 * category, and hands a SupportRequest to the injected presenter. Fields are prefilled from the
 * signed-in user, and text watchers on name, email and description decide when the submit button
 * works. The presenter answers through initCategories, onSuccess, onError and the
 * loading-indicator methods. Intent extras hide the category list and override the category, type
 * and subject fields of the request. onCreate needs mSupportPresenter and userAccountInteractor to
 * be injected by setupComponent before it uses them.
 */
package za.co.immedia.alchemy.ui.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivitySupportBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SupportModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerSupportComponent
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.models.CategoryType
import za.co.immedia.alchemy.models.SupportCategories
import za.co.immedia.alchemy.models.SupportRequest
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter
import za.co.immedia.alchemy.ui.support.interfaces.SupportView
import za.co.immedia.helperkit.constant.Constants

class SupportActivity : BaseActivity(), SupportView {
    @Inject
    lateinit var mSupportPresenter: SupportPresenter

    @Inject
    lateinit var userAccountInteractor: UserAccountInteractor

    lateinit var binding: ActivitySupportBinding
    /**
     * Holds the same entries, in the same order, as the dropdown adapter, so a selected position
     * indexes straight into it. It stays empty until initCategories runs.
     */
    private var spinnerList: List<SupportCategories>? = listOf()

    /**
     * Assigned only in initFieldsData, either from the user's details or empty. requestSupport
     * fills in whichever fields are still empty.
     */
    private lateinit var requestBody: SupportRequest

    private lateinit var appName: String
    /**
     * Set by the dropdown listener. While it is null, requestSupport leaves type and
     * tenantSupportCategoryId as initFieldsData built them, unless an intent flag overrides them.
     */
    var selectedCategory: SupportCategories? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivitySupportBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Either support flag, or HIDE_CATEGORY_LIST, hides and disables the category dropdown.
        if (intent.getBooleanExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", false)) {
            hideSupportCategorySpinner()
        }
        if (intent.getBooleanExtra("INTENT_CODE_SUBSCRIPTION_SUPPORT", false) || intent.getBooleanExtra("HIDE_CATEGORY_LIST", false))
            hideSupportCategorySpinner()

        setSupportActionBar(binding.activitySupportToolbar)
        binding.activitySupportToolbar.setContentInsetStartWithNavigation(0)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        appName = getString(R.string.app_name)

        // The fields are prefilled before the watchers are registered, so prefilling fires no
        // watcher. The submit button keeps its layout state until the user edits a watched field.
        initFieldsData()
        initTextWatchers()

        binding.cancelButton.setOnClickListener {
            finishActivity()
        }
        // Categories arrive later through initCategories, which builds the dropdown.
        mSupportPresenter.getSupportCategories()
    }

    private fun initFieldsData() {
        if (userAccountInteractor.isUserSignedIn()) {
            userAccountInteractor.getUser()?.let {
                binding.supportNameInput.setText(it.fullName)
                binding.supportEmailInput.setText(it.email)
                // Joins the prefix, countryCode and phoneNumber with no separator. For example,
                // countryCode "27" and phoneNumber "821234567" give the prefix followed by
                // "27821234567".
                binding.supportPhoneInput.setText(
                    String.format(
                        Locale.ENGLISH,
                        "%s%s%s",
                        getString(R.string.phone_prefix),
                        it.countryCode,
                        it.phoneNumber
                    )
                )
                // The report id is appended directly after the add_test_description text, with no
                // separator.
                if (!intent.getStringExtra("REPORT_ID").isNullOrEmpty()) {
                    binding.supportDescriptionInput.setText(getString(R.string.add_test_description)+intent.getStringExtra("REPORT_ID"))
                }

                // The third argument is the bare phoneNumber, not the prefixed text shown in the
                // phone field.
                requestBody = SupportRequest(
                    it.fullName,
                    it.email,
                    it.phoneNumber
                )
            }
        } else {
            requestBody = SupportRequest()
        }
    }

    /**
     * The phone field gets no watcher, so it never affects whether the button is enabled. For the
     * description, the label and error texts are the same string.
     */
    private fun initTextWatchers() {
        addTextChangedListener(
            getString(R.string.support_name), binding.supportNameLabel, getString(
                R.string.support_name_required
            ), binding.supportNameInput
        )
        addTextChangedListener(
            getString(R.string.support_email_address),
            binding.supportEmailLabel,
            getString(R.string.support_valid_email_required),
            binding.supportEmailInput
        )
        addTextChangedListener(
            getString(R.string.support_description_text),
            binding.supportDescriptionLabel,
            getString(R.string.support_description_text),
            binding.supportDescriptionInput
        )
    }

    /**
     * Returns a new, empty CompositeSubscription on every call, so nothing is kept between calls.
     */
    override fun getCompositeSubscription(): CompositeSubscription {
        return CompositeSubscription()
    }

    private fun addTextChangedListener(
        labelText: String,
        label: TextView,
        errorText: String,
        input: EditText
    ) {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Restyles the label and border of this one field, then re-checks all required fields,
            // so typing in any field can enable or disable the shared submit button.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    label.text = errorText
                    label.setTextColor(
                        ContextCompat.getColor(
                            this@SupportActivity,
                            R.color.errorColour
                        )
                    )
                    input.setBackgroundResource(R.drawable.input_error_border_background)
                } else {
                    label.text = labelText
                    label.setTextColor(ContextCompat.getColor(this@SupportActivity, R.color.ghost))
                    input.setBackgroundResource(R.drawable.input_border_background)
                    // The click listener is set again on every qualifying edit, and each call
                    // replaces the previous listener.
                    if (requiredFieldsPopulated()) {
                        binding.requestSupportButton.run {
                            isEnabled = true
                            setBackgroundResource(R.drawable.submit_support_bg)
                            setTextColor(Color.WHITE)
                            setOnClickListener {
                                requestSupport()
                            }
                        }
                    }
                }
                // Runs on both branches. For example, clearing the name or typing "a@b" (no dot in
                // the domain, so Patterns.EMAIL_ADDRESS fails) disables the button.
                if (!requiredFieldsPopulated()) binding.requestSupportButton.isEnabled = false
            }
        })
    }

    fun requiredFieldsPopulated(): Boolean {
        return !TextUtils.isEmpty(binding.supportNameInput.text.toString()) &&
                !TextUtils.isEmpty(binding.supportEmailInput.text.toString()) &&
                Patterns.EMAIL_ADDRESS.matcher(binding.supportEmailInput.text.toString())
                    .matches() &&
                !TextUtils.isEmpty(binding.supportDescriptionInput.text.toString())
    }

    /**
     * Only the Okay button of a non-error dialog finishes the screen. A touch outside the dialog
     * does not dismiss it, but the dialog stays cancelable with back, and cancelling that way
     * leaves the screen open.
     */
    override fun showDialog(message: String, isError: Boolean) {
        val dialog =
            AlertDialog.Builder(ContextThemeWrapper(this, R.style.StyledDialog)).setTitle(appName)
                .setMessage(message)
                .setPositiveButton("Okay") { dialog, _ ->
                    dialog.dismiss()
                    if (!isError) {
                        finishActivity()
                    }
                }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Uses the user string in the message when the name field is empty; otherwise it uses the
     * typed name.
     */
    override fun onSuccess() {
        showDialog(
            if (binding.supportNameInput.text.toString().isEmpty())
                getString(R.string.support_ticket_sent, getString(R.string.user))
            else
                getString(R.string.support_ticket_sent, binding.supportNameInput.text),
            false
        )
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        DaggerSupportComponent.builder()
            .alchemyComponent(appComponent)
            .supportModule(SupportModule(this))
            .alchemyModule(AlchemyModule(this))
            .build()
            .inject(this)
    }

    /**
     * The throwable is not shown. Passing true keeps the screen open after Okay, so the user can
     * submit again.
     */
    override fun onError(e: Throwable) {
        showDialog(getString(R.string.error_general), true)
    }

    /**
     * Fills the request in a set order. Later steps overwrite earlier ones: category first, then
     * the device-security flag, then HIDE_CATEGORY_LIST.
     */
    internal fun requestSupport() {
        requestBody.apply {
            // Prefilled user values win: if initFieldsData set a non-empty name, an edited name
            // field is ignored.
            if (name.isNullOrEmpty()) {
                name = binding.supportNameInput.text.toString()
            }
            if (email.isNullOrEmpty()){
                email = binding.supportEmailInput.text.toString()
            }
            if (contactNumber.isNullOrEmpty()) {
                contactNumber = binding.supportPhoneInput.text.toString()
            }
            description = getDescriptionDetails()
            // Runs only when a category with a name is selected.
            selectedCategory?.name?.let {

                // FRESH_DESK entries, including those getSpinnerList adds from Constants, send the
                // matching key as type. Other categories send their id and the type "Blank".
                if (selectedCategory?.categoryType == CategoryType.FRESH_DESK) {
                    type = getSupportCategoryKey(it)
                    tenantSupportCategoryId = null
                } else {
                    tenantSupportCategoryId = selectedCategory?.id
                    type = "Blank"
                }


            }
            // Applied after the category branch, so for device-security requests the id is always
            // blank, whatever category was chosen.
            if (intent.getBooleanExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", false)) {
                tenantSupportCategoryId = ""
            }
            if (intent.getBooleanExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", false)) {
                type = "Blank"
            }

            subject =
                if (intent.getBooleanExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", false)) {
                    getString(R.string.support_subject_device_security)
                } else {
                    getString(R.string.support_subject, appName)
                }

            // Runs last, so its type of "Blank" wins. The category id from the extra and the fixed
            // subject are used only when REPORT_ID is also present.
            if(intent.getBooleanExtra("HIDE_CATEGORY_LIST", false)){
                if(!intent.getStringExtra("REPORT_ID").isNullOrEmpty()){
                    tenantSupportCategoryId = intent.getStringExtra("SELECTED_CATEGORY_ID") ?: ""
                    subject = "NGL - Support Category"
                }
                type = "Blank"
            }
        }
        mSupportPresenter.sendSupportRequest(requestBody)
    }

    /**
     * Reverse lookup from a category value to its key. first() throws NoSuchElementException when
     * no value matches exactly.
     */
    private fun getSupportCategoryKey(value: String) =
        Constants.SUPPORT_CATEGORIES.filter { value == it.value }.keys.first()

    private fun getDescriptionDetails(): String {
        val message = binding.supportDescriptionInput.text.toString()
        // Stays "?" when the package info cannot be found.
        var versionName: String? = "?"
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // the version stays "?"
        }
        // The fifth format argument joins manufacturer and release behind a leading space, and the
        // release is passed again on its own.
        return getString(
            R.string.support_description_details,
            message,
            appName,
            versionName,
            packageName,
            " ${Build.MANUFACTURER} ${Build.VERSION.RELEASE}",
            Build.VERSION.RELEASE,
            isPowerSaveOn().toString(),
            isDarkMode().toString()
        )
    }

    /**
     * Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as dark. A null
     * resources or configuration gives false.
     */
    private fun isDarkMode(): Boolean {
        return resources?.configuration?.uiMode?.run {
            this and Configuration.UI_MODE_NIGHT_MASK
        } == Configuration.UI_MODE_NIGHT_YES
    }

    private fun isPowerSaveOn(): Boolean {
        val powerManager: PowerManager =
            getSystemService(Context.POWER_SERVICE) as PowerManager
        // isPowerSaveMode exists only from Lollipop on; older devices report false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            powerManager.isPowerSaveMode
        } else {
            false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Leaves the screen through onBackPressed, which sets RESULT_OK. The item is then
            // still passed on to super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoadingIndicator() {
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    override fun dismissLoadingIndicator() {
        binding.loadingIndicator.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the indicator even when the activity is destroyed while a request is running.
        dismissLoadingIndicator()
    }

    override fun initCategories(categories: List<SupportCategories>) {
        // Categories with a null name are dropped before merging, so every entry in spinnerList
        // has a name to show.
        spinnerList = getSpinnerList(categories.filter { it.name != null })
        initSpinner(spinnerList!!)
    }

    private fun getSpinnerList(categories: List<SupportCategories>): List<SupportCategories> {
        val array = ArrayList<SupportCategories>()
        array.addAll(categories)

        // For each name in Constants, adds a FRESH_DESK entry unless a loaded category already has
        // that name, compared case-insensitively. return@forEach only moves to the next loaded
        // category; once hasCategory is true, it stays true.
        Constants.SUPPORT_CATEGORIES.values.forEach {
            var hasCategory = false
            array.forEach { category ->
                if (category.name.equals(it, ignoreCase = true)) {
                    hasCategory = true
                    return@forEach
                }
            }
            if (!hasCategory)
                array.add(SupportCategories(name = it).apply { categoryType = CategoryType.FRESH_DESK })
        }
        return array
    }

    private fun initSpinner(list: List<SupportCategories>) {
        val categoryNames = ArrayList<String>()
        // Every entry here has a name, so index i in categoryNames and in list is the same
        // category.
        list.forEach {
            it.name?.let { name -> categoryNames.add(name) }
        }
        val adapter =
            ArrayAdapter<String>(this, R.layout.spinner_list_item, categoryNames)
        binding.supportCategoryDropdown.setAdapter(adapter)
        var index = 0
        list.forEach {
            // Selects the entry whose id matches SELECTED_CATEGORY_ID. With several matches the
            // last one wins; with none, the dropdown keeps its default position.
            if (it.id != null && it.id == intent.getStringExtra("SELECTED_CATEGORY_ID")) {
                binding.supportCategoryDropdown.setSelection(index)
            }
            index++
        }


        binding.supportCategoryDropdown.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The adapter was built from spinnerList, so the position indexes directly
                    // into it.
                    selectedCategory = spinnerList?.get(position)
                }


                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    private fun hideSupportCategorySpinner() {
        // Disabled as well as hidden, so the user cannot pick a category and selectedCategory is
        // not set from user input.
        binding.supportCategoryDropdown.isEnabled = false
        binding.supportCategoryLabel.visibility = View.GONE
        binding.supportCategoryDropdown.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Returns RESULT_OK with an empty Intent on every back navigation, whether or not a
        // request was sent.
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
    }

}
