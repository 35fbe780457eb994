/*
 * Black, white-bordered label used as a game button: a listener built in the constructor turns
 * mouse presses and hover into the overridable hooks click(), rightClick(), entered() and
 * exited(), gated by enableFlag from setEnabled. end() detaches that listener. Text colour
 * switches between white and near-black, and integer IDs live in two fields plus a 256-slot array.
 */
import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

//																																	<<ＧａｍｅＢＵＴＴＯＮ>>
public class GameButton extends JLabel {
	private static final long serialVersionUID = 1L;
	protected boolean enableFlag;
	protected boolean colorFlag;
	protected int btnID1;
	protected int btnID2;
	protected int[] btnID = new int[256];
	
	MyMouseListener btnClick;

	public GameButton() {																					// インスタンス化
		setBackground(Color.BLACK);
		setForeground(Color.WHITE);
		setOpaque(true);
		setBorder(new LineBorder(Color.WHITE, 1));
		setVisible(true);
		setHorizontalAlignment(JLabel.CENTER);
		
		this.enableFlag = true;

		btnClick = new MyMouseListener() {																// ボタンリスナ処理
			@Override
			public void mouseClicked(MouseEvent e) {
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				// Actions fire on press, not on click, and only while enableFlag is true;
				// mouseClicked stays empty.
				if (e.getButton() == MouseEvent.BUTTON1 && enableFlag) {
					click();
				}
				if (e.getButton() == MouseEvent.BUTTON3 && enableFlag) {
					rightClick();
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				if (enableFlag) {
					setBackground(Color.BLUE);
					entered();
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBackground(Color.BLACK);
				exited();
			}
		};
		
		addMouseListener(btnClick);

	}
	
	/**
	 * After this the constructor's listener is gone, so no hook is called by mouse events.
	 */
	public void end() {
		this.removeMouseListener(btnClick);
	}

	public GameButton(String _text) {																		// テキストと共にインスタンス化
		this();
		setText(_text);
	}
	
	public void click() {																							// クリック時の処理

	}
	
	public void rightClick() {																					// 右クリック時の処理

	}
	
	public void entered() {																						// マウスが重なった時の処理

	}
	
	public void exited() {																						// マウスが離れた時の処理

	}
	
	public void setBtnID1(int btnID1) {																	// ＩＤセット
		this.btnID1 = btnID1;
	}
	
	public int getBtnID1() {																							// ＩＤゲット
		return btnID1;
	}
	
	public void setBtnID2(int btnID2) {																	// ＩＤセット
		this.btnID2 = btnID2;
	}
	
	public int getBtnID2() {																							// ＩＤゲット
		return btnID2;
	}
	
	/**
	 * The listener reads enableFlag rather than isEnabled(), so this override is what stops the
	 * hooks.
	 */
	public void setEnabled(boolean enableFlag) {													// 有効・無効セット
		super.setEnabled(enableFlag);
		this.enableFlag = enableFlag;
	}
	
	public boolean isEnableFlag() {																		// 有効・無効ゲット
		return enableFlag;
	}
	
	public void setColorFlag(boolean colorFlag) {													// 有効・無効表示セット
		this.colorFlag = colorFlag;
		if (this.colorFlag) {
			setForeground(Color.WHITE);
		}else {
			setForeground(new Color(0x020202));
		}
	}
	
	/**
	 * colorFlag starts false while the constructor sets white text, so the first toggle sets it
	 * true and the text stays white.
	 */
	public void setColorFlag() {																				// 有効・無効表示切替
		colorFlag = !colorFlag;
		if (colorFlag) {
			setForeground(Color.WHITE);
		}else {
			setForeground(new Color(0x020202));
		}
	}
	
	/**
	 * select must be 0 to 255 or an ArrayIndexOutOfBoundsException is thrown; the no-select
	 * overloads use slot 0.
	 */
	public void setBtnID(int btnID,int select) {												// ＩＤセット
		this.btnID[select] = btnID;
	}
	
	public int getBtnID(int select) {																	// ＩＤゲット
		return btnID[select];
	}
	
	public void setBtnID(int btnID) {																	// ＩＤセット
		this.btnID[0] = btnID;
	}
	
	public int getBtnID() {																						// ＩＤゲット
		return btnID[0];
	}

}
