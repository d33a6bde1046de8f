/*
 * Runs a side-scrolling action game on a full-screen MIDP Canvas from a thread that the
 * constructor starts. Each tick of run() handles a screen code kept in GlobalFlags and then
 * repaints synchronously, and paint() draws whatever that code selects. Key callbacks only raise
 * and lower input flags in GlobalFlags, which the tick handlers read and clear. During play the
 * player lives in static GameState fields, while shots, enemies, enemy shots, power-ups and
 * explosions sit in fixed pools whose slots are reused by toggling an active flag. loadImages
 * (screen 2) must run before the menu is drawn, and initLevel (screen 6) must run before play
 * (screen 1).
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * Implements Runnable so that one object supplies both the Canvas callbacks, which run on the UI
 * thread, and the game loop in run(), which runs on its own thread. The two sides share state
 * through GlobalFlags, GameState and the fields below.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * Layout and bounds use these fixed sizes, not the size the canvas reports. World coordinates
     * are kept in tenths of a pixel, so values such as screenWidth * 10 (1760) and screenHeight *
     * 10 (2040) show up as limits in the movement code.
     */
    private int screenWidth = 176;
    private int screenHeight = 204;
    /**
     * Kept so that menu entry 5 can hand exit to the owning MIDlet.
     */
    private MainMidlet midlet = null;
    /**
     * Scrolling map of the current level, replaced by initLevel on the load tick of each level
     * caption. It stays null until the first level, so updateGame and drawGame must not run before
     * that. Its offset is the horizontal scroll in tenths of a pixel, and every draw turns a world
     * x into a screen x as (offset - x) / 10.
     */
    private ScrollLayer map = null;
    /**
     * Pools allocated by initLevel: 20 player shots, 15 enemies, 20 enemy shots, 5 power-ups and
     * 10 explosions. Spawn methods take the first inactive slot and drop the request silently when
     * none is free, so these sizes cap how many such objects can exist at once.
     */
    private ActorState[] playerShots = null;
    private EnemyState[] enemies = null;
    private ItemState[] enemyShots = null;
    private SpriteState[] powerUps = null;
    private LevelState[] explosions = null;

    /**
     * Enters full-screen mode and prepares looping background music when the enabled flag is set.
     * The thread is started last, so midlet is already assigned before run() can reach the menu's
     * exit entry.
     */
    protected GameCanvas(MainMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        try {
            // A missing or unplayable MIDI resource is swallowed here, so the game runs without
            // music. Later calls through getPlayer sit in their own catch blocks for the same
            // reason.
            GlobalFlags.setPlayer(Manager.createPlayer(this.getClass().getResourceAsStream("/1.mid"),
                    "audio/midi"));
        } catch (Exception e) {
        }
        try {
            if (GlobalFlags.isEnabled()) {
                // A loop count of -1 makes the MMAPI player repeat indefinitely.
                GlobalFlags.getPlayer().setLoopCount(-1);
                GlobalFlags.getPlayer().start();
            }
        } catch (Exception e) {
        }

        // From here on, run() owns all game updates. The UI thread only delivers keys and paints.
        new Thread(this).start();
    }

    /**
     * Called when the canvas leaves the display. Setting the pause flag freezes a running level,
     * because screen 1 only updates while not paused, and it stays frozen until the key behind
     * isHighScoreShown is pressed. Music stops, and any player error is ignored.
     */
    public void hideNotify() {
        GlobalFlags.clearFlags();
        GlobalFlags.setPaused(true);
        try {
            GlobalFlags.getPlayer().stop();
        } catch (Exception e) {
        }
    }

    /**
     * Restarts the music on return when the enabled flag is set. The pause flag is left alone, so
     * play does not resume by itself.
     */
    public void showNotify() {
        if (GlobalFlags.isEnabled()) {
            try {
                GlobalFlags.getPlayer().setLoopCount(-1);
                GlobalFlags.getPlayer().start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Game loop that runs forever. A tick handles the current screen, advances the GlobalFlags
     * counter read through getScore, then repaints. Screens use that counter as their own tick
     * count: changing screen sets it to -1, and the incrementScore at the end of the same tick
     * makes it 0, so the new screen's first handled tick sees 0.
     */
    public void run() {
        while (true) {
            // The loop polls the clock without sleeping and acts only once frameTime milliseconds
            // have passed since the start time stored by the previous tick. The start is stored
            // before the work, so the work's own duration does not stretch the tick period as long
            // as it fits inside a frame.
            if (System.currentTimeMillis() - GlobalFlags.getStartTime() >= GlobalFlags.getFrameTime()) {
                GlobalFlags.setStartTime(System.currentTimeMillis());
                switch (GlobalFlags.getScreen()) {
                    // Screen 0 loads the two splash images and moves straight on to splash screen
                    // 5. A failed load is swallowed, and the image stays unset.
                    case 0:
                        try {
                            GlobalFlags.setTitleImage(Image.createImage("/logo0.png"));
                            GlobalFlags.setMenuImage(Image.createImage("/logo1.png"));
                        } catch (IOException e) {
                        }
                        GlobalFlags.setScreen((byte) 5);
                        break;

                    // Screen 2 loads every game image in one call on this thread. The counter
                    // rises once per image, so the bar painted for screen 2 grows. The menu (4)
                    // then starts with the counter reset.
                    case 2:
                        this.loadImages();
                        GlobalFlags.setScreen((byte) 4);
                        GlobalFlags.setScore(-1);
                        break;

                    // Screen 1 is play. While paused the world is frozen and only the key behind
                    // isHighScoreShown resumes it; otherwise exactly one updateGame step runs per
                    // tick.
                    case 1:
                        if (GlobalFlags.isPaused()) {
                            if (GlobalFlags.isHighScoreShown()) {
                                GlobalFlags.clearFlags();
                                GlobalFlags.setPaused(false);
                            }
                        } else {
                            this.updateGame();
                        }
                        break;

                    // Screen 4 is the main menu, or the pause menu when a game is paused. All of
                    // its input logic is in handleMenuInput.
                    case 4:
                        this.handleMenuInput();
                        break;

                    // The splash holds until the counter passes 80. It then hands over to loader
                    // screen 2 and drops the splash images so they can be collected.
                    case 5:
                        if (GlobalFlags.getScore() > 80) {
                            GlobalFlags.clearFlags();
                            GlobalFlags.setScore(-1);
                            GlobalFlags.setScreen((byte) 2);
                            GlobalFlags.setTitleImage(null);
                            GlobalFlags.setMenuImage(null);
                        }
                        break;

                    // Level caption screen. Its first tick sees counter 0, so initLevel runs on
                    // the third tick (counter 2) while the caption is already showing, and play
                    // starts on the tick the counter reaches 11. resetTick on the new map runs
                    // just before the first play tick.
                    case 6:
                        if (GlobalFlags.getScore() == 2) {
                            this.initLevel();
                        }
                        if (GlobalFlags.getScore() > 10) {
                            GlobalFlags.setScreen((byte) 1);
                            GlobalFlags.setScore(-1);
                            this.map.resetTick();
                        }
                        break;

                    // Screen 7 (level cleared) lasts one tick. It raises the level number, then
                    // goes to victory screen 11 when that number reaches 4, or otherwise back to
                    // caption screen 6, which loads the next level's files. A new game starts at
                    // level 1, so levels 1, 2 and 3 are played.
                    case 7:
                        GlobalFlags.incrementDifficulty();
                        if (GlobalFlags.getDifficulty() == 4) {
                            GlobalFlags.setScreen((byte) 11);
                            GlobalFlags.setScore(-1);
                        } else {
                            GlobalFlags.setScreen((byte) 6);
                            GlobalFlags.setScore(-1);
                        }
                        break;

                    // Game over returns to the menu on the tick its counter reaches 11.
                    case 8:
                        if (GlobalFlags.getScore() > 10) {
                            GlobalFlags.setScreen((byte) 4);
                            GlobalFlags.setScore(-1);
                        }
                        break;

                    // Victory returns to the menu on the tick its counter reaches 21.
                    case 11:
                        if (GlobalFlags.getScore() > 20) {
                            GlobalFlags.setScreen((byte) 4);
                            GlobalFlags.setScore(-1);
                        }
                        break;

                    // Help screen with two pages, chosen by the counter (0 or 1). Decrementing
                    // here, with the end-of-tick increment undoing it, freezes the counter; the
                    // menu key adds one extra step. On page 0 a press gives 0 to -1, then 0, then
                    // 1 at the end: page 1. On page 1 a press gives 0, then 1, which the check
                    // below turns into -1, then 0 at the end: page 0. The high-score or help key
                    // returns to the menu.
                    case 10:
                        GlobalFlags.decrementScore();
                        if (GlobalFlags.isMenuShown()) {
                            GlobalFlags.clearFlags();
                            GlobalFlags.incrementScore();
                        } else if (GlobalFlags.isHighScoreShown() || GlobalFlags.isHelpShown()) {
                            GlobalFlags.clearFlags();
                            GlobalFlags.setScreen((byte) 4);
                        }
                        if (GlobalFlags.getScore() == 1) {
                            GlobalFlags.setScore(-1);
                        }
                        break;

                    // Single-page screen: the decrement and the end-of-tick increment hold the
                    // counter at 0, so paint keeps choosing that page until the high-score or help
                    // key returns to the menu.
                    case 9:
                        GlobalFlags.decrementScore();
                        if (GlobalFlags.isHighScoreShown() || GlobalFlags.isHelpShown()) {
                            GlobalFlags.clearFlags();
                            GlobalFlags.setScreen((byte) 4);
                        }
                        break;
                }
                // Runs after every screen handler, which is why a handler that resets the counter
                // to -1 sees 0 on its next tick.
                GlobalFlags.incrementScore();
                this.repaint();
                // serviceRepaints blocks until paint has returned, so the next tick cannot change
                // game state while a frame is being drawn.
                this.serviceRepaints();
            }
        }
    }

    /**
     * Draws the current screen code. A code with no case here leaves the canvas untouched. Play
     * (1) and the menu (4) are delegated to drawGame and drawMenu; the other screens are fills,
     * images or text placed from the fixed screen size.
     */
    protected void paint(Graphics g) {
        switch (GlobalFlags.getScreen()) {
            case 0:
            case 5:
                // Switches from the image stored by setMenuImage to the one stored by
                // setTitleImage once the counter passes 50. Both are centred on white.
                if (GlobalFlags.getScore() > 50) {
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    g.drawImage(GlobalFlags.getTitleImage(), this.screenWidth / 2, this.screenHeight / 2,
                            Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    g.drawImage(GlobalFlags.getMenuImage(), this.screenWidth / 2, this.screenHeight / 2,
                            Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            case 1:
                this.drawGame(g);
                break;
            // Loading bar: the red fill is as wide as the counter, which loadImages raises 76
            // times in all, inside a fixed 87-pixel outline at (40, 100).
            case 2:
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0xFF0000);
                g.fillRect(40, 100, GlobalFlags.getScore(), 5);
                g.setColor(0x000000);
                g.drawRect(40, 100, 87, 5);
                break;
            case 4:
                this.drawMenu(g);
                break;
            // Shown for the one tick that screen 7 lasts. The clip is reset first because other
            // screens may leave a narrowed clip behind, such as the arrow clip drawMenu ends with.
            case 7:
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0x000000);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0xffffff);
                g.drawString("游戏过关", this.screenWidth / 2, this.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                break;
            // The inner switch draws text only for counter 0, which run() holds on this screen.
            // Lines step down 20 pixels from y 10, and the back label sits 20 pixels above the
            // bottom edge.
            case 9: {
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0x000000);
                int y = 0;
                switch (GlobalFlags.getScore()) {
                    case 0:
                        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                        g.setColor(0xffffff);
                        g.drawString("游戏关于", 10, y + 10, 0);
                        y += 20;
                        g.drawString("示例工作室", 10, y + 10, 0);
                        y += 20;
                        g.drawString("客服电话", 10, y + 10, 0);
                        y += 20;
                        g.drawString("000-00000000", 10, y + 10, 0);
                        y += 20;
                        g.drawString("客服信箱", 10, y + 10, 0);
                        y += 20;
                        g.drawString("service@studio.example", 10, y + 10, 0);
                        y += 20;

                        break;
                }
                g.drawString("返  回", 10, this.screenHeight - 20, 0);
                break;
            }
            // Counter 0 draws the first page and counter 1 the second, each with a page label at
            // the bottom right. run() toggles between those two values on each menu-key press.
            case 10: {
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0x000000);
                int y = 0;
                switch (GlobalFlags.getScore()) {
                    case 0:
                        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                        g.setColor(0xffffff);
                        g.drawString("游戏操作:", 10, y + 10, 0);
                        y += 20;
                        g.drawString("上键或2键:向上走", 10, y + 10, 0);
                        y += 20;
                        g.drawString("下键或8键:向下走", 10, y + 10, 0);
                        y += 20;
                        g.drawString("左键或4键:向左走", 10, y + 10, 0);
                        y += 20;
                        g.drawString("右键或6键:向右走", 10, y + 10, 0);
                        y += 20;
                        g.drawString("0键:跳", 10, y + 10, 0);
                        y += 20;
                        g.drawString("#键:火箭炮", 10, y + 10, 0);
                        g.drawString("下一页", this.screenWidth - 10, this.screenHeight - 20, Graphics.TOP | Graphics.RIGHT);
                        break;

                    case 1:
                        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                        g.setColor(0xffffff);
                        g.drawString("本游戏总共有四种", 10, y + 10, 0);
                        y += 20;
                        g.drawString("子弹,第一种如果", 10, y + 10, 0);
                        y += 20;
                        g.drawString("连续加的话可以散发.", 10, y + 10, 0);
                        y += 20;
                        g.drawString("第二种子弹速度最快.", 10, y + 10, 0);
                        y += 20;
                        g.drawString("第三种子弹激光弹.", 10, y + 10, 0);
                        y += 20;
                        g.drawString("第四种导弹,威力最", 10, y + 10, 0);
                        y += 20;
                        g.drawString("大", 10, y + 10, 0);
                        g.drawString("上一页", this.screenWidth - 10, this.screenHeight - 20, Graphics.TOP | Graphics.RIGHT);
                        y += 20;
                        break;

                }
                g.drawString("返  回", 10, this.screenHeight - 20, 0);
                break;
            }
            // Prints the level number from GlobalFlags.getDifficulty, which a new game sets to 1
            // and each cleared level raises.
            case 6:
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0x000000);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);

                g.setColor(0xffffff);
                g.drawString("第 " + GlobalFlags.getDifficulty() + " 关", this.screenWidth / 2, this.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

                break;
            case 8:
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0x000000);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);

                g.setColor(0xffffff);
                g.drawString("游戏结束", this.screenWidth / 2, this.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

                break;
            case 11:
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0x000000);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                g.setColor(0xffffff);
                g.drawString("游戏胜利", this.screenWidth / 2, this.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                break;
        }
    }

    // Raw codes cover the handset's direction, fire and soft keys as well as the number pad.
    protected void keyPressed(int code) {
        // Each code group drives one GlobalFlags flag: ±1 and KEY_NUM2 isSoundOn, ±2 and KEY_NUM4
        // isFxOn, ±5 and KEY_NUM6 isVibrate, ±6 and KEY_NUM8 isMusicOn. Play reads these four as
        // movement and the menu as selection steps. ±20 and KEY_NUM5 feed isHelpShown (fire in
        // play, confirm in the menu), ±21 isHighScoreShown, ±22 isMenuShown, KEY_POUND isInGame
        // (bomb) and KEY_NUM0 isIntroShown (jump).
        switch (code) {
            case -22:
            case 22:
                GlobalFlags.setMenuShown(true);
                break;
            case -21:
            case 21:
                GlobalFlags.setHighScoreShown(true);
                break;
            case -20:
            case 20:
            case Canvas.KEY_NUM5:
                GlobalFlags.setHelpShown(true);
                break;
            case -6:
            case 6:
            case Canvas.KEY_NUM8:
                GlobalFlags.setMusicOn(true);
                break;
            case -5:
            case 5:
            case Canvas.KEY_NUM6:
                GlobalFlags.setVibrate(true);
                break;
            case -2:
            case 2:
            case Canvas.KEY_NUM4:
                GlobalFlags.setFxOn(true);
                break;
            case -1:
            case 1:
            case Canvas.KEY_NUM2:
                GlobalFlags.setSoundOn(true);
                break;
            case Canvas.KEY_POUND:
                GlobalFlags.setInGame(true);
                break;
            case Canvas.KEY_STAR:
                GlobalFlags.setPauseShown(true);
                break;
            case Canvas.KEY_NUM0:
                GlobalFlags.setIntroShown(true);
                break;

            default:
                break;
        }
    }

    /**
     * Mirrors keyPressed with false, so a flag stays raised only while its key is held, unless a
     * handler clears it first. Walking in updateGame relies on this to keep moving while a
     * direction key is down.
     */
    protected void keyReleased(int code) {
        switch (code) {
            case -22:
            case 22:
                GlobalFlags.setMenuShown(false);
                break;
            case -21:
            case 21:
                GlobalFlags.setHighScoreShown(false);
                break;
            case -20:
            case 20:
            case Canvas.KEY_NUM5:
                GlobalFlags.setHelpShown(false);
                break;
            case -6:
            case 6:
            case Canvas.KEY_NUM8:
                GlobalFlags.setMusicOn(false);
                break;
            case -5:
            case 5:
            case Canvas.KEY_NUM6:
                GlobalFlags.setVibrate(false);
                break;
            case -2:
            case 2:
            case Canvas.KEY_NUM4:
                GlobalFlags.setFxOn(false);
                break;
            case -1:
            case 1:
            case Canvas.KEY_NUM2:
                GlobalFlags.setSoundOn(false);
                break;
            case Canvas.KEY_POUND:
                GlobalFlags.setInGame(false);
                break;
            case Canvas.KEY_STAR:
                GlobalFlags.setPauseShown(false);
                break;
            case Canvas.KEY_NUM0:
                GlobalFlags.setIntroShown(false);
                break;
            default:
                break;
        }
    }

    /**
     * Allocates the static image tables and fills them from numbered PNG resources in a fixed
     * order. After each image it calls repaint and incrementScore so the loading bar advances, 76
     * increments in all. An IOException from any resource ends the whole load silently and leaves
     * that image and every later one unset.
     */
    private void loadImages() {

        // Initialize image buffers
        GameState.setLevelImages(new Image[9]);
        // One image per player-shot type, indexed by the shot's facing value 0 to 5 when it is
        // drawn and hit-tested.
        ActorState.setImages(new Image[6]);
        // The row sizes give each enemy state its number of animation frames: 6, 4, 2, 1, 1, 1, 1,
        // 4 and 1 for states 0 to 8. updateEnemies keeps mode values within these sizes, and both
        // drawing and hit-testing index [state][mode] directly.
        EnemyState.setSprites(new Image[9][]);
        EnemyState.getSprites()[0] = new Image[6];
        EnemyState.getSprites()[1] = new Image[4];
        EnemyState.getSprites()[2] = new Image[2];
        EnemyState.getSprites()[3] = new Image[1];
        EnemyState.getSprites()[4] = new Image[1];
        EnemyState.getSprites()[5] = new Image[1];
        EnemyState.getSprites()[6] = new Image[1];
        EnemyState.getSprites()[7] = new Image[4];
        EnemyState.getSprites()[8] = new Image[1];
        // Enemy-shot images, indexed by shot kind 0 to 5.
        ItemState.setIcons(new Image[6]);
        // Power-up images, indexed by power-up type. Each is a strip of four frames that drawGame
        // clips one quarter at a time.
        SpriteState.setFrames(new Image[6]);
        // Explosion strips indexed by explosion kind. The tile map entry for a kind is the number
        // of frames across its strip and serves as the divisor when drawGame clips one frame:
        // kinds 0 and 2 get 6 frames, the rest 1. A zero entry would make that division throw.
        LevelState.setTiles(new Image[6]);
        LevelState.setTileMap(new byte[6]);
        LevelState.getTileMap()[0] = 6;
        LevelState.getTileMap()[1] = 1;
        LevelState.getTileMap()[2] = 6;
        LevelState.getTileMap()[3] = 1;
        LevelState.getTileMap()[4] = 1;
        LevelState.getTileMap()[5] = 1;

        try {
            int i = 0;
            for (; i < GameState.getLevelImages().length; i++) {
                // Each resource name is a prefix plus an index (a row_frame pair for enemies), so
                // adding a frame means adding both the array slot and the matching file.
                GameState.getLevelImages()[i] = Image.createImage("/my" + i + ".png");
                this.repaint();
                GlobalFlags.incrementScore();
            }
            for (i = 0; i < ActorState.getImages().length; i++) {
                ActorState.getImages()[i] = Image.createImage("/myshot" + i + ".png");
                this.repaint();
                GlobalFlags.incrementScore();
            }
            for (i = 0; i < EnemyState.getSprites().length; i++) {
                for (int j = 0; j < EnemyState.getSprites()[i].length; j++) {
                    EnemyState.getSprites()[i][j] = Image.createImage("/enemy" + i + "_" + j + ".png");
                    this.repaint();
                    GlobalFlags.incrementScore();
                }
            }
            for (i = 0; i < ItemState.getIcons().length; i++) {
                ItemState.getIcons()[i] = Image.createImage("/enemyshot" + i + ".png");
                this.repaint();
                GlobalFlags.incrementScore();
            }
            for (i = 0; i < SpriteState.getFrames().length; i++) {
                SpriteState.getFrames()[i] = Image.createImage("/gun" + i + ".png");
                this.repaint();
                GlobalFlags.incrementScore();
            }
            for (i = 0; i < LevelState.getTiles().length; i++) {
                LevelState.getTiles()[i] = Image.createImage("/blast" + i + ".png");
                this.repaint();
                GlobalFlags.incrementScore();
            }
            // The two jump-effect images. drawGame picks between them by GameState.getVolume while
            // a jump is still rising.
            GameState.setLogo(Image.createImage("/myjump0.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GameState.setBackground(Image.createImage("/myjump1.png"));
            this.repaint();
            GlobalFlags.incrementScore();

            // Menu artwork. drawMenu reads only the images stored through setButtonImage,
            // setUpImage and setRightImage.
            GlobalFlags.setButtonImage(Image.createImage("/menu0.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setCursorImage(Image.createImage("/menu4.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setArrowImage(Image.createImage("/menu5.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setBorderImage(Image.createImage("/menu6.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setIconImage(Image.createImage("/menu_ling_0.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setBannerImage(Image.createImage("/menu_ling_1.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setShadowImage(Image.createImage("/menu_ling_2.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setDoorImage(Image.createImage("/menu_mi_0.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setHeartImage(Image.createImage("/menu_mi_1.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setCoinImage(Image.createImage("/menu_mi_2.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setBoxImage(Image.createImage("/menu_shang_0.png"));
            this.repaint();
            GlobalFlags.incrementScore();

            GlobalFlags.setPanelImage(Image.createImage("/menu_shang_1.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setKeyImage(Image.createImage("/menu_shang_2.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setSignImage(Image.createImage("/menu_wei_0.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setGemImage(Image.createImage("/menu_wei_1.png"));
            this.repaint();
            GlobalFlags.incrementScore();

            GlobalFlags.setFrameImage(Image.createImage("/menu_wei_2.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setUpImage(Image.createImage("/menu_imgjt.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setRightImage(Image.createImage("/menu_menu.png"));
            this.repaint();
            GlobalFlags.incrementScore();
            this.repaint();
            GlobalFlags.incrementScore();
            GlobalFlags.setBombImage(Image.createImage("/biao.png"));
            this.repaint();
            GlobalFlags.incrementScore();


        } catch (IOException e) {
        }
    }

    /**
     * Prepares a level from the current level number. It loads the level's background and map file
     * and places the player at world x 0, depth -1900, on the ground. It restores full health
     * (100), sets image index 1 and weapon rank 0, and replaces every pool with fresh objects. The
     * bomb count is not touched, so bombs carry over between levels.
     */
    private void initLevel() {
        try {
            // ScrollLayer.background is a static field set before the map object is built. If the
            // load fails, the field keeps the previous level's image.
            ScrollLayer.background = Image.createImage("/map" + GlobalFlags.getDifficulty() + ".png");
        } catch (IOException e) {
        }
        // The constructor gets the resource name for the level, e.g. level2.map for level 2.
        this.map = new ScrollLayer("level" +
                GlobalFlags.getDifficulty() + ".map");
        GameState.setDistance(0);
        // With the ground line drawn at screen y (map.spacing - depth) / 10, a depth of -1900 puts
        // the player 190 pixels below map.spacing / 10.
        GameState.setTimeLeft((short) -1900);
        GameState.setBonus((short) 0);
        // This value is both the player's health and the pixel width of the health bar's fill, so
        // 100 fills the 100-pixel interior exactly.
        GameState.setMaxScore(100);
        // Image index into the player table. 1 is one of frames 0 to 3, the set used while volume
        // is 1.
        GameState.setDifficulty((byte) 1);
        GameState.setRank((byte) 0);
        // Pools get new objects rather than being cleared, so no shot, enemy or effect survives
        // from the previous level.
        this.playerShots = new ActorState[20];
        for (int i = 0; i < this.playerShots.length; i++) {
            this.playerShots[i] = new ActorState();
        }
        this.enemies = new EnemyState[15];
        for (int i = 0; i < this.enemies.length; i++) {
            this.enemies[i] = new EnemyState();
        }
        this.enemyShots = new ItemState[20];
        for (int i = 0; i < this.enemyShots.length; i++) {
            this.enemyShots[i] = new ItemState();
        }
        this.powerUps = new SpriteState[5];
        for (int i = 0; i < this.powerUps.length; i++) {
            this.powerUps[i] = new SpriteState();
        }
        this.explosions = new LevelState[10];
        for (int i = 0; i < this.explosions.length; i++) {
            this.explosions[i] = new LevelState();
        }
    }

    /**
     * Runs the menu for one tick. Input is ignored while the counter is 0. At counter 1, the
     * second tick, the highlight goes to entry 0 (resume) if a game is paused, or to entry 1
     * otherwise. Selection wraps within 0..5 when paused and 1..5 otherwise, so resume can only be
     * chosen while a paused game exists.
     */
    private void handleMenuInput() {
        if (GlobalFlags.getScore() > 0) {

            // Runs only on the single tick when the counter equals 1, so the default highlight is
            // set once per menu visit.
            if (GlobalFlags.getScore() == 1) {
                if (GlobalFlags.isPaused()) {
                    GlobalFlags.setSelection((byte) 0);
                } else {
                    GlobalFlags.setSelection((byte) 1);
                }
            }

            // The isSoundOn and isFxOn keys step the selection back. Paused wraps 0 to -1 to 5;
            // not paused wraps 1 to 0 to 5.
            if (GlobalFlags.isSoundOn() || GlobalFlags.isFxOn()) {
                GlobalFlags.clearFlags();
                GlobalFlags.reduceSelection(1);
                if ((GlobalFlags.isPaused() && GlobalFlags.getSelection() < 0) || (!GlobalFlags.isPaused() && GlobalFlags.getSelection() < 1)) {
                    GlobalFlags.setSelection((byte) 5);
                }
                if (GlobalFlags.isPaused() && GlobalFlags.getSelection() < 1) {
                    GlobalFlags.setSelection((byte) 0);
                }
            } else if (GlobalFlags.isMusicOn() || GlobalFlags.isVibrate()) {
                GlobalFlags.clearFlags();
                GlobalFlags.addSelection(1);
                if (GlobalFlags.isPaused() && GlobalFlags.getSelection() > 5) {
                    GlobalFlags.setSelection((byte) 0);
                }
                if (!GlobalFlags.isPaused() && GlobalFlags.getSelection() > 5) {
                    GlobalFlags.setSelection((byte) 1);
                }
            }
            // Either the fire key or the menu key confirms the highlighted entry.
            if (GlobalFlags.isHelpShown() || GlobalFlags.isMenuShown()) {
                GlobalFlags.clearFlags();
                switch (GlobalFlags.getSelection()) {
                    // Resume: returns to play with the existing level and pools untouched.
                    case 0:
                        GlobalFlags.setPaused(false);
                        GlobalFlags.setScreen((byte) 1);
                        break;
                    // New game: the level number goes back to 1, and GameState's image index,
                    // volume, jump, phase, rank, position, combo, health (100), stage index, bombs
                    // (5) and bomb-run count and flag are reset. The caption screen follows, and
                    // its load tick calls initLevel for the rest.
                    case 1:
                        GlobalFlags.setDifficulty((byte) 1);
                        GameState.setDifficulty((byte) 0);
                        GameState.setVolume((byte) 1);
                        GameState.setJumping(false);
                        GameState.setPhase((byte) 0);
                        GameState.setRank((byte) 0);
                        GameState.setDistance(0);
                        GameState.setTimeLeft((short) 0);
                        GameState.setBonus((short) 0);
                        GameState.setCombo((short) 0);
                        GameState.setMaxScore(100);
                        GameState.setStageIndex((byte) 0);
                        GameState.setBombs(5);
                        GameState.setScore(0);
                        GameState.setBombing(false);

                        GlobalFlags.setPaused(false);
                        GlobalFlags.setScreen((byte) 6);
                        break;
                    // Music toggle: starts or stops the player according to the old enabled state,
                    // then flips the flag even if the player call failed. The menu stays open.
                    case 4:
                        try {
                            if (!GlobalFlags.isEnabled()) {
                                GlobalFlags.getPlayer().setLoopCount(-1);
                                GlobalFlags.getPlayer().start();
                            } else {
                                GlobalFlags.getPlayer().stop();
                            }
                        } catch (Exception e) {
                        }
                        GlobalFlags.setEnabled(!GlobalFlags.isEnabled());
                        break;
                    // Exit is handed to the MIDlet's destroyApp.
                    case 5:
                        //exit
                        this.midlet.destroyApp(false);
                        break;
                    // Entries 2 and 3 open help screen 10 and single-page screen 9.
                    case 2:
                        GlobalFlags.setScreen((byte) 10);
                        break;
                    case 3:
                        GlobalFlags.setScreen((byte) 9);
                        break;
                }
                // Each entry that leaves the menu resets the counter, so the next screen starts
                // from 0. The music toggle keeps it: a reset would bring the counter back to 1,
                // reapply the default highlight and move it off the toggle.
                if (GlobalFlags.getSelection() != 4) {
                    GlobalFlags.setScore(-1);
                }
            }
        }
    }

    /**
     * Draws the menu as a full background image, then a 53 x 13 pixel window at (62, 154). A tall
     * strip image is shifted behind that window so the row for the current selection shows, and
     * two arrow pieces are drawn above and below it.
     */
    private void drawMenu(Graphics g) {

        g.drawImage(GlobalFlags.getButtonImage(), 0, 0, 0);

        int x = 52;
        int y = 154;
        int buttonY = 39;
        // The strip has 13-pixel rows (39 / 3). Selection 1 shows row 0 at no shift, 2 shifts 13,
        // 3 shifts 26, 5 shifts 65 and 0 shifts 78 (row 6). Entry 4 shows row 4 (shift 52) when
        // music is enabled and row 3 (39) when it is not, so the row also reflects the toggle
        // state.
        switch (GlobalFlags.getSelection()) {
            case 0:
                g.setClip(x + 10, y, 53, 13);
                g.drawImage(GlobalFlags.getRightImage(), x + 10, y - buttonY * 2, 0);
                break;

            case 1:
                g.setClip(x + 10, y, 53, 13);
                g.drawImage(GlobalFlags.getRightImage(), x + 10, y, 0);
                break;

            case 2:
                g.setClip(x + 10, y, 53, 13);
                g.drawImage(GlobalFlags.getRightImage(), x + 10, y - buttonY / 3, 0);
                break;

            case 3:
                g.setClip(x + 10, y, 53, 13);
                g.drawImage(GlobalFlags.getRightImage(), x + 10, y - 2 * buttonY / 3, 0);
                break;

            case 4:
                if (GlobalFlags.isEnabled()) {
                    g.setClip(x + 10, y, 53, 13);
                    g.drawImage(GlobalFlags.getRightImage(), x + 10, y - 4 * buttonY / 3, 0);
                } else {
                    g.setClip(x + 10, y, 53, 13);
                    g.drawImage(GlobalFlags.getRightImage(), x + 10, y - 3 * buttonY / 3, 0);
                }
                break;

            case 5:
                g.setClip(x + 10, y, 53, 13);
                g.drawImage(GlobalFlags.getRightImage(), x + 10, y - 5 * buttonY / 3, 0);
                break;

        }

        // Both arrows come from one image. The upper clip (13 x 8 at y 142) shows the image's
        // first 8 rows. The lower clip starts at y 171 while the image is drawn at y 164, so it
        // shows rows 7 to 22. The clip is left set to the lower arrow afterwards.
        g.setClip(x + 25, y - 12, 13, 8);
        g.drawImage(GlobalFlags.getUpImage(), x + 25, y - 12, 0);
        g.setClip(x + 25, y + 17, 13, 16);
        g.drawImage(GlobalFlags.getUpImage(), x + 25, y + 10, 0);

    }

    /**
     * Advances one play tick in a fixed order: the level-clear check and pause keys first. Then,
     * while health is above 0, player movement, pose, bomb run, scrolling, firing and cooldown; at
     * 0 or below, the death countdown. After that come jump physics, enemy spawning and behaviour,
     * explosions, power-ups, player shots and enemy shots. Collisions run last, against the
     * positions just computed.
     */
    private void updateGame() {
        byte activeEnemies = 0;
        int i = 0;
        // Counts the live enemies that matter for progress. States 4, 5 and 8, which updateEnemies
        // removes only when they are destroyed or 176 pixels past the player, are left out, so
        // they neither block completion nor lock the scroll.
        for (i = 0; i < this.enemies.length; i++) {
            if (this.enemies[i].getAlive() && this.enemies[i].getState() != 5 && this.enemies[i].getState() != 4 && this.enemies[i].getState() != 8) {
                activeEnemies++;
            }
        }
        // The level is cleared when no counted enemy is alive and the scroll in pixels (offset /
        // 10) is at or below -frames.length * cellWidth + 176 + 50, that is, within the last
        // screen plus 50 pixels of the map.
        if (activeEnemies == 0 && (this.map.offset / 10) <= -this.map.frames.length * this.map.cellWidth + this.screenWidth + 50) {
            GlobalFlags.setScore(-1);
            GlobalFlags.setScreen((byte) 7);
        }
        // The menu key pauses and opens the menu, where selection 0 resumes this level.
        if (GlobalFlags.isMenuShown()) {
            GlobalFlags.setScore(-1);
            GlobalFlags.clearFlags();
            GlobalFlags.setScreen((byte) 4);
            GlobalFlags.setPaused(true);
        }
        // The high-score key pauses in place. run() then waits for the same key to resume.
        if (GlobalFlags.isHighScoreShown()) {
            GlobalFlags.clearFlags();
            GlobalFlags.setPaused(true);
        }
        // Positive health means the player is alive and controllable; zero or below runs the death
        // branch further down.
        if (GameState.getMaxScore() > 0) {
            // Direction keys move the player by 30 in world x (3 pixels) or 20 in depth (2 pixels)
            // per tick. Horizontal keys also set volume, which records the facing. The isFxOn key
            // gives volume 0 and moves toward smaller screen x, because addDistance lowers (offset
            // - distance); the isVibrate key gives volume 1 and moves the other way. While
            // walking, the pose steps through 5 to 7 (volume 0) or 1 to 3 (volume 1) on even ticks
            // as counter % 3 + base; while jumping it is 5 or 1.
            if (GlobalFlags.isFxOn()) {
                GameState.addDistance(30);
                GameState.setVolume((byte) 0);
                if (GameState.isJumping()) {
                    GameState.setDifficulty((byte) 5);
                } else if (GlobalFlags.getScore() % 2 == 0) {
                    GameState.setDifficulty((byte) (GlobalFlags.getScore() % 3 + 5));
                }
            } else if (GlobalFlags.isVibrate()) {
                GameState.reduceDistance(30);
                GameState.setVolume((byte) 1);
                if (GameState.isJumping()) {
                    GameState.setDifficulty((byte) 1);
                } else if (GlobalFlags.getScore() % 2 == 0) {
                    GameState.setDifficulty((byte) (GlobalFlags.getScore() % 3 + 1));
                }
            } else if (GlobalFlags.isSoundOn()) {
                GameState.addTimeLeft(20);
                if (GameState.getVolume() == 0) {
                    if (GameState.isJumping()) {
                        GameState.setDifficulty((byte) 5);
                    } else if (GlobalFlags.getScore() % 2 == 0) {
                        GameState.setDifficulty((byte) (GlobalFlags.getScore() % 3 + 5));
                    }
                } else {
                    if (GameState.isJumping()) {
                        GameState.setDifficulty((byte) 1);
                    } else if (GlobalFlags.getScore() % 2 == 0) {
                        GameState.setDifficulty((byte) (GlobalFlags.getScore() % 3 + 1));
                    }
                }
            } else if (GlobalFlags.isMusicOn()) {
                GameState.reduceTimeLeft(20);
                if (GameState.getVolume() == 0) {
                    if (GameState.isJumping()) {
                        GameState.setDifficulty((byte) 5);
                    } else if (GlobalFlags.getScore() % 2 == 0) {
                        GameState.setDifficulty((byte) (GlobalFlags.getScore() % 3 + 5));
                    }
                } else {
                    if (GameState.isJumping()) {
                        GameState.setDifficulty((byte) 1);
                    } else if (GlobalFlags.getScore() % 2 == 0) {
                        GameState.setDifficulty((byte) (GlobalFlags.getScore() % 3 + 1));
                    }
                }
            } else if (GameState.getPhase() == 0) {
                if (GameState.getVolume() == 0) {
                    if (GameState.isJumping()) {
                        GameState.setDifficulty((byte) 5);
                    } else {
                        GameState.setDifficulty((byte) 4);
                    }
                } else {
                    if (GameState.isJumping()) {
                        GameState.setDifficulty((byte) 1);
                    } else {
                        GameState.setDifficulty((byte) 0);
                    }
                }
            }
            // A bomb run starts on the bomb key only when none is running and a bomb is left. The
            // key flag is lowered at once, so one press starts one run.
            if (GlobalFlags.isInGame() && !GameState.isBombing() &&
                    GameState.getBombs() > 0) {
                GlobalFlags.setInGame(false);
                GameState.setBombing(true);
                GameState.decrementBombs();
            }

            // During a bomb run, one falling shell is requested per tick for 30 ticks, with
            // GameState's own counter tracking the ticks. A request finds no slot when all 20
            // player shots are busy, and that shell is skipped.
            if (GameState.isBombing()) {
                GameState.incrementScore();
                this.spawnPlayerShot((byte) 6);
                if (GameState.getScore() == 30) {
                    GameState.setBombing(false);
                    GameState.setScore(0);
                }
            }

            // Scrolling: when the player is at screen x 88 or more, the scroll has not reached
            // -(frames.length - 6) * cellWidth pixels, and fewer than 4 counted enemies are alive,
            // the offset drops by 30. That moves the player and every world object 3 pixels toward
            // smaller screen x. Otherwise the player is pushed back 3 pixels after crossing x -10
            // or x 166, which keeps it on screen even while the scroll is locked.
            if ((((this.map.offset - GameState.getDistance()) / 10) >= this.screenWidth / 2) && (this.map.offset / 10 > -(this.map.frames.length - 6) * this.map.cellWidth) && activeEnemies < 4) {
                this.map.offset -= 30;
            } else if ((((this.map.offset - GameState.getDistance()) / 10) <= -10)) {
                GameState.reduceDistance(30);
            } else if ((((this.map.offset - GameState.getDistance()) / 10) >= this.screenWidth - 10)) {
                GameState.addDistance(30);
            }

            // Depth is held the same way: the ground line (map.spacing - depth) / 10 is kept
            // between 140 and 194 (screenHeight - 10) by pushing depth back 2 pixels.
            if (((this.map.spacing - GameState.getTimeLeft()) / 10) <= 140) {
                GameState.reduceTimeLeft(20);
            } else if (((this.map.spacing - GameState.getTimeLeft()) / 10) >= this.screenHeight - 10) {
                GameState.addTimeLeft(20);
            }
            // Firing needs the fire flag and a finished cooldown (phase 0). The firing frame
            // matches the facing, the shot pattern comes from the weapon rank, the key flag is
            // lowered so each press fires once, and phase becomes nonzero to start the cooldown.
            if (GlobalFlags.isHelpShown() && GameState.getPhase() == 0) {
                if (GameState.getVolume() == 0) {
                    GameState.setDifficulty((byte) 5);
                } else {
                    GameState.setDifficulty((byte) 1);
                }
                GlobalFlags.setHelpShown(false);
                this.spawnPlayerShot(GameState.getRank());
                GameState.addPhase(1);
            }
            // Cooldown: phase counts up each tick and returns to 0 at a rank-specific value, and
            // firing is possible from the next tick. A shot on tick t at rank 0 to 2 leaves phase
            // 2 at t and 7 at t+5, which is reset, so the next shot can come at t+6. Rank 3 fires
            // every 2 ticks, rank 4 every 14 and rank 5 every 29.
            if (GameState.getPhase() >= 1) {
                GameState.nextPhase();
                switch (GameState.getRank()) {
                    case 0:
                    case 1:
                    case 2:
                        if (GameState.getPhase() == 7) {
                            GameState.setPhase((byte) 0);
                        }
                        break;
                    case 3:
                        if (GameState.getPhase() == 3) {
                            GameState.setPhase((byte) 0);
                        }
                        break;
                    case 4:
                        if (GameState.getPhase() == 15) {
                            GameState.setPhase((byte) 0);
                        }
                        break;
                    case 5:
                        if (GameState.getPhase() == 30) {
                            GameState.setPhase((byte) 0);
                        }
                        break;
                }
            }
        } else {
            // Death runs once. Health is moved to -100 so this guard fails afterwards, dead frame
            // 8 is shown and the counter restarts. Game over (screen 8) follows when the counter
            // reaches 30, on the 31st tick after death.
            if (GameState.getMaxScore() > -50) {
                GameState.setMaxScore(-100);

                GameState.setDifficulty((byte) 8);
                GlobalFlags.setScore(-1);
            }
            if (GlobalFlags.getScore() == 30) {
                GlobalFlags.setScreen((byte) 8);
                GlobalFlags.setScore(-1);
            }
        }
        // A jump starts on the jump key only when the player is not already jumping and is alive,
        // with an upward speed (combo) of 200.
        if (GlobalFlags.isIntroShown() && !GameState.isJumping() &&
                GameState.getMaxScore() > 0) {
            GameState.setJumping(true);
            GameState.setCombo((short) 200);
        }
        // Jump arc: combo falls by 20 per tick and is added to the height (bonus). Heights run
        // 180, 340, ..., peak at 900 (90 pixels) after 9 and 10 ticks, and return to exactly 0
        // after 19 ticks, which ends the jump. Start and step values whose running sum skips 0
        // would never end the jump.
        if (GameState.isJumping()) {
            GameState.reduceCombo(20);
            GameState.addBonus(GameState.getCombo());
            if (GameState.getBonus() == 0) {
                GameState.setJumping(false);
            }
        }

        // Spawning runs before enemy updates, so enemies placed this tick already move and can
        // fire before drawing.
        this.spawnEnemies();
        this.updateEnemies();
        this.updateExplosions();

        // Power-ups fall 1 pixel per tick (energy is their height) until it is 0 or below. They
        // cycle through their 4 strip frames, advancing on even ticks.
        for (i = 0; i < this.powerUps.length; i++) {
            if (this.powerUps[i].getActive()) {
                if (this.powerUps[i].getEnergy() > 0) {
                    this.powerUps[i].decreaseEnergy(10);
                }
                if (GlobalFlags.getScore() % 2 == 0) {
                    this.powerUps[i].nextFrame();
                }
                if (this.powerUps[i].getFrame() == 4) {
                    this.powerUps[i].setFrame((byte) 0);
                }
            }
        }

        // Player shots move by per-tick steps: frame along world x, lives along depth and power
        // along height, as the spawn method sets them. Rockets (facing 3 and 4) change their x
        // step by 4 each tick in the direction their facing chose.
        for (i = 0; i < this.playerShots.length; i++) {
            if (this.playerShots[i].getVisible()) {
                if (this.playerShots[i].getFacing() == 3) {
                    this.playerShots[i].advanceFrame(4);
                } else if (this.playerShots[i].getFacing() == 4) {
                    this.playerShots[i].retreatFrame(4);
                }
                this.playerShots[i].addElapsed(this.playerShots[i].getFrame());
                this.playerShots[i].addSpeedX(this.playerShots[i].getLives());
                this.playerShots[i].addSpeedY(this.playerShots[i].getPower());
                // Bomb shells fall 8 pixels per tick from height 1500 and burst once height is -30
                // or lower, i.e. on their 20th update (1500 - 20 * 80 = -100). The kind-0
                // explosion is placed 20 pixels toward smaller screen x.
                if (this.playerShots[i].getFacing() == 5 && this.playerShots[i].getSpeedY() <= -30) {
                    this.spawnExplosion((byte) 0, this.playerShots[i].getElapsed() + 200, this.playerShots[i].getSpeedX(), this.playerShots[i].getSpeedY());
                    this.playerShots[i].setVisible(false);
                }
                // A shot is dropped once its depth leaves -2040..-900 or its screen x leaves
                // -30..176.
                if (this.playerShots[i].getSpeedX() > -900 || this.playerShots[i].getSpeedX() < -this.screenHeight * 10 ||
                        ((this.map.offset - this.playerShots[i].getElapsed()) / 10) > this.screenWidth || ((this.map.offset - this.playerShots[i].getElapsed()) / 10) < -30) {
                    this.playerShots[i].setVisible(false);
                }
            }
        }

        // Kinds 4 and 5 are short swipes. They slide 2 pixels per tick, kind 4 toward smaller
        // screen x and kind 5 toward larger, and vanish after 10 ticks. Other kinds fly with ticks
        // as the x step, spawnCount as the depth step and lifeSpan as the height step.
        for (i = 0; i < this.enemyShots.length; i++) {
            if (this.enemyShots[i].getCollected()) {
                if (this.enemyShots[i].getKind() == 4 || this.enemyShots[i].getKind() == 5) {
                    this.enemyShots[i].nextTicks();
                    if (this.enemyShots[i].getKind() == 4) {
                        this.enemyShots[i].addValue(20);
                    } else {
                        this.enemyShots[i].subtractValue(20);
                    }
                    if (this.enemyShots[i].getTicks() >= 10) {
                        this.enemyShots[i].setCollected(false);
                    }
                } else {
                    this.enemyShots[i].addValue(this.enemyShots[i].getTicks());
                    this.enemyShots[i].moveX(this.enemyShots[i].getSpawnCount());
                    this.enemyShots[i].moveY(this.enemyShots[i].getLifeSpan());
                }
                // Removal matches the player-shot bounds and adds height: a shot also goes once
                // height / 10 exceeds 204 or height reaches 0 or below.
                if (this.enemyShots[i].getX() > -900 || this.enemyShots[i].getX() < -this.screenHeight * 10 ||
                        (this.map.offset - this.enemyShots[i].getValue()) / 10 > this.screenWidth ||
                        (this.map.offset - this.enemyShots[i].getValue()) / 10 < -30 ||
                        (this.enemyShots[i].getY() / 10) > this.screenHeight || this.enemyShots[i].getY() <= 0) {
                    this.enemyShots[i].setCollected(false);
                }
            }
        }

        // Runs last so every hit is judged on this tick's final positions.
        this.checkCollisions();
    }

    /**
     * Draws play: the map first, then every visible object depth-sorted in one list of
     * CounterState records, then the health bar, bomb icons and pause text on top. In each record,
     * getSpeed holds the object type (0 player, 1 player shot, 2 enemy, 3 enemy shot, 4 power-up,
     * 5 explosion), getTimer the world x, getLevel the depth and getEnergy the height. getLives
     * and getScore carry the image and frame indices where used.
     */
    private void drawGame(Graphics g) {
        this.map.paint(g);

        // Sized for the player plus every pool slot, so it can hold everything even when all slots
        // are active. New records are allocated every frame.
        CounterState[] zBuffer = new CounterState[1 + this.playerShots.length + this.enemies.length + this.enemyShots.length + this.powerUps.length + this.explosions.length];
        int count = 0;
        for (int i = 0; i < zBuffer.length; i++) {
            zBuffer[i] = new CounterState();
        }
        zBuffer[count].setSpeed(0);
        zBuffer[count].setScore(GameState.getDifficulty());
        zBuffer[count].setTimer(GameState.getDistance());
        zBuffer[count].setLevel(GameState.getTimeLeft());
        zBuffer[count].setEnergy(GameState.getBonus());
        count++;

        for (int i = 0; i < this.playerShots.length; i++) {
            if (this.playerShots[i].getVisible()) {
                zBuffer[count].setSpeed(1);
                zBuffer[count].setLives(this.playerShots[i].getFacing());
                zBuffer[count].setTimer(this.playerShots[i].getElapsed());
                zBuffer[count].setLevel(this.playerShots[i].getSpeedX());
                zBuffer[count].setEnergy(this.playerShots[i].getSpeedY());
                count++;
            }
        }

        for (int i = 0; i < this.enemies.length; i++) {
            if (this.enemies[i].getAlive()) {
                zBuffer[count].setSpeed(2);
                zBuffer[count].setLives(this.enemies[i].getState());
                zBuffer[count].setScore(this.enemies[i].getMode());
                zBuffer[count].setTimer(this.enemies[i].getDelay());
                zBuffer[count].setLevel(this.enemies[i].getPosX());
                zBuffer[count].setEnergy(this.enemies[i].getPosY());
                count++;
            }
        }

        for (int i = 0; i < this.enemyShots.length; i++) {
            if (this.enemyShots[i].getCollected()) {
                zBuffer[count].setSpeed(3);
                zBuffer[count].setLives(this.enemyShots[i].getKind());
                zBuffer[count].setTimer(this.enemyShots[i].getValue());
                zBuffer[count].setLevel(this.enemyShots[i].getX());
                zBuffer[count].setEnergy(this.enemyShots[i].getY());
                count++;
            }
        }
        for (int i = 0; i < this.powerUps.length; i++) {
            if (this.powerUps[i].getActive()) {
                zBuffer[count].setSpeed(4);
                zBuffer[count].setLives(this.powerUps[i].getDirection());
                zBuffer[count].setScore(this.powerUps[i].getFrame());
                zBuffer[count].setTimer(this.powerUps[i].getOffset());
                zBuffer[count].setLevel(this.powerUps[i].getHealth());
                zBuffer[count].setEnergy(this.powerUps[i].getEnergy());
                count++;
            }
        }

        for (int i = 0; i < this.explosions.length; i++) {
            if (this.explosions[i].getVisible()) {
                zBuffer[count].setSpeed(5);
                zBuffer[count].setLives(this.explosions[i].getRow());
                zBuffer[count].setScore(this.explosions[i].getColumn());
                zBuffer[count].setTimer(this.explosions[i].getTick());
                zBuffer[count].setLevel(this.explosions[i].getWidth());
                zBuffer[count].setEnergy(this.explosions[i].getHeight());
                count++;
            }
        }
        System.out.println(count);
        // Depth sort so that entities further down the screen are drawn last
        for (int i = count - 1; i >= 0; i--) {
            // Each outer pass swaps smaller depths into index i, leaving there the smallest of
            // indices 0..i, so the list ends in descending depth. Screen y is (map.spacing -
            // depth) / 10, so larger depth sits higher on screen.
            for (int j = i - 1; j >= 0; j--) {
                if (zBuffer[i].getLevel() > zBuffer[j].getLevel()) {
                    CounterState tmp = zBuffer[i];
                    zBuffer[i] = zBuffer[j];
                    zBuffer[j] = tmp;
                }
            }
        }

        // Black is used only by the shadow ellipses below.
        g.setColor(0x000000);
        for (int i = 0; i < count; i++) {
            switch (zBuffer[i].getSpeed()) {
                case 0:
                    // Player: a 30 x 6 shadow on the ground line. While a jump is still rising
                    // (combo above 0), the jump image is drawn 22 pixels in for volume 0 or 5
                    // pixels out for volume 1, 5 pixels above the raised pose. The pose image is
                    // bottom-left anchored at the player's screen x.
                    g.fillArc(((this.map.offset - GameState.getDistance()) / 10), (this.map.spacing - GameState.getTimeLeft()) / 10 - 3, 30, 6, 0, 360);
                    if (GameState.isJumping() && GameState.getCombo() > 0) {
                        if (GameState.getVolume() == 0) {
                            g.drawImage(GameState.getBackground(), (this.map.offset - GameState.getDistance()) / 10 + 22, (((this.map.spacing - GameState.getTimeLeft()) - GameState.getBonus()) / 10) - 5, Graphics.BOTTOM | Graphics.LEFT);
                        } else {
                            g.drawImage(GameState.getLogo(), (this.map.offset - GameState.getDistance()) / 10 - 5, (((this.map.spacing - GameState.getTimeLeft()) - GameState.getBonus()) / 10) - 5, Graphics.BOTTOM | Graphics.LEFT);
                        }
                    }
                    // The pose comes from GameState.getDifficulty, so that value must stay within
                    // 0..8, the nine images loadImages reads.
                    g.drawImage(GameState.getLevelImages()[GameState.getDifficulty()], (this.map.offset - GameState.getDistance()) / 10, ((this.map.spacing - GameState.getTimeLeft()) - GameState.getBonus()) / 10, Graphics.BOTTOM | Graphics.LEFT);
                    break;
                case 1:
                    // Bodies are lifted by their height, with screen y (spacing - depth - height)
                    // / 10, while shadows use depth alone.
                    g.drawImage(ActorState.getImages()[zBuffer[i].getLives()], (this.map.offset - zBuffer[i].getTimer()) / 10, (this.map.spacing - zBuffer[i].getLevel() - zBuffer[i].getEnergy()) / 10, Graphics.BOTTOM | Graphics.LEFT);
                    break;
                case 2:
                    // The enemy shadow is as wide as the current frame and one third as tall, e.g.
                    // 24 by 8 for a 24-pixel frame.
                    g.fillArc(((this.map.offset - zBuffer[i].getTimer()) / 10), (this.map.spacing - zBuffer[i].getLevel()) / 10 - 3, EnemyState.getSprites()[zBuffer[i].getLives()][zBuffer[i].getScore()].getWidth(), EnemyState.getSprites()[zBuffer[i].getLives()][zBuffer[i].getScore()].getWidth() / 3, 0, 360);
                    g.drawImage(EnemyState.getSprites()[zBuffer[i].getLives()][zBuffer[i].getScore()], (this.map.offset - zBuffer[i].getTimer()) / 10, (this.map.spacing - zBuffer[i].getLevel() - zBuffer[i].getEnergy()) / 10, Graphics.BOTTOM | Graphics.LEFT);
                    break;
                case 3:
                    g.drawImage(ItemState.getIcons()[zBuffer[i].getLives()], (this.map.offset - zBuffer[i].getTimer()) / 10, (this.map.spacing - zBuffer[i].getLevel() - zBuffer[i].getEnergy()) / 10, Graphics.BOTTOM | Graphics.LEFT);
                    break;
                case 4:
                    // Power-ups: the clip keeps a quarter of the strip's width at the object's x,
                    // and the image is shifted left by frame * width / 4. Frame 2 of a 40-pixel
                    // strip shifts 20 pixels. The clip is restored afterwards so later records are
                    // not cut.
                    g.fillArc((this.map.offset - zBuffer[i].getTimer()) / 10, (this.map.spacing - zBuffer[i].getLevel()) / 10 - 3, 23, 6, 0, 360);
                    g.setClip((this.map.offset - zBuffer[i].getTimer()) / 10, 0, SpriteState.getFrames()[zBuffer[i].getLives()].getWidth() / 4, this.screenHeight);
                    g.drawImage(SpriteState.getFrames()[zBuffer[i].getLives()], (this.map.offset - zBuffer[i].getTimer()) / 10 - (SpriteState.getFrames()[zBuffer[i].getLives()].getWidth() * zBuffer[i].getScore()) / 4, (this.map.spacing - zBuffer[i].getLevel() - zBuffer[i].getEnergy()) / 10, Graphics.BOTTOM | Graphics.LEFT);
                    g.setClip(0, 0, this.screenWidth, this.screenHeight);
                    break;
                case 5:
                    // Explosions use the same strip clipping with the per-kind frame count from
                    // the tile map, so kinds 0 and 2 show one sixth of their strip and the others
                    // the whole image.
                    g.setClip((this.map.offset - zBuffer[i].getTimer()) / 10, 0, LevelState.getTiles()[zBuffer[i].getLives()].getWidth() / LevelState.getTileMap()[zBuffer[i].getLives()], this.screenHeight);
                    g.drawImage(LevelState.getTiles()[zBuffer[i].getLives()], (this.map.offset - zBuffer[i].getTimer()) / 10 - (LevelState.getTiles()[zBuffer[i].getLives()].getWidth() * zBuffer[i].getScore()) / LevelState.getTileMap()[zBuffer[i].getLives()], (this.map.spacing - zBuffer[i].getLevel() - zBuffer[i].getEnergy()) / 10, Graphics.BOTTOM | Graphics.LEFT);
                    g.setClip(0, 0, this.screenWidth, this.screenHeight);
                    break;
            }
        }
        // Health bar: a 104 x 8 box at (5, 5) with a 100-pixel interior. The gold fill and its two
        // shading lines are as wide as the health value, so a health of 45 fills 45 pixels.
        int x = 5;
        int y = 5;
        int width = 104;
        int height = 8;
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(0x001842);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
        g.setColor(0x800101);
        g.fillRect(x + 2, y + 2, width - 4, height - 4);
        g.setColor(0xFFC618);
        g.fillRect(x + 2, y + 2, GameState.getMaxScore(), height - 4);
        g.setColor(0xFFE289);
        g.fillRect(x + 2, y + 3, GameState.getMaxScore(), 1);
        g.setColor(0x684F03);
        g.fillRect(x + 2, y + 5, GameState.getMaxScore(), 1);
        // One icon per remaining bomb, from x 166 leftward every 8 pixels; the tenth, at the cap
        // power-ups keep, lands at x 94.
        for (int i = 0; i < GameState.getBombs(); i++) {
            g.drawImage(GlobalFlags.getBombImage(), this.screenWidth - 10 - 8 * i, y, 0);
        }
        // While paused, the frozen world is still drawn, with a red caption and the back label on
        // top.
        if (GlobalFlags.isPaused()) {
            g.setColor(0xFF0000);

            g.drawString("暂停游戏", this.screenWidth / 2, this.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

            g.drawString("返  回", 10, this.screenHeight - 20, 0);
        }
    }

    /**
     * Places player shots for a pattern into free slots. Types 0 to 5 follow the weapon rank and
     * start at the player's depth, 23 pixels above the player's height; type 6 is one bomb shell.
     * Each pattern fills the first free slot, and multi-shot patterns continue the search after
     * it, so a nearly full pool yields fewer shots.
     */
    private void spawnPlayerShot(byte type) {
        int i;
        switch (type) {
            case 0:
                for (i = 0; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 0);
                        // Volume 1 starts the shot 25 pixels toward larger screen x from the
                        // player's anchor, with a negative x step that moves it that way; volume 0
                        // starts 3 pixels in with a positive step. A step of 75 is 7.5 pixels per
                        // tick.
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) -75);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 75);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                break;
            // Rank 1 fires two shots at 70 that spread in depth by +14 and -14 per tick. The
            // second loop resumes at the first shot's slot, which is now visible and so skipped.
            case 1:
                for (i = 0; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 0);
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) -70);
                            this.playerShots[i].setLives((byte) 14);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 70);
                            this.playerShots[i].setLives((byte) 14);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                for (; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 0);
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) -70);
                            this.playerShots[i].setLives((byte) -14);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 70);
                            this.playerShots[i].setLives((byte) -14);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                break;
            // Rank 2 fires three: the two diagonal shots of rank 1 around a straight shot at 75,
            // so a second upgrade widens the spread.
            case 2:
                for (i = 0; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 0);
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) -70);
                            this.playerShots[i].setLives((byte) 14);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 70);
                            this.playerShots[i].setLives((byte) 14);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                for (; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 0);
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) -75);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 75);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                for (; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 0);
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) -70);
                            this.playerShots[i].setLives((byte) -14);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 70);
                            this.playerShots[i].setLives((byte) -14);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                break;
            // Ranks 3 and 4 fire one straight shot with image 1 or 2, which checkCollisions scores
            // at 3 and 15 damage.
            case 3:
                for (i = 0; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 1);
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) -75);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 75);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                break;
            case 4:
                for (i = 0; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 2);
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) -75);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 75);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                break;
            // Rank 5 fires a rocket that starts at rest and gains 4 per tick in updateGame. Its
            // facing, 4 for volume 1 and 3 for volume 0, carries the direction.
            case 5:
                for (i = 0; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        if (GameState.getVolume() == 1) {
                            this.playerShots[i].setFacing((byte) 4);
                            this.playerShots[i].setElapsed(GameState.getDistance() - 250);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 0);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        } else {
                            this.playerShots[i].setFacing((byte) 3);
                            this.playerShots[i].setElapsed(GameState.getDistance() - 30);
                            this.playerShots[i].setSpeedX(GameState.getTimeLeft());
                            this.playerShots[i].setSpeedY((short) (GameState.getBonus() + 230));
                            this.playerShots[i].setFrame((byte) 0);
                            this.playerShots[i].setLives((byte) 0);
                            this.playerShots[i].setPower((byte) 0);
                        }
                        break;
                    }
                }
                break;
            // Bomb shell: falls from height 1500 at a random spot, with a downward height step of
            // 80.
            case 6:
                for (i = 0; i < this.playerShots.length; i++) {
                    if (!this.playerShots[i].getVisible()) {
                        this.playerShots[i].setVisible(true);
                        this.playerShots[i].setFacing((byte) 5);
                        // World x is the player's minus 30 plus nextInt() % 704, so the shell
                        // lands within about 70 pixels either side.
                        this.playerShots[i].setElapsed(GameState.getDistance() - 30 + GlobalFlags.getRandom().nextInt() % (this.screenWidth * 4));
                        // The unsigned shift makes the random value non-negative, and the minus
                        // binds before %, so depth lies in -2079..-1420.
                        this.playerShots[i].setSpeedX((short) (-(GlobalFlags.getRandom().nextInt() >>> 1) % 660 - 1420));
                        this.playerShots[i].setSpeedY((short) 1500);
                        this.playerShots[i].setFrame((byte) 0);
                        this.playerShots[i].setLives((byte) 0);
                        this.playerShots[i].setPower((byte) -80);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Turns map columns into enemies as the map reveals them. map.phase is the next column to
     * process and runs up to |map.lastVisible|. For each code in that column, the first dead enemy
     * slot takes the enemy the code names, with depth -1400 - 97 * i from the code's index i. Each
     * column is processed once, so a code that finds no free slot, or an unknown code, is skipped
     * for good.
     */
    private void spawnEnemies() {
        while (this.map.phase <= Math.abs(this.map.lastVisible)) {
            for (int i = 0; i < this.map.secondaryFrames[this.map.phase].length; i++) {
                for (int j = 0; j < this.enemies.length; j++) {
                    if (!this.enemies[j].getAlive()) {
                        // Code to state: 37 to 0, 38 to 1, 39 to 2, 40 to 3, 47 to 4, 46 to 5, 41
                        // to 6, 42 to 7, 48 to 8. The state picks both the behaviour in
                        // updateEnemies and the sprite row.
                        switch (this.map.secondaryFrames[this.map.phase][i]) {
                            case 38:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 1);

                                // Codes 37, 38 and 39 pick at random between the column's world x
                                // and offset + 500, which is screen x -50, just past the edge. The
                                // other codes always use the column position.
                                if (((GlobalFlags.getRandom().nextInt() >>> 1) % 2) == 0) {
                                    // Columns are 32 pixels apart in world x: column 5 maps to
                                    // -1600, drawn at screen x (offset + 1600) / 10.
                                    this.enemies[j].setDelay(-this.map.phase * 320);
                                } else {
                                    this.enemies[j].setDelay(this.map.offset + 500);
                                }

                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 0);
                                // Stage is the hit-point pool that player shots reduce, and the
                                // enemy dies at 0 or below on its next update. Codes give 18 (37),
                                // 20 (38), 13 (39), 5 (40), 100 (41), 120 (42), 10 (46) and 40 (47
                                // and 48).
                                this.enemies[j].setStage((byte) 20);
                                break;

                            case 39:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 2);
                                if (((GlobalFlags.getRandom().nextInt() >>> 1) % 2) == 0) {
                                    this.enemies[j].setDelay(-this.map.phase * 320);
                                } else {
                                    this.enemies[j].setDelay(this.map.offset + 500);
                                }
                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 50);
                                this.enemies[j].setStage((byte) 13);
                                break;

                            case 46:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 5);
                                this.enemies[j].setDelay(-this.map.phase * 320);
                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 0);
                                this.enemies[j].setTag((byte) 0);
                                this.enemies[j].setStage((byte) 10);
                                break;

                            case 42:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 7);
                                this.enemies[j].setDelay(-this.map.phase * 320);
                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 0);
                                this.enemies[j].setStage((byte) 120);
                                // States 6 and 7 start with a depth step of -20 in group.
                                this.enemies[j].setGroup((byte) -20);
                                break;

                            case 41:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 6);
                                this.enemies[j].setDelay(-this.map.phase * 320);
                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 0);
                                this.enemies[j].setStage((byte) 100);
                                this.enemies[j].setGroup((byte) -20);
                                break;

                            case 48:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 8);
                                this.enemies[j].setDelay(-this.map.phase * 320);
                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 0);
                                this.enemies[j].setTag((byte) 0);
                                this.enemies[j].setStage((byte) 40);
                                break;

                            case 47:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 4);
                                this.enemies[j].setDelay(-this.map.phase * 320);
                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 0);
                                this.enemies[j].setTag((byte) 0);
                                this.enemies[j].setStage((byte) 40);
                                break;

                            case 37:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 0);
                                if (((GlobalFlags.getRandom().nextInt() >>> 1) % 2) == 0) {
                                    this.enemies[j].setDelay(-this.map.phase * 320);
                                } else {
                                    this.enemies[j].setDelay(this.map.offset + 500);
                                }

                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 0);
                                this.enemies[j].setStage((byte) 18);
                                break;

                            case 40:
                                this.enemies[j].setAlive(true);
                                this.enemies[j].setMode((byte) 0);
                                this.enemies[j].setState((byte) 3);
                                this.enemies[j].setDelay(-this.map.phase * 320);
                                this.enemies[j].setPosX((short) (-i * 97 - 1400));
                                this.enemies[j].setPosY((short) 0);
                                this.enemies[j].setTag((byte) 20);
                                this.enemies[j].setStage((byte) 5);
                                break;
                        }
                        // Only the first dead slot is used for each code, whether or not the code
                        // matched a case.
                        break;
                    }
                }
            }
            // Advancing the column after its codes are handled is what keeps a column from
            // spawning twice.
            this.map.phase++;
        }
        switch (1) {
            case 1:
                for (int i = 0; i < this.enemies.length; i++) {
                    if (!this.enemies[i].getAlive()) {
                        this.enemies[i].setAlive(false);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Runs each live enemy's behaviour for one tick. An enemy whose stage is at or below 0 dies,
     * leaving a kind-0 explosion and, for states 4 and 8, a power-up. An enemy more than 2200 from
     * the player in world x, depth or height is removed. delay is world x, posX depth, posY
     * height, mode the sprite frame, layer which side of the player it is on, and kind, group and
     * tag hold temporary steps.
     */
    private void updateEnemies() {
        for (int i = 0; i < this.enemies.length; i++) {
            if (this.enemies[i].getAlive()) {
                if (this.enemies[i].getStage() <= 0) {
                    this.enemies[i].setAlive(false);
                    this.spawnExplosion((byte) 0, this.enemies[i].getDelay(), this.enemies[i].getPosX(), this.enemies[i].getPosY());
                    // State 4 drops type 0 to 3 (weapons) and state 8 drops 4 or 5 (health or
                    // bomb). The unsigned shift keeps the random value non-negative, so the
                    // remainder is a valid type.
                    if (this.enemies[i].getState() == 4) {
                        this.spawnPowerUp((byte) ((GlobalFlags.getRandom().nextInt() >>> 1) % 4), this.enemies[i].getDelay(), this.enemies[i].getPosX(), this.enemies[i].getPosY());
                    }
                    if (this.enemies[i].getState() == 8) {
                        this.spawnPowerUp((byte) ((GlobalFlags.getRandom().nextInt() >>> 1) % 2 + 4), this.enemies[i].getDelay(), this.enemies[i].getPosX(), this.enemies[i].getPosY());
                    }
                }
                switch (this.enemies[i].getState()) {
                    case 0:
                        // State 0: from more than 100 pixels away it walks at 4 pixels per tick
                        // toward the player's world x. layer is 1 when its world x is larger, i.e.
                        // it is drawn on the smaller-screen-x side. Layer 1 animates modes 0 to 2
                        // and layer 0 modes 3 to 5, stepping on even ticks as counter / 2 % 3.
                        if (Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 1000) {
                            if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                this.enemies[i].reduceDelay(40);
                                this.enemies[i].setLayer((byte) 1);
                            } else {
                                this.enemies[i].increaseDelay(40);
                                this.enemies[i].setLayer((byte) 0);
                            }
                            if (this.enemies[i].getLayer() == 1 && GlobalFlags.getScore() % 2 == 0) {
                                this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3));
                            } else if (GlobalFlags.getScore() % 2 == 0) {
                                this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3 + 3));
                            }
                        } else {
                            // In range it may start a wander burst: weight becomes 1 on a counter
                            // multiple of 45, then counts to 30 and back to 0. While weight is
                            // nonzero and depth is within 1000, every tenth count picks random
                            // steps (kind -29..29 for x, group -9..9 for depth) and sets layer
                            // from the sign of kind. The other counts apply those steps, reversing
                            // the depth step at the band edges.
                            if (this.enemies[i].getWeight() == 0 && GlobalFlags.getScore() % 45 == 0) {
                                this.enemies[i].setWeight((short) 1);
                            }
                            if (this.enemies[i].getWeight() >= 1 && Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) < 1000) {
                                if (this.enemies[i].getWeight() % 10 == 0) {
                                    this.enemies[i].setKind((byte) (GlobalFlags.getRandom().nextInt() % 30));
                                    this.enemies[i].setGroup((byte) (GlobalFlags.getRandom().nextInt() % 10));

                                    if (this.enemies[i].getKind() > 0) {
                                        this.enemies[i].setLayer((byte) 0);
                                    } else {
                                        this.enemies[i].setLayer((byte) 1);
                                    }
                                } else {
                                    if (this.enemies[i].getPosX() > -1450) {
                                        this.enemies[i].setGroup((byte) -this.enemies[i].getGroup());
                                    } else if (this.enemies[i].getPosX() < -this.screenHeight * 10) {
                                        this.enemies[i].setGroup((byte) -this.enemies[i].getGroup());
                                    }
                                    this.enemies[i].increaseDelay(this.enemies[i].getKind());
                                    this.enemies[i].moveX(this.enemies[i].getGroup());
                                    if (this.enemies[i].getLayer() == 1 && GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3));
                                    } else if (GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3 + 3));
                                    }
                                }
                                this.enemies[i].nextWeight();
                                if (this.enemies[i].getWeight() == 30) {
                                    this.enemies[i].setWeight((short) 0);
                                }
                            } else if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                this.enemies[i].setLayer((byte) 1);
                                if (GlobalFlags.getScore() % 60 < 40 && Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 500) {
                                    if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                        this.enemies[i].reduceDelay(10);
                                    } else {
                                        this.enemies[i].increaseDelay(10);
                                    }
                                    if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                        this.enemies[i].moveXBack(12);
                                    } else {
                                        this.enemies[i].moveX(12);
                                    }
                                    if (this.enemies[i].getLayer() == 1 && GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3));
                                    } else if (GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3 + 3));
                                    }
                                } else if (GlobalFlags.getScore() % 60 < 40 && Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) > 50) {
                                    if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                        this.enemies[i].moveXBack(12);
                                    } else {
                                        this.enemies[i].moveX(10);
                                    }
                                    if (this.enemies[i].getLayer() == 1 && GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3));
                                    } else if (GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3 + 3));
                                    }
                                } else if (GlobalFlags.getScore() % 5 == 0) {
                                    if (this.enemies[i].getLayer() == 1) {
                                        this.enemies[i].setMode((byte) 0);
                                    } else {
                                        this.enemies[i].setMode((byte) 3);
                                    }
                                    if (GlobalFlags.getScore() % 5 == 0) {
                                        this.spawnEnemyShot((byte) 0, this.enemies[i].getDelay(), this.enemies[i].getPosX(), this.enemies[i].getPosY(), this.enemies[i].getLayer());
                                    }
                                }
                            } else {
                                // Same chase for an enemy whose world x is not larger than the
                                // player's. Its shots carry layer 0 and so travel toward smaller
                                // screen x.
                                this.enemies[i].setLayer((byte) 0);
                                if (GlobalFlags.getScore() % 60 < 40 && Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 500) {
                                    if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                        this.enemies[i].reduceDelay(10);
                                    } else {
                                        this.enemies[i].increaseDelay(10);
                                    }
                                    if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                        this.enemies[i].moveXBack(12);
                                    } else {
                                        this.enemies[i].moveX(12);
                                    }
                                    if (this.enemies[i].getLayer() == 1 && GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3));
                                    } else if (GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3 + 3));
                                    }
                                } else if (GlobalFlags.getScore() % 60 < 40 && Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) > 50) {
                                    if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                        this.enemies[i].moveXBack(12);
                                    } else {
                                        this.enemies[i].moveX(10);
                                    }
                                    if (this.enemies[i].getLayer() == 1 && GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3));
                                    } else if (GlobalFlags.getScore() % 2 == 0) {
                                        this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 3 + 3));
                                    }
                                } else if (GlobalFlags.getScore() % 5 == 0) {
                                    if (this.enemies[i].getLayer() == 1) {
                                        this.enemies[i].setMode((byte) 0);
                                    } else {
                                        this.enemies[i].setMode((byte) 3);
                                    }
                                    if (GlobalFlags.getScore() % 5 == 0) {
                                        this.spawnEnemyShot((byte) 0, this.enemies[i].getDelay(), this.enemies[i].getPosX(), this.enemies[i].getPosY(), this.enemies[i].getLayer());
                                    }
                                }
                            }
                        }
                        break;
                    // State 1 closes in at 4 pixels per tick from beyond 100 pixels. Nearer, a
                    // 60-tick cycle applies: ticks 0 to 19 close x gaps above 500 and depth gaps
                    // above 60 at 0.8 pixels per tick, tick 20 picks random steps, 21 to 39
                    // wander, and 41 to 59 stand still. While standing it throws one swipe on the
                    // tick where the counter % 60 is 45: kind 4 for layer 0, kind 5 for layer 1.
                    // Modes 0-1 and 2-3 mark the two facings.
                    case 1:
                        if (this.enemies[i].getDelay() > GameState.getDistance()) {
                            this.enemies[i].setLayer((byte) 1);
                        } else {
                            this.enemies[i].setLayer((byte) 0);
                        }
                        if (Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 1000) {
                            if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                this.enemies[i].reduceDelay(40);
                            } else {
                                this.enemies[i].increaseDelay(40);
                            }
                        } else {
                            if (GlobalFlags.getScore() % 60 < 20 && Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 500) {
                                if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                    this.enemies[i].reduceDelay(8);
                                } else {
                                    this.enemies[i].increaseDelay(8);
                                }
                                if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                    this.enemies[i].moveXBack(8);
                                } else {
                                    this.enemies[i].moveX(8);
                                }
                                if (this.enemies[i].getLayer() == 1) {
                                    this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2));
                                } else {
                                    this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2 + 2));
                                }
                            } else if (GlobalFlags.getScore() % 60 < 20 && Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) > 60) {
                                if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                    this.enemies[i].moveXBack(8);
                                } else {
                                    this.enemies[i].moveX(8);
                                }
                                if (this.enemies[i].getLayer() == 1) {
                                    this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2));
                                } else {
                                    this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2 + 2));
                                }
                            } else if (GlobalFlags.getScore() % 60 == 20) {
                                this.enemies[i].setKind((byte) (GlobalFlags.getRandom().nextInt() % 30));
                                this.enemies[i].setGroup((byte) (GlobalFlags.getRandom().nextInt() % 10));
                            } else if (GlobalFlags.getScore() % 60 > 20 && GlobalFlags.getScore() % 60 < 40) {
                                if (this.enemies[i].getPosX() > -1450) {
                                    this.enemies[i].setGroup((byte) -this.enemies[i].getGroup());
                                } else if (this.enemies[i].getPosX() < -this.screenHeight * 10) {
                                    // At the far depth edge the step is negated and raised by 100,
                                    // a large step back into the band.
                                    this.enemies[i].setGroup((byte) (-this.enemies[i].getGroup() + 100));
                                }

                                this.enemies[i].increaseDelay(this.enemies[i].getKind());

                                this.enemies[i].moveX(this.enemies[i].getGroup());

                                if (this.enemies[i].getLayer() == 1) {
                                    this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2));
                                } else {
                                    this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2 + 2));
                                }
                            } else if (GlobalFlags.getScore() % 60 > 40) {
                                if (this.enemies[i].getLayer() == 1) {
                                    this.enemies[i].setMode((byte) 0);
                                } else {
                                    this.enemies[i].setMode((byte) 2);
                                }
                                // Swipes start 28 pixels toward smaller screen x (kind 4) or 20
                                // toward larger (kind 5) and 8 pixels above the enemy, so they
                                // slide toward the player.
                                if (GlobalFlags.getScore() % 15 == 0) {
                                    if (this.enemies[i].getLayer() == 0) {
                                        this.spawnEnemyShot((byte) 4, this.enemies[i].getDelay() + 280, this.enemies[i].getPosX(), (short) (this.enemies[i].getPosY() + 80), this.enemies[i].getLayer());
                                    } else {
                                        this.spawnEnemyShot((byte) 5, this.enemies[i].getDelay() - 200, this.enemies[i].getPosX(), (short) (this.enemies[i].getPosY() + 80), this.enemies[i].getLayer());
                                    }
                                }
                            }
                        }
                        break;

                    // State 2 closes in at 3 pixels per tick from beyond 60 pixels, then uses the
                    // same 45-tick wander bursts as state 0, with mode 1 or 0 marking the facing.
                    // Otherwise it lines up with the player, closing x gaps above 300 and depth
                    // gaps above 120. Once level, it bobs between heights 50 and 800 at 13 per
                    // tick and fires a kind-0 shot on every 5th counter value from its height
                    // minus 100.
                    case 2:
                        if (Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 600) {
                            if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                this.enemies[i].reduceDelay(30);
                            } else {
                                this.enemies[i].increaseDelay(30);
                            }
                        } else {
                            if (this.enemies[i].getWeight() == 0 && GlobalFlags.getScore() % 45 == 0) {
                                this.enemies[i].setWeight((short) 1);
                            }
                            if (this.enemies[i].getWeight() >= 1 && Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) < 1000) {
                                if (this.enemies[i].getWeight() % 10 == 0) {
                                    this.enemies[i].setKind((byte) (GlobalFlags.getRandom().nextInt() % 30));
                                    this.enemies[i].setGroup((byte) (GlobalFlags.getRandom().nextInt() % 10));

                                    if (this.enemies[i].getKind() > 0) {
                                        this.enemies[i].setMode((byte) 1);
                                        this.enemies[i].setLayer((byte) 0);
                                    } else {
                                        this.enemies[i].setMode((byte) 0);
                                        this.enemies[i].setLayer((byte) 1);
                                    }
                                } else {
                                    if (this.enemies[i].getPosX() > -1450) {
                                        this.enemies[i].setGroup((byte) -this.enemies[i].getGroup());
                                    } else if (this.enemies[i].getPosX() < -this.screenHeight * 10) {
                                        this.enemies[i].setGroup((byte) (-this.enemies[i].getGroup() + 30));
                                    }
                                    this.enemies[i].increaseDelay(this.enemies[i].getKind());
                                    this.enemies[i].moveX(this.enemies[i].getGroup());
                                }
                                this.enemies[i].nextWeight();
                                if (this.enemies[i].getWeight() == 30) {
                                    this.enemies[i].setWeight((short) 0);
                                }
                            } else if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                this.enemies[i].setMode((byte) 0);
                                this.enemies[i].setLayer((byte) 1);
                                if (GlobalFlags.getScore() % 60 < 40 && Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 300) {
                                    if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                        this.enemies[i].reduceDelay(10);
                                    } else {
                                        this.enemies[i].increaseDelay(10);
                                    }
                                    if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                        this.enemies[i].moveXBack(12);
                                    } else {
                                        this.enemies[i].moveX(8);
                                    }
                                } else if (Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) > 120) {
                                    if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                        this.enemies[i].moveXBack(12);
                                    } else {
                                        this.enemies[i].moveX(8);
                                    }
                                } else {
                                    if (this.enemies[i].getPosY() <= 50) {
                                        this.enemies[i].setTag((byte) 13);
                                    } else if (this.enemies[i].getPosY() >= 800) {
                                        this.enemies[i].setTag((byte) -13);
                                    }

                                    this.enemies[i].moveY(this.enemies[i].getTag());

                                    if (GlobalFlags.getScore() % 5 == 0) {
                                        this.spawnEnemyShot((byte) 0, this.enemies[i].getDelay(), this.enemies[i].getPosX(), (short) (this.enemies[i].getPosY() - 100), this.enemies[i].getLayer());
                                    }
                                }
                            } else {
                                this.enemies[i].setMode((byte) 1);
                                this.enemies[i].setLayer((byte) 0);
                                if (GlobalFlags.getScore() % 60 < 40 && Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 300) {
                                    if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                        this.enemies[i].reduceDelay(10);
                                    } else {
                                        this.enemies[i].increaseDelay(10);
                                    }
                                    if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                        this.enemies[i].moveXBack(12);
                                    } else {
                                        this.enemies[i].moveX(8);
                                    }
                                } else if (Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) > 120) {
                                    if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                        this.enemies[i].moveXBack(12);
                                    } else {
                                        this.enemies[i].moveX(8);
                                    }
                                } else {
                                    if (this.enemies[i].getPosY() <= 50) {
                                        this.enemies[i].setTag((byte) 13);
                                    } else if (this.enemies[i].getPosY() >= 800) {
                                        this.enemies[i].setTag((byte) -13);
                                    }

                                    this.enemies[i].moveY(this.enemies[i].getTag());

                                    if (GlobalFlags.getScore() % 5 == 0) {
                                        this.spawnEnemyShot((byte) 0, this.enemies[i].getDelay(), this.enemies[i].getPosX(), (short) (this.enemies[i].getPosY() - 100), this.enemies[i].getLayer());
                                    }
                                }
                            }
                        }
                        break;
                    // State 3 keeps its depth. It bobs between heights 50 and 800 at 20 per tick,
                    // drifts 1 pixel per tick toward the player's world x when more than 80 pixels
                    // away, and fires a kind-0 shot on every 10th counter value.
                    case 3:
                        if (this.enemies[i].getPosY() <= 50) {
                            this.enemies[i].setTag((byte) 20);
                        } else if (this.enemies[i].getPosY() >= 800) {
                            this.enemies[i].setTag((byte) -20);
                        }

                        this.enemies[i].moveY(this.enemies[i].getTag());

                        if (Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 800) {
                            if (this.enemies[i].getDelay() > GameState.getDistance()) {
                                this.enemies[i].reduceDelay(10);
                            } else {
                                this.enemies[i].increaseDelay(10);
                            }
                        }
                        if (this.enemies[i].getDelay() > GameState.getDistance()) {
                            this.enemies[i].setLayer((byte) 1);
                        } else {
                            this.enemies[i].setLayer((byte) 0);
                        }

                        if (GlobalFlags.getScore() % 10 == 0) {
                            this.spawnEnemyShot((byte) 0, this.enemies[i].getDelay(), this.enemies[i].getPosX(), (short) (this.enemies[i].getPosY() - 100), this.enemies[i].getLayer());
                        }
                        break;
                    // States 4, 5 and 8 stay where they were placed and are removed once their
                    // world x is at least 1760 above the player's, 176 pixels toward smaller
                    // screen x.
                    case 4:
                        if (this.enemies[i].getDelay() - GameState.getDistance() >= this.screenWidth * 10) {
                            this.enemies[i].setAlive(false);
                        }
                        break;
                    case 5:
                        if (this.enemies[i].getDelay() - GameState.getDistance() >= this.screenWidth * 10) {
                            this.enemies[i].setAlive(false);
                        }
                        break;
                    case 8:
                        if (this.enemies[i].getDelay() - GameState.getDistance() >= this.screenWidth * 10) {
                            this.enemies[i].setAlive(false);
                        }
                        break;
                    case 6:
                        // State 6 height follows a 20-tick wave from the counter: it rises
                        // 5+15+20+25+30+25+20+15+10+5 = 170 over ten ticks, then falls the same
                        // 170, ending where it started.
                        switch (GlobalFlags.getScore() % 20) {
                            case 0:
                                this.enemies[i].moveY(5);
                                break;

                            case 1:
                                this.enemies[i].moveY(15);
                                break;

                            case 2:
                                this.enemies[i].moveY(20);
                                break;

                            case 3:
                                this.enemies[i].moveY(25);
                                break;

                            case 4:
                                this.enemies[i].moveY(30);
                                break;

                            case 5:
                                this.enemies[i].moveY(25);
                                break;

                            case 6:
                                this.enemies[i].moveY(20);
                                break;

                            case 7:
                                this.enemies[i].moveY(15);
                                break;

                            case 8:
                                this.enemies[i].moveY(10);
                                break;

                            case 9:
                                this.enemies[i].moveY(5);
                                break;

                            case 10:
                                this.enemies[i].moveYBack(5);
                                break;

                            case 11:
                                this.enemies[i].moveYBack(15);
                                break;

                            case 12:
                                this.enemies[i].moveYBack(20);
                                break;

                            case 13:
                                this.enemies[i].moveYBack(25);
                                break;

                            case 14:
                                this.enemies[i].moveYBack(30);
                                break;

                            case 15:
                                this.enemies[i].moveYBack(25);
                                break;

                            case 16:
                                this.enemies[i].moveYBack(20);
                                break;

                            case 17:
                                this.enemies[i].moveYBack(15);
                                break;

                            case 18:
                                this.enemies[i].moveYBack(10);
                                break;

                            case 19:
                                this.enemies[i].moveYBack(5);
                                break;
                        }
                        // Two single-frame effects are placed every tick 40 pixels toward larger
                        // screen x. updateExplosions hides kind 5 on even ticks and kind 4 on odd
                        // ones, so one of the pair shows each frame.
                        this.spawnExplosion((byte) 5, this.enemies[i].getDelay() - 400, (short) (this.enemies[i].getPosX() + 10), (short) (this.enemies[i].getPosY() - 100));

                        this.spawnExplosion((byte) 4, this.enemies[i].getDelay() - 400, (short) (this.enemies[i].getPosX() + 10), (short) (this.enemies[i].getPosY() - 100));

                        // First it moves toward larger screen x until it is at least 30 pixels
                        // past the player in that direction. Then a 150-tick cycle runs: 0 to 29
                        // (except 1) sweep depth at 2 pixels per tick between the band edges, with
                        // a trail effect and a kind-2 shot pair every 4th tick. 30 picks random
                        // steps, 31 to 89 wander with rare shots, and 90 to 149 close the depth
                        // gap at 1 pixel per tick.
                        if (this.enemies[i].getDelay() > GameState.getDistance() - 300) {
                            this.enemies[i].reduceDelay(13);
                        } else if (GlobalFlags.getScore() % 150 == 1) {
                            // idle for this tick
                        } else if (GlobalFlags.getScore() % 150 < 30) {
                            if (this.enemies[i].getPosX() > -1400) {
                                this.enemies[i].setGroup((byte) -20);
                            } else if (this.enemies[i].getPosX() < -this.screenHeight * 10) {
                                this.enemies[i].setGroup((byte) 20);
                            }

                            this.enemies[i].moveX(this.enemies[i].getGroup());

                            this.spawnExplosion((byte) 1, this.enemies[i].getDelay() - 100, (short) (this.enemies[i].getPosX() - 10), this.enemies[i].getPosY());

                            if (GlobalFlags.getScore() % 4 == 0) {
                                this.spawnEnemyShot((byte) 2, this.enemies[i].getDelay(), (short) (this.enemies[i].getPosX() - 50), (short) (this.enemies[i].getPosY() - 50), (byte) 0);
                            }
                        } else if (GlobalFlags.getScore() % 150 == 30) {
                            this.enemies[i].setKind((byte) (GlobalFlags.getRandom().nextInt() % 20));
                            this.enemies[i].setGroup((byte) (GlobalFlags.getRandom().nextInt() % 10));
                        } else if (GlobalFlags.getScore() % 150 > 30 && GlobalFlags.getScore() % 150 < 90) {
                            // A wander that drifts more than 80 pixels from the player's world x
                            // reverses its x step, keeping it near the player.
                            if (Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 800) {
                                this.enemies[i].setKind((byte) -this.enemies[i].getKind());
                            }
                            if (this.enemies[i].getPosX() > -1450) {
                                this.enemies[i].setGroup((byte) -this.enemies[i].getGroup());
                            } else if (this.enemies[i].getPosX() < -this.screenHeight * 10) {
                                this.enemies[i].setGroup((byte) -this.enemies[i].getGroup());
                            }

                            this.enemies[i].increaseDelay(this.enemies[i].getKind());

                            this.enemies[i].moveX(this.enemies[i].getGroup());

                            if (GlobalFlags.getRandom().nextInt() % 20 == 0 && GlobalFlags.getScore() % 4 == 0) {
                                this.spawnEnemyShot((byte) 2, this.enemies[i].getDelay(), (short) (this.enemies[i].getPosX() - 50), (short) (this.enemies[i].getPosY() - 50), (byte) 0);
                            }
                        } else {
                            if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                this.enemies[i].moveXBack(10);
                            } else {
                                this.enemies[i].moveX(10);
                            }
                        }

                        break;

                    // State 7 uses state 6's approach and 150-tick cycle without the wave. It
                    // fires kind-2 shots every 5th tick over 0 to 29 and spreading kind-1 pairs
                    // over 31 to 59, picks random steps at 60, wanders over 61 to 89 with rare
                    // shots, then closes the depth gap. Modes 2-3 animate while firing and 0-1
                    // otherwise.
                    case 7:
                        if (this.enemies[i].getDelay() > GameState.getDistance() - 300) {
                            this.enemies[i].reduceDelay(13);
                            this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2));
                        } else if (GlobalFlags.getScore() % 150 < 30) {
                            if (GlobalFlags.getScore() % 5 == 0) {
                                this.spawnEnemyShot((byte) 2, this.enemies[i].getDelay(), this.enemies[i].getPosX(), (short) (this.enemies[i].getPosY() - 100), (byte) 0);
                            }

                            this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2 + 2));
                        } else if (GlobalFlags.getScore() % 150 > 30 && GlobalFlags.getScore() % 150 < 60) {
                            if (GlobalFlags.getScore() % 5 == 0) {
                                this.spawnEnemyShot((byte) 1, this.enemies[i].getDelay(), (short) (this.enemies[i].getPosX() + 50), (short) (this.enemies[i].getPosY() + 50), (byte) 0);
                            }

                            this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2 + 2));
                        } else if (GlobalFlags.getScore() % 150 == 60) {
                            this.enemies[i].setKind((byte) (GlobalFlags.getRandom().nextInt() % 20));
                            this.enemies[i].setGroup((byte) (GlobalFlags.getRandom().nextInt() % 20));
                        } else if (GlobalFlags.getScore() % 150 > 60 && GlobalFlags.getScore() % 150 < 90) {
                            if (this.enemies[i].getPosX() > -1450) {
                                this.enemies[i].setGroup((byte) -this.enemies[i].getGroup());
                            } else if (this.enemies[i].getPosX() < -this.screenHeight * 10) {
                                this.enemies[i].setGroup((byte) -this.enemies[i].getGroup());
                            }

                            if (Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 800) {
                                this.enemies[i].setKind((byte) -this.enemies[i].getKind());
                            }
                            this.enemies[i].increaseDelay(this.enemies[i].getKind());

                            this.enemies[i].moveX(this.enemies[i].getGroup());

                            this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2));

                            // nextInt() % 20 is 0 for one int in 20, so these shots come on about
                            // one tick in 20, at random.
                            if (GlobalFlags.getRandom().nextInt() % 20 == 0) {
                                this.spawnEnemyShot((byte) 2, this.enemies[i].getDelay(), this.enemies[i].getPosX(), (short) (this.enemies[i].getPosY() - 100), (byte) 0);
                                this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2 + 2));
                            }
                        } else {
                            if (this.enemies[i].getPosX() > GameState.getTimeLeft()) {
                                this.enemies[i].moveXBack(10);
                            } else {
                                this.enemies[i].moveX(10);
                            }
                            this.enemies[i].setMode((byte) (GlobalFlags.getScore() / 2 % 2));
                        }
                        break;
                }
                // The 2200 cutoff (220 pixels) applies to every state and to all three axes, so an
                // enemy left that far away on any of them frees its slot.
                if (Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) > 2200 ||
                        Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) > 2200 ||
                        Math.abs(this.enemies[i].getPosY() - GameState.getBonus()) > 2200) {
                    this.enemies[i].setAlive(false);
                }
            }
        }
    }

    /**
     * Places enemy shots in free slots. In each slot, value is world x, x is depth, y is height,
     * ticks is the x step, spawnCount the depth step and lifeSpan the height step. Every kind
     * except the swipes starts 23 pixels above the given height.
     */
    private void spawnEnemyShot(byte kind, int delay, short posX, short posY, byte facing) {
        int i = 0;
        switch (kind) {
            case 0:
                for (i = 0; i < this.enemyShots.length; i++) {
                    if (!this.enemyShots[i].getCollected()) {
                        this.enemyShots[i].setCollected(true);
                        this.enemyShots[i].setKind(kind);
                        // Kind 0 with facing 1 (an enemy on the player's smaller-screen-x side)
                        // starts 19 pixels in and flies toward larger screen x. Otherwise it
                        // starts 6 pixels in and flies toward smaller screen x. Either way it
                        // moves 3 pixels per tick.
                        if (facing == 1) {
                            this.enemyShots[i].setValue(delay - 190);
                            this.enemyShots[i].setX(posX);
                            this.enemyShots[i].setY((short) (posY + 230));
                            this.enemyShots[i].setTicks((byte) -30);
                            this.enemyShots[i].setSpawnCount((byte) 0);
                            this.enemyShots[i].setLifeSpan((byte) 0);
                        } else {
                            this.enemyShots[i].setValue(delay - 60);
                            this.enemyShots[i].setX(posX);
                            this.enemyShots[i].setY((short) (posY + 230));
                            this.enemyShots[i].setTicks((byte) 30);
                            this.enemyShots[i].setSpawnCount((byte) 0);
                            this.enemyShots[i].setLifeSpan((byte) 0);
                        }
                        break;
                    }
                }
                break;
            // Kind 1 is a pair spreading in depth by -6 and +6 per tick toward smaller screen x.
            // The second loop continues after the first slot, which is now taken.
            case 1:
                for (i = 0; i < this.enemyShots.length; i++) {
                    if (!this.enemyShots[i].getCollected()) {
                        this.enemyShots[i].setCollected(true);
                        this.enemyShots[i].setKind(kind);
                        this.enemyShots[i].setValue(delay - 60);
                        this.enemyShots[i].setX(posX);
                        this.enemyShots[i].setY((short) (posY + 230));
                        this.enemyShots[i].setTicks((byte) 30);
                        this.enemyShots[i].setSpawnCount((byte) -6);
                        this.enemyShots[i].setLifeSpan((byte) 0);
                        break;
                    }
                }
                for (; i < this.enemyShots.length; i++) {
                    if (!this.enemyShots[i].getCollected()) {
                        this.enemyShots[i].setCollected(true);
                        this.enemyShots[i].setKind(kind);
                        this.enemyShots[i].setValue(delay - 60);
                        this.enemyShots[i].setX(posX);
                        this.enemyShots[i].setY((short) (posY + 230));
                        this.enemyShots[i].setTicks((byte) 30);
                        this.enemyShots[i].setSpawnCount((byte) 6);
                        this.enemyShots[i].setLifeSpan((byte) 0);
                        break;
                    }
                }
                break;
            // Kind 2 is a pair flying side by side, 100 depth units (10 pixels) apart, toward
            // smaller screen x.
            case 2:
                for (i = 0; i < this.enemyShots.length; i++) {
                    if (!this.enemyShots[i].getCollected()) {
                        this.enemyShots[i].setCollected(true);
                        this.enemyShots[i].setKind(kind);
                        this.enemyShots[i].setValue(delay - 60);
                        this.enemyShots[i].setX((short) (posX + 50));
                        this.enemyShots[i].setY((short) (posY + 230));
                        this.enemyShots[i].setTicks((byte) 30);
                        this.enemyShots[i].setSpawnCount((byte) 0);
                        this.enemyShots[i].setLifeSpan((byte) 0);
                        break;
                    }
                }
                for (; i < this.enemyShots.length; i++) {
                    if (!this.enemyShots[i].getCollected()) {
                        this.enemyShots[i].setCollected(true);
                        this.enemyShots[i].setKind(kind);
                        this.enemyShots[i].setValue(delay - 60);
                        this.enemyShots[i].setX((short) (posX - 50));
                        this.enemyShots[i].setY((short) (posY + 230));
                        this.enemyShots[i].setTicks((byte) 30);
                        this.enemyShots[i].setSpawnCount((byte) 0);
                        this.enemyShots[i].setLifeSpan((byte) 0);
                        break;
                    }
                }
                break;
            // Kind 3 flies at 5 pixels per tick.
            case 3:
                for (i = 0; i < this.enemyShots.length; i++) {
                    if (!this.enemyShots[i].getCollected()) {
                        this.enemyShots[i].setCollected(true);
                        this.enemyShots[i].setKind(kind);
                        this.enemyShots[i].setValue(delay - 60);
                        this.enemyShots[i].setX(posX);
                        this.enemyShots[i].setY((short) (posY + 230));
                        this.enemyShots[i].setTicks((byte) 50);
                        this.enemyShots[i].setSpawnCount((byte) 0);
                        this.enemyShots[i].setLifeSpan((byte) 0);
                        break;
                    }
                }
                break;
            // Swipes start at the given height with zero steps. updateGame slides them itself and
            // drops them after 10 ticks.
            case 4:
            case 5:
                for (i = 0; i < this.enemyShots.length; i++) {
                    if (!this.enemyShots[i].getCollected()) {
                        this.enemyShots[i].setCollected(true);
                        this.enemyShots[i].setKind(kind);
                        this.enemyShots[i].setValue(delay - 60);
                        this.enemyShots[i].setX(posX);
                        this.enemyShots[i].setY(posY);
                        this.enemyShots[i].setTicks((byte) 0);
                        this.enemyShots[i].setSpawnCount((byte) 0);
                        this.enemyShots[i].setLifeSpan((byte) 0);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Activates the first free power-up slot at world x offset, depth health and height energy,
     * with the type stored in direction. With all 5 slots busy, the item is dropped.
     */
    private void spawnPowerUp(byte type,
                              int offset,
                              short health,
                              short energy) {
        for (int i = 0; i < this.powerUps.length; i++) {
            if (!this.powerUps[i].getActive()) {
                this.powerUps[i].setActive(true);
                this.powerUps[i].setDirection(type);
                this.powerUps[i].setFrame((byte) 0);
                this.powerUps[i].setOffset(offset);
                this.powerUps[i].setHealth(health);
                this.powerUps[i].setEnergy(energy);
                break;
            }
        }

    }

    /**
     * Activates the first free explosion slot with the given kind at world x delay, depth posX and
     * height posY, starting at frame 0. With all 10 slots busy, the effect is skipped.
     */
    private void spawnExplosion(byte kind,
                                int delay,
                                short posX,
                                short posY) {
        for (int i = 0; i < this.explosions.length; i++) {
            if (!this.explosions[i].getVisible()) {
                this.explosions[i].setVisible(true);
                this.explosions[i].setRow(kind);
                this.explosions[i].setColumn((byte) 0);
                this.explosions[i].setTick(delay);
                this.explosions[i].setWidth(posX);
                this.explosions[i].setHeight(posY);
                break;
            }
        }
    }

    /**
     * Ages explosions by kind. Kind 0 steps a frame on even ticks and kind 2 every tick, and both
     * hide when the frame reaches 7. Kinds 1, 3 and 4 vanish on the first odd tick they see and
     * kind 5 on the first even one, so they last at most one drawn frame.
     */
    private void updateExplosions() {
        for (int i = 0; i < this.explosions.length; i++) {
            if (this.explosions[i].getVisible()) {
                switch (this.explosions[i].getRow()) {
                    case 0:
                        if (GlobalFlags.getScore() % 2 == 0) {
                            this.explosions[i].advanceColumn(1);
                        }
                        if (this.explosions[i].getColumn() == 7) {
                            this.explosions[i].setVisible(false);
                        }
                        break;
                    case 1:
                    case 3:
                    case 4:
                        if (GlobalFlags.getScore() % 2 == 1) {
                            this.explosions[i].setVisible(false);
                        }
                        break;
                    case 5:
                        if (GlobalFlags.getScore() % 2 == 0) {
                            this.explosions[i].setVisible(false);
                        }
                        break;
                    case 2:
                        this.explosions[i].advanceColumn(1);
                        if (this.explosions[i].getColumn() == 7) {
                            this.explosions[i].setVisible(false);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Resolves hits in four passes: enemy shots against the player, power-up pickups, contact with
     * state-5 enemies, and player shots against enemies. Each shot hit deactivates the shot and
     * adds a kind-2 explosion where it was.
     */
    private void checkCollisions() {
        for (int i = 0; i < this.enemyShots.length; i++) {
            if (this.enemyShots[i].getCollected()) {
                // The player box comes from the current pose image in world units. The shot is
                // tested at the centre of its image: half the image width past its anchor in
                // screen x and half its height above its base.
                if (this.hitTest(GameState.getDistance(),
                        GameState.getTimeLeft(),
                        GameState.getBonus(),
                        GameState.getLevelImages()[GameState.getDifficulty()].getWidth(),
                        GameState.getLevelImages()[GameState.getDifficulty()].getHeight(),
                        this.enemyShots[i].getValue() - ItemState.getIcons()[this.enemyShots[i].getKind()].getWidth() * 5,
                        this.enemyShots[i].getX(),
                        this.enemyShots[i].getY() + ItemState.getIcons()[this.enemyShots[i].getKind()].getHeight() * 5)) {
                    this.enemyShots[i].setCollected(false);
                    this.spawnExplosion((byte) 2, this.enemyShots[i].getValue(), this.enemyShots[i].getX(), this.enemyShots[i].getY());
                    switch (this.enemyShots[i].getKind()) {
                        case 0:
                            // Damage depends on kind and pose. While the player shows standing
                            // frame 0 or 4, kinds 0 and 1 do nothing and the rest take 1.
                            // Otherwise kinds 0, 1 and 3 take 5 and kinds 2, 4 and 5 take 10 from
                            // the 100 health.
                            if (GameState.getDifficulty() == 0 || GameState.getDifficulty() == 4) {
                                GameState.reduceMaxScore(0);
                            } else {
                                GameState.reduceMaxScore(5);
                            }
                            break;
                        case 1:
                            if (GameState.getDifficulty() == 0 || GameState.getDifficulty() == 4) {
                                GameState.reduceMaxScore(0);
                            } else {
                                GameState.reduceMaxScore(5);
                            }
                            break;
                        case 2:
                            if (GameState.getDifficulty() == 0 || GameState.getDifficulty() == 4) {
                                GameState.reduceMaxScore(1);
                            } else {
                                GameState.reduceMaxScore(10);
                            }
                            break;
                        case 3:
                            if (GameState.getDifficulty() == 0 || GameState.getDifficulty() == 4) {
                                GameState.reduceMaxScore(1);
                            } else {
                                GameState.reduceMaxScore(5);
                            }
                            break;
                        case 4:
                            if (GameState.getDifficulty() == 0 || GameState.getDifficulty() == 4) {
                                GameState.reduceMaxScore(1);
                            } else {
                                GameState.reduceMaxScore(10);
                            }
                            break;
                        case 5:
                            if (GameState.getDifficulty() == 0 || GameState.getDifficulty() == 4) {
                                GameState.reduceMaxScore(1);
                            } else {
                                GameState.reduceMaxScore(10);
                            }
                            break;
                    }
                }
            }
        }
        for (int i = 0; i < this.powerUps.length; i++) {
            if (this.powerUps[i].getActive()) {
                // A pickup needs the player on the ground (height 0) and within 18 pixels in world
                // x and 8 in depth. Any pickup resets the fire cooldown, so the new weapon can
                // fire at once.
                if (Math.abs(this.powerUps[i].getOffset() - GameState.getDistance()) < 180 && Math.abs(this.powerUps[i].getHealth() - GameState.getTimeLeft()) < 80 && GameState.getBonus() == 0) {
                    this.powerUps[i].setActive(false);
                    GameState.setPhase((byte) 0);

                    switch (this.powerUps[i].getDirection()) {
                        case 0:
                            // Type 0 raises the rank by one up to 2, the spread shots. At rank 2
                            // it does nothing, and from ranks 3 to 5 it drops back to 0. Types 1
                            // to 3 set ranks 3 to 5 directly.
                            if (GameState.getRank() < 2) {
                                GameState.nextRank();
                            } else if (GameState.getRank() != 2) {
                                GameState.setRank((byte) 0);
                            }
                            break;

                        case 1:
                            GameState.setRank((byte) 3);
                            break;

                        case 2:
                            GameState.setRank((byte) 4);
                            break;

                        case 3:
                            GameState.setRank((byte) 5);
                            break;

                        // Type 4 heals 20, capped at 100; type 5 adds a bomb, capped at 10.
                        case 4:
                            GameState.addMaxScore(20);
                            if (GameState.getMaxScore() > 100) {
                                GameState.setMaxScore(100);
                            }
                            break;

                        case 5:
                            GameState.addBombs(1);
                            if (GameState.getBombs() > 10) {
                                GameState.setBombs(10);
                            }
                            break;
                    }
                }
            }
        }
        // Touching a state-5 enemy on the ground, within 13 pixels in world x and 8 in depth, sets
        // its stage to 0, so it explodes on the next updateEnemies, and costs 10 health. Only the
        // first such contact per tick counts.
        for (int i = 0; i < this.enemies.length; i++) {
            if (this.enemies[i].getAlive()) {
                if (this.enemies[i].getState() == 5) {
                    if (Math.abs(this.enemies[i].getDelay() - GameState.getDistance()) < 130 && Math.abs(this.enemies[i].getPosX() - GameState.getTimeLeft()) < 80 && GameState.getBonus() == 0) {
                        this.enemies[i].setStage((byte) 0);
                        GameState.reduceMaxScore(10);
                        break;
                    }
                }
            }
        }

        // Each visible shot is tested against enemies in slot order and stops at the first hit, so
        // one shot damages at most one enemy. Damage by image: 3 for facings 0 and 1, 15 for 2, 20
        // for rockets (3 and 4) and 30 for bomb shells (5). A code-42 enemy with stage 120 needs
        // 40 spread shots or 4 shells.
        for (int i = 0; i < this.playerShots.length; i++) {
            if (this.playerShots[i].getVisible()) {
                for (int j = 0; j < this.enemies.length; j++) {
                    // The enemy box uses the current frame's image, so a frame of a different size
                    // changes the hit area.
                    if (this.enemies[j].getAlive() &&
                            this.hitTest(this.enemies[j].getDelay(), this.enemies[j].getPosX(), this.enemies[j].getPosY(), EnemyState.getSprites()[this.enemies[j].getState()][this.enemies[j].getMode()].getWidth(), EnemyState.getSprites()[this.enemies[j].getState()][this.enemies[j].getMode()].getHeight(), this.playerShots[i].getElapsed() - ActorState.getImages()[this.playerShots[i].getFacing()].getWidth() * 5, this.playerShots[i].getSpeedX(), this.playerShots[i].getSpeedY() + ActorState.getImages()[this.playerShots[i].getFacing()].getHeight() * 5)) {
                        this.playerShots[i].setVisible(false);
                        this.spawnExplosion((byte) 2, this.playerShots[i].getElapsed(), this.playerShots[i].getSpeedX(), this.playerShots[i].getSpeedY());
                        switch (this.playerShots[i].getFacing()) {
                            case 0:
                                this.enemies[j].reduceStage(3);
                                break;
                            case 1:
                                this.enemies[j].reduceStage(3);
                                break;
                            case 2:
                                this.enemies[j].reduceStage(15);
                                break;
                            case 3:
                            case 4:
                                this.enemies[j].reduceStage(20);
                                break;
                            case 5:
                                this.enemies[j].reduceStage(30);
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Point-in-box test in world units. The point is inside when its x lies within secondaryWidth
     * * 10 below secondaryX, its depth within 160 of secondaryY, and its height strictly between
     * secondaryZ and secondaryZ + secondaryHeight * 10. For a 30 x 40 image at x 5000, depth
     * -1500, height 0, that is x 4701..4999, depth -1659..-1341 and height 1..399.
     */
    private boolean hitTest(int secondaryX,
                            short secondaryY,
                            short secondaryZ,
                            int secondaryWidth,
                            int secondaryHeight,
                            int primaryX,
                            int primaryY,
                            int primaryZ) {
        if (primaryX > secondaryX + -secondaryWidth * 10 && primaryX < secondaryX && Math.abs(primaryY -
                secondaryY) < 160 && primaryZ < secondaryZ + secondaryHeight * 10 && primaryZ > secondaryZ) {
            return true;
        }
        return false;
    }

}
