/*
 * Hosts sign-in in one container. onCreate reads whether the screen came from onboarding and which
 * home tab to use, and shows the skip bar only for onboarding. On a fresh start it places either
 * the register or the sign-in fragment and passes both values to it. The fragments call back
 * through showSkipLayout and changeTitle.
 */
package za.co.immedia.alchemy.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.cosmos.ui.CosmosLoginFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosRegisterFragment;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;

/**
 * Sign-in and sign-up: the news account's sign-in or register screen (EXTRA_REGISTER), then the app's own
 * sign-up, in one container. Java, because the two screens' listeners differ only in nullability.
 */
public class LoginActivity extends BaseActivity implements CosmosLoginFragment.OnFragmentInteractionListener,
        CosmosRegisterFragment.OnFragmentInteractionListener {

    /**
     * Position of the home bottom tab to open, defaulting to 0; HomeActivity reads the same key.
     */
    public static final String SELECTED_TAB = "za.co.immedia.alchemy.ui.login.LoginActivity.SELECTED_TAB";
    /**
     * When true, the register fragment comes first; HomeActivity's navigateToRegisterScreen sets
     * it.
     */
    public static final String EXTRA_REGISTER = "za.co.immedia.alchemy.ui.login.LoginActivity.extra.REGISTER";
    public static final String EXTRA_LAUNCHED_FROM_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";

    private View skipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        boolean onboarding = getIntent().getBooleanExtra(EXTRA_LAUNCHED_FROM_ONBOARDING, false);
        int tab = getIntent().getIntExtra(SELECTED_TAB, 0);
        skipLayout = findViewById(R.id.skip_layout);
        showSkipLayout(onboarding);
        // Skip opens home and finishes this activity, so Back does not return to sign-in.
        findViewById(R.id.skip_text_view).setOnClickListener(v -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
        // After recreation the fragment manager restores the fragment that was showing, so it is
        // not replaced again.
        if (savedInstanceState == null) {
            Fragment first = getIntent().getBooleanExtra(EXTRA_REGISTER, false)
                    ? CosmosRegisterFragment.Companion.newInstance(onboarding, tab)
                    : CosmosLoginFragment.Companion.newInstance(onboarding, tab);
            getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container, first).commit();
        }
    }

    /**
     * This screen needs no injected dependencies.
     */
    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
    }

    @Override
    public void showSkipLayout(boolean isShow) {
        skipLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void changeTitle(String title) {
        setTitle(title);
    }
}
