/*
 * The support categories and the sending of a support request, each delivered as an Observable.
 */
package za.co.immedia.alchemy.interactors.interfaces

import retrofit.client.Response
import rx.Observable
import za.co.immedia.alchemy.models.SupportCategories
import za.co.immedia.alchemy.models.SupportRequest

/** The backend's support desk. */
interface SupportInteractor {
    fun getSupportCategories(): Observable<List<SupportCategories>>
    fun sendSupportRequest(request: SupportRequest): Observable<Response>
}
