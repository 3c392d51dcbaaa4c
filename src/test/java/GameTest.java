import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import processing.core.PImage;

/**
 * Starts the game in MicroEmulator's phone with no window (org.microemu.app.Headless), on the system
 * class loader so that the tests see the game's fields, and presses the phone's buttons: R and L are
 * the right and left soft keys, FIRE the select key. The console's "MODE: n" lines count the frames.
 */
public abstract class GameTest
{
    /**
     * MicroEmulator's button names. pressOnly matches them exactly, so a misspelt name presses
     * nothing and raises no error.
     */
    static final String R = "SOFT2", L = "SOFT1", RIGHT = "RIGHT", LEFT = "LEFT", DOWN = "DOWN",
            UP = "UP", FIRE = "SELECT";
    /** From the logo to game started (MODE 10): English, then R through every screen. */
    static final String[] TO_GAME_STARTED = {R, RIGHT, R, R, R, R, R, R, R, R, R};

    masQuest_FINAL_3 game;
    final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void start() throws Exception
    {
        // The console is captured before the game starts so that the first "MODE: n" lines are
        // counted too. stop() puts the old stream back.
        out = System.out;
        System.setOut(new PrintStream(console, true));
        Headless.main(new String[] {"--usesystemclassloader", "masQuest_FINAL_3"});
        game = (masQuest_FINAL_3) MIDletBridge.getCurrentMIDlet();
        // Waits for the game's canvas to be shown before counting frames, so settle() counts
        // frames of a running loop.
        await("the game on the phone's display", () -> display().getCurrent() == game.canvas);
        settle();
    }

    @After
    public void stop() throws Exception
    {
        // Skips the destroy when the game has already ended itself, as after quitting.
        if (MIDletBridge.getMIDletContext(game) != null)
        {
            MIDletBridge.getMIDletAccess(game).destroyApp(true);
        }
        System.setOut(out);
    }

    /**
     * Presses the buttons one at a time, as a player does, each followed by two frames: the key is
     * handled before the second.
     */
    void press(String... buttons) throws Exception
    {
        for (String button : buttons)
        {
            pressOnly(button);
            settle();
        }
    }

    void settle() throws Exception
    {
        // Counts every "MODE: " line, of any mode, printed from now on. Earlier frames are not
        // counted toward the two.
        final int frames = count("MODE: ");
        await("two frames", () -> count("MODE: ") >= frames + 2);
    }

    /** Presses a button where no frame follows: the camera shows, a text box opens or the game ends. */
    void pressOnly(String name)
    {
        // Both press and release are sent. The canvas queues a key only on a release whose press
        // it saw.
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (Object button : DeviceFactory.getDevice().getButtons())
        {
            // No break here: every button with this name is pressed.
            if (((J2SEButton) button).getName().equals(name))
            {
                input.buttonPressed((J2SEButton) button, '\0');
                input.buttonReleased((J2SEButton) button, '\0');
            }
        }
    }

    /** R on an in-game panel: the semacode screen draws once and the camera shows. */
    void openSemacode() throws Exception
    {
        pressOnly(R);
        // Exactly one mode-14 frame: while the camera shows, no further frame is drawn. This holds
        // only if the test has not drawn mode 14 before.
        await("the semacode screen", () -> frames(14) == 1);
    }

    /** Any key on the message screen opens the message box. */
    TextBox openMessageBox() throws Exception
    {
        pressOnly("5");
        await("the message box", () -> display().getCurrent() instanceof TextBox);
        return (TextBox) display().getCurrent();
    }

    /** Waits up to five seconds for the condition. */
    static void await(String what, Callable<Boolean> condition) throws Exception
    {
        // The condition is checked before each 20 ms sleep, so one that already holds returns at
        // once. The test fails a little after five seconds.
        for (long end = System.currentTimeMillis() + 5000; !condition.call(); Thread.sleep(20))
        {
            if (System.currentTimeMillis() > end)
            {
                fail("never came: " + what);
            }
        }
    }

    /** Presses the buttons and checks the mode they lead to. */
    void go(int mode, String... buttons) throws Exception
    {
        press(buttons);
        assertEquals("MODE", mode, game.mode);
    }

    DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
    }

    /** What the phone shows, a row after another. */
    int[] screen()
    {
        // Paints through the display into a fresh image, so the result includes whatever the
        // canvas paints over the frame, such as the viewfinder.
        Image screen = Image.createImage(game.width, game.height);
        display().paint(screen.getGraphics());
        int[] rgb = new int[game.width * game.height];
        screen.getRGB(rgb, 0, game.width, 0, 0, game.width, game.height);
        return rgb;
    }

    int pixel(int x, int y)
    {
        // Index is y * width + x. With a width of 176, (3, 2) is 2 * 176 + 3 = 355. Each call
        // paints the screen afresh, so two calls may see different frames.
        return screen()[y * game.width + x];
    }

    /** The flat colour of a placeholder image. */
    static int colour(PImage image)
    {
        int[] rgb = new int[1];
        // Reads only the top-left pixel, so this is meaningful only for a single-colour image.
        image.image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0];
    }

    void awaitPixel(final int x, final int y, final int rgb) throws Exception
    {
        await("colour " + Integer.toHexString(rgb) + " at " + x + "," + y, () -> pixel(x, y) == rgb);
    }

    /** How many frames the console shows of the mode. */
    int frames(int mode)
    {
        // The line separator keeps "MODE: 1" from also matching "MODE: 10" to "MODE: 19".
        return count("MODE: " + mode + System.lineSeparator());
    }

    int count(String line)
    {
        // A limit of -1 keeps trailing empty pieces, so a match at the very end still counts. "x
        // MODE: y MODE: " splits into 3 pieces, giving 2.
        return console.toString().split(line, -1).length - 1;
    }
}
