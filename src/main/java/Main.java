/*
 * Starts the game by opening a fixed-size, non-resizable black window, then runs an endless loop
 * that shows one screen at a time. The mode stored in GameData picks which screen panel is built
 * and added to the frame. That panel's Main receives the GameData, and the GameData it returns
 * holds the mode for the next pass. Passing edit as the first argument starts in the stage editor
 * instead of the title screen.
 */
import java.awt.Color;

import javax.swing.JFrame;

public class Main {

/**
 * Mode numbers kept in GameData and switched on below; the screen classes set them to choose what
 * runs next.
 */
static final int MODE_TITLE = 0;
static final int MODE_BATTLE = 1;
static final int MODE_INTER = 2;
static final int MODE_ENDING = 3;
static final int MODE_GAMEOVER = 4;
static final int MODE_STAGEEDIT = 5;

public static void main(String[] args) {

    JFrame f = new JFrame("混迷の大陸" + Common.getVersion());

    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // The frame is shown before sizing because its insets are only known once it is displayable;
    // the size adds the right and top insets to the content size, less two pixels each.
    f.setVisible(true);
    f.setSize(Common.WINDOW_WIDTH + f.getInsets().right - 2, Common.WINDOW_HEIGHT + f.getInsets().top - 2);
    f.setBackground(Color.BLACK);
    f.setLocationRelativeTo(null);
    f.setResizable(false);

    GameData gameData = new GameData();
    gameData.setMode(MODE_TITLE);
    // 引数 edit でステージエディタを起動する
    if (args.length > 0 && args[0].equals("edit")) gameData.setMode(MODE_STAGEEDIT);

    while (true) {
        switch (gameData.getMode()) {
        case MODE_TITLE:
            ModeTitle title = new ModeTitle();
            f.getContentPane().add(title);
            // The loop continues only after this call returns; the panel is then removed and its
            // reference dropped before a garbage collection hint, so the frame holds one screen
            // panel at a time.
            gameData = title.Main(gameData);
            f.getContentPane().removeAll();
            title = null;
            System.gc();
            break;
        case MODE_BATTLE:
            ModeBattleMap battle = new ModeBattleMap();
            f.getContentPane().add(battle);
            gameData = battle.Main(gameData);
            f.getContentPane().removeAll();
            battle = null;
            System.gc();
            break;
        case MODE_INTER:
            ModeInterMission inter = new ModeInterMission();
            f.getContentPane().add(inter);
            gameData = inter.Main(gameData);
            f.getContentPane().removeAll();
            inter = null;
            System.gc();
            break;
        case MODE_ENDING:
            ModeEnding ending = new ModeEnding();
            f.getContentPane().add(ending);
            gameData = ending.Main(gameData);
            f.getContentPane().removeAll();
            ending = null;
            System.gc();
            break;
        case MODE_GAMEOVER:
            ModeGameOver gameOver = new ModeGameOver();
            f.getContentPane().add(gameOver);
            gameData = gameOver.Main(gameData);
            f.getContentPane().removeAll();
            gameOver = null;
            System.gc();
            break;
        case MODE_STAGEEDIT:
            ModeStageEdit stageEdit = new ModeStageEdit();
            f.getContentPane().add(stageEdit);
            gameData = stageEdit.Main(gameData);
            f.getContentPane().removeAll();
            stageEdit = null;
            System.gc();
            break;
        }
    }
}

}
