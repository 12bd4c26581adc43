package XMLParser;

import com.peldara.net.MXview.data.DevicePOEData;

import java.util.Vector;

import org.xml.sax.InputSource;

public class POE_Status_XML_Parser {

    public void doParse(InputSource Source, Vector<DevicePOEData> POEList) {
    }
}
