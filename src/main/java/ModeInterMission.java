/*
 * Runs the between-battles screen as a polling state machine. Main dispatches on gameMode, and
 * each mode method builds its Swing components, draws the world map behind them with setBack, and
 * blocks in Loop until a button callback changes gameMode. Then it clears the panel and control
 * returns to the switch. Normally the flag first slides from the previous stage to the next one.
 * After a load, that slide is skipped. Main returns the GameData it ends with when the mode
 * reaches m_MODE_END, either by going to battle, finishing a load, or after the clear screen.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JLabel;

//ゲームの切り替えモード
public class ModeInterMission extends GameKeyEvent implements Runnable {
	Music music;
	Sound sound;
	GameData gameData;
	SaveLoad saveLoad;
	/**
	 * Repaint thread that runs only while running is true; modeInit recreates it if it has already
	 * finished.
	 */
	Thread t;

	/**
	 * Shared between the blocking loops and the button callbacks; every screen change happens by
	 * writing this field.
	 */
	int gameMode; // 現在のゲームの状態

	final int m_MODE_INIT = 1;
	final int m_MODE_START = 2;
	final int m_MODE_LOAD = 3;
	final int m_MODE_SAVE = 4;
	final int m_MODE_STATUS = 5;
	final int m_MODE_CONFIG = 6;
	final int m_MODE_CLEAR = 7;
	final int m_MODE_END = 20;

	public ModeInterMission() {
		setOpaque(true);
		setBackground(Color.BLACK);
		setSize(Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
		setLayout(null);

		music = new Music();
		sound = new Sound(Common.SOUND_BTN);
		t = new Thread(this); // スレッドの生成
		if(!t.isAlive()){
			t.start();
		}
	}

	/**
	 * Returns the GameData held at exit, which is the loaded object instead of _gameData when a
	 * load completes.
	 */
	public GameData Main(GameData _gameData) {
		//使う為のメソッドを作る
		Method methodStart = new Method() { //スタート画面へ
			// Each callback only writes gameMode; the waiting Loop sees the change and lets Main
			// dispatch the next screen.
			public void method() {
				gameMode = m_MODE_START;
			}
		};
		Method methodLoad = new Method() { //ロード画面へ
			public void method() {
				gameMode = m_MODE_LOAD;
			}
		};
		Method methodSave = new Method() { //セーブ画面へ
			public void method() {
				gameMode = m_MODE_SAVE;
			}
		};
		Method methodStatus = new Method() { //ステータス確認
			public void method() {
				gameMode = m_MODE_STATUS;
			}
		};
		Method methodConfig = new Method() { //設定
			public void method() {
				gameMode = m_MODE_CONFIG;
			}
		};
		Method methodGo = new Method() { //マップへ
			public void method() {
				// Going to battle both ends this loop and tells the caller to switch to battle
				// mode.
				gameMode = m_MODE_END;
				gameData.setMode(Main.MODE_BATTLE);
			}
		};
		Method methodClear = new Method() { //ゲームクリア画面へ
			public void method() {
				gameMode = m_MODE_CLEAR;
			}
		};

		gameMode = m_MODE_INIT;
		gameData = _gameData;

		for(;;) {
			if (gameMode == m_MODE_END) {
				break;
			}

			//指定したmodeに応じてループ
			switch (gameMode) {
			case m_MODE_INIT:
				//ロード直後はフィールド移動を飛ばしてスタート画面へ
				if (!gameData.isLoadFlag()) {
					modeInit(methodStart, methodClear);
				} else {
					methodStart.method();
				}

				// Cleared here so that only the first pass after a load skips the map move; later
				// entries animate again.
				gameData.setLoadFlag(false);

				break;
			case m_MODE_START:
				//スタート画面
				modeStart(methodGo, methodLoad, methodSave, methodStatus, methodConfig);
				break;
			case m_MODE_LOAD:
				//ロード
				modeLoad(methodStart);
				break;
			case m_MODE_SAVE:
				//セーブ
				modeSave(methodStart);
				break;
			case m_MODE_STATUS:
				//ステータス
				modeStatus(methodStart);
				break;
			case m_MODE_CONFIG:
				//設定
				modeConfig(methodStart);
				break;
			case m_MODE_CLEAR:
				//ゲームクリア
				modeClear();
				// The clear screen ends the loop directly, since modeClear has no buttons to
				// change gameMode.
				gameMode = m_MODE_END;

				//タイトルに戻る
				gameData.setMode(Main.MODE_ENDING);
				break;
			}
		}

		//ワールドマップの音楽終了
		music.end();
		return gameData;
	}

	//フィールド移動
	private void modeInit(Method methodStart, Method methodClear) {
		//イメージファイルの読み込み
		BufferedImage embImg = Module.imageload(Common.BMP_EMBLEM, true);

		//ステージの管理
		StageManage stageManage = new StageManage(gameData);

		//軍名の管理
		ArmyManage armyManage = new ArmyManage();
		//フラグの矩形
		Rectangle flagRect = armyManage.getArmy(gameData.getPTeam(0)).getFlagRect();

		//ステージサイズ
		final int stageSize = 14;

		//変数の宣言
		TitlePanel titleDraw = new TitlePanel() {
			// Per stage i it draws a line to stage i+1 (except for the last), a white 14x14 frame,
			// and a 12x12 inner square. The square is blue when i is below the current stage and
			// red otherwise; for example, at stage 3, indices 0-2 are blue. The flag is drawn at
			// the position stored in IDs 0 and 1.
			public void paint(Graphics g) {
				super.paint(g);
				for (int i = 0; i < Common.getMaxStage(); i++) {
					if (i + 1 < Common.getMaxStage()) {
						g.setColor(new Color(0x888888)); //ステージ間を結ぶ線
						g.drawLine(stageManage.getStage(i).getFieldX() + (stageSize / 2),
								   stageManage.getStage(i).getFieldY() + (stageSize / 2),
								   stageManage.getStage(i + 1).getFieldX() + (stageSize / 2),
								   stageManage.getStage(i + 1).getFieldY() + (stageSize / 2));
					}

					//マスの縁取り
					g.setColor(Color.WHITE);
					g.fillRect(stageManage.getStage(i).getFieldX(), stageManage.getStage(i).getFieldY(),
							   stageSize, stageSize);

					if (gameData.getStage() > i) {
						//既に占領したマスの描画
						g.setColor(Color.BLUE);
					} else {
						//これから占領するかもしれないマスの描画
						g.setColor(Color.RED);
					}
					//マスの描画
					g.fillRect(stageManage.getStage(i).getFieldX() + 1,
							   stageManage.getStage(i).getFieldY() + 1,
							   stageSize - 2, stageSize - 2);

					//フラッグの座標
					int x = this.getID(0);
					int y = this.getID(1);

					//フラッグ描画
					Module.draw(g, embImg,
							x, y, 32, 32,
							flagRect.x, flagRect.y, flagRect.width, flagRect.height);

				}
			}
		};
		titleDraw.setImg(Common.BMP_WORLDMAP);
		titleDraw.setImgSize(640, 480);

		add(titleDraw);

		//初期位置と最終位置を求める
		int sx1 = stageManage.getStage(gameData.getStage() - 1).getFieldX() + (stageSize / 2) - 16;
		int sy1 = stageManage.getStage(gameData.getStage() - 1).getFieldY() + stageSize - 32;

		//ステージをすすめ、技術を初期化する
		gameData.goStage();
		gameData.goTech(0);

		int sx2 = stageManage.getStage(gameData.getStage() - 1).getFieldX() + (stageSize / 2) - 16;
		int sy2 = stageManage.getStage(gameData.getStage() - 1).getFieldY() + stageSize - 32;

		
		// Must be set before the thread starts, or run sees false and exits at once.
		running = true;
		if(!t.isAlive()){
			t = new Thread(this); //スレッドが終了していれば作り直す
			t.start();
		}

		//動かす
		double stageMove = 10;
		int sx = sx1;
		int sy = sy1;
		double stockX = 0, stockY = 0;
		// Moves in 10 steps and carries the fractional remainder forward so no distance is lost to
		// truncation. For a distance of 25: step 1 has 2.5, moves 2 and keeps 0.5; step 2 has 3.0
		// and moves 3. After 10 steps the total is exactly 25. The cast truncates toward zero, so
		// negative distances carry negative remainders the same way.
		for (int i = 0; i < stageMove; i++) {
			stockX += (sx2 - sx1) / stageMove;
			stockY += (sy2 - sy1) / stageMove;
			sx = sx + (int) stockX;
			sy = sy + (int) stockY;
			stockX -= (int) stockX;
			stockY -= (int) stockY;

			titleDraw.setID(sx, 0);
			titleDraw.setID(sy, 1);

			Common.WAIT(2);
		}

		running = false; //スレッドの終了
		// Snap to the exact target in case the double sums left a pixel off.
		titleDraw.setID(sx2, 0);
		titleDraw.setID(sy2, 1);

		removeAll();

		//ゲームクリアしているかの確認
		if (Common.MAX_STAGE < gameData.getStage()) {
			methodClear.method();
		} else {
			methodStart.method();
		}
	}

	/**
	 * Five buttons of width 100 sit side by side from x=0 to 500; each one only forwards to the
	 * matching mode callback.
	 */
	private void modeStart(Method methodGo, Method methodLoad, Method methodSave, Method methodStatus, Method methodConfig) {
		GameButton startBtn = new GameButton("進撃する") {
			public void click() {
				methodGo.method();
			}
		};
		startBtn.setBounds(0, 0, 100, 27);
		GameButton loadBtn = new GameButton("ロードする") {
			public void click() {
				methodLoad.method();
			}
		};
		loadBtn.setBounds(100, 0, 100, 27);
		GameButton saveBtn = new GameButton("セーブする") {
			public void click() {
				methodSave.method();
			}
		};
		saveBtn.setBounds(200, 0, 100, 27);
		GameButton statusBtn = new GameButton("機体確認") {
			public void click() {
				methodStatus.method();
			}
		};
		statusBtn.setBounds(300, 0, 100, 27);
		GameButton configBtn = new GameButton("ターン設定") {
			public void click() {
				methodConfig.method();
			}
		};
		configBtn.setBounds(400, 0, 100, 27);

		JLabel clearLbl = new JLabel("ステージ" + String.valueOf(gameData.getStage()) + "出撃前");
		clearLbl.setFont(new Font("Dialog", Font.PLAIN, 14));
		clearLbl.setForeground(Color.WHITE);
		clearLbl.setBounds(0, 55, 640, 20);
		clearLbl.setHorizontalAlignment(JLabel.CENTER);
		clearLbl.setVisible(true);
		add(clearLbl);

		add(startBtn);
		add(loadBtn);
		add(saveBtn);
		add(statusBtn);
		add(configBtn);

		// The map is added after the controls; in Swing, components added earlier stay on top, so
		// the map lies behind them.
		setBack();
		Loop();

		removeAll();
	}

	private void modeLoad(Method methodStart) {
		//セーブロード画面
		saveLoad = new SaveLoad() {
			// Setting the load flag and ending makes the next call to Main skip the flag animation
			// and open the start screen.
			public void LoadCall(GameData loadData) {
				gameData = loadData;
				gameData.setLoadFlag(true);
				gameMode = m_MODE_END;
			}

			public void BackCall() {
				methodStart.method();
			}
		};

		//ロード画面の初期化
		saveLoad.InitLoad(this);

		saveLoad.setBackBtn(this);

		setBack();
		Loop();

		saveLoad = null;
		removeAll();

		// Repaints the emptied panel and waits once before returning to the loop.
		repaint();
		Common.WAIT();
	}

	private void modeSave(Method methodStart) {
		//セーブロード画面
		saveLoad = new SaveLoad() {
			public void SaveCall() {

			}

			public void BackCall() {
				methodStart.method();
			}
		};
		saveLoad.InitSave(this, gameData);

		saveLoad.setBackBtn(this);

		setBack();
		Loop();

		saveLoad = null;
		removeAll();
	}

	private void modeStatus(Method methodStart) {
		//ステータスを表示する
		ArrayList<UnitInterFace> nowUnit = new ArrayList<UnitInterFace>();
		// Only non-null entries are kept, so button index i and nowUnit index i refer to the same
		// unit.
		for (int i = 0; i < Common.MAX_NEXT_MEKA; i++) {
			if (gameData.getNextMeka(i) != null) {
				nowUnit.add(gameData.getNextMeka(i));
			}
		}
		String[] btnText = new String[nowUnit.size()];
		for (int i = 0; i < btnText.length; i++) {
			btnText[i] = nowUnit.get(i).getMeka().getName();
		}

		//味方機体の管理
		MekaManage mekaManage = new MekaManage();

		// Negative IDs mark the leader and the empty state, leaving 0 and up free for indexes into
		// nowUnit.
		final int STATUS_LEADER = -2;
		final int STATUS_NO = -1;

		final GameTextPane statusPnl = new GameTextPane() {
			public void paint(Graphics g) {
				super.paint(g);

				// The panel shows stats only while the pointer is over the leader or a unit
				// button; exiting resets it to STATUS_NO, which draws nothing.
				if (this.getID() == STATUS_LEADER) {
					UnitInterFace statusUnit = gameData.getLeader(0);
					mekaManage.statusDraw2(g, 0, 0, statusUnit, 12);
				} else if (this.getID() != STATUS_NO) {
					UnitInterFace statusUnit = nowUnit.get(this.getID());
					mekaManage.statusDraw2(g, 0, 0, statusUnit, 12);
				}
			}
		};
		statusPnl.setID(STATUS_NO);
		statusPnl.setBounds(199, 149, 260, 250);

		//リーダー表示
		GameButton leaderLbl = new GameButton() {
			public void entered() {
				statusPnl.setID(STATUS_LEADER);
			}

			public void exited() {
				statusPnl.setID(STATUS_NO);
			}
		};
		leaderLbl.setText(gameData.getLeaderMeka(0).getName());
		leaderLbl.setBounds(49, 79, 112, 22);

		//次のユニット変更ボタン
		final GameArrayButton nextUnitBtn = new GameArrayButton(btnText, 19) {
			public void entered(int btnsel) {
				statusPnl.setID(btnsel);
			}

			public void exited() {
				statusPnl.setID(STATUS_NO);
			}
		};
		nextUnitBtn.setLocation(49, 149);
		nextUnitBtn.setButton(112, 15);

		GameButton backBtn = new GameButton("戻る") {
			public void click() {
				methodStart.method();
			}
		};
		backBtn.setBounds(520, 440, 80, 20);

		add(leaderLbl);
		add(statusPnl);
		add(nextUnitBtn);
		add(backBtn);

		setBack();
		Loop();

		saveLoad = null;
		removeAll();
	}

	private void modeConfig(Method methodStart) {
		final GameTextPane descLabel2 = new GameTextPane() {
			public void initText(int i) {
				if (i == Common.TURN_UNLIMITED) {
					setText("制限ターンを選んで下さい\n  無制限");
				} else {
					setText("制限ターンを選んで下さい\n  " + i);
				}
			}
		};
		descLabel2.initText(gameData.getMaxTurn());
		descLabel2.setFont(new Font("Dialog", Font.PLAIN, 13));
		descLabel2.setBounds(70, 365, 137, 67);

		GameLabel descLabel3 = new GameLabel("制限ターン選択画面");
		descLabel3.setFont(new Font("Dialog", Font.PLAIN, 13));
		descLabel3.setBounds(241, 360, 156, 24);

		// Three buttons give 20, 30 and 40 turns, placed 51 px apart at x=242, 293 and 344. The
		// turn count is stored in btnID1 so that the click handler can read it back.
		GameButton[] turnBtn = new GameButton[3];

		final int maxTurn = 20;
		for (int i = 0; i < turnBtn.length; i++) {
			turnBtn[i] = new GameButton(String.valueOf(maxTurn + i*10)) {
				public void click() {
					gameData.setMaxTurn(this.getBtnID1());
					descLabel2.initText(gameData.getMaxTurn());
				}
			};
			turnBtn[i].setBtnID1(maxTurn + i*10);
			turnBtn[i].setBounds(242 + i*51, 387, 50, 25);

			add(turnBtn[i]);
		}

		GameButton turnUnlimBtn = new GameButton() {
			public void click() {
				gameData.setMaxTurn(Common.TURN_UNLIMITED);
				descLabel2.initText(gameData.getMaxTurn());
			}
		};
		// Width 154 spans the three buttons above (3×51+1).
		turnUnlimBtn.setBounds(242, 413, 154, 25);
		turnUnlimBtn.setText("無制限");

		GameButton backBtn = new GameButton("戻る") {
			public void click() {
				methodStart.method();
			}
		};

		backBtn.setBounds(520, 440, 80, 20);

		add(descLabel2);
		add(descLabel3);
		add(turnUnlimBtn);
		add(backBtn);

		setBack();
		Loop();

		saveLoad = null;
		removeAll();
	}

	private void modeClear() {
		JLabel clearLbl = new JLabel("ゲームクリア");
		clearLbl.setFont(new Font("Dialog", Font.PLAIN, 60));
		clearLbl.setForeground(Color.WHITE);
		clearLbl.setBounds(0, 0, 640, 200);
		clearLbl.setHorizontalAlignment(JLabel.CENTER);
		clearLbl.setVisible(true);
		add(clearLbl);

		setBack();

		repaint();
		// Shows the clear label for a fixed wait, then clears the panel; Main then sets the ending
		// mode.
		Common.WAIT(100);
		removeAll();
	}

	/**
	 * Blocks the calling thread by polling; it returns only after some callback changes gameMode
	 * from its value at entry.
	 */
	private void Loop() {
		int start = gameMode;
		for (;;) {
			if (start != gameMode) {
				break;
			}

			repaint();
			Common.WAIT();
		}
	}

	/**
	 * Builds a static copy of the map with the flag resting on the current stage, using lighter
	 * connecting lines than the animated version.
	 */
	private void setBack() {
		BufferedImage embImg = Module.imageload(Common.BMP_EMBLEM, true);

		//ステージの管理
		StageManage stageManage = new StageManage(gameData);
		//軍名の管理
		ArmyManage armyManage = new ArmyManage();
		//フラグの矩形
		Rectangle flagRect = armyManage.getArmy(gameData.getPTeam(0)).getFlagRect();

		//ステージサイズ
		final int stageSize = 14;

		//変数の宣言
		TitlePanel titleDraw = new TitlePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				for (int i = 0; i < Common.getMaxStage(); i++) {
					if (i + 1 < Common.getMaxStage()) {
						g.setColor(new Color(0xDDDDDD)); //ステージ間を結ぶ線
						g.drawLine(stageManage.getStage(i).getFieldX() + (stageSize / 2),
								   stageManage.getStage(i).getFieldY() + (stageSize / 2),
								   stageManage.getStage(i + 1).getFieldX() + (stageSize / 2),
								   stageManage.getStage(i + 1).getFieldY() + (stageSize / 2));
					}

					//マスの縁取り
					g.setColor(Color.WHITE);
					g.fillRect(stageManage.getStage(i).getFieldX(), stageManage.getStage(i).getFieldY(),
							   stageSize, stageSize);

					if (gameData.getStage() > i) {
						//既に占領したマスの描画
						g.setColor(Color.BLUE);
					} else {
						//これから占領するかもしれないマスの描画
						g.setColor(Color.RED);
					}

					//マスの描画
					g.fillRect(stageManage.getStage(i).getFieldX() + 1,
							   stageManage.getStage(i).getFieldY() + 1,
							   stageSize - 2, stageSize - 2);

					//フラッグの座標
					int x = this.getID(0);
					int y = this.getID(1);

					//フラッグ描画
					Module.draw(g, embImg,
							x, y, 32, 32,
							flagRect.x, flagRect.y, flagRect.width, flagRect.height);

				}

				g.setColor(Color.WHITE);
				g.setFont(new Font("Dialog", Font.BOLD, 20));
			}
		};
		titleDraw.setImg(Common.BMP_WORLDMAP);
		titleDraw.setImgSize(640, 480);

		//初期位置
		int sx = stageManage.getStage(gameData.getStage() - 1).getFieldX() + (stageSize / 2) - 16;
		int sy = stageManage.getStage(gameData.getStage() - 1).getFieldY() + stageSize - 32;
		titleDraw.setID(sx, 0);
		titleDraw.setID(sy, 1);

		add(titleDraw);
	}

	private boolean running = false;
	@Override
	public void run() {
		// Keeps repainting during the flag slide, because modeInit's loop only updates the
		// coordinates.
		while (running) {
			repaint();
			Common.WAIT();
		}
	}
}
