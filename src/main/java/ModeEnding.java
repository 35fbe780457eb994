/*
 * Plays the ending: a full-window panel shows a credits page, then a closing line, then the same
 * line fading from white toward black, with waits in between. Afterwards Main resets the game data
 * with init and sets the title mode, which the main loop reads on its next pass.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class ModeEnding extends JPanel {

    GameData gameData;

    public ModeEnding() {

        this.setOpaque(true);
        this.setBackground(Color.BLACK);
        this.setSize(Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);

        setLayout(null);
    }

    public GameData Main(GameData _gameData) {

	gameData = _gameData;

        modeEnding();

        gameData.init();
        gameData.setMode(Main.MODE_TITLE);

        return gameData;
    }

    private void modeEnding() {

        // Panel IDs that select which page paint draws; setPanelID switches pages between
        // repaints.
        final int END_1 = 0;
        final int END_2 = 1;
        final int END_3 = 2;
        // Anonymous GamePanel whose paint draws white text chosen by its current panel ID.
        GamePanel endPanel = new GamePanel() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);

                g.setColor(Color.WHITE);
                switch (this.getPanelID()) {
                case END_1:
                    g.setFont(new Font("Dialog", Font.PLAIN, 14));
                    g.drawString("素材提供", 280, 30);
                    g.drawString("BGM", 50, 100);
                    g.drawString("タクミドットネット", 50, 114);
                    g.drawString("マップチップ", 50, 170);
                    g.drawString("First Seed Material", 50, 184);
                    g.drawString("J-Jsoft Home Page", 50, 198);
                    g.drawString("背景", 300, 250);
                    g.drawString("ユッチーズなホームページ", 300, 264);
                    g.drawString("MCG CreativeStation", 300, 278);
                    g.drawString("Mutation Genes Simulation 技術開発研究所", 300, 292);
                    g.drawString("効果音", 300, 340);
                    g.drawString("ザ・マッチメイカァズ", 300, 354);
                    break;
                case END_2:
                    g.setFont(new Font("Dialog", Font.PLAIN, 14));
                    g.drawString("制作・著作  ヤマダ", 200, 230);
                    break;
                case END_3:
                    // The text color comes from the value passed with setPanelID(color, 1) in the
                    // fade loop below.
                    g.setColor(new Color(this.getPanelID(1)));
                    g.setFont(new Font("Dialog", Font.PLAIN, 14));
                    g.drawString("制作・著作  ヤマダ", 200, 230);
                    break;
                }
            }
        };
        endPanel.setBounds(0, 0, Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
        endPanel.setBackground(Color.BLACK);
        this.add(endPanel);
        endPanel.setPanelID(END_1);
        repaint();
        Common.WAIT(100);
        endPanel.setPanelID(END_2);
        repaint();
        Common.WAIT(100);
        // Starts at 0xFFFFFF, which is white, and lowers each RGB channel by one per step. The
        // last of the 255 drawn colors is 0xFFFFFF minus 254 times 0x010101, which is 0x010101,
        // almost black.
        int color = 256 * 256 * 256 - 1;
        endPanel.setPanelID(END_3);
        for (int i = 0; i < 255; i++) {
            endPanel.setPanelID(color, 1);
            repaint();
            Common.WAIT();
            color -= 0x010101;
        }
        Common.WAIT(100);
    }
}
