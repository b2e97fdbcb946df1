/*
 * Entry screen for deleting an account. The delete button goes on to DeleteAccountOTPActivity,
 * which checks a one-time PIN. The finish button is wired only when
 * TenantConfig.hasPremiumForMixContent() is true, and is hidden otherwise. When wired, it opens
 * the subscription-cancel bottom sheet with no product id, and the sheet can't be dismissed. The
 * Up arrow acts like Back.
 */
package za.co.immedia.alchemy.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityDeleteAccountBinding
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.CancelSubscriptionBottomSheet
import za.co.immedia.alchemy.utils.TenantConfig

class DeleteAccountActivity : AppCompatActivity() {


    private lateinit var binding: ActivityDeleteAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            // Inside apply the receiver is the action bar, so the qualifier is needed to set the
            // activity's title, which the action bar then shows.
            this@DeleteAccountActivity.title = getString(R.string.title_delete_account)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.btDelete.setOnClickListener {
            startActivity(Intent(this, DeleteAccountOTPActivity::class.java))
        }

        if(TenantConfig.hasPremiumForMixContent()){
            // The product id is null, so no single product is named to the bottom sheet.
            binding.finish.setOnClickListener {
                CancelSubscriptionBottomSheet.newBuilder(this)
                    .setProductId(null)
                    .setCancelable(false)
                    .show()
            }
        }else{
            binding.finish.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the Up arrow sends once setDisplayHomeAsUpEnabled(true) is
        // set.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
