package za.co.immedia.alchemy.remote.model.mix

/** The settings of one content tab of the home screen. */
class MixedTabSettings
