/*
 * Extends JMenuItem with one packed authority word that says which accounts, item types and
 * devices may use the item and whether it works on a multiple selection; each getter masks out one
 * hex digit of that word. For example, ALLOW_MULTIPLE_SELECTION | ACCOUNT_OPERATOR | TYPE_DEVICE |
 * DEVICE_SNMP is 0x12330, giving account 0x2000, type 0x300, device 0x30 and multiple selection
 * true.
 */
package UI;

import javax.swing.JMenuItem;

//Smarter JMenuItem, which has its own authority
public class PrivilegedMenuItem extends JMenuItem
{
    /**
     * Each getter returns its masked value unshifted, so the value compares directly with the
     * constants below.
     */
    private long Authority;
    
    //special authority -must OR with the others to sum up
    public static final long ALLOW_MULTIPLE_SELECTION       = 0x10000;
    public static final long NOTALLOW_MULTIPLE_SELECTION    = 0x00000;
    
    //level 3 : account authority
    public static final long ACCOUNT_GUEST                  = 0x1000;
    public static final long ACCOUNT_OPERATOR               = 0x2000;
    public static final long ACCOUNT_ADMINISTRATOR          = 0x3000;
    
    //level 2 : type authority
    public static final long TYPE_GENERAL                   = 0x0100;
    public static final long TYPE_LINK                      = 0x0200;
    public static final long TYPE_DEVICE                    = 0x0300;
    
    //level 1 : device authority
    public static final long DEVICE_UNKNOWN                 = 0x0010;
    public static final long DEVICE_ICMP                    = 0x0020;
    public static final long DEVICE_SNMP                    = 0x0030;
    public static final long DEVICE_MOXA                    = 0x0040;
    public static final long DEVICE_SBU                     = 0x0050;
    
    //level 0 : group/wireless/other
    public static final long LINK_GROUP                     = 0x0001;
    public static final long LINK_WIRELESS                  = 0x0002;
    public static final long LINK_GENERAL                   = 0x0003;
    
    public PrivilegedMenuItem(String ItemName,long Authority)
    {
        super(ItemName);
        this.Authority=Authority;
    }
    
    public long getAccountAuthority()
    {
        return Authority & 0x0000F000;
    }
    
    public long getTypeAuthority()
    {
        return Authority & 0x00000F00;
    }
    
    public long getDeviceAuthority()
    {
        return Authority & 0x000000F0;
    }
    
    public long getLinkAuthority()
    {
        return Authority & 0x0000000F;
    }
    
    public boolean getMultipleSelection()
    {
        // True only when that digit is exactly 1; any other value, including a larger one, counts
        // as not allowed.
        if((Authority & 0x000F0000) != ALLOW_MULTIPLE_SELECTION)
            return false;
        else
            return true;
    }
}
