/*
 * Shows one service-directory business as a marker on a Google map. newInstance turns the business
 * into JSON under the "business" argument, and onCreate reads it back. onViewCreated then asks the
 * child SupportMapFragment for its map. When the map is ready, the callback places the marker,
 * centres the camera, sends info-window taps to an external maps app and shows the close button.
 * The callback reads binding, which onCreateView sets before onViewCreated requests the map.
 */
package za.co.immedia.alchemy.ui.services

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentBusinessMapBinding
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness

class BusinessMap : Fragment() {

    private lateinit var binding: FragmentBusinessMapBinding
    /**
     * Read from the arguments newInstance writes, so a recreated fragment keeps it; while null the
     * map callback draws nothing and the close button is never made visible.
     */
    private var business:ServiceDirectoryBusiness? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gson returns null for a null string, so a missing argument leaves business null.
        business = Gson().fromJson(arguments?.getString("business"), ServiceDirectoryBusiness::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBusinessMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(callback)
    }

    private val callback = OnMapReadyCallback { map ->
        business?.let {
            val latitude = it.businessLocation.latitude.toDouble()
            val longitude = it.businessLocation.longitude.toDouble()
            val latLng = LatLng(latitude, longitude)
            val marker = map.addMarker(MarkerOptions().position(latLng).title(it.name).snippet(it.address))
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            map.setOnInfoWindowClickListener { marker ->
                val geoUri: Uri = Uri.parse("geo:0,0?q=${latitude},${longitude} (${it.name})")
                val intent = Intent(Intent.ACTION_VIEW, geoUri)
                startActivity(intent)
            }
            // Opening the info window at once shows the name and address, and gives the user its
            // tap target without first tapping the marker.
            marker.showInfoWindow()

            // Pops the parent manager's back stack, going back to whatever entry came before this
            // map.
            binding.closeButton.setOnClickListener { parentFragmentManager.popBackStack() }
            binding.closeButton.visibility =View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(business:ServiceDirectoryBusiness)
                = BusinessMap().apply { arguments = bundleOf("business" to Gson().toJson(business)) }
    }
}
