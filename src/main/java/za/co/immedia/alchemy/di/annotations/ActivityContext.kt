package za.co.immedia.alchemy.di.annotations

import javax.inject.Qualifier

/** Marks the context of the screen that built the component, as opposed to the application's. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
