package com.peldara.net.MXview.data;

public class DevicePOEData {
}
