/*
 * Plain JButton for the game with black background, white text and no margin, carrying two integer
 * IDs that callers set and read; it has no click handling of its own.
 */
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JButton;

//																										<<ＧＡＭＥＢＵＴＴＯＮ３>>
public class GameButton3 extends JButton {
	
	/*
	 * 	ＧＡＭＥ内のボタンのクラスです。
	 */
	
	
	private int btnID1;
	private int btnID2;
	
	public GameButton3() {
		setBackground(Color.BLACK);
		setForeground(Color.WHITE);
		setMargin(new Insets(0, 0, 0, 0));
	}

	public void setBtnID1(int _id) {
		btnID1 = _id;
	}
	
	public int getBtnID1() {
		return btnID1;
	}
	
	public void setBtnID2(int btnID2) {
		this.btnID2 = btnID2;
	}
	
	public int getBtnID2() {
		return btnID2;
	}

}
