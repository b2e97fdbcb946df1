package za.co.immedia.alchemy.network.interfaces

/** The lab-reports API's calls that need no signed-in user (none are made yet). */
interface GlobalLabsGateway
