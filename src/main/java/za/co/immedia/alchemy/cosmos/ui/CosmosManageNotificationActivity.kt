/*
 * Lets the user manage push-notification topics: a master switch plus a list of topics, both
 * stored in shared preferences under "subscribed_news_notification" and "notification_topics".
 * onCreate loads the switch state and the topics in initViewModel, then builds the adapter in
 * initRecyclerView, and only then hands it the loaded list. Tapping a topic flips its flag,
 * subscribes or unsubscribes it with Firebase Messaging and saves the whole list. Turning the
 * switch off clears every flag and unsubscribes each topic, while turning it on only saves the
 * boolean. Each Firebase result is shown as a toast.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.messaging.FirebaseMessaging
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.ManageNotificationAdapter
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityCosmosNotificationsBinding
import za.co.immedia.alchemy.models.NotificationTopics
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.helperkit.utils.SharedPreferenceManager

class CosmosManageNotificationActivity  : AppCompatActivity() {

    private lateinit var cosmosViewModel: CosmosViewModel
    private var mProgressBar: ProgressDialog? = null
    lateinit var binding: ActivityCosmosNotificationsBinding
    private lateinit var manageNotificationAdapter: ManageNotificationAdapter
    lateinit var sharedPreferenceManager: SharedPreferenceManager
    /**
     * Shared topic list that both the row click handler and the switch listener change and save;
     * initViewModel replaces it with the stored copy, or with an empty list when nothing is
     * stored.
     */
    var list = ArrayList<NotificationTopics>()

    companion object {
        fun newInstance(): CosmosManageNotificationActivity {
            return CosmosManageNotificationActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCosmosNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        sharedPreferenceManager = SharedPreferenceManager(this)

        initViewModel()
        binding.tvDescription.text = getString(R.string.notification_description,
            getString(R.string.app_name))
        initRecyclerView()
        manageNotificationAdapter.addItems(list)

        // The listener is attached only after initViewModel has set isChecked, so restoring the
        // saved state does not fire it.
        binding.swReceiveNotification.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            sharedPreferenceManager.setBoolean("subscribed_news_notification", isChecked)

            // Turning notifications off unsubscribes from every topic
            if (!isChecked){

                // The index is passed to notifyItemChanged, which assumes the adapter rows are in
                // the same order as list.
                for ((index, item) in list.withIndex()) {
                    item.isSubscribed = false
                    manageNotificationAdapter.notifyItemChanged(index, item)
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(item.id)
                        .addOnCompleteListener { task ->
                            var msg = "Successfully unsubscribed to " + item.name
                            if (!task.isSuccessful) {
                                msg = "UnSubscribe failed"
                            }
                            Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                        }
                }
                // The cleared flags are saved, so the stored topics match the unsubscriptions.
                sharedPreferenceManager.setArrayList("notification_topics", list)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener{ onBackPressed() }

        val actionBar = supportActionBar
        actionBar?.let {
            actionBar.setTitle(R.string.title_manage_notification)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initViewModel() {
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
        // Restores the switch before any listener exists, so this sets the view without saving
        // anything.
        binding.swReceiveNotification.isChecked = sharedPreferenceManager.getBoolean("subscribed_news_notification")
        list = sharedPreferenceManager.getArrayList("notification_topics",
            NotificationTopics::class.java) ?: ArrayList()
        // With the switch off, flags are cleared in memory only and not saved. For example, a
        // stored list with two subscribed topics is shown with both unchecked, but the stored copy
        // is unchanged.
        if (!binding.swReceiveNotification.isChecked){
            for (item in list) { item.isSubscribed = false }
        }
    }

    /**
     * Creates one dialog on first use and reuses it afterwards; tapping outside it does not
     * dismiss it.
     */
    fun showProgressDialog() {
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this)
            mProgressBar!!.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any open dialog so it is not left attached to a destroyed window.
        mProgressBar?.dismiss()
    }

    fun hideProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar!!.dismiss()
        }
    }

    private fun initRecyclerView() {
        // The click callback receives the tapped topic and its position, and that position is used
        // as the index into list.
        manageNotificationAdapter = ManageNotificationAdapter(ArrayList(), { item, index ->
            item.isSubscribed = !item.isSubscribed
            list[index] = item
            if (item.isSubscribed){
                // Setting the switch to on fires its listener with true, which also stores the
                // boolean, so the next line writes the same value again.
                binding.swReceiveNotification.isChecked = true
                sharedPreferenceManager.setBoolean("subscribed_news_notification", true)
                FirebaseMessaging.getInstance().subscribeToTopic(item.id)
                    .addOnCompleteListener { task ->
                        var msg = "Successfully subscribed to " + item.name
                        if (!task.isSuccessful) {
                            msg = "Subscribe failed"
                        }
                        Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                    }
            }else{
                FirebaseMessaging.getInstance().unsubscribeFromTopic(item.id)
                    .addOnCompleteListener { task ->
                        var msg = "Successfully unsubscribed to " + item.name
                        if (!task.isSuccessful) {
                            msg = "UnSubscribe failed"
                        }
                        Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                    }
            }
            manageNotificationAdapter.notifyItemChanged(index)
            // The list is saved straight away, whatever Firebase later reports; a failed call only
            // shows a toast and the stored flag is not reverted.
            sharedPreferenceManager.setArrayList("notification_topics", list)
        })

        binding.rvNotificationTopics.adapter = manageNotificationAdapter
        binding.rvNotificationTopics.layoutManager = LinearLayoutManager(this)
    }

}
