package za.co.immedia.alchemy.di.annotations

import javax.inject.Scope

/** One instance for the life of a screen's component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
