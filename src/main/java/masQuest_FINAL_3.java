/*
 * Drives a screen-by-screen phone game front end on Processing's PMIDlet: one int field, mode,
 * selects which screen draw() paints on each frame, and keyReleased() is the only place that
 * changes mode and the per-screen focus fields. Screens with a carousel or a list keep a position
 * field that draw() moves one easeTo() step per frame toward the target for the current focus, so
 * every slide is spread over several frames instead of being done inside the key handler. setup()
 * must create the phone and camera and load every image and the sound before the first frame. The
 * semacode screen stops the draw loop while the camera preview is up, and hideCamera() must run
 * before leaving it so drawing resumes.
 */
import javax.microedition.lcdui.Canvas;

import processing.core.PFont;
import processing.core.PImage;
import processing.core.PMIDlet;
import processing.phone.Phone;
import processing.sound.Sound;
import processing.video.Capture;

/**
 * All mode, focus and position constants below are plain int fields, not final, and they are
 * compared with == everywhere, so the values within each focus group must stay distinct; each
 * POSITION value is the pixel offset that a carousel or list eases to for its focus, and the
 * carousel offsets step by -176, one 176-pixel panel per focus.
 */
public class masQuest_FINAL_3 extends PMIDlet
{
	// [ START GLOBAL VARIABLES ]

        // FONTS
        PFont verdana11 = loadFont("Verdana-11.mvlw");
        /**
         * Both fonts are loaded in field initializers, which Java runs while the object is being
         * built, so these loads happen before setup() runs.
         */
        PFont verdanaBold11 = loadFont("Verdana-Bold-11.mvlw");

        // IMAGES

        PImage logo;
        /**
         * Every image field stays null until setup() calls loadImages(); each draw method and each
         * drawStatic() call in draw() paints one of these fields.
         */
        PImage menuLinguaStripe;
        PImage bars;
        PImage masQuestTop;
        PImage ok;
        PImage cancel;
        PImage leftArrow;
        PImage rightArrow;
        PImage q;
        PImage welcome;
        PImage welcome2;
        PImage genreStripe;
        PImage fantasyTxt;
        PImage tvAndMoviesTxt;
        PImage superHeroesTxt;
        PImage traditionalMasksTxt;
        PImage selectGameBackground;
        PImage selectGameSelect;
        PImage selectGameTxt;
        PImage groupStripe;
        PImage hobbitsTxt;
        PImage orcsTxt;
        PImage elvesTxt;
        PImage demonsTxt;
        PImage hobbitsDescription;
        PImage hobbitsRole;
        PImage confirm;
        PImage gameStarted;
        PImage hobbits1stClue;
        PImage duringGameStripe;
        PImage gameProgress;
        PImage menuTxt;
        PImage gameMenu;
        PImage gameMenuSelect;
        PImage gameMenuTxt;
        PImage cluesMap;
        PImage messagesBackground;
        PImage messagesTxt;
        PImage sendMessage;
        PImage helpBackground;
        PImage helpTxtStripe;
        PImage helpVerticalBar;
        PImage helpBars;
        PImage quit;
        PImage semacode;
        PImage hobbits1stComplete;
        PImage hobbits2ndFailed;
        PImage sendSemacode;
        PImage minutesLeft;
        PImage timeUp;
        PImage winnerBars;
        PImage winnerStripe;
        
        // SOUNDS
        Sound fruscio;

        // PHONE
        Phone myPhone;

        // CAMERA
        Capture myCapture;

        // APPLICATION MODES
        int
                MODE_LOGO = 0,
                MODE_LANGUAGE_MENU = 1,
                MODE_WELCOME = 2,
                MODE_WELCOME_2 = 3,
                MODE_SELECT_GENRE = 4,
                MODE_SELECT_GAME = 5,
                MODE_SELECT_GROUP = 6,
                MODE_DESCRIPTION = 7,
                MODE_ROLE = 8,
                MODE_CONFIRM = 9,
                MODE_GAME_STARTED = 10,
                MODE_HOBBITS_1ST_CLUE = 11,
                MODE_MENU = 12,
                MODE_DURING_GAME = 13,
                MODE_SEMACODE = 14,
                MODE_SHOW_CLUES = 15,
                MODE_SHOW_MESSAGES = 16,
                MODE_SHOW_HELP = 17,
                MODE_QUIT = 18,
                MODE_INBOX = 19,
                MODE_SEND_MESSAGE = 20,
                MODE_HOBBITS_1ST_COMPLETE = 21,
                MODE_DURING_GAME2 = 22,
                MODE_HOBBITS_2ND_FAILED = 23,
                MODE_MINUTES_LEFT = 24,
                MODE_TIME_UP = 25,
                MODE_WINNER = 26;

        // LANGUAGE FOCUS
        int
                LANGUAGE_FOCUS_ITALIAN = 0,
                LANGUAGE_FOCUS_ENGLISH = 1,
                LANGUAGE_FOCUS_FRENCH = 2,
                POSITION_ITALIAN = 0,
                POSITION_ENGLISH = -176,
                POSITION_FRENCH = -352;

        // GENRE FOCUS
        int
                GENRE_FOCUS_FANTASY = 1,
                GENRE_FOCUS_TVANDMOVIES = 2,
                GENRE_FOCUS_SUPERHEROES = 3,
                GENRE_FOCUS_TRADITIONALMASKS = 4,
                POSITION_FANTASY = 0,
                POSITION_TVANDMOVIES = -176,
                POSITION_SUPERHEROES = -352,
                POSITION_TRADITIONALMASKS = -528;

        // SELECT GAME FOCUS
        int
                GAME_FOCUS_1 = 0,
                GAME_FOCUS_2 = 1,
                GAME_FOCUS_3 = 2,
                POSITION_GAME_1 = 30,
                POSITION_GAME_2 = 70,
                POSITION_GAME_3 = 113;

        // GROUP FOCUS
        int
                GROUP_FOCUS_HOBBITS = 1,
                GROUP_FOCUS_ORCS = 2,
                GROUP_FOCUS_ELVES = 3,
                GROUP_FOCUS_DEMONS = 4,
                POSITION_HOBBITS = 0,
                POSITION_ORCS = -176,
                POSITION_ELVES = -352,
                POSITION_DEMONS = -528;

        // DESCRIPTION FOCUS
        int
                DESCRIPTION_FOCUS_HOBBITS = 1,
                DESCRIPTION_FOCUS_ORCS = 2,
                DESCRIPTION_FOCUS_ELVES = 3,
                DESCRIPTION_FOCUS_DEMONS = 4;

        // ROLE FOCUS
        int
                ROLE_FOCUS_HOBBITS = 1,
                ROLE_FOCUS_ORCS = 2,
                ROLE_FOCUS_ELVES = 3,
                ROLE_FOCUS_DEMONS = 4;

        // DURING GAME FOCUS
        int
                DURING_GAME_FOCUS_1 = 0,
                DURING_GAME_FOCUS_2 = 1,
                DURING_GAME_FOCUS_3 = 2,
                POSITION_DURING_GAME_1 = 0,
                POSITION_DURING_GAME_2 = -176,
                POSITION_DURING_GAME_3 = -352;

        // GAME MENU FOCUS
        int
                GAME_MENU_FOCUS_CLUES = 0,
                GAME_MENU_FOCUS_MESSAGES = 1,
                GAME_MENU_FOCUS_HELP = 2,
                GAME_MENU_FOCUS_QUIT = 3,
                GAME_MENU_CLUES_POSITION = 34,
                GAME_MENU_MESSAGES_POSITION = 63,
                GAME_MENU_HELP_POSITION = 90,
                GAME_MENU_QUIT_POSITION = 118;

        // MESSAGE FOCUS
        int
                MESSAGE_FOCUS_INBOX = 0,
                MESSAGE_FOCUS_SEND = 1,
                MESSAGE_INBOX_POSITION = 40,
                MESSAGE_SEND_POSITION = 76;

        // HELP FOCUS
        int
                HELP_FOCUS_PAGE1 = 0,
                HELP_FOCUS_PAGE2 = 1,
                HELP_PAGE1_POSITION = 0,
                HELP_PAGE2_POSITION = -145;

        // WINNER FOCUS
        int
                WINNER_FOCUS_1 = 0,
                WINNER_FOCUS_2 = 1,
                WINNER_FOCUS_3 = 2,
                WINNER_POSITION_1 = 0,
                WINNER_POSITION_2 = -176,
                WINNER_POSITION_3 = -352;

        // GLOBAL VARS
        int
                arrowCount = 1,
                mode = MODE_LOGO,
                menuFocus = LANGUAGE_FOCUS_ITALIAN,
                genreFocus = GENRE_FOCUS_FANTASY,
                gameFocus = GAME_FOCUS_1,
                groupFocus = GROUP_FOCUS_HOBBITS,
                descriptionFocus = DESCRIPTION_FOCUS_HOBBITS,
                roleFocus,
                duringGameFocus = DURING_GAME_FOCUS_1,
                gameMenuFocus = GAME_MENU_FOCUS_CLUES, 
                previousMode,
                messageMenuFocus = MESSAGE_FOCUS_INBOX,
                helpFocus = HELP_FOCUS_PAGE1,
                winnerFocus = WINNER_FOCUS_1,
                languageX = POSITION_ITALIAN,
                genreX = POSITION_FANTASY,
                selectGameY = POSITION_GAME_1,
                groupX = POSITION_HOBBITS,
                duringGameX = POSITION_DURING_GAME_1,
                gameMenuSelectY = 35,
                messageMenuY = MESSAGE_INBOX_POSITION,
                helpY = HELP_PAGE1_POSITION,
                winnerX = WINNER_POSITION_1,
                easeSpeed = 5; // Default: 5

        // STRING
        String render_text = "";

	// [ END GLOBAL VARIABLES ]



    // [ START CUSTOM METHODS ]

        public void loadImages()
        {
            // Assigns each image field from a resource file of the same name; setup() calls this
            // once, after the phone and camera are created, and every field that draw() can reach
            // must be assigned here before the first frame.
            logo = loadImage("logo.png");
            menuLinguaStripe = loadImage("menuLinguaStripe.png");
            bars = loadImage("bars.png");
            q = loadImage("q.png");
            masQuestTop = loadImage("masQuestTop.png");
            ok = loadImage("ok.png");
            cancel = loadImage("cancel.png");
            leftArrow = loadImage("leftArrow.png");
            rightArrow = loadImage("rightArrow.png");
            welcome = loadImage("welcome.png");
            welcome2 = loadImage("welcome2.png");
            genreStripe = loadImage("genreStripe.png");
            fantasyTxt = loadImage("fantasyTxt.png");
            tvAndMoviesTxt = loadImage("tvAndMoviesTxt.png");
            superHeroesTxt = loadImage("superHeroesTxt.png");
            traditionalMasksTxt = loadImage("traditionalMasksTxt.png");
            selectGameBackground = loadImage("selectGameBackground.png");
            selectGameSelect = loadImage("selectGameSelect.png");
            selectGameTxt = loadImage("selectGameTxt.png");
            groupStripe = loadImage("groupStripe.png");
            hobbitsTxt = loadImage("hobbitsTxt.png");
            orcsTxt = loadImage("orcsTxt.png");
            elvesTxt = loadImage("elvesTxt.png");
            demonsTxt = loadImage("demonsTxt.png");
            hobbitsDescription = loadImage("hobbitsDescription.png");
            hobbitsRole = loadImage("hobbitsRole.png");
            confirm = loadImage("confirm.png");
            gameStarted = loadImage("gameStarted.png");
            hobbits1stClue = loadImage("hobbits1stClue.png");
            duringGameStripe = loadImage("duringGameStripe.png");
            gameProgress = loadImage("gameProgress.png");
            menuTxt = loadImage("menuTxt.png");
            gameMenu = loadImage("gameMenu.png");
            gameMenuSelect = loadImage("gameMenuSelect.png");
            gameMenuTxt = loadImage("gameMenuTxt.png");
            cluesMap = loadImage("cluesMap.png");
            messagesBackground = loadImage("messagesBackground.png");
            messagesTxt = loadImage("messagesTxt.png");
            sendMessage = loadImage("sendMessage.png");
            helpBackground = loadImage("helpBackground.png");
            helpTxtStripe = loadImage("helpTxtStripe.png");
            helpVerticalBar = loadImage("helpVerticalBar.png");
            helpBars = loadImage("helpBars.png");
            quit = loadImage("quit.png");
            semacode = loadImage("semacode.png");
            hobbits1stComplete = loadImage("hobbits1stComplete.png");
            hobbits2ndFailed = loadImage("hobbits2ndFailed.png");
            sendSemacode = loadImage("sendSemacode.png");
            minutesLeft = loadImage("minutesLeft.png");
            timeUp = loadImage("timeUp.png");
            winnerBars = loadImage("winnerBars.png");
            winnerStripe = loadImage("winnerStripe.png");
        }

        /**
         * Creates the one Sound object; keyReleased() plays it on each LEFT or RIGHT carousel step
         * and nowhere else, so moves in the vertical lists and menus stay silent.
         */
        public void loadSounds()
        {
            fruscio = new Sound("fruscio.mp3", "audio/mpeg");
        }

        /**
         * Paints one image at the origin without clearing first; the single-picture screens in
         * draw() all go through here, so a picture that does not cover the whole screen leaves the
         * previous frame showing around it.
         */
        public void drawStatic(PImage image)
        {
            image(image, 0, 0);
        }

        public void drawLogo()
        {
            image(logo, 0, 0);
        }

        /**
         * Redraws the language carousel on every frame. Italian, English and French are panels of
         * menuLinguaStripe at x 0, -176 and -352, and each call moves languageX one easeTo() step
         * toward the focused panel, so a key press shows as a slide over several frames. Dots at x
         * 68, 91 and 114 mark the three panels from left to right.
         */
        public void drawLanguageMenu(int focus)
        {
            // Clearing to black first matters because the stripe moves; without it the stripe from
            // the previous frame would stay visible at its old offset.
            background(0);
            ellipseMode(0);

            // DOT INDICATORS
            fill(255);
            // The three small dots are drawn on every frame; the branch below then draws a
            // 10-pixel dot at the focused position, which covers that position's 4-pixel dot.
            noStroke();
            ellipse(68, 166, 4, 4);
            ellipse(91, 166, 4, 4);
            ellipse(114, 166, 4, 4);

            // Only one branch can match; a focus outside the three values skips both the stripe
            // and the large dot, leaving just the small dots and the overlays for that frame.
            if (focus == LANGUAGE_FOCUS_ITALIAN)
            {
                // With easeSpeed 5 and the stripe at 0, a move to English gives languageX 0, -35,
                // -63, -85 and so on, each step about a fifth of the distance left, until a step
                // truncates to nothing and easeTo() snaps it to -176.
                languageX = easeTo(languageX, POSITION_ITALIAN, easeSpeed);
                image(menuLinguaStripe, languageX, 38);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(68, 166, 10, 10);
            } else if (focus == LANGUAGE_FOCUS_FRENCH)
            {
                // From Italian, LEFT selects French, so the stripe slides straight from 0 to -352
                // across the English panel; there is no jump to the far side of the stripe.
                languageX = easeTo(languageX, POSITION_FRENCH, easeSpeed);
                image(menuLinguaStripe, languageX, 38);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(114, 166, 10, 10);
            } else if (focus == LANGUAGE_FOCUS_ENGLISH)
            {
                languageX = easeTo(languageX, POSITION_ENGLISH, easeSpeed);
                image(menuLinguaStripe, languageX, 38);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(91, 166, 10, 10);
            }

            // The arrows, bars, ok button and title are drawn after the stripe so they sit on top
            // of it; no cancel image is drawn on this screen, which matches keyReleased(), where
            // this screen handles no -6.
            image(leftArrow, 0, 0, 6, 12, 5, 96);
            image(rightArrow, 0, 0, 6, 12, 165, 96);
            image(bars, 0, 0);
            image(ok, 141, 190);
            image(masQuestTop, 0, 0);
            // The second argument passed with q is 0 here and on the genre and winner screens, and
            // 14 on the group and in-game screens; the remaining arguments are the same on every
            // screen.
            image(q, 0, 0, 14, 17, 6, 2);
        }

        /**
         * Same slide-and-dots layout as the language screen, but with four genre panels at x 0,
         * -176, -352 and -528 and dots at x 58, 81, 101 and 121; genre focus values run from 1 to
         * 4 instead of starting at 0.
         */
        public void drawGenreSelection(int focus)
        {
            // Logs the focus on every frame, not only when it changes, in addition to the mode log
            // in draw().
            println("GENREFOCUS: " + focus);
            background(0);
            ellipseMode(0);

            // DOT INDICATORS
            fill(255);
            noStroke();
            ellipse(58, 166, 4, 4);
            ellipse(81, 166, 4, 4);
            ellipse(101, 166, 4, 4);
            ellipse(121, 166, 4, 4);

            if (focus == GENRE_FOCUS_FANTASY)
            {
                genreX = easeTo(genreX, POSITION_FANTASY, easeSpeed);
                image(genreStripe, genreX, 0);
                // The caption image at y 144 switches on the same frame as the focus, while the
                // stripe above it is still easing toward its panel.
                image(fantasyTxt, 0, 144);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(58, 166, 10, 10);
            } else if (focus == GENRE_FOCUS_TVANDMOVIES)
            {
                genreX = easeTo(genreX, POSITION_TVANDMOVIES, easeSpeed);
                image(genreStripe, genreX, 0);
                image(tvAndMoviesTxt, 0, 144);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(81, 166, 10, 10);
            } else if (focus == GENRE_FOCUS_SUPERHEROES)
            {
                genreX = easeTo(genreX, POSITION_SUPERHEROES, easeSpeed);
                image(genreStripe, genreX, 0);
                image(superHeroesTxt, 0, 144);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(101, 166, 10, 10);
            } else if (focus == GENRE_FOCUS_TRADITIONALMASKS)
            {
                // From fantasy, LEFT selects traditional masks, so genreX eases from 0 all the way
                // to -528, sliding past the two middle panels.
                genreX = easeTo(genreX, POSITION_TRADITIONALMASKS, easeSpeed);
                image(genreStripe, genreX, 0);
                image(traditionalMasksTxt, 0, 144);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(121, 166, 10, 10);
            }

            image(leftArrow, 0, 0, 6, 12, 5, 96);
            image(rightArrow, 0, 0, 6, 12, 165, 96);
            image(bars, 0, 0);
            image(ok, 141, 190);
            // Unlike the language screen this one draws cancel, matching the -6 handling in
            // keyReleased() that returns to the second welcome screen from any genre.
            image(cancel, 26, 190);
            image(masQuestTop, 0, 0);
            image(q, 0, 0, 14, 17, 6, 2);
        }

        /**
         * Moves the selectGameSelect highlight vertically between y 30, 70 and 113 with easeSpeed
         * - 3 as divisor, 2 by default, so it covers half the remaining distance each frame: from
         * 30 to 70 it goes 50, 60, 65, 67, 68, 69 and then snaps to 70. easeSpeed must stay above
         * 3, or this divisor becomes zero or negative.
         */
        public void drawSelectGame(int focus)
        {
            background(0);
            image(selectGameBackground, 0, 0);
            
            if (focus == GAME_FOCUS_1)
            {
                selectGameY = easeTo(selectGameY, POSITION_GAME_1, easeSpeed - 3);
                image(selectGameSelect, 2, selectGameY);
            } else if (focus == GAME_FOCUS_2)
            {
                selectGameY = easeTo(selectGameY, POSITION_GAME_2, easeSpeed - 3);
                image(selectGameSelect, 2, selectGameY);
            } else if (focus == GAME_FOCUS_3)
            {
                selectGameY = easeTo(selectGameY, POSITION_GAME_3, easeSpeed - 3);
                image(selectGameSelect, 2, selectGameY);
            }
            
            // The text layer is drawn last so that the moving highlight sits between the
            // background and the labels.
            image(selectGameTxt, 0, 0);
        }

        /**
         * Group carousel with the same layout and coordinates as the genre screen: four panels at
         * x 0, -176, -352 and -528, dots at x 58, 81, 101 and 121, and a caption that changes at
         * once. groupX and groupFocus keep their values between visits, so coming back resumes on
         * the last group focused.
         */
        public void drawSelectGroup(int focus)
        {
            background(0);
            ellipseMode(0);

            // DOT INDICATORS
            fill(255);
            noStroke();
            ellipse(58, 166, 4, 4);
            ellipse(81, 166, 4, 4);
            ellipse(101, 166, 4, 4);
            ellipse(121, 166, 4, 4);

            if (focus == GROUP_FOCUS_HOBBITS)
            {
                groupX = easeTo(groupX, POSITION_HOBBITS, easeSpeed);
                image(groupStripe, groupX, 0);
                image(hobbitsTxt, 0, 144);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(58, 166, 10, 10);
            } else if (focus == GROUP_FOCUS_ORCS)
            {
                groupX = easeTo(groupX, POSITION_ORCS, easeSpeed);
                image(groupStripe, groupX, 0);
                image(orcsTxt, 0, 144);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(81, 166, 10, 10);
            } else if (focus == GROUP_FOCUS_ELVES)
            {
                groupX = easeTo(groupX, POSITION_ELVES, easeSpeed);
                image(groupStripe, groupX, 0);
                image(elvesTxt, 0, 144);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(101, 166, 10, 10);
            } else if (focus == GROUP_FOCUS_DEMONS)
            {
                groupX = easeTo(groupX, POSITION_DEMONS, easeSpeed);
                image(groupStripe, groupX, 0);
                image(demonsTxt, 0, 144);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(121, 166, 10, 10);
            }

            image(leftArrow, 0, 0, 6, 12, 5, 96);
            image(rightArrow, 0, 0, 6, 12, 165, 96);
            image(bars, 0, 0);
            image(ok, 141, 190);
            image(cancel, 26, 190);
            image(masQuestTop, 0, 0);
            image(q, 14, 0, 14, 17, 6, 2);
        }

        /**
         * Paints the three-panel in-game carousel for both MODE_DURING_GAME and MODE_DURING_GAME2;
         * the two modes share duringGameFocus and duringGameX, so moving between them keeps the
         * stripe where it was unless keyReleased() resets the focus.
         */
        public void drawDuringGame(int focus)
        {
            background(0);
            ellipseMode(0);

            // DOT INDICATORS
            fill(255);
            noStroke();
            ellipse(68, 166, 4, 4);
            ellipse(91, 166, 4, 4);
            ellipse(114, 166, 4, 4);

            if (focus == DURING_GAME_FOCUS_1)
            {
                duringGameX = easeTo(duringGameX, POSITION_DURING_GAME_1, easeSpeed);
                image(duringGameStripe, duringGameX, 0);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(68, 166, 10, 10);
            } else if (focus == DURING_GAME_FOCUS_2)
            {
                duringGameX = easeTo(duringGameX, POSITION_DURING_GAME_2, easeSpeed);
                image(duringGameStripe, duringGameX, 0);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(91, 166, 10, 10);
            } else if (focus == DURING_GAME_FOCUS_3)
            {
                duringGameX = easeTo(duringGameX, POSITION_DURING_GAME_3, easeSpeed);
                image(duringGameStripe, duringGameX, 0);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(114, 166, 10, 10);
            }

            image(leftArrow, 0, 0, 6, 12, 5, 96);
            image(rightArrow, 0, 0, 6, 12, 165, 96);
            image(bars, 0, 0);
            image(ok, 141, 190);
            // The menu label, cancel button and progress overlay go on top of the stripe and bars
            // in this order.
            image(menuTxt, 0, 0);
            image(cancel, 26, 190);
            image(gameProgress, 0, 0);
            image(q, 14, 0, 14, 17, 6, 2);
        }

        /**
         * Draws the in-game menu over whatever the last screen left, since nothing here clears the
         * background. gameMenuSelectY starts at 35, so the first call with clues focused moves it
         * to 34 at once; a wrap from clues up to quit eases it 76, 97, 107, 112, 115, 116, 117 and
         * then snaps to 118.
         */
        public void drawMenu(int focus)
        {
            image(gameMenu, 1, 0);
            
            if (focus == GAME_MENU_FOCUS_CLUES)
            {
                gameMenuSelectY = easeTo(gameMenuSelectY, GAME_MENU_CLUES_POSITION, easeSpeed - 3); // 34
                image(gameMenuSelect, 1, gameMenuSelectY);
            } else if (focus == GAME_MENU_FOCUS_MESSAGES)
            {
                gameMenuSelectY = easeTo(gameMenuSelectY, GAME_MENU_MESSAGES_POSITION, easeSpeed - 3); // 63
                image(gameMenuSelect, 1, gameMenuSelectY);
            } else if (focus == GAME_MENU_FOCUS_HELP)
            {
                gameMenuSelectY = easeTo(gameMenuSelectY, GAME_MENU_HELP_POSITION, easeSpeed - 3); // 90
                image(gameMenuSelect, 1, gameMenuSelectY);
            } else if (focus == GAME_MENU_FOCUS_QUIT)
            {
                gameMenuSelectY = easeTo(gameMenuSelectY, GAME_MENU_QUIT_POSITION, easeSpeed - 3); // 118
                image(gameMenuSelect, 1, gameMenuSelectY);
            }
            
            image(gameMenuTxt, 0, 0);
        }

        /**
         * Uses the menu's highlight image but keeps its own y field, easing between 40 for the
         * inbox and 76 for send with the same halving divisor; messageMenuY starts at 40, the
         * inbox focus the screen first opens with, so the first frame needs no slide.
         */
        public void drawMessageMenu(int focus)
        {
            image(messagesBackground, 1, 0);
            
            if (focus == MESSAGE_FOCUS_INBOX)
            {
                messageMenuY = easeTo(messageMenuY, MESSAGE_INBOX_POSITION, easeSpeed - 3); // 40
                image(gameMenuSelect, 1, messageMenuY);
            } else if (focus == MESSAGE_FOCUS_SEND)
            {
                messageMenuY = easeTo(messageMenuY, MESSAGE_SEND_POSITION, easeSpeed - 3); // 76
                image(gameMenuSelect, 1, messageMenuY);
            }
            
            image(messagesTxt, 0, 0);
        }

        /**
         * Scrolls the help text stripe vertically under helpBars: page 1 places it at y 0 and page
         * 2 moves it up by 145 pixels. Nothing is cleared first, and helpFocus and helpY keep
         * their values, so the help screen reopens on the last page viewed.
         */
        public void drawHelp(int focus)
        {
            image(helpBackground, 1, 0);
            
            if (focus == HELP_FOCUS_PAGE1)
            {
                helpY = easeTo(helpY, HELP_PAGE1_POSITION, easeSpeed - 3); // 0
                image(helpTxtStripe, 1, helpY);
            } else if (focus == HELP_FOCUS_PAGE2)
            {
                helpY = easeTo(helpY, HELP_PAGE2_POSITION, easeSpeed - 3); // -145
                image(helpTxtStripe, 1, helpY);
            }
            
            image(helpBars, 0, 0);
        }

        /**
         * Three-panel winner carousel with the language screen's coordinates, panels at x 0, -176
         * and -352 and dots at x 68, 91 and 114, but with winnerBars in place of bars; only ok is
         * drawn, and keyReleased() gives this screen no -6 handling either.
         */
        public void drawWinner(int focus)
        {
            background(0);
            ellipseMode(0);

            // DOT INDICATORS
            fill(255);
            noStroke();
            ellipse(68, 166, 4, 4);
            ellipse(91, 166, 4, 4);
            ellipse(114, 166, 4, 4);

            if (focus == WINNER_FOCUS_1)
            {
                winnerX = easeTo(winnerX, WINNER_POSITION_1, easeSpeed);
                image(winnerStripe, winnerX, 0);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(68, 166, 10, 10);
            } else if (focus == WINNER_FOCUS_2)
            {
                winnerX = easeTo(winnerX, WINNER_POSITION_2, easeSpeed);
                image(winnerStripe, winnerX, 0);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(91, 166, 10, 10);
            } else if (focus == WINNER_FOCUS_3)
            {
                winnerX = easeTo(winnerX, WINNER_POSITION_3, easeSpeed);
                image(winnerStripe, winnerX, 0);

                // ACTIVE INDICATOR
                fill(255);
                noStroke();
                ellipse(114, 166, 10, 10);
            }

            image(leftArrow, 0, 0, 6, 12, 5, 96);
            image(rightArrow, 0, 0, 6, 12, 165, 96);
            image(winnerBars, 0, 0);
            image(ok, 141, 190);
            image(masQuestTop, 0, 0);
            image(q, 0, 0, 14, 17, 6, 2);
        }

        /**
         * Fills the whole screen in white, and then prints the latest text typed in the message
         * dialog in black. render_text starts empty, so at first only the rectangle shows.
         */
        public void drawMessage()
        {
            fill(255);
            // width and height span the whole screen, so the white fill hides everything the
            // previous screen drew before the text goes on.
            rect(0,0,width,height);
            fill(0);
            // The text is drawn in black at x 15, y 100; no font is selected in this method, so it
            // uses whatever font is current.
            text(render_text, 15, 100);
        }
        
        /**
         * Paints the frame image, then stops the draw loop and shows the live camera preview in
         * the given rectangle; MODE_SEMACODE passes 5, 23, 166 and 116. Because noLoop() stops
         * further frames, draw() runs this once per visit rather than on every frame, and the
         * frame image stays as the last painted picture around the preview.
         */
        public void showCamera(int x, int y, int w, int h, PImage image)
        {
          image(image, 0, 0);
          noLoop();
          myCapture.show(x, y, w, h);
        }
        
        /**
         * Hides the preview and restarts the draw loop; both ways out of MODE_SEMACODE in
         * keyReleased() call this before setting the new mode, because without loop() draw() would
         * stay stopped and the next screen would never be painted.
         */
        public void hideCamera()
        {
          myCapture.hide();
          loop();
        }
        
        /**
         * Closes the Capture object; myCapture is assigned only in setup(), so this relies on
         * setup() having run first.
         */
        public void destroy()
        {
          myCapture.close();
        }

        // Eases current position toward target using given divisor
        public int easeTo(int current, int target, int speed)
        {
            // Scales both positions by 1000, adds the remaining distance divided by speed, and
            // divides back, so each call moves about 1/speed of the distance left, with Java
            // integer division truncating toward zero. Example with current 0, target -176 and
            // speed 5: (0 + -176000 / 5) / 1000 = -35200 / 1000 = -35. The positions used here are
            // a few hundred pixels, far from where current * 1000 would overflow an int. speed
            // must not be zero, or the division throws ArithmeticException.
            int next = (current * 1000 + (target * 1000 - current * 1000) / speed) / 1000;
            // ensure reaching target
            if (next == current)
            {
                next = target;
            }
            return next;
        }

	// [ END CUSTOM METHODS ]



    // [ START BUILT-IN METHODS ]

	public void setup()
	{
            // SETUP PHONE
            myPhone = new Phone(this);
            // fullscreen() is requested on the Phone object right after it is created and before
            // any image is loaded; the Capture object made next is shown and hidden only through
            // showCamera() and hideCamera().
            myPhone.fullscreen();
            myCapture = new Capture(this);
            
            // LOAD IMAGES & SOUNDS
            loadImages();
            // Loading runs last; every draw() branch except MODE_SEND_MESSAGE paints a loaded
            // image and the carousel steps play the loaded sound, so this must finish before the
            // first frame and the first key release.
            loadSounds();
	}

	/**
	 * Each frame paints only the current mode's screen; mode is written only in keyReleased(), so
	 * the effect of a key release appears on the next frame.
	 */
	public void draw()
	{
            // Logs the mode number on every frame.
            println("MODE: " + mode);

            if (mode == MODE_LOGO)
            {
                drawStatic(logo);
            } else if (mode == MODE_LANGUAGE_MENU)
            {
                drawLanguageMenu(menuFocus);
            } else if (mode == MODE_WELCOME)
            {
                drawStatic(welcome);
            } else if (mode == MODE_WELCOME_2)
            {
                drawStatic(welcome2);
            } else if (mode == MODE_SELECT_GENRE)
            {
                drawGenreSelection(genreFocus);
            } else if (mode == MODE_SELECT_GAME)
            {
                drawSelectGame(gameFocus);
            } else if (mode == MODE_SELECT_GROUP)
            {
                drawSelectGroup(groupFocus);
            } else if (mode == MODE_DESCRIPTION)
            {
                // Nothing in this class reassigns descriptionFocus, so it stays at hobbits and
                // this branch always paints the hobbits description.
                if (descriptionFocus == DESCRIPTION_FOCUS_HOBBITS)
                {
                    drawStatic(hobbitsDescription);
                }
            } else if (mode == MODE_ROLE)
            {
                // roleFocus has no initializer and starts at 0, which matches no ROLE_FOCUS value;
                // keyReleased() sets it when leaving the description screen, and only the hobbits
                // value paints a picture here.
                if (roleFocus == ROLE_FOCUS_HOBBITS)
                {
                    drawStatic(hobbitsRole);
                }
            } else if (mode == MODE_CONFIRM)
            {
                drawStatic(confirm);
            } else if (mode == MODE_GAME_STARTED)
            {
                drawStatic(gameStarted);
            } else if (mode == MODE_HOBBITS_1ST_CLUE)
            {
                drawStatic(hobbits1stClue);
            } else if (mode == MODE_DURING_GAME)
            {
                drawDuringGame(duringGameFocus);
            } else if (mode == MODE_MENU)
            {
                drawMenu(gameMenuFocus);
            } else if (mode == MODE_SHOW_CLUES)
            {
                drawStatic(cluesMap);
            } else if (mode == MODE_SHOW_MESSAGES)
            {
                drawMessageMenu(messageMenuFocus);
            } else if (mode == MODE_SHOW_HELP)
            {
                drawHelp(helpFocus);
            } else if (mode == MODE_QUIT)
            {
                drawStatic(quit);
            } else if (mode == MODE_SEMACODE)
            {
                // Runs once per visit: showCamera() calls noLoop(), so draw() is not called again
                // until hideCamera() restarts the loop.
                showCamera(5, 23, 166, 116, sendSemacode);
            } else if (mode == MODE_HOBBITS_1ST_COMPLETE)
            {
                drawStatic(hobbits1stComplete);
            } else if (mode == MODE_DURING_GAME2)
            {
                // Same carousel as MODE_DURING_GAME; only keyReleased() treats the two modes
                // differently.
                drawDuringGame(duringGameFocus);
            } else if (mode == MODE_HOBBITS_2ND_FAILED)
            {
                drawStatic(hobbits2ndFailed);
            } else if (mode == MODE_MINUTES_LEFT)
            {
                drawStatic(minutesLeft);
            } else if (mode == MODE_TIME_UP)
            {
                drawStatic(timeUp);
            } else if (mode == MODE_WINNER)
            {
                drawWinner(winnerFocus);
            } else if (mode == MODE_SEND_MESSAGE)
            {
                drawMessage();
            }
	}

	/**
	 * Every input is handled here, on key release, by checking the current mode and then the
	 * focus. Within each mode, code -7 moves forward and -6 goes back. RIGHT and LEFT step the
	 * horizontal carousels forward and backward with wrap-around, and DOWN and UP step vertical
	 * lists down and up. FIRE opens the in-game menu.
	 */
	public void keyReleased()
	{
            if (mode == MODE_LOGO)
            {
                // Only -7 leaves the logo screen; every other key is ignored here.
                if (keyCode == -7)
                {
                    mode = MODE_LANGUAGE_MENU;
                }

            } else if (mode == MODE_LANGUAGE_MENU)
            {
                // RIGHT and LEFT cycle Italian, English, French in both directions. Only the
                // English branch checks -7, so the choice can be confirmed only when English is
                // focused.
                if (menuFocus == LANGUAGE_FOCUS_ITALIAN)
                {
                    if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        menuFocus = LANGUAGE_FOCUS_ENGLISH;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        menuFocus = LANGUAGE_FOCUS_FRENCH;
                    }
                } else if (menuFocus == LANGUAGE_FOCUS_FRENCH)
                {
                    if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        menuFocus = LANGUAGE_FOCUS_ITALIAN;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        menuFocus = LANGUAGE_FOCUS_ENGLISH;
                    }
                } else if (menuFocus == LANGUAGE_FOCUS_ENGLISH)
                {
                    if (keyCode == -7)
                    {
                        // Leaving for the welcome screen keeps menuFocus at English, so the
                        // language screen reopens on English when -6 returns here or a new round
                        // starts from the logo.
                        mode = MODE_WELCOME;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        menuFocus = LANGUAGE_FOCUS_FRENCH;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        menuFocus = LANGUAGE_FOCUS_ITALIAN;
                    }
                }
                
            } else if (mode == MODE_WELCOME)
            {
                // The two welcome screens form a plain chain: -7 goes forward and -6 goes back one
                // screen, with no focus to track.
                if (keyCode == -7)
                {
                    mode = MODE_WELCOME_2;
                } else if (keyCode == -6)
                {
                    mode = MODE_LANGUAGE_MENU;
                }
                
            } else if (mode == MODE_WELCOME_2)
            {
                if (keyCode == -7)
                {
                    mode = MODE_SELECT_GENRE;
                } else if (keyCode == -6)
                {
                    mode = MODE_WELCOME;
                }
                
            } else if (mode == MODE_SELECT_GENRE)
            {
                // The carousel wraps around: from fantasy, LEFT goes to traditional masks. Only
                // the fantasy branch checks -7, so that is the only genre that advances.
                if (genreFocus == GENRE_FOCUS_FANTASY)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_SELECT_GAME;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        genreFocus = GENRE_FOCUS_TVANDMOVIES;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        genreFocus = GENRE_FOCUS_TRADITIONALMASKS;
                     } else if (keyCode == -6)
                     {
                        // All four genre branches send -6 back to the second welcome screen,
                        // whichever genre is focused.
                        mode = MODE_WELCOME_2;
                     }
                } else if (genreFocus == GENRE_FOCUS_TVANDMOVIES)
                {
                    if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        genreFocus = GENRE_FOCUS_SUPERHEROES;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        genreFocus = GENRE_FOCUS_FANTASY;
                     } else if (keyCode == -6)
                     {
                        mode = MODE_WELCOME_2;
                     }
                } else if (genreFocus == GENRE_FOCUS_SUPERHEROES)
                {
                    if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        genreFocus = GENRE_FOCUS_TRADITIONALMASKS;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        genreFocus = GENRE_FOCUS_TVANDMOVIES;
                     } else if (keyCode == -6)
                     {
                        mode = MODE_WELCOME_2;
                     }
                } else if (genreFocus == GENRE_FOCUS_TRADITIONALMASKS)
                {
                    if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        genreFocus = GENRE_FOCUS_FANTASY;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        genreFocus = GENRE_FOCUS_SUPERHEROES;
                     } else if (keyCode == -6)
                     {
                        mode = MODE_WELCOME_2;
                     }
                }
            } else if (mode == MODE_SELECT_GAME)
            {
                // This list does not wrap around: UP on the first item and DOWN on the last
                // keep the same focus. Only game 1 checks -7.
                if (gameFocus == GAME_FOCUS_1)
                {
                    if (keyCode == -7)
                    {
                        // Advancing keeps gameFocus at game 1, the only state in which -7 works,
                        // so -6 from the group screen lands back on game 1.
                        mode = MODE_SELECT_GROUP;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        gameFocus = GAME_FOCUS_2;
                    } else if (keyCode == Canvas.UP)
                    {
                        gameFocus = GAME_FOCUS_1;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GENRE;
                    }
                } else if (gameFocus == GAME_FOCUS_2)
                {
                    if (keyCode == Canvas.DOWN)
                    {
                        gameFocus = GAME_FOCUS_3;
                    } else if (keyCode == Canvas.UP)
                    {
                        gameFocus = GAME_FOCUS_1;
                     } else if (keyCode == -6)
                     {
                        mode = MODE_SELECT_GENRE;
                     }
                } else if (gameFocus == GAME_FOCUS_3)
                {
                    if (keyCode == Canvas.DOWN)
                    {
                        gameFocus = GAME_FOCUS_3;
                    } else if (keyCode == Canvas.UP)
                    {
                        gameFocus = GAME_FOCUS_2;
                     } else if (keyCode == -6)
                     {
                        mode = MODE_SELECT_GENRE;
                     }
                }
            } else if (mode == MODE_SELECT_GROUP)
            {
                // The group carousel wraps like the genre one: RIGHT goes hobbits, orcs, elves,
                // demons and back to hobbits. Only the hobbits branch checks -7, and every branch
                // sends -6 back to game selection.
                if (groupFocus == GROUP_FOCUS_HOBBITS)
                {
                    if (keyCode == -7)
                    {
                        // The description screen reads descriptionFocus, which this branch leaves
                        // unchanged; groupFocus is not copied into it.
                        mode = MODE_DESCRIPTION;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        groupFocus = GROUP_FOCUS_ORCS;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        groupFocus = GROUP_FOCUS_DEMONS;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GAME;
                    }
                } else if (groupFocus == GROUP_FOCUS_ORCS)
                {
                    if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        groupFocus = GROUP_FOCUS_ELVES;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        groupFocus = GROUP_FOCUS_HOBBITS;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GAME;
                    }
                } else if (groupFocus == GROUP_FOCUS_ELVES)
                {
                    if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        groupFocus = GROUP_FOCUS_DEMONS;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        groupFocus = GROUP_FOCUS_ORCS;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GAME;
                    }
                } else if (groupFocus == GROUP_FOCUS_DEMONS)
                {
                    if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        groupFocus = GROUP_FOCUS_HOBBITS;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        groupFocus = GROUP_FOCUS_ELVES;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GAME;
                    }
                }
            } else if (mode == MODE_DESCRIPTION)
            {
                // Each branch sets roleFocus to its own group before switching to the role screen,
                // which is how draw() and the role handling below know which role applies; -6 from
                // any branch returns to group selection.
                if (descriptionFocus == DESCRIPTION_FOCUS_HOBBITS)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_ROLE;
                        roleFocus = ROLE_FOCUS_HOBBITS;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GROUP;
                    }
                } else if (descriptionFocus == DESCRIPTION_FOCUS_ORCS)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_ROLE;
                        roleFocus = ROLE_FOCUS_ORCS;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GROUP;
                    }
                } else if (descriptionFocus == DESCRIPTION_FOCUS_ELVES)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_ROLE;
                        roleFocus = ROLE_FOCUS_ELVES;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GROUP;
                    }
                } else if (descriptionFocus == DESCRIPTION_FOCUS_DEMONS)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_ROLE;
                        roleFocus = ROLE_FOCUS_DEMONS;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_SELECT_GROUP;
                    }
                }
            } else if (mode == MODE_ROLE)
            {
                // The four role branches behave the same: -7 goes on to confirmation and -6 goes
                // back to the description.
                if (roleFocus == ROLE_FOCUS_HOBBITS)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_CONFIRM;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_DESCRIPTION;
                    }
                } else if (roleFocus == ROLE_FOCUS_ORCS)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_CONFIRM;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_DESCRIPTION;
                    }
                } else if (roleFocus == ROLE_FOCUS_ELVES)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_CONFIRM;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_DESCRIPTION;
                    }
                } else if (roleFocus == ROLE_FOCUS_DEMONS)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_CONFIRM;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_DESCRIPTION;
                    }
                }
            } else if (mode == MODE_CONFIRM)
            {
                // These are two separate if statements rather than an else-if chain; since a key
                // has one code, at most one of them changes mode.
                if (keyCode == -7)
                {
                    mode = MODE_GAME_STARTED;
                }

                if (keyCode == -6)
                {
                    // roleFocus still holds the value set on the description screen, so going back
                    // redraws the same role.
                    mode = MODE_ROLE;
                }
            } else if (mode == MODE_GAME_STARTED)
            {
                // FIRE stores the current screen in previousMode before opening the menu; the
                // menu, clues and help screens send -6 back to that stored mode. This screen
                // checks no -6.
                if (keyCode == -7)
                {
                    mode = MODE_HOBBITS_1ST_CLUE;
                } else if (keyCode == Canvas.FIRE)
                {
                    previousMode = MODE_GAME_STARTED;
                    mode = MODE_MENU;
                }
            } else if (mode == MODE_HOBBITS_1ST_CLUE)
            {
                // Both -7 and -6 move on to the in-game carousel, so there is no way back to the
                // game-started screen from here.
                if (keyCode == -7)
                {
                    mode = MODE_DURING_GAME;
                } else if (keyCode == Canvas.FIRE)
                {
                    previousMode = MODE_HOBBITS_1ST_CLUE;
                    mode = MODE_MENU;
                } else if (keyCode == -6)
                {
                    mode = MODE_DURING_GAME;
                }
            } else if (mode == MODE_DURING_GAME)
            {
                // The carousel wraps around: from panel 1, LEFT goes to panel 3. Every panel
                // checks -7 and opens the semacode camera.
                if (duringGameFocus == DURING_GAME_FOCUS_1)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_SEMACODE;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_2;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_3;
                    } else if (keyCode == Canvas.FIRE)
                    {
                        // FIRE on any panel stores MODE_DURING_GAME, so coming back from the menu
                        // restores this carousel with its panel focus unchanged.
                        previousMode = MODE_DURING_GAME;
                        mode = MODE_MENU;
                    }

                    // This -6 check sits outside the else-if chain but cannot clash with it, since
                    // none of the chain's keys is -6. Only panel 1 checks -6; on panels 2 and 3
                    // that key does nothing.
                    if (keyCode == -6)
                    {
                        mode = MODE_HOBBITS_1ST_CLUE;
                    }
                } else if (duringGameFocus == DURING_GAME_FOCUS_2)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_SEMACODE;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_3;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_1;
                    } else if (keyCode == Canvas.FIRE)
                    {
                        previousMode = MODE_DURING_GAME;
                        mode = MODE_MENU;
                    }
                } else if (duringGameFocus == DURING_GAME_FOCUS_3)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_SEMACODE;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_1;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_2;
                    } else if (keyCode == Canvas.FIRE)
                    {
                        previousMode = MODE_DURING_GAME;
                        mode = MODE_MENU;
                    }
                }
            } else if (mode == MODE_MENU)
            {
                // The four menu entries wrap in both directions: DOWN goes clues, messages, help,
                // quit and back to clues, and UP the reverse. gameMenuFocus is kept when leaving,
                // so the menu reopens on the entry last focused.
                if (gameMenuFocus == GAME_MENU_FOCUS_CLUES)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_SHOW_CLUES;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        gameMenuFocus = GAME_MENU_FOCUS_MESSAGES;
                    } else if (keyCode == Canvas.UP)
                    {
                        gameMenuFocus = GAME_MENU_FOCUS_QUIT;
                     } else if (keyCode == -6)
                     {
                        // previousMode has no initializer and holds 0, MODE_LOGO, until a FIRE
                        // press first sets it; every way into this menu passes through such a FIRE
                        // press first, since the other entries into MODE_MENU come from screens
                        // only the menu opens.
                        mode = previousMode;
                     }
                } else if (gameMenuFocus == GAME_MENU_FOCUS_MESSAGES)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_SHOW_MESSAGES;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        gameMenuFocus = GAME_MENU_FOCUS_HELP;
                    } else if (keyCode == Canvas.UP)
                    {
                        gameMenuFocus = GAME_MENU_FOCUS_CLUES;
                     } else if (keyCode == -6)
                     {
                        mode = previousMode;
                     }
                } else if (gameMenuFocus == GAME_MENU_FOCUS_HELP)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_SHOW_HELP;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        gameMenuFocus = GAME_MENU_FOCUS_QUIT;
                    } else if (keyCode == Canvas.UP)
                    {
                        gameMenuFocus = GAME_MENU_FOCUS_MESSAGES;
                     } else if (keyCode == -6)
                     {
                        mode = previousMode;
                     }
                } else if (gameMenuFocus == GAME_MENU_FOCUS_QUIT)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_QUIT;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        gameMenuFocus = GAME_MENU_FOCUS_CLUES;
                    } else if (keyCode == Canvas.UP)
                    {
                        gameMenuFocus = GAME_MENU_FOCUS_HELP;
                     } else if (keyCode == -6)
                     {
                        mode = previousMode;
                     }
                }
            } else if (mode == MODE_SHOW_CLUES)
            {
                // -7 returns to the menu, while -6 skips it and goes straight back to the screen
                // stored in previousMode.
                if (keyCode == -7)
                {
                    mode = MODE_MENU;
                } else if (keyCode == -6)
                {
                    mode = previousMode;
                }
            } else if (mode == MODE_SHOW_MESSAGES)
            {
                // With only two entries, DOWN and UP both toggle between inbox and send.
                if (messageMenuFocus == MESSAGE_FOCUS_SEND)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_SEND_MESSAGE;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        messageMenuFocus = MESSAGE_FOCUS_INBOX;
                     } else if (keyCode == Canvas.UP)
                     {
                        messageMenuFocus = MESSAGE_FOCUS_INBOX;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_MENU;
                    }
                } else if (messageMenuFocus == MESSAGE_FOCUS_INBOX)
                {
                    if (keyCode == -7)
                    {
                        // MODE_INBOX has no branch in draw(), so the screen stays as it was; -6
                        // goes back to the messages.
                        mode = MODE_INBOX;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        messageMenuFocus = MESSAGE_FOCUS_SEND;
                     } else if (keyCode == Canvas.UP)
                     {
                        messageMenuFocus = MESSAGE_FOCUS_SEND;
                    } else if (keyCode == -6)
                    {
                        mode = MODE_MENU;
                    }
                }
            } else if (mode == MODE_INBOX)
            {
                if (keyCode == -6)
                {
                    mode = MODE_SHOW_MESSAGES;
                }
            } else if (mode == MODE_SEND_MESSAGE)
            {
                // -6 goes back to the messages; any other key released on this screen opens the
                // text dialog, which allows up to 160 characters. A null result keeps the
                // previous text.
                if (keyCode == -6)
                {
                    mode = MODE_SHOW_MESSAGES;
                } else
                {
                    String input = textInput("Message", "", 160);
                    if (input != null)
                    {
                      render_text = input;
                    }
                }
            } else if (mode == MODE_SHOW_HELP)
            {
                // The help pages do not wrap around: DOWN on page 2 and UP on page 1 keep
                // the same page.
                if (helpFocus == HELP_FOCUS_PAGE1)
                {
                    // As on the clues screen, -7 returns to the menu and -6 goes straight to
                    // previousMode; helpFocus is kept for the next visit.
                    if (keyCode == -7)
                    {
                        mode = MODE_MENU;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        helpFocus = HELP_FOCUS_PAGE2;
                    } else if (keyCode == Canvas.UP)
                    {
                        helpFocus = HELP_FOCUS_PAGE1;
                     } else if (keyCode == -6)
                     {
                        mode = previousMode;
                     }
                } else if (helpFocus == HELP_FOCUS_PAGE2)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_MENU;
                    } else if (keyCode == Canvas.DOWN)
                    {
                        helpFocus = HELP_FOCUS_PAGE2;
                    } else if (keyCode == Canvas.UP)
                    {
                        helpFocus = HELP_FOCUS_PAGE1;
                     } else if (keyCode == -6)
                     {
                        mode = previousMode;
                     }
                }
            } else if (mode == MODE_QUIT)
            {
                if (keyCode == -7)
                {
                    // -7 on the quit screen ends the program through exit(); -6 returns to the
                    // menu instead.
                    exit();
                } else if (keyCode == -6)
                {
                    mode = MODE_MENU;
                }
                
            } else if (mode == MODE_SEMACODE)
            {
                // Both exits call hideCamera() before changing mode so the draw loop is running
                // again for the next screen. After FIRE, previousMode is MODE_SEMACODE, so -6 from
                // the menu brings draw() back to showCamera() and the preview opens again. This
                // screen checks no -6.
                if (keyCode == -7)
                {
                  hideCamera();
                    mode = MODE_HOBBITS_1ST_COMPLETE;
                } else if (keyCode == Canvas.FIRE)
                {
                  hideCamera();
                  previousMode = MODE_SEMACODE;
                    mode = MODE_MENU;
                }
            } else if (mode == MODE_HOBBITS_1ST_COMPLETE)
            {
                // Resetting duringGameFocus makes the second carousel start on panel 1;
                // duringGameX is not reset, so if the first carousel was left on another panel the
                // stripe eases back to x 0 over the first frames.
                if (keyCode == -7)
                {
                    mode = MODE_DURING_GAME2;
                    duringGameFocus = DURING_GAME_FOCUS_1;
                }
            } else if (mode == MODE_DURING_GAME2)
            {
                // Same carousel rules as MODE_DURING_GAME, except that -7 leads to the
                // second-failed screen instead of the camera, and every panel checks -6, which
                // goes back to the first-complete screen.
                if (duringGameFocus == DURING_GAME_FOCUS_1)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_HOBBITS_2ND_FAILED;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_2;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_3;
                     } else if (keyCode == Canvas.FIRE)
                     {
                        // FIRE stores MODE_DURING_GAME2, so -6 from the menu returns to this
                        // second carousel rather than the first.
                        previousMode = MODE_DURING_GAME2;
                        mode = MODE_MENU;
                     }

                    if (keyCode == -6)
                    {
                        mode = MODE_HOBBITS_1ST_COMPLETE;
                    }
                } else if (duringGameFocus == DURING_GAME_FOCUS_2)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_HOBBITS_2ND_FAILED;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_3;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_1;
                     } else if (keyCode == Canvas.FIRE)
                     {
                        previousMode = MODE_DURING_GAME2;
                        mode = MODE_MENU;
                     }

                    if (keyCode == -6)
                    {
                        mode = MODE_HOBBITS_1ST_COMPLETE;
                    }
                } else if (duringGameFocus == DURING_GAME_FOCUS_3)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_HOBBITS_2ND_FAILED;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_1;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        duringGameFocus = DURING_GAME_FOCUS_2;
                     } else if (keyCode == Canvas.FIRE)
                     {
                        previousMode = MODE_DURING_GAME2;
                        mode = MODE_MENU;
                     }

                    if (keyCode == -6)
                    {
                        mode = MODE_HOBBITS_1ST_COMPLETE;
                    }
                }
            } else if (mode == MODE_HOBBITS_2ND_FAILED)
            {
                // The screens from here to the winner screen only accept -7 to move forward. The
                // minutes-left screen also accepts FIRE to open the menu.
                if (keyCode == -7)
                {
                    mode = MODE_MINUTES_LEFT;
                }
            } else if (mode == MODE_MINUTES_LEFT)
            {
                if (keyCode == -7)
                {
                    mode = MODE_TIME_UP;
                } else if (keyCode == Canvas.FIRE)
                {
                    // FIRE here stores MODE_MINUTES_LEFT, so leaving the menu with -6 lands back
                    // on this screen.
                    previousMode = MODE_MINUTES_LEFT;
                    mode = MODE_MENU;
                }
            } else if (mode == MODE_TIME_UP)
            {
                if (keyCode == -7)
                {
                    mode = MODE_WINNER;
                }
            } else if (mode == MODE_WINNER)
            {
                // The winner carousel wraps over three panels, and -7 from any of them returns to
                // the logo. Only mode changes there: every focus and position field keeps its
                // value, so a new round reopens the language screen on English and each carousel
                // resumes from where it was left.
                if (winnerFocus == WINNER_FOCUS_1)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_LOGO;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        winnerFocus = WINNER_FOCUS_2;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        winnerFocus = WINNER_FOCUS_3;
                    } 

                } else if (winnerFocus == WINNER_FOCUS_2)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_LOGO;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        winnerFocus = WINNER_FOCUS_3;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        winnerFocus = WINNER_FOCUS_1;
                    } 
                } else if (winnerFocus == WINNER_FOCUS_3)
                {
                    if (keyCode == -7)
                    {
                        mode = MODE_LOGO;
                    } else if (keyCode == Canvas.RIGHT)
                    {
                        fruscio.play();
                        winnerFocus = WINNER_FOCUS_1;
                    } else if (keyCode == Canvas.LEFT)
                    {
                        fruscio.play();
                        winnerFocus = WINNER_FOCUS_2;
                    } 
                }
            }
	}

    // [ END BUILT-IN METHODS ]

}
