// Stand-in for the maker's news-account profile model (the "me" answer of the news service).
package za.co.immedia.helperkit.model;

import java.io.Serializable;

public class UserResponse implements Serializable {

    public String display_name;
    public String first_name;
    public String last_name;
}
