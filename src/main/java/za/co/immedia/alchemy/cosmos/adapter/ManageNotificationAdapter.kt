/*
 * Shows news topics as check boxes, each ticked from the topic's isSubscribed flag. A tap hands
 * the topic and its current position to onTopicClick, and addItems appends more topics in place.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.NotificationTopics

/** The news topics, each a check box showing whether it is subscribed; a tap hands the topic and its position on. */
class ManageNotificationAdapter(
    private val items: ArrayList<NotificationTopics>,
    private val onTopicClick: (NotificationTopics, Int) -> Unit
) : RecyclerView.Adapter<ManageNotificationAdapter.TopicViewHolder>() {

    class TopicViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification_topic, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = items[position]
        holder.checkBox.text = topic.name
        holder.checkBox.isChecked = topic.isSubscribed
        /**
         * The check box toggles itself when tapped. The callback gets the position read at that
         * moment, or -1 if the row has gone.
         */
        holder.checkBox.setOnClickListener { onTopicClick(topic, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size

    fun addItems(topics: ArrayList<NotificationTopics>) {
        val start = items.size
        items.addAll(topics)
        // Only the new range is announced, e.g. 5 items plus 3 inserts rows 5 to 7, so existing
        // rows are not rebound.
        notifyItemRangeInserted(start, topics.size)
    }
}
