/*
 * Immutable pair of an element's tag name and its text, produced by MXview_XML_Parser.
 */
package XMLParser;

public class XMLItem {

    private final String TagName;
    private final String Value;

    public XMLItem(String TagName, String Value) {
        this.TagName = TagName;
        this.Value = Value;
    }

    public String getTagName() {
        return TagName;
    }

    public String getValue() {
        return Value;
    }
}
