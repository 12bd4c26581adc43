package XMLParser;

import com.peldara.net.MXview.data.DevicePOEData;

import java.util.Vector;

import org.xml.sax.InputSource;

/*Reads the PoE state of each device port into the list, in place of what it held.*/
public class POE_Status_XML_Parser {

    public void doParse(InputSource Source, Vector<DevicePOEData> POEList) {
        Vector<XMLItem> Items = new MXview_XML_Parser(new String[]{"device_id", "port", "status"}, Source).doParse();
        // Emptied even when the parse yields nothing.
        POEList.clear();
        // Items are read as device_id, port, status triples; leftover items are dropped. Only
        // status "1" means powered.
        for (int i = 0; i + 2 < Items.size(); i += 3) {
            DevicePOEData POEData = new DevicePOEData();
            POEData.DeviceID = Items.get(i).getValue();
            POEData.Port = Items.get(i + 1).getValue();
            POEData.Powered = "1".equals(Items.get(i + 2).getValue());
            POEList.add(POEData);
        }
    }
}
