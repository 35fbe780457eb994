/*
 * Shows read-only, non-focusable white-on-black text with a white border, and forwards left mouse
 * presses to click() and right presses to rightClick(), which do nothing here so subclasses can
 * override them. Each pane also stores up to 256 integer IDs, and slot 0 serves as the default ID.
 */
import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;
import javax.swing.border.LineBorder;

public class GameTextPane extends JTextPane {

    private static final long serialVersionUID = 1L;

    /**
     * Slots 0–255 hold one ID each; any other index makes setID or getID throw
     * ArrayIndexOutOfBoundsException.
     */
    protected int[] pnlID = new int[256];

    public GameTextPane() {

        setEditable(false);
        setFocusable(false);

        setBackground(Color.BLACK);
        setForeground(Color.WHITE);
        setOpaque(true);
        setBorder(new LineBorder(Color.WHITE, 1));
        setVisible(true);

        MyMouseListener btnClick = new MyMouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {

                // Reacts on press, not click; a press reports one button, so at most one hook
                // runs.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    click();
                }

                if (e.getButton() == MouseEvent.BUTTON3) {

                    rightClick();
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }


        };
        addMouseListener(btnClick);
    }

    /**
     * Calls the no-arg constructor first so styling and the listener exist before the text is set.
     */
    public GameTextPane(String _text) {
        this();
        setText(_text);
    }

    public void initText() {
    }

    public void initText(int i) {
    }

    public void initText(Object o) {
    }

    public void click() {
    }

    public void rightClick() {
    }

    public void entered() {
    }

    public void exited() {
    }


    public void setID(int btnID, int select) {
        pnlID[select] = btnID;
    }

    public int getID(int select) {
        return pnlID[select];
    }

    public void setID(int btnID) {
        pnlID[0] = btnID;
    }

    public int getID() {
        return pnlID[0];
    }
}
