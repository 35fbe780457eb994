/*
 * Black, white-bordered label with no enable state: left and right presses always call click() and
 * rightClick(), and hover does nothing. Text colour switches between white and dark grey, and
 * integer IDs live in a 256-slot array.
 */
import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

//																												<<ＧＡＭＥＬＡＢＥＬ>>
public class GameLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	protected boolean colorFlag;
	private int[] ID = new int[256];

	public GameLabel() {																					// インスタンス化
		setBackground(Color.BLACK);
		setForeground(Color.WHITE);
		setOpaque(true);
		setBorder(new LineBorder(Color.WHITE, 1));
		setVisible(true);
		setHorizontalAlignment(JLabel.CENTER);
		
		// Kept only in a local variable, so this listener cannot be removed later through the
		// label.
		MyMouseListener btnClick = new MyMouseListener() {												// ボタンリスナ処理
			@Override
			public void mouseClicked(MouseEvent e) {
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					click();
				}
				if (e.getButton() == MouseEvent.BUTTON3) {
					rightClick();
				}
			}

			// Enter and exit events are ignored here, so this listener never calls entered() or
			// exited() and the background never changes.
			@Override
			public void mouseEntered(MouseEvent e) {
				
			}

			@Override
			public void mouseExited(MouseEvent e) {
				
			}
		};
		
		this.addMouseListener(btnClick);

	}

	public GameLabel(String _text) {																		// テキストと共にインスタンス化
		this();
		setText(_text);
	}
	
	public void setColorFlag(boolean colorFlag) {													// 有効・無効表示セット
		this.colorFlag = colorFlag;
		if (this.colorFlag) {
			setForeground(Color.WHITE);
		}else {
			// 0x111111 is slightly lighter than the 0x020202 GameButton uses for its off state.
			setForeground(new Color(0x111111));
		}
	}
	
	public void setColorFlag() {																				// 有効・無効表示切替
		colorFlag = !colorFlag;
		if (colorFlag) {
			setForeground(Color.WHITE);
		}else {
			setForeground(new Color(0x111111));
		}
	}
	
	public void click() {																							// クリック時の処理
		
	}
	
	public void rightClick() {																					// 右クリック時の処理
		
	}
	
	public void entered() {

	}

	public void exited() {

	}
	
	public void setID(int iD) {
		ID[0] = iD;
	}
	
	public int getID() {
		return ID[0];
	}
	
	/**
	 * select must be 0 to 255; setID(int) and getID() use slot 0.
	 */
	public void setID(int iD, int select) {
		ID[select] = iD;
	}
	
	public int getID(int select) {
		return ID[select];
	}

}
