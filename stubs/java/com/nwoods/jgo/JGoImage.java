// Stand-in for the JGo diagram library: an image object that reads the image only for its size.
package com.nwoods.jgo;

import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;
import javax.swing.ImageIcon;

public class JGoImage extends JGoObject {
    private Image Img;

    public boolean loadImage(String filename, boolean cache) {
        Img = new ImageIcon(filename).getImage();
        return Img.getWidth(null) > 0;
    }

    public boolean loadImage(URL url, boolean cache) {
        Img = url == null ? null : new ImageIcon(url).getImage();
        return Img != null && Img.getWidth(null) > 0;
    }

    public Dimension getNaturalSize() {
        return Img == null ? new Dimension() : new Dimension(Math.max(0, Img.getWidth(null)), Math.max(0, Img.getHeight(null)));
    }
}
