package za.co.immedia.alchemy.ondemand.pojo

import za.co.immedia.alchemy.remote.model.mix.MixContentModel

/** One page of a category's items and how many there are in all. */
class OnDemandVideoDetailResponse(val result: List<MixContentModel> = emptyList(), val totalCount: Int = 0)
