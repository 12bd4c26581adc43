/*
 * A hashtable of group data keyed by group ID, with a slower second lookup by group name.
 */
package UI;

import com.peldara.net.MXview.data.MXviewGroupData;

import java.util.Enumeration;
import java.util.Hashtable;

/*The groups, keyed by group ID.*/
public class GroupHashTable extends Hashtable<String, MXviewGroupData> {

    public MXviewGroupData getGroupDatabyName(String Name) {
        for (Enumeration<MXviewGroupData> e = elements(); e.hasMoreElements();) {
            MXviewGroupData GroupData = e.nextElement();
            // Linear scan over all groups; with duplicate names, whichever the enumeration yields
            // first wins, and null means no match.
            if (GroupData.Group_Name.equals(Name)) {
                return GroupData;
            }
        }
        return null;
    }
}
