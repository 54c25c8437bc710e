/*
 * Shows an undecorated, non-opaque dialog holding a picture whose two pupils follow the mouse
 * pointer anywhere on the screen. The constructor loads the image from the classpath, stores the
 * screen size in static fields that paint reads, sizes the dialog to the image plus a 5-pixel
 * margin on each side, and starts a thread that repaints it every 30 ms. Each paint turns the
 * pointer's offset from the screen centre into an angle and a capped distance, then shifts both
 * pupils by it. Losing focus ends the process.
 */
package classes;

import com.sun.awt.AWTUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

public class JavaSE {

    private static int width, height;
    private static BufferedImage image;
    private final JDialog dialog;

    public JavaSE() {
        try {
            image = ImageIO.read(JavaSE.class.getResourceAsStream("/images/homer.png"));
        } catch (Exception e) {
            System.out.println("Exception: " + e.getMessage());
        }

        width = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        dialog = new JDialog() {
            @Override
            public void paint(Graphics g) {
                // Pupils follow the mouse pointer relative to the screen centre
                Point location = MouseInfo.getPointerInfo().getLocation();
                // The distance is capped at 300 pixels, so pupils stop moving once the pointer is
                // that far from the centre.
                double distance = Math.sqrt(Math.pow(width / 2 - location.x, 2) + Math.pow(height / 2 - location.y, 2));
                if (distance > 300) {
                    distance = 300;
                }
                double dx = width / 2 - location.x;
                double dy = height / 2 - location.y;
                // The arctangent only yields -90 to 90 degrees, so 180 is added when the pointer
                // is left of centre. For a pointer 300 px right of centre, dx is -300 and the
                // angle stays 0.
                double angle = Math.toDegrees(Math.atan(dy / dx));
                if (dx >= 0) {
                    angle += 180;
                }
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                g2.setColor(Color.white);
                g2.fillRoundRect(210, 106, 60, 60, 100, 100);
                g.setColor(Color.black);
                // With that pointer, the offset is 300*0.333*27/100, about 26.99, truncated to 26,
                // so the pupil lands at x 262.
                g.fillArc(236 + (int) (Math.cos(Math.toRadians(angle)) * distance * 0.333333333 * 27 / 100), 131 + (int) (Math.sin(Math.toRadians(angle)) * distance * 0.333333333 * 26 / 100), 8, 8, 0, 360);

                g.setColor(Color.white);
                g.fillRoundRect(147, 100, 70, 70, 100, 100);
                g.setColor(Color.black);
                g.fillArc(182 + (int) (Math.cos(Math.toRadians(angle)) * distance * 0.333333333 * 28 / 100), 131 + (int) (Math.sin(Math.toRadians(angle)) * distance * 0.333333333 * 26 / 100), 8, 8, 0, 360);

                // The image is drawn last, over the eyes and pupils, so they show only where its
                // pixels are transparent.
                g.drawImage(image, 5, 5, null);
            }
        };
        dialog.setUndecorated(true);
        dialog.setPreferredSize(new Dimension(image.getWidth() + 10, image.getHeight() + 10));
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent we) {
                // Clicking elsewhere ends the program.
                System.exit(0);
            }
        });
        AWTUtilities.setWindowOpaque(dialog, false);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop never ends, and an interrupted sleep is ignored.
                while (true) {
                    dialog.repaint();
                    try {
                        Thread.sleep(30);
                    } catch (Exception ex) {
                    }
                }
            }
        });
        thread.start();

        dialog.setVisible(true);
    }

    public static void main(String[] args) {
        new JavaSE();
    }

}
