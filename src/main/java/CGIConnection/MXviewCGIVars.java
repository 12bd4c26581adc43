package CGIConnection;

/**
 * Variables of one request to the server: the path /goform/type and the query
 * action=...&name=value. Values are appended as given; callers encode their own.
 */
public class MXviewCGIVars {

    /**
     * The request type; getPath puts it after /goform/.
     */
    private String CGIType = "";
    private String CGIaction = "";
    private final StringBuilder CGIvars = new StringBuilder();
    /**
     * Used as both the connect and the read timeout, 10 s by default.
     */
    private int Timeout = 10000;

    public void setCGIType(String type) {
        CGIType = type;
    }

    public void setCGIaction(String action) {
        CGIaction = action;
    }

    public void addCGIvars(String name, String value) {
        // Each variable starts with '&', so getQuery can append them right after the action. Names
        // and values are not encoded here.
        CGIvars.append('&').append(name).append('=').append(value);
    }

    public void addCGIvars(String name, int value) {
        addCGIvars(name, String.valueOf(value));
    }

    public void setTimeout(int ms) {
        Timeout = ms;
    }

    public int getTimeout() {
        return Timeout;
    }

    public String getPath() {
        return "/goform/" + CGIType;
    }

    public String getQuery() {
        // For example, action "ack" and variable id 5 give "action=ack&id=5".
        return "action=" + CGIaction + CGIvars;
    }
}
