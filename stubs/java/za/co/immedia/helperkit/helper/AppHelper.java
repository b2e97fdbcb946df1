// Stand-in for the maker's app helper: the signed-in user instance (in memory) and the news account (stored).
package za.co.immedia.helperkit.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import za.co.immedia.helperkit.model.CosmosUser;

public class AppHelper {

    private static final String COSMOS_USER = "cosmos_user";
    private static AppHelper instance;

    private Object userInstance;

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    public Object getUserInstance() {
        return userInstance;
    }

    public void setUserInstance(Object userInstance) {
        this.userInstance = userInstance;
    }

    public boolean getUserSignedIn() {
        return userInstance != null;
    }

    public CosmosUser getCosmosUser(Context context) {
        return new Gson().fromJson(preferences(context).getString(COSMOS_USER, null), CosmosUser.class);
    }

    public void setCosmosUser(Context context, CosmosUser user) {
        preferences(context).edit().putString(COSMOS_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
