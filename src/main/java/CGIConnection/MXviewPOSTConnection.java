package CGIConnection;

import java.nio.charset.StandardCharsets;

public class MXviewPOSTConnection {

    /*POSTs the variables as a form and returns true when the server answers ok.*/
    public boolean getSuccessResponse(MXviewCGIVars CGIvars) {
        // The query goes in the body, not the URL.
        String Response = MXviewGETConnection.request(MXviewGETConnection.getAddress(CGIvars), CGIvars.getTimeout(),
                "application/x-www-form-urlencoded", CGIvars.getQuery().getBytes(StandardCharsets.UTF_8));
        // Only "ok", with surrounding white space ignored, counts as success.
        return Response != null && Response.trim().equals("ok");
    }
}
