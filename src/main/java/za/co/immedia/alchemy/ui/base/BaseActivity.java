package za.co.immedia.alchemy.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

/**
 * The app's screens' base: hands each screen the application component before its own onCreate body
 * runs, keeps its subscriptions until it is destroyed, opens links in a sheet and asks for permissions.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 7;

    protected TenantConfigurationHelper mTenantConfigurationHelper;

    private CompositeSubscription compositeSubscription;
    private PermissionListener permissionListener;

    public interface PermissionListener {
        void onResult(boolean granted);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupComponent(App.alchemyComponent);
    }

    protected abstract void setupComponent(AlchemyComponent appComponent);

    public CompositeSubscription getCompositeSubscription() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        return compositeSubscription;
    }

    /** Shows the page at url in a sheet titled with titleRes. */
    public void launchUrl(@Nullable String url, @StringRes int titleRes) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.error_general, Toast.LENGTH_SHORT).show();
            return;
        }
        WebViewBottomSheet.newBuilder(this).setTitle(getString(titleRes)).setUrl(url).show();
    }

    public void showLongToast(@Nullable String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void finishActivity() {
        finish();
    }

    /**
     * Answers at once where the permission is held, or where the device no longer asks for it (writing
     * to the app's own storage needs none from Android 10 on); else asks the user.
     */
    public void requestPermission(String permission, PermissionListener listener) {
        boolean notNeeded = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (notNeeded || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onResult(true);
            return;
        }
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST && permissionListener != null) {
            PermissionListener listener = permissionListener;
            permissionListener = null;
            listener.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    protected void onDestroy() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
