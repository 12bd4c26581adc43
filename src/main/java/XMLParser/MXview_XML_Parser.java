/*
 * Runs a SAX parse over one input and keeps a stack of text buffers, one per open element.
 * Characters go to the innermost buffer, and each closing element pops its buffer and keeps it
 * when listed, so an element's text holds only its own text, not its children's.
 */
package XMLParser;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Returns, in document order, the tag name and text of every element whose name is in the tag
 * list.
 */
public class MXview_XML_Parser extends DefaultHandler {

    private final List<String> Tags;
    private final InputSource Source;
    private final Vector<XMLItem> Items = new Vector<XMLItem>();
    private final Vector<StringBuilder> Texts = new Vector<StringBuilder>();

    public MXview_XML_Parser(String[] Tags, InputSource Source) {
        this.Tags = Arrays.asList(Tags);
        this.Source = Source;
    }

    public Vector<XMLItem> doParse() {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(Source, this);
        } catch (Exception e) {
            System.out.println("XML parse error: " + e);
        }
        return Items;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        Texts.add(new StringBuilder());
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        Texts.lastElement().append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String Text = Texts.remove(Texts.size() - 1).toString();
        // Items are added as elements close, so a listed element comes after the listed elements
        // inside it.
        if (Tags.contains(qName)) {
            Items.add(new XMLItem(qName, Text));
        }
    }
}
