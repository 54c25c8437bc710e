package classes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Starts the program as a user does, in a child JVM on this display, and reads the screen.
class JavaSETest {

    private final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    private final int cx = screen.width / 2, cy = screen.height / 2;
    private Robot robot;
    private Process child;
    // The dialog's top-left corner: it is the picture plus 10 px, centred on the screen.
    private int left, top;

    @BeforeEach
    void start() throws Exception {
        robot = new Robot();
        BufferedImage image = ImageIO.read(JavaSE.class.getResource("/images/homer.png"));
        left = (screen.width - image.getWidth() - 10) / 2;
        top = (screen.height - image.getHeight() - 10) / 2;
        robot.mouseMove(cx, cy);
        child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), JavaSE.class.getName()).inheritIO().start();
        pupil(182, 135, 35);
    }

    @AfterEach
    void stop() throws Exception {
        child.destroyForcibly().waitFor();
    }

    // The centre of the pupil in the eye of that centre and radius, in window coordinates, once the
    // eye is light but for at most one pupil's worth of dark pixels, alike in two reads in a row:
    // before that the window is not up yet, or caught halfway through a repaint.
    private Point pupil(int ex, int ey, int r) throws Exception {
        Point last = null;
        for (int i = 0; i < 200; i++, Thread.sleep(150)) {
            BufferedImage shot = robot.createScreenCapture(new Rectangle(left + ex - r, top + ey - r, 2 * r, 2 * r));
            double n = 0, sx = 0, sy = 0;
            for (int x = 0; x < 2 * r; x++) {
                for (int y = 0; y < 2 * r; y++) {
                    if (Math.hypot(x - r, y - r) < r - 3 && (shot.getRGB(x, y) & 0xFF) < 128) {
                        n++;
                        sx += x;
                        sy += y;
                    }
                }
            }
            Point read = new Point(ex - r + (int) Math.round(sx / n), ey - r + (int) Math.round(sy / n));
            if (n > 20 && n < 60 && read.equals(last)) {
                return read;
            }
            last = read;
        }
        return null;
    }

    // The pupil of the left eye, which is painted last, with the pointer at (x, y).
    private Point pointAt(int x, int y) throws Exception {
        robot.mouseMove(x, y);
        Thread.sleep(300);
        return pupil(182, 135, 35);
    }

    @Test
    void startShowsBothEyesWithCentredPupils() throws Exception {
        assertEquals(new Point(186, 135), pupil(182, 135, 35), "left pupil");
        assertEquals(new Point(240, 135), pupil(240, 136, 30), "right pupil");
    }

    @Test
    void pupilsFollowThePointer() throws Exception {
        Point edge = pointAt(0, cy), far = pointAt(cx - 600, cy), near = pointAt(cx - 60, cy);
        assertTrue(edge.x < 182 - 20, "left " + edge);
        assertTrue(near.x < 186 && near.x > far.x, "60 px " + near + ", 600 px " + far);
        assertEquals(edge.x, far.x, 1, "capped at 300");
        assertTrue(pointAt(screen.width - 1, cy).x > 182 + 20, "right");
        assertTrue(pointAt(cx, 0).y < 135 - 20, "above");
        assertTrue(pointAt(cx, screen.height - 1).y > 135 + 20, "below");
    }

    @Test
    void losingTheFocusEndsTheProgram() throws Exception {
        // A window of the test's own, shown, takes the focus.
        JFrame frame = new JFrame();
        frame.setSize(100, 100);
        frame.setVisible(true);
        assertTrue(child.waitFor(10, TimeUnit.SECONDS), "still running");
        assertEquals(0, child.exitValue());
        frame.dispose();
    }

}
