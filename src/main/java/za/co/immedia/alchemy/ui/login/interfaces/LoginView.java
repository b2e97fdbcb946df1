package za.co.immedia.alchemy.ui.login.interfaces;

import androidx.annotation.Nullable;

import rx.subscriptions.CompositeSubscription;

/**
 * A sign-in or sign-up screen as its presenter drives it. Java, so that its screens may take the
 * parameters as nullable or not.
 */
public interface LoginView {

    boolean validatePhoneNumber(String countryCode, String cellPhoneNumber);

    void showProgressDialog();

    void hideProgressDialog();

    CompositeSubscription getCompositeSubscription();

    void navigateToOtpView(String phoneNumberWithCountryCode, String username, String password, String token);

    void navigateToOtpView(String phoneNumberWithCountryCode);

    void navigateToRegisterView(String countryCode, String cellPhoneNumber, String username, String password, String token);

    void navigateToTermsAndCondition();

    void userExistStatus(String countryCode, String cellPhoneNumber, @Nullable Boolean userExist);

    void navigateToHomeView();

    void showErrorMessage(Throwable throwable);

    void setupLoginView();

    void showAlertDialog(String title, CharSequence message);
}
