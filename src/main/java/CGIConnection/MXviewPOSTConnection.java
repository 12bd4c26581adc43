package CGIConnection;

public class MXviewPOSTConnection {

    /*POSTs the variables as a form and returns true when the server answers ok.*/
    public boolean getSuccessResponse(MXviewCGIVars CGIvars) {
        String Response = MXviewGETConnection.send(CGIvars, true);
        return Response != null && Response.trim().equals("ok");
    }
}
