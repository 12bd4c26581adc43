// Stand-in for the JGo diagram library: a rectangle object.
package com.nwoods.jgo;

public class JGoRectangle extends JGoObject {
}
