/*
 * Shows the publication's news sections, lets the user toggle them, and sends the sections left
 * unselected to a profile update. onCreate reads the user and phone details from intent extras,
 * wires the buttons and then calls initViewModel. initViewModel observes two LiveData streams and
 * then requests the section list. Loaded sections fill the list and the adapter; tapping a row
 * flips the select flag on those same objects, and the register button reads those flags. Every
 * exit calls finishWithResult, which returns the phone details to the caller, while a shared
 * progress dialog covers each network request.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import za.co.immedia.alchemy.cosmos.adapter.ArticleCategoryAdapter
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityNewsCategoryBinding
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.helperkit.model.CosmosUser

/**
 * Activity for managing Cosmos news categories.
 */
class CosmosNewsCategoryActivity : AppCompatActivity() {

    private var mProgressBar: ProgressDialog? = null

    lateinit var binding: ActivityNewsCategoryBinding

    /*News Category */
    private var newsSectionResponse: ArrayList<NewsSectionResponseSubListItem>? = null
    private lateinit var articleCategoryAdapter: ArticleCategoryAdapter
    private lateinit var cosmosViewModel: CosmosViewModel

    private var cosmosUser: CosmosUser? = null

    private var mLaunchedFromOnboarding: Boolean = false
    /**
     * Taken from the intent and written back into every result intent, together with
     * cellPhoneNumber.
     */
    var countryCode       : String? = null
    var cellPhoneNumber   : String? = null

    companion object {
        /**
         * Creates and returns a new instance of CosmosNewsCategoryActivity with the given parameters.
         *
         * @param launchedFromOnboarding Indicates whether the activity was launched from the onboarding flow.
         * @param cosmosUser             The user object containing user information and authentication details.
         * @param countryCode            (Optional) The country code of the user's phone number.
         * @param cellPhoneNumber        (Optional) The user's phone number.
         * @return                       A new instance of CosmosNewsCategoryActivity.
         */
        fun newInstance(
            launchedFromOnboarding: Boolean,
            cosmosUser            : CosmosUser,
            countryCode           : String?,
            cellPhoneNumber       : String?,
        ): CosmosNewsCategoryActivity {
            // Sets fields directly on a new object and returns it; onCreate then overwrites them
            // from intent extras.
            val activity = CosmosNewsCategoryActivity()
            Bundle().putBoolean("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", launchedFromOnboarding)
            activity.mLaunchedFromOnboarding = launchedFromOnboarding
            activity.cosmosUser              = cosmosUser
            activity.countryCode             = countryCode
            activity.cellPhoneNumber         = cellPhoneNumber
            return activity
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mLaunchedFromOnboarding = intent.getBooleanExtra("mLaunchedFromOnboarding", false)
        // The "cosmosUser" extra must be present, because the non-null cast fails on a missing
        // value.
        cosmosUser              = intent.getSerializableExtra("cosmosUser") as CosmosUser
        countryCode             = intent.getStringExtra("countryCode")
        cellPhoneNumber         = intent.getStringExtra("cellPhoneNumber")

        binding.skipLayout.chevronLeft.gone()
        binding.skipLayout.chevronRight.gone()

        val baseUrl = TenantConfig.getNewsBaseUrl()
        // A tenant logo is chosen only when a news base URL is configured. getIdentifier returns 0
        // when no drawable with that name exists, so the code falls back to the bundled logo.
        if(0 < baseUrl.length){
            val aboutLogoDrawableID = resources.getIdentifier("bg_about_tenant_logo_cropped_no_bg", "drawable", packageName)
            if( 0 != aboutLogoDrawableID )
                binding.ivLoginLogo.setBackgroundResource( aboutLogoDrawableID )
            else
                binding.ivLoginLogo.setBackgroundResource( za.co.immedia.alchemy.R.drawable.bg_about_tenant_logo )
        }

        initViewModel()

        binding.skipLayout.skipTextView.setOnClickListener {
            finishWithResult(Intent())
        }

        // An empty or missing section list closes the screen at once. Otherwise, only when some
        // sections are unselected is a profile update sent; the screen then closes from the
        // updateProfileResponse observer.
        binding.btRegister.setOnClickListener {
            when {
                newsSectionResponse.isNullOrEmpty() -> {
                    finishWithResult(Intent())
                }

                else -> {
                    showProgressDialog()
                    val deselectedNewsSections= newsSectionResponse!!.filterNot { it.select }
                    if(true == deselectedNewsSections.isNotEmpty())
                    {
                        // The ids go through ArrayList.toString, so deselected ids 3 and 7 are
                        // sent as the string "[3, 7]".
                        val sectionIds = ArrayList<Any>().apply {
                        deselectedNewsSections.forEach { add(it.id) }
                        }

                        cosmosViewModel.updateProfile(
                            CosmosUpdateProfileRequest(
                                access_token            = cosmosUser!!.token,
                                sections                = sectionIds.toString()
                            )

                        )
                    } else finishWithResult(Intent())
                }

            }

        }
    }

    private fun initViewModel() {
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)

        // A response with a null or empty error closes the screen. Any other error keeps the
        // screen open, hides the progress dialog and shows the error text in an alert.
        cosmosViewModel.updateProfileResponse.observe(this) {
            it?.let {
                if (it.error.isNullOrEmpty()) {
                    finishWithResult(Intent())
                } else {
                    hideProgressDialog()
                    showAlertDialog(this, getString(za.co.immedia.alchemy.R.string.app_name), "${it.error}") {}
                }
            }
        }



        cosmosViewModel.newsSectionResponse.observe(this) { response ->
            hideProgressDialog()
            // A null or empty response closes the screen. Otherwise only element 0 of the response
            // is used; for example, if it holds 5 sections and 2 of them are hideInApp, 3 rows are
            // shown.
            if( null != response && response.isNotEmpty()) {
                response[0].filterNot { it.hideInApp }.let { result ->
                    newsSectionResponse = ArrayList(result)
                }
                initRecyclerView()
                newsSectionResponse?.let { articleCategoryAdapter.addItems(it) }
            }
            else{
                finishWithResult(Intent())
            }
        }
        // The section request runs only while no list is stored. The dialog shown here is hidden
        // by the newsSectionResponse observer whatever the outcome.
        if (newsSectionResponse == null) {
            showProgressDialog()
            cosmosViewModel.getAllSection(
                NewsSectionRequest(allSectionsRequest = TenantConfig.getNewsPublicationName())
            )
        }
    }

    private fun initRecyclerView() {
        // The adapter starts empty and is filled by addItems in the observer. Each tap flips the
        // item's select flag and redraws only that row.
        articleCategoryAdapter = ArticleCategoryAdapter(itemList = arrayListOf()) { model, position ->
            model.select = !model.select
            articleCategoryAdapter.notifyItemChanged(position)
        }

        binding.feedRecyclerView.apply {
            adapter = articleCategoryAdapter
            addItemDecoration(DividerItemDecoration(this@CosmosNewsCategoryActivity, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@CosmosNewsCategoryActivity)
        }
    }

    /**
     * Every path that closes the screen comes here. The result always uses code 5, and the
     * intent's other extras, if any, are kept alongside countryCode and cellPhoneNumber.
     */
    private fun finishWithResult(intent: Intent) {
        // Add the data to the intent
        intent.apply {
            putExtra("countryCode", countryCode)
            putExtra("cellPhoneNumber", cellPhoneNumber)
        }

        // Set the result with the modified intent
        setResult(5, intent)
        finish()
    }




    /**
     * The dialog is created on first use and reused afterwards; touching outside it does not close
     * it.
     */
    fun showProgressDialog() : Unit {
        if( null == mProgressBar )
        {
            mProgressBar = ProgressDialog(this)
            mProgressBar?.setCanceledOnTouchOutside(false)
        }

        mProgressBar?.show()
    }


    override fun onDestroy() {
        super.onDestroy()

        // Also dismisses a dialog that is still showing when the screen closes, for example after
        // the register button shows it and the update succeeds.
        mProgressBar?.dismiss()
    }

    /**
     * Dismisses the dialog but keeps the instance, so the next showProgressDialog reuses it.
     */
    fun hideProgressDialog() : Unit
    {
        if( mProgressBar != null )
            mProgressBar?.dismiss()
    }


    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }
}
