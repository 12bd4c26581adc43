/*
 * Lazily created singleton that loads a properties file from the user's home directory once. It
 * serves reads from memory and rewrites the whole file on every setCookie.
 */
package com.peldara.net.MXview.ui.cookie;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/*Small settings of the client, kept in a properties file in the user's home directory.*/
public class cookieManager {

    private static cookieManager Instance = null;
    private final File CookieFile = new File(System.getProperty("user.home"), ".mxview-client.properties");
    private final Properties Cookies = new Properties();

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized cookieManager getInstance() {
        if (Instance == null) {
            Instance = new cookieManager();
        }
        return Instance;
    }

    private cookieManager() {
        try (InputStream in = new FileInputStream(CookieFile)) {
            Cookies.load(in);
        } catch (IOException IOE) {
            System.out.println("No cookies yet: " + IOE);
        }
    }

    /*The stored value, or null.*/
    public String getCookie(String Name) {
        return Cookies.getProperty(Name);
    }

    public synchronized void setCookie(String Name, String Value) {
        Cookies.setProperty(Name, Value);
        // The file is rewritten in full on each set, so one call saves every value held in memory;
        // if the write fails, the new value stays in memory only.
        try (OutputStream out = new FileOutputStream(CookieFile)) {
            Cookies.store(out, null);
        } catch (IOException IOE) {
            System.out.println("Unable to save cookies: " + IOE);
        }
    }
}
