/*
 * Holds the device popup's PrivilegedMenuItem entries in a Vector, along with the Document,
 * Maintenance and Configuration submenus that contain them, and decides which are enabled.
 * refreshMenu takes the account from MxViewUI.Privilege and the selection count and lowest device
 * level from UISelectionManager. SwitchToDeviceModeX instead takes the device level from a model
 * name and the selection count from the current topology tab. Both apply the same tests to each
 * item in turn: multiple selection, then account level, then item type, then device level. Every
 * element must be a PrivilegedMenuItem, since each is cast on read.
 */
package UI;

import UI.control.UISelectionManager;

import com.peldara.net.MXview.data.MXviewGroupData;

import java.util.Vector;

import javax.swing.JMenu;

//List of the device popup menu items
class PopupMenuItemLinkedList extends Vector
{
    /**
     * Taken from the MxViewUI singleton once, at construction.
     */
    private MxViewUI MainUI;
    
    //parent menu
    JMenu DevicePopupDocument=null;
    JMenu DevicePopupMaintenance=null;
    JMenu DevicePopupConfiguration=null;

    
    public PopupMenuItemLinkedList(JMenu DevicePopupDocument,
                                   JMenu DevicePopupMaintenance,
                                   JMenu DevicePopupConfiguration)
    {
        MainUI=MxViewUI.getInstance();
        this.DevicePopupDocument=DevicePopupDocument;
        this.DevicePopupConfiguration=DevicePopupConfiguration;
        this.DevicePopupMaintenance=DevicePopupMaintenance;
    }
    
    //Enables each item by account, selection count and device level
    public void refreshMenu()
    {
        long AccountLevel=0x0L;
        long DeviceLevel=0x0L;
        UISelectionManager UIM=UISelectionManager.getInstance();
        // Privilege 1 counts as administrator and any other value as guest, so items needing
        // operator rank are disabled for every non-administrator.
        if(MainUI.Privilege==1)
        {
            if(UIM.isAllDeviceSelected())
                DevicePopupMaintenance.setEnabled(true);
            //Enable Administrator
            AccountLevel=PrivilegedMenuItem.ACCOUNT_ADMINISTRATOR;
        }
        else
        {
            //Enable Guest
            AccountLevel=PrivilegedMenuItem.ACCOUNT_GUEST;
        }
        
        // When not every selected object is a device, DeviceLevel stays 0 and the Document and
        // Configuration submenus keep their current state.
        if(UIM.isAllDeviceSelected())
        {
            DeviceLevel=UIM.getLowestDeviceLevel();
            // Unknown, ICMP and SNMP devices get documents but no configuration; MOXA and SBU
            // levels get both. Any other level leaves both submenus as they were.
            if(DeviceLevel==PrivilegedMenuItem.DEVICE_UNKNOWN ||
               DeviceLevel==PrivilegedMenuItem.DEVICE_ICMP||
               DeviceLevel==PrivilegedMenuItem.DEVICE_SNMP)
            {
                DevicePopupDocument.setEnabled(true);
                DevicePopupConfiguration.setEnabled(false);
            }
            else if(DeviceLevel==PrivilegedMenuItem.DEVICE_MOXA ||
                    DeviceLevel==PrivilegedMenuItem.DEVICE_SBU)
            {
                DevicePopupDocument.setEnabled(true);
                DevicePopupConfiguration.setEnabled(true);
            }
        }
        for(int i=0;i<size();i++)
        {
            PrivilegedMenuItem PItem=(PrivilegedMenuItem)get(i);
            //Nodes Only
            if(UIM.getNumOfSelection() > 1 && 
               PItem.getMultipleSelection()==false)
                PItem.setEnabled(false);
             //Works on both
            else
            {
                PItem.setEnabled(true);
                // The account constants rise from guest through operator to administrator, so >=
                // means the account ranks at least as high as the item requires.
                if(AccountLevel>=PItem.getAccountAuthority())
                {
                    PItem.setEnabled(true);
                    //General
                    if(PItem.getTypeAuthority()==PrivilegedMenuItem.TYPE_GENERAL)
                        PItem.setEnabled(true);
                    //Link
                    else if(PItem.getTypeAuthority()==PrivilegedMenuItem.TYPE_LINK)
                    {
                        // This method always disables link-type items.
                        PItem.setEnabled(false);
                    }
                    //Device
                    else if(PItem.getTypeAuthority()==PrivilegedMenuItem.TYPE_DEVICE)
                    {
                        if(!UIM.isAllDeviceSelected())
                            PItem.setEnabled(false);
                        else
                        {
                            PItem.setEnabled(true);
                            // Example: an item built as account administrator, type device, device
                            // MOXA (0x3340), with an administrator logged in and one device of
                            // level DEVICE_SNMP selected. 0x3000 >= 0x3000 passes, the type is
                            // device, and 0x30 >= 0x40 fails, so the item is disabled.
                            if(DeviceLevel>=PItem.getDeviceAuthority())
                                PItem.setEnabled(true);
                            else
                                PItem.setEnabled(false);
                        }
                    }
                }
                else
                    PItem.setEnabled(false);
            }
        }
    }
    
    /**
     * Applies refreshMenu's rules to a device identified by its model name; any name other than
     * the four listed is treated as an SBU device. DeviceModel must not be null, since equals is
     * called on it. Unlike refreshMenu, this also disables Maintenance for guests.
     */
    private void SwitchToDeviceModeX(String DeviceModel)
    {
        long AccountLevel=0L;
        long DeviceLevel=0L;    
        if(MainUI.Privilege==1)
        {
            DevicePopupMaintenance.setEnabled(true);
            //Enable Administrator
            AccountLevel=PrivilegedMenuItem.ACCOUNT_ADMINISTRATOR;
        }
        else
        {
            DevicePopupMaintenance.setEnabled(false);
            //Enable Guest
            AccountLevel=PrivilegedMenuItem.ACCOUNT_GUEST;
        }
        
        if(DeviceModel.equals("Unknown Device"))
        {
            DevicePopupDocument.setEnabled(true);
            DevicePopupConfiguration.setEnabled(false);
            DeviceLevel=PrivilegedMenuItem.DEVICE_UNKNOWN;
        }
        else if(DeviceModel.equals("ICMP Device"))
        {
            DevicePopupDocument.setEnabled(true);
            DevicePopupConfiguration.setEnabled(false);
            DeviceLevel=PrivilegedMenuItem.DEVICE_ICMP;
        }
        else if(DeviceModel.equals("SNMP Device"))
        {
            DevicePopupDocument.setEnabled(true);
            DevicePopupConfiguration.setEnabled(false);
            DeviceLevel=PrivilegedMenuItem.DEVICE_SNMP;
        }
        else if(DeviceModel.equals("MOXA Device"))
        {
            DevicePopupDocument.setEnabled(true);
            DevicePopupConfiguration.setEnabled(true);
            DeviceLevel=PrivilegedMenuItem.DEVICE_MOXA;
        }
        else
        {
            DevicePopupDocument.setEnabled(true);
            DevicePopupConfiguration.setEnabled(true);
            DeviceLevel=PrivilegedMenuItem.DEVICE_SBU;
        }
        
        MXviewGroupData GroupDatax=null;
        // With no tab selected the index is -1 and GroupDatax stays null; whenever GroupDatax is
        // null, the multiple-selection test below is skipped.
        if(MainUI.topologyTabb.getSelectedIndex()!=-1)
            GroupDatax = MainUI.httpClt.GroupTable.getGroupDatabyName(MainUI.topologyTabb.
                                  getTitleAt(MainUI.topologyTabb.getSelectedIndex()));    

        for(int i=0;i<size();i++)
        {
            PrivilegedMenuItem PItem=(PrivilegedMenuItem)get(i);
            if(GroupDatax!=null)
            {
                //Nodes Only
                if(GroupDatax.getTopologyView().getSelection().getNumObjects() > 1 && 
                   PItem.getMultipleSelection()==false)
                {
                    PItem.setEnabled(false);
                    // continue keeps the item disabled and skips the account and device tests.
                    continue;
                }
                 //Works on both
                else
                    PItem.setEnabled(true);
            }
            if(AccountLevel>=PItem.getAccountAuthority())
            {
                PItem.setEnabled(true);
                if(PItem.getTypeAuthority()==PrivilegedMenuItem.TYPE_GENERAL)
                    PItem.setEnabled(true);
                else if(PItem.getTypeAuthority()==PrivilegedMenuItem.TYPE_LINK)
                    PItem.setEnabled(false);
                else if(PItem.getTypeAuthority()==PrivilegedMenuItem.TYPE_DEVICE)
                {
                    if(DeviceLevel>=PItem.getDeviceAuthority())
                        PItem.setEnabled(true);
                    else
                        PItem.setEnabled(false);
                }
            }
            else
                PItem.setEnabled(false);
        }        
    }
}
