package ig;

import java.io.IOException;

/**
 * The API refused the SDK token (expired or unknown): a new token is needed.
 */
public class c_2 extends IOException {

    public c_2(String message) {
        super(message);
    }
}
