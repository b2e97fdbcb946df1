package za.co.immedia.alchemy.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The one Gson the app parses and writes its JSON with. */
public final class GsonFactory {

    private static Gson instance;

    private GsonFactory() {
    }

    public static synchronized Gson getInstance() {
        if (instance == null) {
            instance = new GsonBuilder().create();
        }
        return instance;
    }
}
