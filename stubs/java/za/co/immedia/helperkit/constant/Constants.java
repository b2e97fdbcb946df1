// Stand-in for the maker's constants: the support ticket types (key sent as "type") and their display names.
package za.co.immedia.helperkit.constant;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {

    public static final Map<String, String> SUPPORT_CATEGORIES;

    static {
        Map<String, String> categories = new LinkedHashMap<>();
        categories.put("Question", "General question");
        categories.put("Problem", "Technical problem");
        categories.put("Feature Request", "Suggestion");
        SUPPORT_CATEGORIES = Collections.unmodifiableMap(categories);
    }
}
