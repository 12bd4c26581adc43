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
        return send(CGIvars, false);
    }

    static String send(MXviewCGIVars CGIvars, boolean post) {
        MxViewUI MainUI = MxViewUI.getInstance();
        String Address = MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber + CGIvars.getPath();
        try {
            HttpURLConnection Connection = (HttpURLConnection) new URL(post ? Address : Address + "?" + CGIvars.getQuery()).openConnection();
            Connection.setConnectTimeout(CGIvars.getTimeout());
            Connection.setReadTimeout(CGIvars.getTimeout());
            Connection.setRequestProperty("Cookie", "Hash=" + MainUI.HashCode);
            if (post) {
                Connection.setDoOutput(true);
                Connection.setRequestMethod("POST");
                Connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = Connection.getOutputStream()) {
                    out.write(CGIvars.getQuery().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (Connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = Connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException IOE) {
            System.out.println("Request " + CGIvars.getPath() + " failed: " + IOE);
            return null;
        }
    }
}
