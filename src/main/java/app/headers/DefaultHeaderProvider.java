/*
 * Answers every header request with a new, empty map and ignores the string argument.
 */
package app.headers;

import java.util.HashMap;
import java.util.Map;

public class DefaultHeaderProvider implements HeaderProvider {
    @Override
    public final Map addHeaders(String str) {
        return new HashMap();
    }
}
