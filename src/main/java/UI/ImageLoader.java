/*
 * Downloads an image path from the configured server, sending the session hash as a cookie, into a
 * temp-directory cache file named from the port and the path.
 */
package UI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/*Fetches a device image from the server into a local cache file.*/
public class ImageLoader {

    private static final File CacheDir = new File(System.getProperty("java.io.tmpdir"), "mxview-images");

    /*Returns the cached file, or null when the image cannot be fetched.*/
    public File LoadImageFile(String ImageURL) {
        if (ImageURL == null || ImageURL.isEmpty()) {
            return null;
        }
        MxViewUI MainUI = MxViewUI.getInstance();
        // Every character other than letters, digits, dot, underscore and hyphen becomes an
        // underscore, so "img/a b.png" on port 8081 is cached as 8081_img_a_b.png.
        File ImageFile = new File(CacheDir, MainUI.PortNumber + "_" + ImageURL.replaceAll("[^A-Za-z0-9._-]", "_"));
        try {
            HttpURLConnection Connection = (HttpURLConnection) new URL(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber + "/" + ImageURL).openConnection();
            Connection.setRequestProperty("Cookie", "Hash=" + MainUI.HashCode);
            if (Connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // Created only after a 200 reply; mkdirs just returns false when the directory already
            // exists.
            CacheDir.mkdirs();
            try (InputStream in = Connection.getInputStream()) {
                // REPLACE_EXISTING lets a later fetch overwrite an earlier copy of the same image.
                Files.copy(in, ImageFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return ImageFile;
        } catch (IOException IOE) {
            System.out.println("Get image " + ImageURL + " failed: " + IOE);
            return null;
        }
    }
}
