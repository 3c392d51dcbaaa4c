/*
 * Checks the rules the jobs' button sequences rely on, each by one path through the game: easeTo
 * called directly on the running game, the focus fields after wrap-around or clamping at the ends,
 * which choices R confirms, where L on the menu returns, and what a cancelled text box leaves in
 * render_text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on: easing, wrap-around, where R confirms, the menu's way back, the text box. */
public class RulesTest extends GameTest
{
    @Test
    public void easeToReachesItsTargetStepByStepWithoutStallingOrOvershooting()
    {
        // Each row is start, target and the last argument of easeTo; {-1, 0, 5} checks that a
        // one-pixel gap still closes.
        int[][] moves = {{0, -528, 5}, {-352, 0, 5}, {30, 113, 2}, {118, 34, 2}, {-1, 0, 5}};
        for (int[] move : moves)
        {
            int at = move[0], target = move[1], steps = 0;
            while (at != target)
            {
                int next = game.easeTo(at, target, move[2]);
                // Each step must come strictly closer, and the product stays non-negative only
                // while next has not crossed the target.
                assertTrue(at + " to " + target + " stepped to " + next,
                        Math.abs(target - next) < Math.abs(target - at)
                                && (target - next) * (target - at) >= 0);
                at = next;
                // A strictly shrinking distance ends the loop anyway; this caps it at 49 steps.
                assertTrue("stalls short of " + target, ++steps < 50);
            }
        }
    }

    @Test
    public void carouselsAndTheMenuWrapAroundBothWays() throws Exception
    {
        go(1, R);
        press(LEFT);
        // The language focus runs 0 to 2 and wraps: LEFT from 0 gives 2, then RIGHT twice goes 2,
        // 0, 1.
        assertEquals("language from Italian back to French", 2, game.menuFocus);
        press(RIGHT, RIGHT);
        assertEquals("language from French on to English", 1, game.menuFocus);
        go(4, R, R, R);
        press(LEFT);
        assertEquals("genre from fantasy back", 4, game.genreFocus);
        press(RIGHT);
        assertEquals("genre on to fantasy", 1, game.genreFocus);
        go(6, R, R);
        press(LEFT);
        assertEquals("group from hobbits back", 4, game.groupFocus);
        press(RIGHT);
        assertEquals("group on to hobbits", 1, game.groupFocus);
        // Six R presses pass 7, 8, 9, 10 and 11 to reach 13.
        go(13, R, R, R, R, R, R);
        press(LEFT);
        assertEquals("in-game from panel 1 back", 2, game.duringGameFocus);
        press(RIGHT);
        assertEquals("in-game on to panel 1", 0, game.duringGameFocus);
        go(12, FIRE);
        press(UP);
        assertEquals("menu from clues up to quit", 3, game.gameMenuFocus);
        press(DOWN);
        assertEquals("menu from quit down to clues", 0, game.gameMenuFocus);
        go(13, L);
        openSemacode();
        go(22, R, R);
        press(LEFT);
        assertEquals("second in-game from panel 1 back", 2, game.duringGameFocus);
        press(RIGHT);
        assertEquals("second in-game on to panel 1", 0, game.duringGameFocus);
        go(26, R, R, R, R);
        press(LEFT);
        assertEquals("winner from panel 1 back", 2, game.winnerFocus);
        press(RIGHT);
        assertEquals("winner on to panel 1", 0, game.winnerFocus);
    }

    @Test
    public void gameListAndHelpPagesStopAtTheirEnds() throws Exception
    {
        go(5, R, RIGHT, R, R, R, R);
        press(UP);
        // The game list clamps at 0 and 2 instead of wrapping, as help does at 0 and 1.
        assertEquals("game list above game 1", 0, game.gameFocus);
        press(DOWN, DOWN, DOWN);
        assertEquals("game list below game 3", 2, game.gameFocus);
        // UP twice brings the focus from 2 back to game 1, which R confirms, then five R presses
        // reach 10.
        go(10, UP, UP, R, R, R, R, R);
        go(17, FIRE, DOWN, DOWN, R);
        press(UP);
        assertEquals("help above page 1", 0, game.helpFocus);
        press(DOWN, DOWN);
        assertEquals("help below page 2", 1, game.helpFocus);
    }

    @Test
    public void onlyEnglishFantasyGame1AndHobbitsConfirm() throws Exception
    {
        // R on a choice other than the confirming one leaves the mode unchanged.
        go(1, R, R);
        go(1, LEFT, R);
        go(2, LEFT, R);
        go(4, R, R);
        go(4, RIGHT, R, RIGHT, R, RIGHT, R);
        // RIGHT from the last genre wraps to fantasy, focus 1, which R accepts.
        go(5, RIGHT, R);
        go(5, DOWN, R, DOWN, R);
        go(6, UP, UP, R);
        go(6, RIGHT, R, RIGHT, R, RIGHT, R);
        go(7, RIGHT, R);
    }

    @Test
    public void theMenuReturnsToTheScreenThatOpenedIt() throws Exception
    {
        press(TO_GAME_STARTED);
        go(12, FIRE);
        go(10, L);
        go(11, R);
        go(12, FIRE);
        go(11, L);
        go(13, R);
        go(12, FIRE);
        go(15, R);
        go(13, L);
        openSemacode();
        go(12, FIRE);
        go(17, DOWN, DOWN, R);
        // The menu's L returns to the semacode screen, which draws one frame, so pressOnly and a
        // frame count replace go().
        pressOnly(L);
        await("the semacode screen again", () -> frames(14) == 2);
        go(22, R, R);
        go(12, FIRE);
        go(22, L);
        go(24, R, R);
        go(12, FIRE);
        go(24, L);
    }

    @Test
    public void cancelledMessageBoxKeepsTheEarlierText() throws Exception
    {
        press(TO_GAME_STARTED);
        go(20, FIRE, DOWN, R, DOWN, R);
        for (String[] typed : new String[][] {{"first", R}, {"second", L}})
        {
            openMessageBox().setString(typed[0]);
            // R chooses OK and L Cancel, for which textInput returns null.
            pressOnly(typed[1]);
            await("the message screen", () -> display().getCurrent() == game.canvas);
            settle();
        }
        assertEquals("first", game.render_text);
    }
}
