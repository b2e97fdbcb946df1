/*
 * Binds the news_detail_widget_no_access layout: a logo ImageView, two text views, and two Buttons
 * for sign-in and registration. inflate creates the tree without attaching, adds it to parent if
 * asked, and delegates to bind, which wraps a root of any View type. The private constructor
 * resolves the five children by id once and sets no text or click handling, which is left to
 * callers.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetNoAccessBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextView tvNoAccessText1;

  @NonNull
  public final AppCompatTextView tvNoAccessText3;

  @NonNull
  public final Button btSignIn;

  @NonNull
  public final Button btRegister;

  private NewsDetailWidgetNoAccessBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivLoginLogo = rootView.findViewById(R.id.iv_login_logo);
    tvNoAccessText1 = rootView.findViewById(R.id.tv_no_access_text1);
    // tvNoAccessText3 is typed AppCompatTextView, so the view with this id must be one, or the
    // implicit cast on assignment throws ClassCastException.
    tvNoAccessText3 = rootView.findViewById(R.id.tv_no_access_text3);
    btSignIn = rootView.findViewById(R.id.bt_sign_in);
    btRegister = rootView.findViewById(R.id.bt_register);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetNoAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_detail_widget_no_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetNoAccessBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetNoAccessBinding(rootView);
  }
}
