/*
 * Provides the shared flow for account lists whose entries can be removed. onCreate wires the
 * views and loads the list. A row tap asks for confirmation, and confirming runs the subclass's
 * remove call, then reloads. Both requests go through call, which shows the progress bar,
 * subscribes on the io scheduler inside compositeSubscription and delivers on the main thread.
 * Subclasses supply the four strings and the load, remove and label operations.
 */
package za.co.immedia.alchemy.ui.contentmoderation

import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import retrofit.client.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerContentModerationComponent
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.base.BaseActivity

/** Lists the account's items from the server; tapping one asks to remove it, then reloads the list. */
abstract class RemovableListActivity<T> : BaseActivity() {

    /**
     * Assigned in setupComponent from a content-moderation component built on the app component.
     * load and remove use it, so it has to be set before onCreate calls reload.
     */
    lateinit var networkManager: NetworkManager

    lateinit var list: ListView
    private lateinit var empty: TextView
    private lateinit var progress: ProgressBar
    /**
     * The entries behind the adapter's rows, in the same order, so a click position indexes
     * straight into it; it is replaced on each successful load.
     */
    private var items: List<T> = emptyList()

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val emptyRes: Int

    /** A message with one %s for the item's label. */
    @get:StringRes
    abstract val confirmRes: Int

    @get:StringRes
    abstract val actionRes: Int

    abstract fun load(): Observable<List<T>>

    abstract fun remove(item: T): Observable<Response>

    abstract fun label(item: T): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_removable_list)
        title = getString(titleRes)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        list = findViewById(R.id.removable_list)
        empty = findViewById(R.id.removable_list_empty)
        progress = findViewById(R.id.removable_list_progress)
        empty.setText(emptyRes)
        list.setOnItemClickListener { _, _, position, _ -> confirmRemove(items[position]) }
        reload()
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        networkManager = DaggerContentModerationComponent.builder().alchemyComponent(appComponent)
            .alchemyModule(AlchemyModule(this)).build().networkManager()
    }

    private fun reload() = call(load()) {
        items = it
        // A new adapter is built on each load, showing label(item) for each row in the platform's
        // single-line layout.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, it.map(::label))
        // An empty result shows the empty text, and the list itself stays visible.
        empty.isVisible = it.isEmpty()
    }

    /**
     * The message formats confirmRes with the item's label. reload runs only after a successful
     * remove, so a failed removal leaves the list as it was and shows the error toast.
     */
    private fun confirmRemove(item: T) {
        AlertDialog.Builder(this)
            .setMessage(getString(confirmRes, label(item)))
            .setPositiveButton(actionRes) { _, _ -> call(remove(item)) { reload() } }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Both outcomes hide the progress bar. On failure, onResult is skipped and only the generic
     * error toast appears.
     */
    private fun <V> call(observable: Observable<V>, onResult: (V) -> Unit) {
        progress.isVisible = true
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                progress.isVisible = false
                onResult(it)
            }, {
                progress.isVisible = false
                Toast.makeText(this, R.string.error_general, Toast.LENGTH_SHORT).show()
            }))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate behaves like Back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
