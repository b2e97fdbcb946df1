// Stand-in for the maker's news-account model: the access token, its secret and expiry, and the profile.
package za.co.immedia.helperkit.model;

import java.io.Serializable;

public class CosmosUser implements Serializable {

    private final String expires;
    private final String secret;
    private final String token;
    private UserResponse userResponse;

    public CosmosUser(String expires, String secret, String token) {
        this.expires = expires;
        this.secret = secret;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public UserResponse getUserResponse() {
        return userResponse;
    }

    public void setUserResponse(UserResponse userResponse) {
        this.userResponse = userResponse;
    }
}
