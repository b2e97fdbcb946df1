package za.co.immedia.alchemy.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.android.analytics.AnalyticsTracker;
import za.co.immedia.helperkit.helper.AnalyticsHelper;

/**
 * The app's fragments' base: the tracker and image loader are set before the subclass's onCreate body
 * runs, onBindLiveData runs once the view exists, and broadcasts go through the application context.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    protected AnalyticsTracker analyticsTracker;
    protected ImageLoader imageLoader;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        analyticsTracker = AnalyticsHelper.getAnalyticsTracker();
        imageLoader = new ImageLoader();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindLiveData();
    }

    /** Where a subclass observes its view models, with the view's lifecycle. */
    public void onBindLiveData() {
    }

    public Context getApplicationContext() {
        return requireContext().getApplicationContext();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showToast(@StringRes int message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showDialog(String title, String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        getApplicationContext().unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        getApplicationContext().sendBroadcast(intent);
    }

    public void requestPermission(String permission, BaseActivity.PermissionListener listener) {
        getBaseActivity().requestPermission(permission, listener);
    }

    /** Shows the page at url in a sheet titled with titleRes, over the host screen. */
    public void launchUrl(@Nullable String url, @StringRes int titleRes) {
        getBaseActivity().launchUrl(url, titleRes);
    }

    /** Back within the stack this fragment was added to: its last transaction is undone, if any. */
    public void onBackPressed() {
        getParentFragmentManager().popBackStack();
    }
}
