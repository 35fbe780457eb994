/*
 * Shows a long list of strings a page at a time in a fixed column of pageArray GameButton slots.
 * Slot i on page p shows item i + p * pageArray; slots past the end read "-----" and are disabled.
 * Each slot's click and hover is turned back into that whole-list index and passed up through
 * pareClick, pareEntered and pareExited. A click reaches the Method set by setClickMethod, while
 * entered and exited are empty hooks a subclass can override.
 */
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

//																							<<ＧａｍｅＡｒｒａｙＢＵＴＴＯＮ>>
public class GameArrayButton extends JPanel {
	String[] btnText;													// ボタンの文字一覧
	boolean[] btnEnable;	//ボタンの有効・無効
	
	GameButton[] btn;														// ボタンクラス
	int WIDTH = 100;															// ボタンのサイズ横
	int HEIGHT = 18;																// ボタンのサイズ縦
	
	int pageArray;																	// １ページの表示数
	/**
	 * Always equals btnText.length, because textInit sets both together.
	 */
	int maxArray;																	// いっこの配列の最大数
	int page;																			// ページ
	
	Method method;																	// メソッド

	public GameArrayButton(int _pageArray) {
		this(new String[0],_pageArray);
	}
	public void setButtonText(String[] _btnText) {								// ボタンの文字一覧セット
		textInit(_btnText);
		while (page > 0 && page * pageArray >= maxArray) page--;	// 項目が減った場合は残るページへ
		setText();
	}
	
	public GameArrayButton(String[] _btnText, int _pageArray) {
																								// コンストラクタ
		// 自身のセッティング
		setBackground(Color.BLACK);
		setForeground(Color.WHITE);
		setOpaque(true);
		setBorder(new LineBorder(Color.WHITE,1));
		setVisible(true);
		
		setLayout(null);
		setSize(WIDTH + 2, (HEIGHT * _pageArray) + 2);				// サイズセッティング
		pageArray = _pageArray;														// ページセッティング
		page = 0;
		
		// Must run before the loop below, because the loop reads maxArray to decide which slots
		// get text.
		textInit(_btnText);														// 文字列と有効フラグの初期化
		
		btn = new GameButton[_pageArray];									// ボタンクラス生成
		
		// ボタン張り付け
		for(int i = 0; i < pageArray; i++) {
			btn[i] = new GameButton(){														// ボタンセッティング
				@Override
				public void click() {
					// Reads page when the click happens, so the index follows the current page.
					// For example, slot 2 on page 1 with pageArray 5 gives item 7.
					int btnsel = this.getBtnID() + page * pageArray;		// 全体での選択番号を求める
					pareClick(btnsel);
				}
				@Override
				public void entered() {
					int btnsel = this.getBtnID() + page * pageArray;		// 全体での選択番号を求める
					pareEntered(btnsel);
				}
				@Override
				public void exited() {
					pareExited();
				}
			};
			btn[i].setBtnID(i);
			
			if(i < maxArray) {															// ボタン書き込み処理
				btn[i].setText(_btnText[i]);
				btn[i].setEnabled(true);
			}else {
				btn[i].setText("-----");
				btn[i].setEnabled(false);
			}
			btn[i].setBorder(new LineBorder(Color.WHITE,0));				// ボタンセッティング
			btn[i].setBackground(Color.BLACK);
			btn[i].setBounds(1, 1 + HEIGHT * i, WIDTH, HEIGHT);
			add(btn[i]);
		}
	}
	
	/**
	 * Replaces both arrays, so any flags set by setButtonEnabled are lost and every item starts
	 * enabled again.
	 */
	private void textInit(String[] _btnText) {
		// 文字列と有効フラグの初期化
		btnText = _btnText;
		this.maxArray = btnText.length;
		int maxText = btnText.length;
		btnEnable = new boolean[maxText];
		for(int i = 0; i < maxText; i++) {
			btnEnable[i] = true;
		}
	}
	
	public void setButton(int width, int height) {
		// These locals shadow the fields, so the WIDTH and HEIGHT fields keep their old values and
		// only the bounds set here change.
		int WIDTH = width;
		int HEIGHT = height;
		setSize(WIDTH + 2, (HEIGHT * pageArray) + 2);			// サイズセッティング
		for(int i = 0; i < pageArray; i++) {
			btn[i].setBounds(1, 1 + HEIGHT * i, WIDTH, HEIGHT);
		}
	}
	
	/**
	 * select is a whole-list index, not a slot number, and must be below maxArray.
	 */
	public void setButtonEnabled(int select, boolean flag) {	// ボタンの有効・無効
		btnEnable[select] = flag;
		setText();
	}
	
	public void nextPage() {											// リストを上へ
		// Stays put when the next page would start at or past the end. For example, 12 items with
		// pageArray 5 on page 2 give 15 >= 12.
		if(btnText.length <= (page + 1) * pageArray) return;
		page++;
		setText();
	}
	
	public void backPage() {											// リストを下へ
		if(page == 0) return;
		page--;
		setText();
	}
	
	public void setText() {											// リスト書き込み処理
		for(int i = 0; i < pageArray; i++) {
			if(( i + (page * pageArray)) < maxArray) {
				btn[i].setText(btnText[i + (page * pageArray)]);
				btn[i].setEnabled(btnEnable[i + (page * pageArray)]);
			}else {
				btn[i].setText("-----");
				btn[i].setEnabled(false);
			}
		}
	}
	public void pareClick(int btnsel) {							// リスト選択、クリック処理
		// When no method has been set, a click does nothing.
		if(method != null)methClick(btnsel);
	}
	
	public void pareEntered(int btnsel) {
		entered(btnsel);
	}
	
	public void pareExited() {
		exited();
	}
	
	public void setClickMethod(Method meth) {			// リスト選択メソッドのセット
		method = meth;
	}
	
	public void methClick(int btnsel) {							// リスト選択インターフェイス
		method.method(btnsel);
	}
	
	public void entered(int btnsel) {
		
	}
	
	public void exited() {
		
	}
}
