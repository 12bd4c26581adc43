package com.peldara.net.MXview.utility;

public class checkValid {

    /*True for a dotted IPv4 address whose four parts are numbers from 0 to 255.*/
    public static boolean checkIpAddrIsVaild(String IpAddr) {
        // Limit -1 keeps an empty last part, so "1.2.3." fails the number test. Leading zeros
        // pass, so "010" counts as 10.
        String[] Parts = IpAddr.split("\\.", -1);
        if (Parts.length != 4) {
            return false;
        }
        for (String Part : Parts) {
            if (!Part.matches("[0-9]{1,3}") || Integer.parseInt(Part) > 255) {
                return false;
            }
        }
        return true;
    }
}
