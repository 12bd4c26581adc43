/*
 * Turns a device message into entries of HttpClient.DevicesTable. doParse cuts the flat item list
 * into records, each starting at an id item, and doParseRecord creates or updates the device for
 * one record and queues its id for the handling that runs after the parse. A static map of record
 * signatures, shared by every instance, decides whether a known device changed.
 */
package XMLParser;

import UI.DeviceHashTable;
import UI.HttpClient;

import com.peldara.net.MXview.data.DeviceComponent;
import com.peldara.net.MXview.data.MXviewDeviceData;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.InputSource;

/**
 * Reads device records into HttpClient.DevicesTable. A new id is queued as a new device, a known
 * one is updated and queued as an updated device.
 */
public class Device_Get_XML_Parser {

    /**
     * Per device id, the text of its last parsed record; entries are only added or replaced, never
     * removed.
     */
    private static final Hashtable<String, String> Records = new Hashtable<String, String>();
    private static final String[] DeviceTags = {"id", "ip", "mac", "model", "detail_model", "location", "alias",
        "role", "group", "severity", "image", "sysname", "type", "x", "y", "component"};

    public void doParse(InputSource Source) {
        Vector<XMLItem> Items = new MXview_XML_Parser(DeviceTags, Source).doParse();
        // Each record runs from its first item to just before the next id item, so tags id, ip,
        // id, ip, mac give records [0, 2) and [2, 5); the first item is taken as the id whatever
        // its tag, and an empty list yields no records.
        for (int Start = 0, End; Start < Items.size(); Start = End) {
            End = Start + 1;
            while (End < Items.size() && !Items.get(End).getTagName().equals("id")) {
                End++;
            }
            doParseRecord(Items.subList(Start, End));
        }
    }

    /*A known device is queued for an update only when its record changed since it was last read.*/
    private void doParseRecord(List<XMLItem> Record) {
        DeviceHashTable DevicesTable = HttpClient.getInstance().DevicesTable;
        String DeviceId = Record.get(0).getValue();
        // The signature is every tag=value line of the record in order, so any changed, added or
        // reordered field makes it differ.
        StringBuilder Signature = new StringBuilder();
        for (XMLItem Item : Record) {
            Signature.append(Item.getTagName()).append('=').append(Item.getValue()).append('\n');
        }
        MXviewDeviceData DeviceData = DevicesTable.get(DeviceId);
        if (DeviceData == null) {
            DeviceData = new MXviewDeviceData();
            DeviceData.DeviceId = DeviceId;
            DevicesTable.put(DeviceId, DeviceData);
            DevicesTable.AddNewDeviceToHandleList(DeviceId);
        } else if (!Signature.toString().equals(Records.get(DeviceId))) {
            DevicesTable.AddUpdateDeviceToHandleList(DeviceId);
        }
        Records.put(DeviceId, Signature.toString());
        // Components are rebuilt from this record alone, so a component left out of it disappears.
        DeviceData.DeviceComponentList.clear();
        for (XMLItem Item : Record) {
            String Value = Item.getValue();
            switch (Item.getTagName()) {
                case "ip":
                    DeviceData.setIpAddr(Value);
                    break;
                case "mac":
                    DeviceData.setMacAddr(Value);
                    break;
                case "model":
                    DeviceData.setModelName(Value);
                    break;
                case "detail_model":
                    DeviceData.DetailModelName = Value;
                    break;
                case "location":
                    DeviceData.setLocation(Value);
                    break;
                case "alias":
                    DeviceData.setAlias(Value);
                    break;
                case "role":
                    DeviceData.Redundancy_Role = Value;
                    break;
                case "group":
                    if (DeviceData.Device_Group != null && !DeviceData.Device_Group.equals(Value)) {
                        // Only a change away from an earlier group sets bUpdateGroup, to the old
                        // group id, which must be numeric; the image case likewise flags
                        // bUpdateIcon only when an earlier image differs.
                        DeviceData.bUpdateGroup = Integer.parseInt(DeviceData.Device_Group);
                    }
                    DeviceData.Device_Group = Value;
                    break;
                case "severity":
                    // severity, type, x and y must be integers; a non-number throws out of doParse
                    // and stops the remaining records.
                    DeviceData.Severity = Integer.parseInt(Value);
                    break;
                case "image":
                    if (DeviceData.ImageURL != null && !DeviceData.ImageURL.equals(Value)) {
                        DeviceData.bUpdateIcon = true;
                    }
                    DeviceData.ImageURL = Value;
                    break;
                case "sysname":
                    DeviceData.setSysName(Value);
                    break;
                case "type":
                    DeviceData.Type = Integer.parseInt(Value);
                    break;
                case "x":
                    DeviceData.x = Integer.parseInt(Value);
                    break;
                case "y":
                    DeviceData.y = Integer.parseInt(Value);
                    break;
                case "component":
                    DeviceComponent Component = new DeviceComponent();
                    // A component value is name|status split at the first bar, so PWR1|on gives
                    // PWR1 and on; a value with no bar throws.
                    Component.Name = Value.substring(0, Value.indexOf('|'));
                    Component.Status = Value.substring(Value.indexOf('|') + 1);
                    DeviceData.DeviceComponentList.add(Component);
                    break;
            }
        }
    }
}
