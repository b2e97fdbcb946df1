/*
 * Checks that the network manager built by the app's dependency module loads the support
 * categories from the local server, with their names in server order, and that each category has
 * an id and the tenant category type.
 */
package za.co.immedia.alchemy.network

import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.models.CategoryType

@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {

    /**
     * The local server must be running before the module's network manager sends its request.
     */
    @Before
    fun startServer() = LocalServer.ensureStarted()

    @Test
    fun supportCategoriesComeFromTheLocalServer() {
        val module = AlchemyModule(RuntimeEnvironment.getApplication())
        // The manager is built from the module's own context and Gson, the same way the app wires
        // it.
        val networkManager = module.provideNetworkManager(module.provideContext(), module.provideGson())

        // toBlocking().first() waits for the first emission, so the request completes before the
        // assertions.
        val categories = networkManager.getSupportCategories().toBlocking().first()

        assertEquals(listOf("Billing", "Technical problem", "Account", "Lab reports"), categories.map { it.name })
        // Every category needs a non-empty id and the tenant type; a null id also fails.
        assertTrue(categories.all { !it.id.isNullOrEmpty() && it.categoryType == CategoryType.TENANT })
    }
}
