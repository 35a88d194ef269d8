package ig;

import java.io.IOException;

/**
 * The API refused the SDK token (expired or unknown): a new token is needed.
 */
public class TokenExpiredException extends IOException {

    /**
     * An IOException, so an OkHttp interceptor can throw it to fail the call.
     */
    public TokenExpiredException(String message) {
        super(message);
    }
}
