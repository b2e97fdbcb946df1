package za.co.immedia.alchemy.models.reports

/** A patient's reports, newest first. */
class GlobalLabsReportsResponse(var requests: MutableList<GlobalLabsReport> = mutableListOf())
