package CGIConnection;

import UI.MxViewUI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MXviewGETConnection {

    /*Returns the UTF-8 body of the answer, or null when the request fails.*/
    public String getContentResponse(MXviewCGIVars CGIvars) {
        // A GET carries the query in the URL.
        return request(getAddress(CGIvars) + "?" + CGIvars.getQuery(), CGIvars.getTimeout(), null, null);
    }

    public static String getAddress(MXviewCGIVars CGIvars) {
        MxViewUI MainUI = MxViewUI.getInstance();
        return MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber + CGIvars.getPath();
    }

    /**
     * GETs the address, or POSTs the body when there is one, with the login's Hash cookie, and
     * returns the UTF-8 answer, or null when the request fails.
     */
    public static String request(String Address, int Timeout, String ContentType, byte[] Body) {
        try {
            HttpURLConnection Connection = (HttpURLConnection) new URL(Address).openConnection();
            // The timeout applies to the connect and again to each read, so a whole request can
            // take longer than Timeout.
            Connection.setConnectTimeout(Timeout);
            Connection.setReadTimeout(Timeout);
            // The login's Hash cookie goes with every request, whether GET or POST.
            Connection.setRequestProperty("Cookie", "Hash=" + MxViewUI.getInstance().HashCode);
            if (Body != null) {
                // Turning on output makes HttpURLConnection send the request as a POST.
                Connection.setDoOutput(true);
                Connection.setRequestProperty("Content-Type", ContentType);
                try (OutputStream out = Connection.getOutputStream()) {
                    out.write(Body);
                }
            }
            // Any status other than 200 gives null, just as a failure does. The body of such an
            // answer is not read.
            if (Connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = Connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException IOE) {
            System.out.println("Request " + Address + " failed: " + IOE);
            return null;
        }
    }
}
