package za.co.immedia.alchemy.di

import android.content.Context
import dagger.Module
import dagger.Provides
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/** The code screens' bindings: the phone-number rules, read from the app's assets. */
@Module
class OtpModule(private val context: Context) {

    @Provides
    fun providePhoneNumberUtil(): PhoneNumberUtil = PhoneNumberUtil.createInstance(context)
}
