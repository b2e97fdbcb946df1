/*
 * Shows the newsletters a user can subscribe to and sends the checked ones back to the server. On
 * start it requests all newsletters, and when they arrive it requests the user's current
 * subscriptions and marks the matching entries as checked before building the list. A row tap
 * flips the checked flag inside the shared newsLetterResponse maps, and the update button later
 * scans those same maps for ids to send. A progress dialog is shown before each request and hidden
 * by the observers. A null newsletter or subscription response, or a successful update, finishes
 * the activity with RESULT_OK.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.NewsLetterAdapter
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityCosmosNewsLettersBinding
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest
import za.co.immedia.alchemy.remote.model.news.NewsLetter
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CosmosUser

class CosmosNewsLetterActivity : AppCompatActivity() {

    private lateinit var cosmosViewModel: CosmosViewModel
    private var mProgressBar: ProgressDialog? = null
    /**
     * Each map is keyed by a newsletter id in string form. The keys must parse as Int, because
     * both the update button and the subscription observer call toInt on them. For example, a
     * checked entry under key "12" is sent as 12.
     */
    private var newsLetterResponse: ArrayList<Map<String, NewsLetter>>? = null
    private var cosmosUser: CosmosUser? = null
    private lateinit var newsLetterAdapter: NewsLetterAdapter

    companion object {
        fun newInstance(): CosmosNewsLetterActivity {
            return CosmosNewsLetterActivity()
        }
    }

    lateinit var binding: ActivityCosmosNewsLettersBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCosmosNewsLettersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        val baseUrl = TenantConfig.getNewsBaseUrl()
        // getIdentifier returns 0 when no drawable has that name, so the default logo is used
        // instead. When the news base URL is empty, the logo keeps whatever the layout sets.
        if (baseUrl.isNotEmpty()){
            val resId = resources.getIdentifier("bg_about_tenant_logo_cropped_no_bg", "drawable", packageName)
            if (resId!=0)
                binding.ivLoginLogo.setBackgroundResource(resId)
            else
                binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_tenant_logo)
        }
        initViewModel()
        binding.btUpdate.setOnClickListener {
            // With nothing loaded, whether null or empty, the activity finishes with RESULT_OK and
            // makes no server call.
            if (newsLetterResponse?.isNotEmpty() == true) {
                showProgressDialog()
                // Collect the ids of all checked newsletters
                val newslist: ArrayList<Int> = arrayListOf()
                // The checked flags here combine the marks from the initial subscriptions with any
                // taps the user made since.
                newsLetterResponse?.forEach {
                    for (key in it.keys) {
                        if (it[key]?.preChecked == true) {
                            newslist.add(key.toInt())
                        }
                    }
                }
                FileLog.d("NewsLetter List ${newslist.size}")
                val request = CosmosUpdateNewsLetterRequest(newsletters = newslist)
                val currUser = AppHelper.getInstance().getCosmosUser(this);
                // The outcome arrives through the updateProfileResponse observer in initViewModel.
                cosmosViewModel.updateProfile(request, currUser.token)
            } else {
                finishWithResult(Intent())
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.let {
            it.setTitle(R.string.title_newsletters)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initViewModel() {
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
        // An update counts as successful when error is null or empty. The dialog is not hidden on
        // that path; onDestroy dismisses it as the activity finishes.
        cosmosViewModel.updateProfileResponse.observe(this@CosmosNewsLetterActivity) {
            if (it != null) {
                if (it.error.isNullOrEmpty()) {
                    finishWithResult(Intent())
                } else {
                    hideProgressDialog()
                    showAlertDialog(this@CosmosNewsLetterActivity,
                        getString(R.string.app_name),
                        it.error.toString()) {}
                }
            }
        }
        cosmosViewModel.updateNewsProfileResponse.observe(this@CosmosNewsLetterActivity) {
            hideProgressDialog()
            if (it != null) {
                FileLog.d("NewsLetters Updated")
                Toast.makeText(this,getString(R.string.news_letter_updated),Toast.LENGTH_SHORT).show()
            }
        }
        cosmosViewModel.newsLetterResponse.observe(this@CosmosNewsLetterActivity) {
            hideProgressDialog()
            if (it != null) {
                Log.d("NEWS Letters", it.toString())
                // The list is stored before the subscription request goes out, because the profile
                // observer marks entries in this same list. The dialog is shown again since it was
                // hidden just above.
                newsLetterResponse = it.newsletters?.data
                binding.tvAppName.text = it.newsletters?.name
                binding.tvDescription.text = it.newsletters?.text
                showProgressDialog()
                cosmosViewModel.getNewsLettersProfile(AppHelper
                    .getInstance()
                    .getCosmosUser(this)
                    .token)
            } else {
                finishWithResult(Intent())
            }
        }
        cosmosViewModel.newsLetterProfileResponse.observe(this@CosmosNewsLetterActivity) {
            hideProgressDialog()
            if (it != null) {
                Log.d("NEWS Profile", it.toString())
                val preCheckedItems = it.newsletters
                // Both branches build the list the same way and differ only in the marking step.
                // The adapter is created only after both responses arrive, so the rows already
                // show their subscription state when first drawn.
                if(preCheckedItems?.isNotEmpty() == true) {
                    // Mark the newsletters the user is already subscribed to
                    newsLetterResponse?.forEach {
                        for (key in it.keys) {
                            if (preCheckedItems.contains(key.toInt())) {
                                it[key]?.preChecked = true
                            }
                        }
                    }
                    initRecyclerView()
                    newsLetterResponse?.let { it1 -> newsLetterAdapter.addItems(it1) }
                } else {
                    initRecyclerView()
                    newsLetterResponse?.let { it1 -> newsLetterAdapter.addItems(it1) }
                }
            } else {
                finishWithResult(Intent())
            }
        }
        // The newsletters are fetched only when none are held yet; each later request is chained
        // from the observers above.
        if (this.newsLetterResponse == null) {
            showProgressDialog()
            cosmosViewModel.getAllNewLetters()
        }
    }

    private fun initRecyclerView() {
        newsLetterAdapter = NewsLetterAdapter(arrayListOf(), { newsLetter, position ->
            // Toggle the checked state of the tapped newsletter
            for (key in newsLetter.keys) {
                // A null flag becomes false, true becomes false and false becomes true. Because
                // the map belongs to newsLetterResponse, the update button sees this change.
                newsLetter[key]?.preChecked =
                        newsLetter[key]?.preChecked?.not() ?: false
            }
            // Only the tapped row is redrawn, using the position supplied by the adapter.
            newsLetterAdapter.notifyItemChanged(position)
        })
        binding.feedRecyclerView.adapter = newsLetterAdapter
        binding.feedRecyclerView
            .addItemDecoration(DividerItemDecoration(this@CosmosNewsLetterActivity,
                DividerItemDecoration.VERTICAL))
        binding.feedRecyclerView.layoutManager = LinearLayoutManager(this@CosmosNewsLetterActivity)
    }

    fun showProgressDialog() {
        // The dialog is created once, made not cancellable by outside touches, and reused for
        // every later request.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this)
            mProgressBar?.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here stops a dialog that is still showing from outliving the activity's
        // window.
        mProgressBar?.dismiss()
    }

    fun hideProgressDialog() {
        mProgressBar?.dismiss()
    }

    /**
     * Every exit uses RESULT_OK with an empty Intent, so the caller gets the same result whether
     * the update was sent, skipped or the load failed.
     */
    private fun finishWithResult(data: Intent) {
        setResult(RESULT_OK, data)
        finish()
    }
}
