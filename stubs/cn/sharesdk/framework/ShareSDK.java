/* Stand-in for the share service (not rebuilt here): one Platform a name; every client app counts
 * as installed unless a test's own call says otherwise. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }

    /** For a test's own call: whether the named platform's client app counts as installed. */
    public static void setClientInstalled(String name, boolean installed) {
        getPlatform(name).clientInstalled = installed;
    }
}
