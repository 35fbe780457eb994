/*
 * Null-layout panel that turns mouse presses, hover and drags into overridable hooks, with presses
 * and hover gated by enableFlag. Its default listener can be swapped for a caller's
 * MyMouseListener, and integer IDs live in a 256-slot array that can also be incremented.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

//																												<<ＧＡＭＥＰＡＮＥＬ>>
public class GamePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	protected boolean enableFlag;
	protected int[] panelID = new int[256];
	MyMouseListener btnClick;

	public GamePanel() {																					// インスタンス化
		setOpaque(true);
		setLayout(null);
		setVisible(true);

		this.enableFlag = true;

		btnClick = new MyMouseListener() {												// ボタンリスナ処理
			@Override
			public void mouseClicked(MouseEvent e) {
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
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
					entered();
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (enableFlag) {
					exited();
				}
			}
		};
		
		super.addMouseListener(btnClick);
		
		// Dragging calls dragged() even when disabled, and this listener is never removed by
		// removeMouseListener() or the swap below.
		super.addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(MouseEvent e) {
				
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				dragged();
			}});

	}
	
	/**
	 * Overloads Component.addMouseListener: the current listener is removed first, so the given
	 * one replaces the constructor's listener rather than being added beside it.
	 */
	public void addMouseListener(MyMouseListener ml) {
		super.removeMouseListener(btnClick);
		this.btnClick = ml;
		super.addMouseListener(this.btnClick);
	}
	
	/**
	 * Removes only the listener held in btnClick; drags still reach dragged().
	 */
	public void removeMouseListener() {
		super.removeMouseListener(btnClick);
	}

	public void click() {																							// クリック時の処理
		
	}
	
	public void rightClick() {																					// 右クリック時の処理
		
	}
	
	public void entered() {

	}

	public void exited() {

	}
	
	public void dragged() {
		
	}
	
	public void setPanelID(int panelID,int select) {												// ＩＤセット
		this.panelID[select] = panelID;
	}
	
	public int getPanelID(int select) {																	// ＩＤゲット
		return panelID[select];
	}
	
	/**
	 * Adds to the slot: if slot 2 holds 5, addPanelID(3, 2) leaves 8; large sums wrap as int
	 * overflow.
	 */
	public void addPanelID(int panelID,int select) {												// ＩＤ加算
		this.panelID[select] += panelID;
	}
	
	public void setPanelID(int panelID) {																// ＩＤセット
		this.panelID[0] = panelID;
	}
	
	public int getPanelID() {																						// ＩＤゲット
		return panelID[0];
	}
	
	public void addPanelID(int panelID) {																// ＩＤ加算
		this.panelID[0] += panelID;
	}
	
	public void setEnabled(boolean enableFlag) {													// 有効・無効セット
		super.setEnabled(enableFlag);
		this.enableFlag = enableFlag;
	}
	
	public boolean isEnableFlag() {																		// 有効・無効ゲット
		return enableFlag;
	}

}
