/*
 * Stand-in for the online-config server, which can't be had here: it serves the key=value lines
 * of the properties file that the system property "velrivel.onlineConfig" points at, and nothing
 * when it is unset.
 */
package com.velrivel.stub;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class OnlineConfigServer {
    public static final String SETTING = "velrivel.onlineConfig";

    /** The parameters the server holds now. */
    public static Map<String, String> fetch() {
        Map<String, String> params = new HashMap<>();
        String path = System.getProperty(SETTING);
        if (path == null) return params;
        Properties file = new Properties();
        try (Reader in = new FileReader(path)) {
            file.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("can't read the online config " + path, e);
        }
        for (String key : file.stringPropertyNames()) params.put(key, file.getProperty(key));
        return params;
    }
}
