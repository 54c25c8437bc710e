package com.sun.awt;

import java.awt.Color;
import java.awt.Window;

/**
 * Stand-in for the JDK 8 class com.sun.awt.AWTUtilities, which the JDK dropped in 11, with only
 * the member that JavaSE calls. It works through java.awt's own per-pixel translucency.
 */
public class AWTUtilities {

    public static void setWindowOpaque(Window window, boolean isOpaque) {
        // A background with alpha 0 leaves only what paint() draws; alpha 255 makes it opaque again.
        Color c = window.getBackground() == null ? Color.white : window.getBackground();
        window.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue(), isOpaque ? 255 : 0));
    }

}
