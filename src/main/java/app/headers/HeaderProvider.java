/*
 * Contract that turns a string input into a map of headers to add.
 */
package app.headers;

import java.util.Map;

public interface HeaderProvider {
    Map addHeaders(String str);
}
