/*
 * Shows a game-over message until the player clicks or 500 repaint-and-wait rounds pass, then
 * resets the game data and hands the title mode back to the main loop.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class ModeGameOver extends JPanel {

    GameData gameData;
    /**
     * Set true when the wait starts and cleared by a click on the panel; Loop checks it once per
     * round.
     */
    boolean loopFlag;

    public ModeGameOver() {

        this.setOpaque(true);
        this.setBackground(Color.BLACK);
        this.setSize(Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);

        setLayout(null);
    }

    public GameData Main(GameData _gameData) {

	gameData = _gameData;
        modeOver();

        gameData.init();
        gameData.setMode(Main.MODE_TITLE);

        return gameData;
    }

    private void modeOver() {

        GamePanel overPanel = new GamePanel() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);

                g.setColor(Color.WHITE);
                g.setFont(new Font("Dialog", Font.PLAIN, 40));
                g.drawString("ゲームオーバー", 160, 180);
            }

            @Override
            public void click() {
                loopFlag = false;
            }
        };
        overPanel.setBounds(0, 0, Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
        overPanel.setBackground(Color.BLACK);
        this.add(overPanel);
        Loop();
    }

    private void Loop() {

        loopFlag = true;
        // The check comes after the wait, so a click ends the screen at most one wait later; with
        // no click, the screen ends after 500 rounds.
        for (int i = 0; i < 500; i++) {
            this.repaint();
            Common.WAIT();
            if (!loopFlag) break;
        }
    }
}
