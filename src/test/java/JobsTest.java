/*
 * Walks the game through each job by pressing phone buttons from the logo, and checks game.mode
 * after each step through go() and pixels of the painted screen against the flat colour of images
 * the game loaded. Carousels and pages ease over several frames, so positions are awaited with
 * awaitPixel, awaitDot or await on a field, while plain pixel() asserts follow a check that the
 * screen has settled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test a job of the game, numbered as in JOBS.md. */
public class JobsTest extends GameTest
{
    /**
     * Opaque ARGB values, as getRGB fills screen(), so they compare directly with its entries.
     */
    static final int WHITE = 0xffffffff, BLACK = 0xff000000;

    /** The centre of the large carousel dot whose small dot stands at x. */
    void awaitDot(int x) throws Exception
    {
        // For example awaitDot(91) waits for white at (96, 171).
        awaitPixel(x + 5, 171, WHITE);
    }

    @Test
    public void job01StartShowsTheLogoFullScreen() throws Exception
    {
        // below y = 176 only while the phone is in full screen
        awaitPixel(10, 200, colour(game.logo));
        go(1, R);
    }

    @Test
    public void job02LanguageCarouselStepsToEnglish() throws Exception
    {
        go(1, R);
        press(RIGHT);
        // After RIGHT the large dot stands at 91 and the point at 73 is black.
        awaitDot(91);
        assertEquals(BLACK, pixel(73, 171));
        // languageX eases over frames, so it is awaited rather than read once.
        await("stripe on English", () -> game.languageX == -176);
        go(2, R);
    }

    @Test
    public void job03WelcomePages() throws Exception
    {
        go(2, R, RIGHT, R);
        go(3, R);
        go(4, R);
        go(3, L);
        go(2, L);
    }

    @Test
    public void job04GenreCarousel() throws Exception
    {
        go(4, R, RIGHT, R, R, R);
        press(RIGHT);
        awaitDot(81);
        // LEFT undoes RIGHT, so the dot returns to the first position at 58.
        press(LEFT);
        awaitDot(58);
        go(5, R);
        go(4, L);
        go(3, L);
    }

    @Test
    public void job05GameListMovesTheHighlight() throws Exception
    {
        go(5, R, RIGHT, R, R, R, R);
        int highlight = colour(game.selectGameSelect);
        // DOWN moves the highlight one row, 40 pixels from y = 31 to 71, and the row it left shows
        // the list background.
        press(DOWN);
        awaitPixel(50, 71, highlight);
        assertEquals(colour(game.selectGameBackground), pixel(50, 31));
        press(UP);
        awaitPixel(50, 31, highlight);
        go(6, R);
        go(5, L);
        go(4, L);
    }

    @Test
    public void job06GroupCarousel() throws Exception
    {
        go(6, R, RIGHT, R, R, R, R, R);
        // LEFT from the first group wraps to the last dot at 121.
        press(LEFT);
        awaitDot(121);
        press(RIGHT);
        awaitDot(58);
        go(7, R);
        go(6, L);
        go(5, L);
    }

    @Test
    public void job07DescriptionRoleConfirm() throws Exception
    {
        go(7, R, RIGHT, R, R, R, R, R, R);
        go(8, R);
        assertEquals(colour(game.hobbitsRole), pixel(10, 10));
        go(7, L);
        go(9, R, R);
        go(8, L);
        go(10, R, R);
    }

    @Test
    public void job08FirstClueAndInGameCarousel() throws Exception
    {
        press(TO_GAME_STARTED);
        go(11, R);
        // From 11 both L and R lead to 13, and L from 13 leads back to 11.
        go(13, L);
        go(11, L);
        go(13, R);
        press(LEFT);
        awaitDot(114);
    }

    @Test
    public void job09SemacodeCameraStopsDrawingUntilHidden() throws Exception
    {
        press(TO_GAME_STARTED);
        go(13, R, R);
        openSemacode();
        final int semacode = colour(game.sendSemacode);
        // The viewfinder covers x 5 to 170 and y 23 to 138, that is 5 + 166 - 1 and 23 + 116 - 1;
        // one pixel outside still shows the semacode image.
        await("camera over (5, 23, 166, 116)", () -> pixel(5, 23) != semacode
                && pixel(170, 138) != semacode && pixel(4, 22) == semacode && pixel(171, 139) == semacode);
        // With 50 ms between draws, 300 ms would add several mode-14 frames if draw() still ran.
        Thread.sleep(300);
        assertEquals("frames while the camera shows", 1, frames(14));

        go(12, FIRE);
        assertEquals(colour(game.gameMenu), pixel(80, 80));
        pressOnly(L);
        await("the camera again", () -> frames(14) == 2 && pixel(80, 80) != semacode);
        go(21, R);
        assertEquals(colour(game.hobbits1stComplete), pixel(80, 80));
    }

    @Test
    public void job10InGameMenuMovesItsBar() throws Exception
    {
        press(TO_GAME_STARTED);
        go(12, FIRE);
        int bar = colour(game.gameMenuSelect);
        press(DOWN);
        // DOWN moves the bar to y 64; two UPs pass the top and wrap to the last item at 119.
        awaitPixel(50, 64, bar);
        press(UP, UP);
        awaitPixel(50, 119, bar);
        go(10, L);
    }

    @Test
    public void job11CluesMap() throws Exception
    {
        press(TO_GAME_STARTED);
        go(12, FIRE);
        go(15, R);
        assertEquals(colour(game.cluesMap), pixel(80, 80));
        // R on the map returns to the menu, and L there goes to 10, the screen that opened it.
        go(12, R);
        go(15, R);
        go(10, L);
    }

    @Test
    public void job12Messages() throws Exception
    {
        press(TO_GAME_STARTED);
        go(16, FIRE, DOWN, R);
        int bar = colour(game.gameMenuSelect);
        press(DOWN);
        awaitPixel(50, 77, bar);
        press(UP);
        awaitPixel(50, 41, bar);
        go(12, L);
        go(19, R, R);
        go(16, L);
    }

    @Test
    public void job13SendMessageShowsTheTypedText() throws Exception
    {
        press(TO_GAME_STARTED);
        go(20, FIRE, DOWN, R, DOWN, R);
        TextBox box = openMessageBox();
        assertEquals("Message", box.getTitle());
        assertEquals(160, box.getMaxSize());
        box.setString("hello");
        press(R);
        assertEquals("hello", game.render_text);
        settle();
        int[] screen = screen();
        int ink = 0;
        // Counts non-white pixels in the 45 by 11 block, 495 in all, around (15, 100); more than
        // 20 means text was drawn.
        for (int y = 90; y <= 100; y++)
        {
            for (int x = 15; x < 60; x++)
            {
                ink += screen[y * game.width + x] == WHITE ? 0 : 1;
            }
        }
        assertTrue("text at (15, 100)", ink > 20);
        assertEquals(WHITE, pixel(100, 150));
        go(16, L);
    }

    @Test
    public void job14HelpPages() throws Exception
    {
        press(TO_GAME_STARTED);
        go(17, FIRE, DOWN, DOWN, R);
        press(DOWN);
        // helpY eases to -145 for page 2 and back to 0 for page 1.
        await("page 2", () -> game.helpY == -145);
        press(UP);
        await("page 1", () -> game.helpY == 0);
        go(12, R);
        go(17, R);
        go(10, L);
    }

    @Test
    public void job15QuitEndsTheGame() throws Exception
    {
        press(TO_GAME_STARTED);
        go(18, FIRE, UP, R);
        go(12, L);
        go(18, R);
        pressOnly(R);
        await("the MIDlet ended", () -> MIDletBridge.getMIDletContext(game) == null);
        assertTrue("camera closed", game.myCapture.closed);
    }

    @Test
    public void job16SecondPhaseToTheEnd() throws Exception
    {
        press(TO_GAME_STARTED);
        go(13, R, R, RIGHT);
        openSemacode();
        go(21, R);
        go(22, R);
        awaitDot(68);
        go(21, L);
        go(22, R);
        press(RIGHT);
        go(23, R);
        go(24, R);
        go(12, FIRE);
        go(24, L);
        go(26, R, R);
        press(RIGHT);
        awaitDot(91);
        assertNotEquals(WHITE, pixel(73, 171));
        // R on the last screen leads to mode 0.
        go(0, R);
    }
}
