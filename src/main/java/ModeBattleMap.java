/*
 * Runs one battle stage as a mode-driven state machine. Main loads or sets up the stage, then
 * loops on gameMode and calls one mode method per value until a callback sets m_MODE_END. Each
 * interactive mode method places Swing components on this panel with fixed bounds and blocks in
 * Loop() until a click or right-click handler runs one of the Method callbacks that Main built.
 * That callback assigns a new gameMode; the method then removes every component and drops its
 * side-menu references. Battle, animation and AI modes do not wait for input: they turn on the
 * repaint thread through the running flag, let unitManage or aiManage do the work, and set the
 * next mode themselves. The map view is the tile offset in gameData.getMapTop(); every painter,
 * click handler and scroll routine shares it, and checkMapTop() keeps it inside the map.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.border.LineBorder;

/**
 * Top-level panel for the battle map. It is its own Runnable so that a background thread can keep
 * repainting while the calling thread is busy inside a battle or movement routine.
 */
public class ModeBattleMap extends GameKeyEvent implements Runnable{

	//モード
	final int m_MODE_INIT				= 0;
	/**
	 * Mode values are plain int constants that the switch in Main compares with gameMode. The
	 * numbers only need to be distinct. Each mode method leaves its blocking loop as soon as a
	 * callback stores a different value.
	 */
	final int m_MODE_START				= 1;
	final int m_MODE_SELECTCOMMAND		= 2;
	final int m_MODE_DOCKCOMMAND		= 3;

	final int m_MODE_MEKACOMMAND		= 4;
	final int m_MODE_MOVEAREA			= 5;
	final int m_MODE_MEKAATKAREA		= 6;
	final int m_MODE_MEKACOMMAND_2		= 8;
	final int m_MODE_MEKAATKAREA_2		= 9;

	final int m_MODE_DOCKATKAREA		= 10;
	final int m_MODE_INDOCKMAKE			= 11;
	final int m_MODE_DOCKSYUTUGEKI		= 12;
	final int m_MODE_MEKADOCKCOMMAND	= 13;
	final int m_MODE_MEKABATTLE			= 14;

	final int m_MODE_KAKUNOU			= 15;
	final int m_MODE_PHASEEND			= 16;
	final int m_MODE_STATUS				= 17;
	final int m_MODE_MENU				= 18;
	final int m_MODE_SHIP_HOKYU			= 19;

	final int m_MODE_SHIP_SYUTUGEKI		= 20;
	final int m_MODE_SAVE				= 21;
	final int m_MODE_LOAD				= 22;
	final int m_MODE_DOCKBATTLE			= 23;
	final int m_MODE_INFIL				= 24;

	final int m_MODE_MOVEAREAENEMY		= 25;
	final int m_MODE_MAPWEAPON			= 26;
	final int m_MODE_MAPWEAPON_ATK		= 27;

	final int m_MODE_AI_START 			= 30;
	final int m_MODE_AI_MOVEAREA		= 31;
	final int m_MODE_AI_MOVE			= 32;
	final int m_MODE_AI_MEKAATKAREA		= 33;
	final int m_MODE_AI_MOVEAFTER		= 34;

	final int m_MODE_AI_MEKABATTLE		= 35;
	final int m_MODE_AI_DOCKBATTLE		= 36;
	final int m_MODE_AI_SYUTUGEKI		= 37;

	final int m_MODE_NEXTSTAGE			= 60;
	final int m_MODE_WIN				= 61;
	final int m_MODE_LOSE				= 62;
	final int m_MODE_END				= 63;

	private static final long serialVersionUID = 1L;

	/**
	 * Music is shared: Main's init step and the win and lose screens play tracks on it, and the
	 * battle routines receive it as an argument. soundBtn plays when a tech level is bought. Both
	 * are ended once, after Main's loop exits.
	 */
	Music music;
	Sound soundBtn;
	//ゲームモード
	int gameMode;

	//ゲームデータ
	GameData gameData;

	//マップ情報
	Map map;
	//ユニット情報
	UnitManage unitManage;
	//AI関連
	AIManage aiManage;
	//マウス操作
	int mouseX;
	/**
	 * mouseX and mouseY are the cursor's tile column and row inside the visible view, not map
	 * coordinates. paint() refreshes them, and click handlers add gameData.getMapTop() to get the
	 * map tile.
	 */
	int mouseY;
	/**
	 * Last cursor position in pixels relative to the current map panel, or null when the cursor is
	 * outside that panel.
	 */
	Point mousePoint;

	/**
	 * Map size in tiles, taken from the stage. checkMapTop and mapScrool bound the view offset
	 * with these values, and the minimap routines receive them for scaling.
	 */
	int mapWidth;
	int mapHeight;

	//マップ描画用パネル
	GamePanel mapPanel;

	/**コンストラクタ**/
	public ModeBattleMap() {
		setOpaque(true);
		setBackground(Color.BLACK);
	    setSize(Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
	    // A null layout makes each later setBounds call the final placement, so every component
	    // stays at the pixel position coded for it.
	    setLayout(null);

	    music = new Music();

	    // The thread starts while running is still false, so run() returns at once. threadStart
	    // and moveAnime later create a fresh thread once this one is no longer alive.
	    t = new Thread(this);
	    if (!t.isAlive()){t.start();}

	    aiManage = new AIManage();
	    soundBtn = new Sound(Common.SOUND_BTN);
	}


	/**
	 * Plays one stage and returns the game data for the next screen. A completed load replaces
	 * gameData from inside loadMode, so the returned object can differ from _gameData. The win and
	 * lose branches set gameData's mode before the loop ends.
	 */
	public GameData Main(GameData _gameData) {
		gameMode = m_MODE_INIT;

	    gameData = _gameData;

	    // The stage definition supplies the map size, the terrain for Map, the start offset, the
	    // AI teams, the gold and the field music. The manager itself is not kept.
	    StageManage stageManage = new StageManage(gameData);
	    Stage stage = stageManage.getStage(gameData.getStage());
	    stageManage = null;

	    mapWidth	= stage.getMapWidth();
	    mapHeight	= stage.getMapHeight();

	    map	= new Map(stage);
	    unitManage = new UnitManage();

	    // A fresh stage sets up phase data, the first view, the AI teams and the units from the
	    // stage. A loaded game rebuilds units from the saved data instead and keeps its saved
	    // view, which checkMapTop still clamps.
	    if (!gameData.isLoadFlag()){
		    gameData.stageIni();
		    gameData.setMapTop(stage.getMx(),stage.getMy());
		    gameData.setTeamAI(stage.getTeamAI());

		    // Gold from the stage and addTech(5, 1) apply only when boolStageBattle() is true.
		    if(gameData.boolStageBattle()){
			    gameData.setGold(stage.getGold());
			    gameData.addTech(5, 1);
		    }

		    unitManage.init(gameData, stage);
	    }
	    else{
	    	unitManage.load(gameData);
	    }
	    // Clearing the flag here means the next call starts from the stage again unless loadMode
	    // sets the flag.
	    gameData.setLoadFlag(false);

	    checkMapTop();

		//ゲームメソッド
	    Method methodInit = new Method() {
			public void method() {
				gameMode = m_MODE_INIT;
			}
		};
	    // Each of these anonymous Method objects only assigns one mode value to gameMode. Each
	    // mode method receives just the callbacks it may switch to, so the arguments passed in the
	    // switch below form the transition table. Calling one from an event handler is what ends
	    // that mode's Loop().
	    Method methodPhaseEnd = new Method() {
			public void method() {
				gameMode = m_MODE_PHASEEND;
			}
		};
		Method methodStart = new Method() {
			public void method() {
				gameMode = m_MODE_START;
			}
		};
		Method methodMekaCmd = new Method() {
			public void method() {
				gameMode = m_MODE_MEKACOMMAND;
			}
		};
		Method methodMovArea = new Method() {
			public void method() {
				gameMode = m_MODE_MOVEAREA;
			}
		};
		Method methodAtk = new Method() {
			public void method() {
				gameMode = m_MODE_MEKAATKAREA;
			}
		};
		Method methodMekaCmd2 = new Method() {
			public void method() {
				gameMode = m_MODE_MEKACOMMAND_2;
			}
		};
		Method methodAtk2 = new Method() {
			public void method() {
				gameMode = m_MODE_MEKAATKAREA_2;
			}
		};
		Method methodSelCmd = new Method() {
			public void method() {
				gameMode = m_MODE_SELECTCOMMAND;
			}
		};
		Method methodDockCmd = new Method() {
			public void method() {
				gameMode = m_MODE_DOCKCOMMAND;
			}
		};
		Method methodDockAtk = new Method() {
			public void method() {
				gameMode = m_MODE_DOCKATKAREA;
			}
		};
		Method methodInDockMake = new Method() {
			public void method() {
				gameMode = m_MODE_INDOCKMAKE;
			}
		};
		Method methodMekaDockCmd = new Method() {
			public void method() {
				gameMode = m_MODE_MEKADOCKCOMMAND;
			}
		};
		Method methodDockSyutugeki = new Method() {
			public void method() {
				gameMode = m_MODE_DOCKSYUTUGEKI;
			}
		};
		Method methodKakunou = new Method() {
			public void method() {
				gameMode = m_MODE_KAKUNOU;
			}
		};
		Method methodMekaBattle = new Method() {
			public void method() {
				gameMode = m_MODE_MEKABATTLE;
			}
		};
		Method methodStatus = new Method() {
			public void method() {
				gameMode = m_MODE_STATUS;
			}
		};
		Method methodMenu = new Method() {
			public void method() {
				gameMode = m_MODE_MENU;
			}
		};
		Method methodShipHokyu = new Method() {
			public void method() {
				gameMode = m_MODE_SHIP_HOKYU;
			}
		};
		Method methodShipSyutugeki = new Method() {
			public void method() {
				gameMode = m_MODE_SHIP_SYUTUGEKI;
			}
		};
		Method methodSave = new Method() {
			public void method() {
				gameMode = m_MODE_SAVE;
			}
		};
		Method methodLoad = new Method() {
			public void method() {
				gameMode = m_MODE_LOAD;
			}
		};
		Method methodDockBattle = new Method() {
			public void method() {
				gameMode = m_MODE_DOCKBATTLE;
			}
		};
		Method methodInfil = new Method() {
			public void method() {
				gameMode = m_MODE_INFIL;
			}
		};
		Method methodMoveAreaEnemy = new Method() {
			public void method() {
				gameMode = m_MODE_MOVEAREAENEMY;
			}
		};
		Method methodMapWeapon = new Method() {
			public void method() {
				gameMode = m_MODE_MAPWEAPON;
			}
		};
		Method methodMapWeaponAtk = new Method() {
			public void method() {
				gameMode = m_MODE_MAPWEAPON_ATK;
			}
		};

		//AI関連
		Method methodAIStart = new Method() {
			public void method() {
				gameMode = m_MODE_AI_START;
			}
		};
		Method methodAIMoveArea = new Method() {
			public void method() {
				gameMode = m_MODE_AI_MOVEAREA;
			}
		};
		Method methodAIMove = new Method() {
			public void method() {
				gameMode = m_MODE_AI_MOVE;
			}
		};
		Method methodAIMoveAfter = new Method() {
			public void method() {
				gameMode = m_MODE_AI_MOVEAFTER;
			}
		};
		Method methodAIMekaBattle = new Method() {
			public void method() {
				gameMode = m_MODE_AI_MEKABATTLE;
			}
		};
		Method methodAIDockBattle = new Method() {
			public void method() {
				gameMode = m_MODE_AI_DOCKBATTLE;
			}
		};
		Method methodAISyutugeki = new Method() {
			public void method() {
				gameMode = m_MODE_AI_SYUTUGEKI;
			}
		};

	    // methodWin and methodLose are also passed to unitManage.isWinLose after every mode, and
	    // that call may switch to the win or lose mode. methodEnd is used by the win, lose and
	    // load paths.
	    Method methodWin = new Method() {
			public void method() {
				gameMode = m_MODE_WIN;
			}
		};
	    Method methodLose = new Method() {
			public void method() {
				gameMode = m_MODE_LOSE;
			}
		};
	    Method methodEnd = new Method() {
			public void method() {
				gameMode = m_MODE_END;
			}
		};

		//メインループ
		while (gameMode != m_MODE_END) {
			// One pass runs the handler for the current mode, and most handlers return only after
			// gameMode has changed. After every pass that does not set m_MODE_END,
			// unitManage.isWinLose can redirect to the win or lose mode before the next pass.
			switch (gameMode) {
			// Runs at the start of each phase: it asks for garbage collection, starts that phase's
			// field music, and chooses between the interactive mode and the AI mode.
			case m_MODE_INIT:		// 0：初期化
				System.gc();

				music.play(stage.getFieldBgm(gameData.getPhase()));

				// When the phase's controller value equals Common.CPU_PLAYER, play goes to the
				// interactive START mode. Any other value resets aiManage and goes to AI_START.
				if (gameData.getPorC(gameData.getPhase()) == Common.CPU_PLAYER) {
					gameMode = m_MODE_START;
				}
				else {
					gameMode = m_MODE_AI_START;
					aiManage.init();
				}
				break;

			// START is the idle map view. The modes reached from it return through methodStart,
			// except the phase-end path, which returns through INIT.
			case m_MODE_START:		// 1：ユニット選択
				startMode(methodMekaCmd, methodDockCmd, methodSelCmd, methodMoveAreaEnemy, methodStatus
						, methodMenu, methodPhaseEnd);
				break;

			case m_MODE_SELECTCOMMAND:	// 2：ユニット・基地選択
				selCmdMode(methodMekaCmd, methodDockCmd, methodStart);
				break;

			case m_MODE_DOCKCOMMAND:	// 3：基地コマンド
				dockCmdMode(methodDockAtk, methodInDockMake, methodStart);
				break;

			case m_MODE_MEKACOMMAND: 	// 4：ユニットコマンド
				mekaCmdMode(methodMovArea, methodAtk, methodMapWeapon, methodShipHokyu, methodStart);
				break;

			case m_MODE_MOVEAREA: 	// 5：移動範囲
				moveAreaMode(methodMekaCmd2, methodMekaDockCmd, methodKakunou, methodMekaCmd);
				break;

			case m_MODE_MEKAATKAREA: 	// 6：攻撃範囲
				atkAreaMode(methodMekaCmd, methodMekaBattle);
				break;

			case m_MODE_MEKACOMMAND_2: 	// 8：ユニットコマンド２
				commandMode2(methodAtk2, methodStart, methodMovArea);
				break;

			case m_MODE_MEKAATKAREA_2: 	// 9：攻撃範囲２
				atkAreaMode2(methodMekaBattle, methodMekaCmd2);
				break;

			case m_MODE_DOCKATKAREA: 	// 10：基地攻撃範囲
				dockAtkAreaMode(methodDockCmd, methodDockBattle);
				break;

			case m_MODE_INDOCKMAKE: 	// 11：基地内メニュー
				inDockMakeMode(methodDockSyutugeki,  methodStart);
				break;

			case m_MODE_DOCKSYUTUGEKI: 	// 12：基地出撃
				dockSyutugekiMode(methodInDockMake, methodStart);
				break;

			case m_MODE_MEKADOCKCOMMAND: 	// 13：コマンド
				mekaDockCmdMode(methodMekaCmd2, methodStart, methodMovArea);
				break;

			// Player battles read their target from unitManage. The AI battle cases below reuse
			// the same method with aiManage's target and return to AI_START.
			case m_MODE_MEKABATTLE: 	// 14：戦闘
				battleMekaMode(methodStart, unitManage.getTgtPos());
				break;

			case m_MODE_KAKUNOU: 	// 15：確認メニュー
				moveKakunou(methodMovArea, methodStart);
				break;

			// phaseEndMode advances the phase itself. INIT then restarts the music and chooses
			// player or AI control for the new phase.
			case m_MODE_PHASEEND: 	// 16：フェイズエンド
				phaseEndMode();
				methodInit.method();
				break;

			case m_MODE_STATUS: 	// 17：ステータス
				statusMode(methodStart);
				break;

			case m_MODE_MENU: 	// 18：方針メニュー
				menuMode(methodSave, methodLoad, methodInfil, methodStart);
				break;

			case m_MODE_SHIP_HOKYU: 	// 19：空きマスメニュー
				shipHokyuMode(methodShipSyutugeki, methodStart);
				break;

			case m_MODE_SHIP_SYUTUGEKI: 	// 20：航宙機出撃
				shipSyutugekiMode(methodStart, methodShipHokyu);
				break;

			case m_MODE_SAVE: 	// 21：セーブ
				saveMode(methodStart);
				break;

			// A completed load sets m_MODE_END from its callback, so the loop exits and Main
			// returns the loaded data.
			case m_MODE_LOAD: 	// 22：ロード
				loadMode(methodStart, methodEnd);
				break;

			case m_MODE_DOCKBATTLE: 	// 23：基地攻撃
				battleDockMode(methodStart, unitManage.getTgtPos());
				break;

			case m_MODE_INFIL: 	// 24：勢力比
				infilMode(methodStart);
				break;

			case m_MODE_MOVEAREAENEMY:	//25：敵移動範囲
				moveAreaEnemyMode(methodStart);
				break;

			case m_MODE_MAPWEAPON: 		//26：特殊兵器範囲
				mapWeaponMode(methodMapWeaponAtk, methodMekaCmd);
				break;

			case m_MODE_MAPWEAPON_ATK:			//27：特殊兵器攻撃
				mapWeaponAtkMode(methodStart);
				break;

			//AI関連
			case m_MODE_AI_START:			//30：AIスタート
				// From AI_START, aiManage.control chooses one of four paths: start a unit's move,
				// launch from a dock, make a dock attack, or end the phase.
				AIstartMode(methodAIMoveArea, methodAISyutugeki, methodAIDockBattle, methodPhaseEnd);
				break;

			case m_MODE_AI_MOVEAREA:		//31：AI移動範囲
				AImoveAreaMode(methodAIMove);
				break;

			case m_MODE_AI_MOVE:	 		//32：AI移動
				AImoveMode(methodAIMoveAfter);
				break;

			case m_MODE_AI_MOVEAFTER:		//34：AI移動後
				AImoveAfterMode(methodAIMekaBattle, methodAIStart);
				break;

			case m_MODE_AI_MEKABATTLE:		//35：AIユニット戦闘
				battleMekaMode(methodAIStart, aiManage.getTargPos());
				break;

			case m_MODE_AI_DOCKBATTLE:		//36：AI基地戦闘
				battleDockMode(methodAIStart, aiManage.getTargPos());
				break;

			case m_MODE_AI_SYUTUGEKI:		//37：AI出撃
				AIsyutugekiMode(methodAIStart);
				break;

			// A stage battle records the surviving leader for the current phase. Unless this was
			// the last stage, the player then picks units to carry over before the stage ends. A
			// free battle resets the data and returns to the title.
			case m_MODE_WIN: 	// 61：勝利時
				methodWin();
				if (gameData.getTaisen() == Common.MODE_STAGEBATTLE){
					UnitInterFace leader = unitManage.getLeader(gameData);
					if (leader != null) {
						UnitInData leaderData = new UnitInData();
						leaderData.setUnit(leader);
						gameData.setLeader(leaderData,gameData.getPhase());
					}
					// methodNextStageWin blocks until its confirm button calls methodEnd. On the
					// last stage methodEnd runs directly.
					if(Common.MAX_STAGE != gameData.getStage()){
						methodNextStageWin(methodEnd);
					}else{
						methodEnd.method();
					}

		    		// These lines run after the selection screen closes; the mode and the win flag
		    		// record how the stage ended.
		    		gameData.setMode(Main.MODE_INTER);
		    		gameData.setWinFlag(true);
				}else if(gameData.getTaisen() == Common.MODE_FREEBATTLE){
		    		gameData.init();
		    		gameData.setMode(Main.MODE_TITLE);
					methodEnd.method();
				}
				break;

			// A stage-battle loss leads to game over on stage 1 and to the interim screen on any
			// later stage. The leader is still recorded, and an all-null carry-over list is
			// stored.
			case m_MODE_LOSE: 	// 62：敗北時
				methodLose();
				if (gameData.getTaisen() == Common.MODE_STAGEBATTLE){
					if(gameData.getStage() == 1)
			    		gameData.setMode(Main.MODE_GAMEOVER);
					else
			    		gameData.setMode(Main.MODE_INTER);

					UnitInterFace leader = unitManage.getLeader(gameData);
					if (leader != null) {
						UnitInData leaderData = new UnitInData();
						leaderData.setUnit(leader);
						gameData.setLeader(leaderData,gameData.getPhase());
					}
					methodNextStageLose(methodEnd);
		    		gameData.setWinFlag(false);
				}else if(gameData.getTaisen() == Common.MODE_FREEBATTLE){
		    		gameData.init();
		    		gameData.setMode(Main.MODE_TITLE);
					methodEnd.method();
				}
				break;
			}

			//終了判定
			if (gameMode == m_MODE_END){break;}

			//勝利敗北判定
			unitManage.isWinLose(this, gameData, methodWin, methodLose, music);
		}
		// Releases the audio and drops the per-stage objects. The map panel field was already
		// cleared by the last mode.
		music.end();
		soundBtn.end();

	    music = null;
	    map= null;
	    unitManage = null;
	    aiManage = null;
	    soundBtn = null;


	    // The returned data carries the mode, win flag, leader and carry-over units set above, or
	    // the loaded game when a load ended the stage.
	    return gameData;
	}

	/**
	 * Turns on background repainting for modes that do their work on the calling thread. A Thread
	 * cannot be started twice, so a new one is created when the previous run() has returned.
	 */
	private void threadStart(){
		running = true;
		if (!t.isAlive()) {
			t = null;
			t = new Thread(this);
		    t.start();
		}
	}

	/**
	 * run() sees the cleared flag after its next wait and returns.
	 */
	private void threadEnd(){
		running = false;
	}

	/**
	 * Idle player view. The full side menu is active, the map shows a cursor and scrolls at its
	 * edges, a left click acts on whatever lies under the cursor, and a right click opens a status
	 * view or moves the view.
	 */
	private void startMode(Method methodMekaCmd, Method methodDockCmd, Method methodSelCmd, Method methMovEnemy
			, Method methodStatus, Method methodMenu, Method methodPhaseEnd){

		drawMenuTrue(methodPhaseEnd);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );

				// enableFlag comes from GamePanel. When it is false, the map and units are
				// painted, but there is no cursor, hover update or scrolling.
				if (!enableFlag) return;

				//カーソルの表示
			    mousePoint = getMousePosition();
				// Integer division turns pixels into view tiles. For example, with 32-pixel tiles
				// a cursor at x=70 falls in column 2.
				if (mousePoint != null) {
				     	mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
				     	mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;

				     	drawCursor(g, mouseX, mouseY);

				     	// Hover feedback runs inside paint, so it updates on every repaint that
				     	// Loop drives, not only when the mouse moves.
				     	unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
						unitManage.inShipDraw(g, gameData);
						unitManage.inDockDraw(g, mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData);
				     	// Because scrolling happens in paint, holding the cursor on an edge tile
				     	// moves the view one tile on each repaint.
				     	mapScrool();
				}
				else {
				    // With the cursor outside the panel, curMeka is called instead of the cursor
				    // check.
				    unitManage.curMeka();
				}
			}

			public void click(){
				int mekaDock = unitManage.selectCheck(mouseX,mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				// selectCheck returns a code. 0 opens the policy menu. 1 selects a unit: it goes
				// to the command menu when isSelectMekaAct passes for this phase, otherwise its
				// move range is shown read-only. 2 opens the dock command when isSelectDockAct
				// passes. 3 opens the unit-or-dock choice when isSelectMeka passes. Any other
				// value is ignored.
				switch(mekaDock){
				case 0:	//メニュー
					methodMenu.method(); break;
				case 1:	//メカ選択
					if(unitManage.isSelectMekaAct(gameData.getPhase())){
						methodMekaCmd.method();
					}else{
						methMovEnemy.method();
					}
					break;
				case 2:	//基地選択
					if(unitManage.isSelectDockAct(gameData.getPhase())){
						methodDockCmd.method();
					}
					break;
				case 3:	//兵器枠選択
					if(unitManage.isSelectMeka(gameData.getPhase())){
						methodSelCmd.method();
					}
					break;
				}
			}

			 // When selectCheckMeka accepts the map tile under the cursor, the status view opens.
			 // Otherwise the view jumps to the offset that unitManage.getMapTop(phase) returns, if
			 // that is not null, clamped to the map.
			 public void rightClick() {
            	if(unitManage.selectCheckMeka(mouseX+gameData.getMapTop().x, mouseY+gameData.getMapTop().y
            			, gameData.getPorC())){
					methodStatus.method();
            	}else{
					Point tmpMapTop = unitManage.getMapTop(gameData.getPhase());
					if(tmpMapTop != null){
						gameData.getMapTop().x = tmpMapTop.x;
						gameData.getMapTop().y = tmpMapTop.y;
			            checkMapTop();
					}
            	}
			 }
		};
		// The map panel covers only the map area; the side menu fills the rest of the window
		// width.
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

	    add(mapPanel);

	    // Blocks here until a handler changes gameMode. deleteKey and removeAll then clear this
	    // mode's input and components before Main dispatches the next mode.
	    Loop();
	    deleteKey();
		removeAll();

	    mapPanel = null;

	    delMenuTrue();
	}

	/**
	 * Shows the selected unit's status over the map. When the unit stands on a tile that
	 * selectCheckDock accepts, the dock status is shown as well. Any right click returns to START.
	 */
	private void statusMode(Method methodStart){

		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		// Read once, so the panel shows the same unit for as long as this mode lasts.
		final Unit unit = unitManage.getSelectUnit();
		GamePanel statusPnl = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				unitManage.mekaStatusDraw(g,0,5,unit,map,13);
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		statusPnl.setBorder(new LineBorder(Color.WHITE, 1));
		statusPnl.setBackground(Color.BLACK);
		statusPnl.setBounds(120, 90, 260, 250);

 	    Point pos = unitManage.getSelectUnit().getPos();
 	    if(unitManage.selectCheckDock(pos.x,pos.y)){
    		final Dock dock = unitManage.getSelectDock();
    		GamePanel dockStatusPnl = new GamePanel() {
        		public void paint(Graphics g) {
        			super.paint(g);
        			unitManage.dockStatusDraw(g,20,5,dock,14);
        		}

        		 public void rightClick() {
        				methodStart.method();
        		 }
        	};

        	dockStatusPnl.setBorder(new LineBorder(Color.WHITE, 1));
        	dockStatusPnl.setBackground(Color.BLACK);
        	dockStatusPnl.setBounds(150, 350, 200, 110);
 	    	add(dockStatusPnl);
 	    }
		// Components added earlier sit above later ones in Swing's z-order. The status panels are
		// therefore added before the full-size map panel so they stay visible over it.
		add(statusPnl);
		add(mapPanel);

	    Loop();
	    deleteKey();
		removeAll();

	    mapPanel = null;
	    statusPnl = null;

	    delMenuTrue();

	}

	/**
	 * Saving first copies units, docks and towns into gameData, so the save dialog writes the
	 * current board. The dialog's SaveCall adds nothing further. Right click returns to START.
	 */
	private void saveMode(Method methodStart){

		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		SaveLoad save = new SaveLoad() {
			public void SaveCall() {

			}
		};

		// The data must be set before InitSave, which receives gameData.
		gameData.setBattleData(unitManage.getUnit(), unitManage.getDock(), unitManage.getTown());
		save.InitSave(this,gameData);

		add(mapPanel);

	    Loop();
	    deleteKey();
		removeAll();

	    mapPanel = null;

	    delMenuTrue();

	}

	/**
	 * Shows the load dialog over the map. Right click returns to START; a completed load ends the
	 * stage instead.
	 */
	private void loadMode(Method methodStart, Method methodEnd){

		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		SaveLoad load = new SaveLoad() {
			// methodEnd runs before gameData is replaced. The load flag makes the next Main call
			// rebuild the units from the loaded data.
			public void LoadCall(GameData loadData) {
				methodEnd.method();

				ModeBattleMap.this.gameData = loadData;
				ModeBattleMap.this.gameData.setLoadFlag(true);
			}
		};
		load.InitLoad(this);

		add(mapPanel);

	    Loop();
	    deleteKey();
		removeAll();

	    mapPanel = null;

	    delMenuTrue();

	    repaint();

	}

	/**
	 * Runs one unit battle without waiting for input. The repaint thread keeps the screen live
	 * while unitManage.mekaBattle works on this thread. Afterwards the selected unit is marked
	 * with selectMekaStay, and the supplied next mode (START or AI_START) is set directly.
	 */
	private void battleMekaMode(Method methodStart, Point tgtPos){

		// A click during the battle ends the current waitLoop early, which lets the user skip the
		// pauses.
		final Method methBack = new Method() {
			public void method() {
				waitLoopEnd();
			}
		};

		drawMenuFalse(methBack);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawAtkArea(g, gameData.getMapTop().x, gameData.getMapTop().y);
			}

			public void click(){
				methBack.method();
			}

		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

		// Passed to the battle routine as its pause: up to 500 Common.WAIT() steps, cut short by
		// methBack.
		Method methLoop = new Method() {
			 public void method() {
				 waitLoop(500);
			 }
	    };

		// Repainting has to run on the background thread here, because this thread is inside
		// mekaBattle and Loop() is not used.
		threadStart();
		StageManage stageManage = new StageManage(gameData);
		// The stage's field music list is looked up again so the battle routine receives it
		// together with music.
		String[] stageMusic = stageManage.getStage(gameData.getStage()).getFieldBgm();
		unitManage.mekaBattle(this, tgtPos, map, gameData, methLoop, methBack, music, stageMusic);
		stageManage = null;
		threadEnd();
		methLoop = null;

		// Called after the battle on whichever unit is selected, whether the player or the AI
		// attacked.
		unitManage.selectMekaStay();

	    removeAll();

	    mapPanel = null;

	    delMenuTrue();

	    methodStart.method();
	}

	/**
	 * Same sequence as battleMekaMode, but it runs unitManage.dockBattle and finishes with
	 * selectDockStay on the selected dock.
	 */
	private void battleDockMode(Method methodStart, Point tgtPos){
		final Method methBack = new Method() {
			public void method() {
				waitLoopEnd();
			}
		};

		drawMenuFalse(methBack);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawAtkArea(g, gameData.getMapTop().x, gameData.getMapTop().y);
			}

			public void click(){
				methBack.method();
			}

		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

		Method methLoop = new Method() {
			 public void method() {
				 waitLoop(500);
			 }
	    };

		threadStart();
		StageManage stageManage = new StageManage(gameData);
		String[] stageMusic = stageManage.getStage(gameData.getStage()).getFieldBgm();
		unitManage.dockBattle(this, tgtPos, map, gameData, methLoop, methBack, music, stageMusic);
		stageManage = null;

		threadEnd();
		methLoop = null;

		unitManage.selectDockStay();

	    removeAll();

	    mapPanel = null;

	    delMenuTrue();

	    methodStart.method();
	}

	/**
	 * Lists the selected unit's carried craft, one button per slot. A slot that is occupied and
	 * has a recovery count of zero or less can be clicked to choose it for launch. A left or right
	 * click on the map or the prompt returns to START.
	 */
	private void shipHokyuMode(Method methodShipSyutugeki, Method methodStart){

		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
				methodStart.method();
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		// The prompt itself also returns to START on either click, so it does not block the way
		// out.
		GameTextPane descText = new GameTextPane("出撃させる機体を選択してください") {
			public void click(){
				methodStart.method();
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		descText.setBounds(200, 10, 240, 45);

		// The slot count is read once from this unit's meka, so the button array has exactly
		// getInn() entries.
		final Unit unit = unitManage.getSelectUnit();

		// Hover status for a slot: entered() stores the slot index as the panel ID, and paint
		// reads that slot from the selected unit.
		final GamePanel statusPnl = new GamePanel() {
			UnitInShip selectMeka;
			public void paint(Graphics g) {
				super.paint(g);
				selectMeka = unitManage.getSelectUnit().getInMeka(getPanelID());
				unitManage.mekaStatus(g, 0, 0, selectMeka, 13);
			}
		};
		statusPnl.setBounds(120, 90, 260, 250);
		statusPnl.setBackground(Color.BLACK);
		statusPnl.setBorder(new LineBorder(Color.WHITE, 1));
		statusPnl.setVisible(false);
		add(statusPnl);

		int fontSize = 10;
		int maxIn = unit.getMeka().getInn();
		GameButton[] inShipBtn = new GameButton[maxIn];
		for(int i=0;i<maxIn;i++){
			inShipBtn[i] = new GameButton() {
				UnitInShip inMeka;
				public void click(){
					// inMeka is the value this button's last paint stored, so a click acts on the
					// slot as it was last drawn. Clicks on empty slots are ignored.
					if(!unit.isHokyuSpace(getBtnID())){
						if(inMeka.getRecoverTurn()<=0){
							unit.setSelectSpace(getBtnID());
							methodShipSyutugeki.method();
						}
					}
				}

				public void paint(Graphics g){
					super.paint(g);
					if(!unit.isHokyuSpace(getBtnID())){
						inMeka = unit.getInMeka(getBtnID());
						unitManage.drawMapMeka(g, inMeka.getMeka().getSrcRectMap(), 4, 4, Common.TEAM_NO);

						g.setFont(new Font("Dialog", Font.PLAIN, fontSize));

						// A positive recovery count is shown in red as the turns remaining and
						// blocks launch. Zero or less shows the ready text in blue.
						int turn = inMeka.getRecoverTurn();
						if(turn<=0){
							g.setColor(Color.BLUE);
							g.drawString("出撃OK", 2, fontSize);
						}else{
							g.setColor(Color.RED);
							g.drawString(String.valueOf(turn) + "ターン", 2, fontSize);
						}

						if(inMeka.isLeader()){
							g.setColor(Color.WHITE);
							g.drawString("隊長", 0, getHeight()-2);
						}
					}
				}

				public void entered(){
					if(!unit.isHokyuSpace(getBtnID())){
						statusPnl.setVisible(true);
						statusPnl.setPanelID(getBtnID());
					}else{
						statusPnl.setVisible(false);
					}
				}

				public void exited() {
					statusPnl.setVisible(false);
				};
			};

			inShipBtn[i].setBtnID(i);
			// Slots are 40-pixel squares in one row starting at x=9: slot 0 at 9, slot 1 at 49,
			// slot 2 at 89.
			inShipBtn[i].setBounds(9 + i*40,399, 40,40);
			add(inShipBtn[i]);
		}

		add(descText);
		add(mapPanel);

	    Loop();
	    deleteKey();
		removeAll();

	    mapPanel = null;
	    descText = null;

	    for(int i=0;i<maxIn;i++){
	    	inShipBtn[i] = null;
	    }

	    delMenuTrue();
	}

	/**
	 * Picks the map tile where the chosen carried craft will launch. On a valid tile the launch is
	 * made, the carrier pays through payEm, and START is set. After Loop, the move animation
	 * plays, and the launched unit is marked with selectMekaStay unless syutugekiKakunou returns
	 * true.
	 */
	private void shipSyutugekiMode(Method methodStart, Method methodShipHokyu){
		isMoveAnime = false;

		int[] porC = gameData.getPorC();
		final Unit meka = unitManage.getSelectUnit();
		// Sets up the map's range data from the carrier; drawMovArea paints this data below.
		map.syutugekiInit(meka, unitManage, porC);
		final GameTextPane desc = new GameTextPane("出撃減回数を超えています。");
		desc.setBounds(169, 29, 200, 65);
		add(desc);
		// The warning text is shown only when checkUnit rejects the current phase. The map stays
		// usable either way.
		if(unitManage.checkUnit(gameData.getPhase())){
    		desc.setVisible(false);
		} else{
			desc.setVisible(true);
		}

		// Right clicks on the inactive side menu return to the slot list, the same as the map
		// panel's right click.
		drawMenuFalse(methodShipHokyu);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);

				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawMovArea(g, gameData.getMapTop().x, gameData.getMapTop().y);

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				     mapScrool();
				}
				else {
				    unitManage.curMeka();
				}
			}

			public void click(){
				// The launched craft's own getInn() value is passed to checkMovePos together with
				// the target map tile.
				int inn = unitManage.getSelectUnit().getSyutugekiMeka().getMeka().getInn();
				if(unitManage.checkMovePos(mouseX+gameData.getMapTop().x
							, mouseY+gameData.getMapTop().y, gameData.getPhase(),  inn, map)){
					if(unitManage.shipSyutugekiUnit(mouseX+gameData.getMapTop().x
							, mouseY+gameData.getMapTop().y, gameData.getPhase(),  map)){
						// The carrier pays only after shipSyutugekiUnit reports that the launch
						// succeeded.
						meka.payEm();
						isMoveAnime = true;
						methodStart.method();
					}
				}
			}

			 public void rightClick() {
				methodShipHokyu.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

	    Loop();
	    deleteKey();
		removeAll();

	    mapPanel = null;

	    delMenuTrue();

	    // Only a successful click sets the flag, so going back to the slot list skips the
	    // animation.
	    if(isMoveAnime){
	    	moveAnime();
			isMoveAnime = false;

			// syutugekiKakunou is checked first after the animation; only a false result leads to
			// selectMekaStay.
			if(!unitManage.syutugekiKakunou(gameData.getPhase(), map)){

				//出撃したユニットの行動ポイントをマイナスする
				unitManage.selectMekaStay();
			}
	    }
	}

	/**
	 * Runs one AI decision step without user input. aiManage.control drives the move, launch or
	 * dock-battle callbacks and moves the view through methodMapTop. A true result ends the phase.
	 */
	private void AIstartMode(Method methodAIMove, Method methodAISyutugeki, Method methodAIDockBattle, Method methodPhaseEnd){
		drawMenuFalse();

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		add(mapPanel);

		// This callback uses the two-int overload of method. It sets the view offset, clamps it
		// and repaints, so the tile the AI is working on comes into view.
		Method methodMapTop = new Method() {
			public void method(int x, int y) {
				gameData.getMapTop().x = x;
				gameData.getMapTop().y = y;
	            checkMapTop();
	            thisRepaint();
			}
	    };

		if(aiManage.control(unitManage, map, gameData
				, methodAIMove, methodAISyutugeki
				, methodMapTop, methodAIDockBattle)){
			methodPhaseEnd.method();
		}

		methodMapTop = null;
		removeAll();
	    mapPanel = null;
	    delMenuTrue();
	}

	/**
	 * Gives the anonymous Method above a way to call this panel's repaint.
	 */
	private void thisRepaint(){
		repaint();
	}

	/**
	 * Two-button choice reached from START's code 3. Each button goes on only if the matching act
	 * check passes for this phase. A right click on the map or the buttons returns to START.
	 */
	private void selCmdMode(Method methodMekaCmd, Method methodDockCmd, Method methodStart) {
		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		 Unit unit = unitManage.getSelectUnit();
		 int btnWidth = 64;
		 int btnHeight = 20;
		 // The buttons stack beside the selected unit; getCmdPos receives cmdSum 2 for the two
		 // buttons.
		 Point cmdPos = getCmdPos(unit.getPos(), btnWidth, btnHeight, 2);

	     GameButton moveBtn = new GameButton("ユニット") {
				public void click(){
					if(unitManage.isSelectMekaAct(gameData.getPhase())){
						methodMekaCmd.method();
					}
				}

				 public void rightClick() {
						methodStart.method();
				 }
	     };
	     moveBtn.setBounds(cmdPos.x, cmdPos.y, 64, 20);
	     add(moveBtn);

	     GameButton atkBtn = new GameButton("基地") {
				public void click(){
					if(unitManage.isSelectDockAct(gameData.getPhase())){
						methodDockCmd.method();
					}
				}

				 public void rightClick() {
						methodStart.method();
				 }
	     };
	     atkBtn.setBounds(cmdPos.x, cmdPos.y + (1*20), 64, 20);
	     add(atkBtn);

		add(mapPanel);

	    Loop();
	    removeAll();
	    mapPanel = null;

	    moveBtn = null;
	    atkBtn = null;

	    delMenuTrue();
	}

	/**
	 * Command menu for a unit that can act. The view first moves to the offset that
	 * unitManage.getMapTop(selUnit) returns, so the button positions computed from the unit's tile
	 * land on screen. Move and attack buttons are always added. The special-weapon button is added
	 * when the unit has a map weapon, and the launch button when it has carrying slots.
	 */
	private void mekaCmdMode(Method methodMov, Method methodAtk
			, Method methodMapWeapon, Method methodShipHokyu, Method methodStart) {
		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		final Unit selUnit = unitManage.getSelectUnit();
		Point tmpMapTop = unitManage.getMapTop(selUnit);
		gameData.getMapTop().x = tmpMapTop.x;
		gameData.getMapTop().y = tmpMapTop.y;
        checkMapTop();
        tmpMapTop = null;

        //ユニット現在座標
        int posY = (selUnit.getPos().y - gameData.getMapTop().y) * Common.MAPTIP_HEIGHT;
        // The help pane goes to y=20 when the unit's pixel row is past half of getMapWidth(), and
        // to y=400 otherwise.
        int descY = 0;
        if(posY > Common.getMapWidth()/2)	{descY = 20;}
        else 								{descY = 400;}
        final GameTextPane descPnl = new GameTextPane();
        descPnl.setBounds(140, descY,200,60);
        descPnl.setVisible(false);
        add(descPnl);

	    GameButton moveBtn = new GameButton("移動") {
				public void click(){
					if(unitManage.isSelectMekaMove()){
						methodMov.method();
					}
				}

				 public void rightClick() {
						methodStart.method();
				 }

				 public void entered() {
					 // The hover help shows the move cost, read from the unit at hover time.
					 descPnl.setText("指定した位置まで移動します。\n消費行動値" + selUnit.getMoveCost());
					 descPnl.setVisible(true);
				}

				 public void exited() {
					 descPnl.setText("");
					 descPnl.setVisible(false);
				}
	     };

		GameButton atkBtn = new GameButton("攻撃") {
			public void click(){
				if(unitManage.isSelectMekaAtk()){
					methodAtk.method();
				}
			}

			public void rightClick() {
				methodStart.method();
			}

			public void entered() {
				descPnl.setText("射程内の敵ユニットを攻撃します。\n消費行動値"+selUnit.getMeka().getWeapon().getCost());
				descPnl.setVisible(true);
			}

			public void exited() {
				descPnl.setText("");
				descPnl.setVisible(false);
			}
		};

		//各種ボタンの表示処理
		int btnWidth = 64;
		int btnHeight = 20;
		// cmdSum counts the stacked buttons so getCmdPos can lift the stack above the unit when it
		// is in the lower half. It starts at 2, plus 1 for a map weapon and 1 for carrying slots.
		int cmdSum = 2;

		if(selUnit.getWeapon().isMap()){
			cmdSum++;
		}
		if(selUnit.getMeka().getInn()>0){
			cmdSum++;
		}

		Point cmdPos = getCmdPos(selUnit.getPos(), btnWidth, btnHeight, cmdSum);

		// tmp moves the launch button below the special button when both exist. With both present,
		// the rows sit at +0, +20, +40 and +60.
		int tmp = 0;
	     moveBtn.setBounds(cmdPos.x, cmdPos.y, 64, 20);
	     atkBtn.setBounds(cmdPos.x, cmdPos.y + (1*20), 64, 20);
	     add(moveBtn);
	     add(atkBtn);

		if(selUnit.getWeapon().isMap()){
	     GameButton mapWeaponBtn = new GameButton("特殊") {
				public void click(){
					if(selUnit.isMapAtk()){
						methodMapWeapon.method();
					}
				}
				 public void rightClick() {
						methodStart.method();
				 }

				 public void entered() {
					descPnl.setText(selUnit.getMeka().getWeapon().getMapDesc()
							+ "\n消費行動値" + selUnit.getMeka().getWeapon().getMapCost());
					descPnl.setVisible(true);
				}

				 public void exited() {
					 descPnl.setText("");
					 descPnl.setVisible(false);
				}
	     };
	     mapWeaponBtn.setBounds(cmdPos.x, cmdPos.y + (2*20), 64, 20);
	     add(mapWeaponBtn);
	     tmp++;
		}

		if(selUnit.getMeka().getInn()>0){
	     GameButton syutugekiBtn = new GameButton("出撃") {
				public void click(){
					methodShipHokyu.method();
				}

				 public void rightClick() {
						methodStart.method();
				 }
	     };
	     syutugekiBtn.setBounds(cmdPos.x, cmdPos.y + ((2+tmp)*20), 64, 20);
	     add(syutugekiBtn);
		}

		add(mapPanel);
	    Loop();

		removeAll();

	    mapPanel = null;

	    moveBtn = null;
	    atkBtn = null;
	    delMenuTrue();
	}

	/**
	 * unitManage.drawInDockMake handles the dock's internal menu entirely, including how it waits
	 * and which of the two callbacks it runs.
	 */
	private void inDockMakeMode(Method methodSyutugeki, Method methodStart) {
		unitManage.drawInDockMake(this, methodSyutugeki, methodStart, gameData);
	}

	/**
	 * Launch from the selected dock. The flow matches shipSyutugekiMode, but it uses the dock's
	 * launch unit and dockSyutugekiUnit, and a right click goes back to the dock's internal menu.
	 */
	private void dockSyutugekiMode(Method methodDock, Method methodStart) {
		isMoveAnime = false;

		int[] porC = gameData.getPorC();
		Dock dock = unitManage.getSelectDock();
		map.syutugekiInit(dock, unitManage, porC);

		drawMenuFalse(methodStart);

		final GameTextPane desc = new GameTextPane("出撃減回数を超えています。");
		desc.setBounds(169, 29, 200, 65);
		add(desc);
		if(unitManage.checkUnit(gameData.getPhase())){
    		desc.setVisible(false);
		} else{
			desc.setVisible(true);
		}


		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawMovArea(g, gameData.getMapTop().x, gameData.getMapTop().y);

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				     mapScrool();
				}
				else {
				    unitManage.curMeka();
				}
			}

			public void click(){
				// Same tile check as the unit launch, using the getInn() value of the dock's
				// launch unit.
				int inn = unitManage.getSelectDock().getSyutugekiMeka().getMeka().getInn();
				if(unitManage.checkMovePos(mouseX+gameData.getMapTop().x
							, mouseY+gameData.getMapTop().y, gameData.getPhase(), inn,  map)){

	    			if(unitManage.dockSyutugekiUnit(mouseX+gameData.getMapTop().x
							, mouseY+gameData.getMapTop().y, gameData.getPhase(),map)){
	    				isMoveAnime = true;
	    				methodStart.method();
	    			}
				}
			}

			 public void rightClick() {
				 methodDock.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		add(mapPanel);
		// A listener on this panel itself catches right clicks that fall outside the map panel and
		// the menu labels. It is removed after Loop so that listeners do not pile up across
		// visits.
		MouseAdapter ma = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
		 		if (e.getButton() == MouseEvent.BUTTON3) {
		 			methodDock.method();
		 		}
			}
		};
		addMouseListener(ma);

	    Loop();

	    removeMouseListener(ma);
	    ma = null;
		removeAll();

	    mapPanel = null;

	    delMenuTrue();

	    if(isMoveAnime){
	    	moveAnime();
			isMoveAnime = false;

			if(!unitManage.syutugekiKakunou(gameData.getPhase(), map)){

				//出撃したユニットの行動ポイントをマイナスする
				unitManage.selectMekaStay();
			}
	    }
	}

	/**
	 * Plays the selected unit's movement along its recorded path. runMekaMove runs on this thread
	 * while the background thread repaints. running is cleared only when runMekaMove returns true.
	 */
	private void moveAnime() {
		drawMenuFalse();

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

		// Same restart logic as threadStart, written inline.
		running = true;
		if (!t.isAlive()) {
			t = null;
			t = new Thread(this);
		    t.start();
		}

	    ArrayList<Point> hisPos= unitManage.getSelectMekaHis();
	    if (unitManage.runMekaMove(hisPos)) {
	    	 running = false;
	    }

	    removeAll();
	    mapPanel = null;
	    delMenuTrue();

	}

	/**
	 * Dock command menu. The attack button sets up the dock's attack range on the map before
	 * switching mode, and the facility button opens the internal menu. Both buttons are placed by
	 * getCmdPos next to the dock after the view has moved to it.
	 */
	private void dockCmdMode(Method methodDockAtk, Method methodMake, Method methodStart) {
		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		Dock selDock = unitManage.getSelectDock();
		Point tmpMapTop = unitManage.getMapTop(selDock);
		gameData.getMapTop().x = tmpMapTop.x;
		gameData.getMapTop().y = tmpMapTop.y;
        checkMapTop();
        tmpMapTop = null;

		int btnWidth = 64;
		int btnHeight = 20;
		Point cmdPos = getCmdPos(selDock.getPos(), btnWidth, btnHeight, 2);

	     GameButton atkBtn = new GameButton("攻撃") {
				public void click(){
					// The attack area is set up here rather than in dockAtkAreaMode, which only
					// draws it and checks clicks against it.
					if(unitManage.isSelectDockAtk()){
						Dock selDock = unitManage.getSelectDock();
						AtkRange atkRange = selDock.getAtkRange();
						map.atkInit(selDock, atkRange.getRange(), atkRange.getBlindRange(), unitManage, gameData.getPorC());
						methodDockAtk.method();
					}
				}

				 public void rightClick() {
						methodStart.method();
				 }
	     };
	     atkBtn.setBounds(cmdPos.x, cmdPos.y, 64, 20);
	     add(atkBtn);

		 GameButton innBtn = new GameButton("施設内") {
			 public void click(){
				 methodMake.method();
			 }

			 public void rightClick() {
				methodStart.method();
			 }
		 };
	     innBtn.setBounds(cmdPos.x, cmdPos.y + (1*20), 64, 20);
		 add(innBtn);

		 add(mapPanel);
		 Loop();

		 removeAll();
		 mapPanel = null;

		 atkBtn = null;
		 innBtn = null;

		 delMenuTrue();

	}


	/**
	 * A click handler sets isMoveAnime during Loop, and the code reads it after Loop returns, so
	 * the animation runs on this thread after the components are removed. isKakunou is reset in
	 * moveAreaMode.
	 */
	boolean isMoveAnime = false;
	boolean isKakunou = false;
	/**
	 * Player move. The reachable area is shown, and a click on a valid tile records the route,
	 * pays the move cost and moves on to COMMAND_2. After the animation, the destination can
	 * override that mode: a tile that checkKakunouPos accepts opens the supply prompt, otherwise a
	 * dock that can act opens the dock command.
	 */
	private void moveAreaMode(Method methodCommand2, Method methodMekaDockCmd, Method methodKakunou, Method methodCommand) {
		isMoveAnime = false;
		isKakunou = false;

		drawMenuFalse(methodCommand);

		Unit selUnit = unitManage.getSelectUnit();
		// Builds the movement area from the unit's position; drawMovArea paints it and
		// checkMovePos tests clicks against it.
		map.moveInit(selUnit, unitManage, gameData.getPorC());

		Point tmpMapTop = unitManage.getMapTop(selUnit);
		gameData.getMapTop().x = tmpMapTop.x;
		gameData.getMapTop().y = tmpMapTop.y;
        checkMapTop();
        tmpMapTop = null;

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawMovArea(g, gameData.getMapTop().x, gameData.getMapTop().y);

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				     mapScrool();
				}
				else {
				    unitManage.curMeka();
				}
			}

			public void click(){
				int inn = unitManage.getSelectUnit().getMeka().getInn();
				if(unitManage.checkMovePos(mouseX+gameData.getMapTop().x
						, mouseY+gameData.getMapTop().y, gameData.getPhase(), inn, map)){
					unitManage.setMoveRoute(mouseX+gameData.getMapTop().x
							, mouseY+gameData.getMapTop().y, map);
					// The mode change is made before the cost and flag updates inside this
					// handler. Loop returns once it sees the new mode.
					methodCommand2.method();
					unitManage.selectMekaPayMoveIp();
					isMoveAnime = true;
				}
			}

			 public void rightClick() {
				 methodCommand.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

	    Loop();

		removeAll();
	    mapPanel = null;
	    delMenuTrue();

	    if(isMoveAnime){
	    	moveAnime();
			isMoveAnime = false;

			Unit unit = unitManage.getSelectUnit();
			Point pos = unit.getPos();
			int inn =unit.getMeka().getInn();

			// The destination is read after the animation, from the unit's updated position.
			if(unitManage.checkKakunouPos(pos.x, pos.y, gameData.getPhase(), inn, map)){
				methodKakunou.method();
			}
			else if(unitManage.selectCheckDock(pos.x,pos.y) &&
					unitManage.isSelectDockAct(gameData.getPhase())) {
				methodMekaDockCmd.method();
			}
	    }
	}

	/**
	 * Read-only move range for a unit that cannot act this phase. Clicks do nothing, and right
	 * click returns to START.
	 */
	private void moveAreaEnemyMode(Method methodStart) {
		drawMenuFalse(methodStart);

		map.moveInit(unitManage.getSelectUnit(), unitManage, gameData.getPorC());

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawMovArea(g, gameData.getMapTop().x, gameData.getMapTop().y);

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				     mapScrool();
				}
				else {
				    unitManage.curMeka();
				}
			}

			public void click(){
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

	    Loop();

		removeAll();
		mapPanel = null;
		delMenuTrue();
	}

	/**
	 * Yes/no prompt shown when checkKakunouPos accepted the destination. Each button returns to
	 * START only when its unitManage call reports success. Back undoes the move with
	 * selectMekaBack and reopens the move area.
	 */
	private void moveKakunou(Method methodMoveArea, Method methodStart) {
		final Method backMethod = new Method() {
			public void method() {
				unitManage.selectMekaBack();
				methodMoveArea.method();
			}
		};

		drawMenuFalse(backMethod);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				}
				else {
				    unitManage.curMeka();
				}
			}

			 public void rightClick() {
				 backMethod.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		Unit selUnit = unitManage.getSelectUnit();
		int descY = 0;
		// The help pane goes to y=390 when the unit is in the upper half of the view, and to y=29
		// otherwise.
		if((selUnit.getPos().y - gameData.getMapTop().y) * Common.MAPTIP_HEIGHT < Common.getMapHeight()/2)	{descY = 390;}
		else 																				{descY = 29;}
		GameTextPane desc = new GameTextPane("補給をすると、戦艦の行動値からそのユニットの補給ポイント分がマイナスされます。");
		desc.setBounds(169, descY, 200, 65);
		add(desc);

		int btnWidth = 100;
		int btnHeight = 20;
		Point cmdPos = getCmdPos(selUnit.getPos(), btnWidth, btnHeight, 2);

	     GameButton yesBtn = new GameButton("補給をする") {
				public void click(){
					// kakunouHokyu and kakunou each return false when they refuse, which leaves
					// the prompt open.
					if(unitManage.kakunouHokyu()){
						methodStart.method();
					}
				}

				 public void rightClick() {
					 backMethod.method();
				 }
	     };
	     yesBtn.setBounds(cmdPos.x, cmdPos.y, 100, 20);
	     add(yesBtn);

	     GameButton noBtn = new GameButton("補給をしない") {
				public void click(){
					if(unitManage.kakunou()){
						methodStart.method();
					}
				}

				 public void rightClick() {
					 backMethod.method();
				 }
	     };
	     noBtn.setBounds(cmdPos.x, cmdPos.y + (1*20), 100, 20);
	     add(noBtn);

		add(mapPanel);

	    Loop();

		removeAll();
	    mapPanel = null;

	    desc = null;
	    yesBtn = null;
	    noBtn = null;

	    delMenuTrue();
	}

	/**
	 * Targeting for the map weapon. The area comes from the weapon's map range. While the cursor
	 * is over the map, the hover shape from drawMapWeaponArea is drawn in place of the plain
	 * attack area.
	 */
	private void mapWeaponMode(Method methodWeaponAtk, Method methodCommand) {

		drawMenuFalse(methodCommand);

		final Unit selUnit = unitManage.getSelectUnit();
		final Point selPos = unitManage.getSelectUnit().getPos();
		final Weapon mapWeapon = unitManage.getSelectUnit().getWeapon();
		AtkRange atkRange = selUnit.getMeka().getWeapon().getMapRange();
		// mapAtkInit takes the range and the blind range, and checkAtkPos in click tests against
		// the result.
		map.mapAtkInit(selUnit, atkRange.getRange(), atkRange.getBlindRange());

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY= mousePoint.y / Common.MAPTIP_HEIGHT;

					 map.drawMapWeaponArea(g, gameData.getMapTop().x, gameData.getMapTop().y
							 , mousePoint, selPos, mapWeapon);
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				     mapScrool();
				}
				else {
				    map.drawAtkArea(g, gameData.getMapTop().x, gameData.getMapTop().y);
				    unitManage.curMeka();
				}
			}

			public void click(){
				// Only a tile that checkAtkPos accepts becomes the target, and the point is stored
				// in map coordinates.
				if(map.checkAtkPos(mouseX+gameData.getMapTop().x
						, mouseY+gameData.getMapTop().y)){
					unitManage.setTgtPos(new Point(mouseX+gameData.getMapTop().x
							, mouseY+gameData.getMapTop().y));
					methodWeaponAtk.method();
				}
			}

			 public void rightClick() {
				 methodCommand.method();
			 }
		};

		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		add(mapPanel);

	    Loop();

		removeAll();
	    mapPanel = null;
	    delMenuTrue();
	}

	/**
	 * Fires the map weapon at unitManage's target without waiting for input. The animation is
	 * skipped when gameData's skip setting is on, but weaponBattle runs in both cases.
	 */
	private void mapWeaponAtkMode(Method methodStart) {

		final Method methEnd = new Method() {
			public void method() {
				waitLoopEnd();
			}
	    };

		drawMenuFalse(methEnd);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);

				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
				methEnd.method();
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

		Method methWait = new Method() {
			 public void method() {
				 waitLoop(500);
			 }
	    };

	    Unit selUnit = unitManage.getSelectUnit();

		threadStart();
		if(!gameData.isAnimeSkip()){
			BattleMapAnime battle = new BattleMapAnime(selUnit.getPos(), unitManage.getTgtPos());
			battle.anime(this, unitManage, map, selUnit.getWeapon(), gameData);

			battle = null;
		}
		// methWait and methEnd give weaponBattle the same pause and click-to-skip pair the unit
		// battle uses.
		unitManage.weaponBattle(this, methWait, methEnd, selUnit, map, gameData);

		threadEnd();
		methWait = null;
		unitManage.selectMekaStay();

		// The next mode is set before the components are removed; Main sees it once this method
		// returns.
		methodStart.method();

		removeAll();
	    mapPanel = null;

	    delMenuTrue();
	}


	/**
	 * Attack targeting from the first command menu. targCheck decides whether the clicked map tile
	 * is a valid target; if it is, MEKABATTLE follows. Right click returns to the command menu.
	 */
	private void atkAreaMode(Method methodCommand, Method methodMekaBattle) {
		drawMenuFalse(methodCommand);

		Unit selUnit = unitManage.getSelectUnit();
		AtkRange atkRange = selUnit.getMeka().getWeapon().getRange();
		map.atkInit(selUnit, atkRange.getRange(), atkRange.getBlindRange(), unitManage, gameData.getPorC());

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawAtkArea(g, gameData.getMapTop().x, gameData.getMapTop().y);

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				     mapScrool();
				}
				else {
				    unitManage.curMeka();
				}
			}

			public void click(){
				if(unitManage.targCheck(mouseX+gameData.getMapTop().x
						, mouseY+gameData.getMapTop().y, gameData.getPorC(), map)){
					methodMekaBattle.method();
				}
			}

			 public void rightClick() {
				 methodCommand.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		add(mapPanel);

	    Loop();

		removeAll();
	    mapPanel = null;
	    atkRange = null;
	    delMenuTrue();
	}


	/**
	 * Attack targeting after a move. The view first moves to the unit, and right click returns to
	 * COMMAND_2 instead of the first command menu.
	 */
	private void atkAreaMode2(Method methodMekaBattle, Method methodMekaCmd2) {
		drawMenuFalse(methodMekaCmd2);

		final Unit selUnit = unitManage.getSelectUnit();
		Point tmpMapTop = unitManage.getMapTop(selUnit);
		gameData.getMapTop().x = tmpMapTop.x;
		gameData.getMapTop().y = tmpMapTop.y;
        checkMapTop();
        tmpMapTop = null;

		AtkRange atkRange = selUnit.getMeka().getWeapon().getRange();
		map.atkInit(selUnit, atkRange.getRange(), atkRange.getBlindRange(), unitManage, gameData.getPorC());

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawAtkArea(g, gameData.getMapTop().x, gameData.getMapTop().y);

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				     mapScrool();
				}
				else {
				    unitManage.curMeka();
				}
			}

			public void click(){
				if(unitManage.targCheck(mouseX+gameData.getMapTop().x
						, mouseY+gameData.getMapTop().y, gameData.getPorC(), map)){
					methodMekaBattle.method();
				}
			}

			 public void rightClick() {
				 methodMekaCmd2.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

	    Loop();

		removeAll();
		atkRange = null;
	    mapPanel = null;
	    delMenuTrue();
	}

	/**
	 * Dock attack targeting. dockCmdMode's attack button already set up the area, so this mode
	 * only paints it and checks clicks with targCheck.
	 */
	private void dockAtkAreaMode(Method methodCommand, Method methDockBattle) {

		drawMenuFalse(methodCommand);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawAtkArea(g, gameData.getMapTop().x, gameData.getMapTop().y);

				if (mousePoint != null) {
					 mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					 mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
				     drawCursor(g, mouseX, mouseY);
				     unitManage.curCheck(mouseX, mouseY, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				     mapScrool();
				}
				else {
				    unitManage.curMeka();
				}
			}

			public void click(){
				if(unitManage.targCheck(mouseX+gameData.getMapTop().x
						, mouseY+gameData.getMapTop().y, gameData.getPorC(), map)){
					methDockBattle.method();
				}
			}

			 public void rightClick() {
				 methodCommand.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

	    Loop();

		removeAll();
	    mapPanel = null;
	    delMenuTrue();
	}



	/**
	 * AI move-area step. It paints the area, moves the view to the selected unit and waits briefly
	 * through AISetMapTop, then sets AI_MOVE directly.
	 */
	private void AImoveAreaMode(Method methodAIMove) {
		drawMenuFalse();
		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawMovArea(g, gameData.getMapTop().x, gameData.getMapTop().y);
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);

		AISetMapTop();

		removeAll();
	    mapPanel = null;

	    delMenuTrue();
	    methodAIMove.method();
	}

	/**
	 * Moves the AI unit to the tile aiManage chose. The move cost is paid only when aiMove returns
	 * true, but the animation plays and the after-move mode follows either way.
	 */
	private void AImoveMode(Method methodAIMoveAfter){
		Point idoPos = aiManage.getIdoPos();
		if(unitManage.aiMove(idoPos.x, idoPos.y, map)){
			unitManage.selectMekaPayMoveIp();
		}
		moveAnime();
		methodAIMoveAfter.method();
	}

	/**
	 * AI launch from the selected dock to the tile aiManage chose. A transition to AI_START is
	 * made only when checkMovePos accepts the tile, and the animation follows only a successful
	 * launch.
	 */
	private void AIsyutugekiMode(Method methodStart){
		isMoveAnime = false;

		drawMenuFalse();

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				mousePoint = getMousePosition();
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawMovArea(g, gameData.getMapTop().x, gameData.getMapTop().y);
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		add(mapPanel);

		// The launch unit is read from the dock that is currently selected in unitManage.
		int inn = unitManage.getSelectDock().getSyutugekiMeka().getMeka().getInn();
		Point tmpPos = aiManage.getIdoPos();
		if(unitManage.checkMovePos(tmpPos.x, tmpPos.y, gameData.getPhase(), inn,  map)){
			if(unitManage.dockSyutugekiUnit(tmpPos.x, tmpPos.y, gameData.getPhase(), map)){
				isMoveAnime = true;
				methodStart.method();
			}else{
				methodStart.method();
			}
		}

		 AISetMapTop();

		removeAll();
	    mapPanel = null;

	    delMenuTrue();

	    if(isMoveAnime){
	    	moveAnime();
			isMoveAnime = false;

			if(!unitManage.syutugekiKakunou(gameData.getPhase(), map)){

				//出撃したユニットの行動ポイントをマイナスする
				unitManage.selectMekaStay();
			}
	    }
	}

	//AI移動後の行動（攻撃・入港・待機）
	private void AImoveAfterMode(Method methodAIBattle, Method methodAIStart){
		// After an AI move, aiManage picks attack, entering a dock, or waiting. The attack goes
		// ahead only when isSelectMekaAtk allows it. Otherwise the unit enters the dock or is
		// marked with selectMekaStay, atkInit() is called with no arguments, and AI_START follows.
		drawMenuFalse();

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				map.drawAtkArea(g, gameData.getMapTop().x, gameData.getMapTop().y);
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		mapPanel.setEnabled(false);
		add(mapPanel);

		Unit selUnit = unitManage.getSelectUnit();
		int after = aiManage.mekaMoveAfter(selUnit);

		// The attack area must be set up before the battle mode starts, because that mode draws
		// it.
		if (after == AIManage.AFTER_ATK && unitManage.isSelectMekaAtk()) {
			AtkRange atkRange = selUnit.getMeka().getWeapon().getRange();
			map.atkInit(selUnit, atkRange.getRange(), atkRange.getBlindRange(), unitManage, gameData.getPorC());
			methodAIBattle.method();
		}
		else {
			// AFTER_INDOCK enters the dock at the unit's tile. Any other result, including an
			// attack that isSelectMekaAtk refused, marks the unit with selectMekaStay.
			if (after == AIManage.AFTER_INDOCK) {unitManage.inDock(selUnit.getPos().x, selUnit.getPos().y);}
			else            {unitManage.selectMekaStay();}

			map.atkInit();
			methodAIStart.method();
		}


		AISetMapTop();

		removeAll();
		mapPanel = null;
		selUnit = null;

	    delMenuTrue();
	}

	/**
	 * Sets the view offset 7 tiles up and left of the selected unit, clamps it, repaints, then
	 * waits 10 steps. For a unit at (3, 20) the offset becomes (-4, 13), and (0, 13) after
	 * clamping.
	 */
	private void AISetMapTop() {
		Point selPos = unitManage.getSelectUnit().getPos();
		gameData.getMapTop().x = selPos.x - 7;
		gameData.getMapTop().y = selPos.y - 7;

        checkMapTop();
        repaint();
        // The short wait gives the queued repaint a chance to appear before the AI continues.
        Common.WAIT(10);
	}

	/**
	 * Command menu after a move: attack or wait. Back, on a right click anywhere, undoes the move
	 * with selectMekaBack and returns to the move area.
	 */
	public void commandMode2(Method methodAtk, Method methodStay, Method methodMovArea) {
		final Method methodBack = new Method() {
			public void method() {
				unitManage.selectMekaBack();
				methodMovArea.method();
			}
	    };

		drawMenuFalse(methodBack);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
			}

			 public void rightClick() {
				 methodBack.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		 final Unit selUnit = unitManage.getSelectUnit();
		 int btnWidth = 64;
		 int btnHeight = 20;
		 Point cmdPos = getCmdPos(selUnit.getPos(), btnWidth, btnHeight, 2);

	     GameButton atkBtn = new GameButton("攻撃") {
				public void click(){
					if(unitManage.isSelectMekaAtk()){
						methodAtk.method();
					}
				}

				 public void rightClick() {
					 methodBack.method();
				 }
	     };
	     atkBtn.setBounds(cmdPos.x, cmdPos.y, 64, 20);
	     add(atkBtn);

	     GameButton stayBtn = new GameButton("待機") {
				public void click(){
			    	// The unit is marked with selectMekaStay before play returns to START.
			    	unitManage.selectMekaStay();
					methodStay.method();
				}

			 	public void rightClick() {
					methodBack.method();
			 	}
		 };
	     stayBtn.setBounds(cmdPos.x, cmdPos.y + (1*20), 64, 20);
		 add(stayBtn);

		add(mapPanel);

	    Loop();

		removeAll();
	    mapPanel = null;

	    atkBtn = null;
	    stayBtn = null;

	    delMenuTrue();
	}

	/**
	 * Offered when a move ends on a dock that can act. Defend goes on to COMMAND_2. Enter docks
	 * the unit only when checkDockSpace passes for the unit's tile, then returns to START.
	 */
	private void mekaDockCmdMode(Method methodCmd2, Method methodStart, Method methodMovArea) {

		final Method methodBack = new Method() {
			public void method() {
				unitManage.selectMekaBack();
				methodMovArea.method();
			}
	    };

		drawMenuFalse(methodBack);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
			}

			 public void rightClick() {
				 methodBack.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		Dock dock = unitManage.getSelectDock();

		int btnWidth = 64;
		int btnHeight = 20;
	    Point cmdPos = getCmdPos(dock.getPos(), btnWidth, btnHeight, 2);

	    GameButton defBtn = new GameButton("防衛") {
				public void click(){
					methodCmd2.method();
				}

				 public void rightClick() {
					 methodBack.method();
				 }
	     };
	     defBtn.setBounds(cmdPos.x, cmdPos.y, 64, 20);
	     add(defBtn);

		 GameButton innBtn = new GameButton("入港") {
			 public void click(){
				 Point pos = unitManage.getSelectUnit().getPos();
				 if(unitManage.checkDockSpace(pos.x, pos.y)){
					 unitManage.inDock(pos.x, pos.y);
					 methodStart.method();
				 }
			 }

			 public void rightClick() {
				 methodBack.method();
			 }
		 };
	     innBtn.setBounds(cmdPos.x, cmdPos.y + (1*20), 64, 20);
		 add(innBtn);

		add(mapPanel);

	    Loop();

		removeAll();
	    mapPanel = null;

	    defBtn = null;
	    innBtn = null;

	    delMenuTrue();
	}

	/**
	 * Policy menu over the map. The save, load and influence buttons switch mode, the battle-skip
	 * button toggles a setting, and the tech button buys a level in place; hover text explains
	 * each one. A right click on the map or the inactive side menu returns to START.
	 */
	private void menuMode(Method methodSave, Method methodLoad, Method methodInfil, Method methodStart) {
		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		// The mode label is indexed by gameData.getTaisen().
		GameLabel modeLbl = new GameLabel(Common.BATTLE_MODE[gameData.getTaisen()]);
		modeLbl.setBounds(10, 10, 135, 25);

		//マウスカーソルオン用の説明文
		final GameTextPane descPnl = new GameTextPane();
		descPnl.setBounds(210, 70, 220, 100);
		descPnl.setVisible(false);

		 GameButton saveBtn = new GameButton("セーブ") {
			 public void click(){
				methodSave.method();
			 }

			 public void entered() {
				 descPnl.setText("ゲームデータのセーブを行います。");
				 descPnl.setVisible(true);
			 }

			 public void exited() {
				 descPnl.setText("");
				 descPnl.setVisible(false);
			 }
		 };
	     saveBtn.setBounds(260,300, 120, 24);

		 GameButton loadBtn = new GameButton("ロード") {
			 public void click(){
				methodLoad.method();
			 }

			 public void entered() {
				 descPnl.setText("ゲームデータのロードを行います。");
				 descPnl.setVisible(true);
			 }

			 public void exited() {
				 descPnl.setText("");
				 descPnl.setVisible(false);
			 }
		 };
	     loadBtn.setBounds(260, 324, 120, 24);


		 GameButton techBtn = new GameButton("技術レベルを上げる") {
			 public void click(){
				 // Costs are indexed by level minus one, so at level 1 the cost is TECH_COST[0].
				 int cost = Common.TECH_COST[gameData.getTechLvPhase()-1];

				 // A level is bought only when the phase has enough gold and is below the maximum
				 // level. For example, 300 G against a cost of 200 leaves 100 G and raises the
				 // level by one.
				 if(gameData.getGoldPhase() >= cost && gameData.getTechLvPhase() < Common.MAX_TECH_LEVEL){
			    	 soundBtn.play();
			    	 gameData.hikuGoldPhase(cost);
			    	 gameData.addTechPhase(1);

			    	 // After a purchase, both this button's hover text and the side menu's gold
			    	 // display are refreshed.
			    	 initText();
			    	 gameText.initText();
				 }
			 }

			 public void entered() {
				 descPnl.setVisible(true);
				 initText();
			 }

			 public void exited() {
				 descPnl.setVisible(false);
				 descPnl.setForeground(Color.WHITE);
			 }

			 // The text turns red when the phase cannot afford the next level. At the maximum
			 // level a note is shown in place of the cost.
			 public void initText(){
				 int cost = Common.TECH_COST[gameData.getTechLvPhase()-1];

				 String strTech = "現在の技術レベル" + gameData.getTechLvPhase();
				 if(gameData.getTechLvPhase() >= Common.MAX_TECH_LEVEL){
					 strTech += "\n現在最高レベルです";
				 }else{
					 if(gameData.getGoldPhase() >= cost){
						 descPnl.setForeground(Color.WHITE);
					 }else{
						 descPnl.setForeground(Color.RED);
					 }

					 strTech += "\n" + gameData.getTechLvPhase() + "→" + (gameData.getTechLvPhase()+1);
					 strTech += "\n必要コスト" + cost + "G";
				 }

				 descPnl.setText(strTech);
			 }
		 };
		 techBtn.setBounds(260, 348, 120, 24);

		 GameButton InflBtn = new GameButton("勢力比") {
			 public void click(){
				 methodInfil.method();
			 }

			 public void entered() {
				 descPnl.setText("各軍の勢力を確認できます。");
				 descPnl.setVisible(true);
			 }

			 public void exited() {
				 descPnl.setText("");
				 descPnl.setVisible(false);
			 }
		 };
		 InflBtn.setBounds(260, 372, 120, 24);


		 // Toggles gameData's battle-skip flag, which mapWeaponAtkMode reads, and rewrites the
		 // hover text to show the new setting.
		 GameButton animeBtn = new GameButton("戦闘スキップ") {
			 public void click(){
				gameData.setAnimeSkip();
				initText();
			 }

			 public void entered() {
				 initText();
				 descPnl.setVisible(true);
			 }

			 public void exited() {
				 descPnl.setText("");
				 descPnl.setVisible(false);
			 }

			 private void initText(){
				 if(gameData.isAnimeSkip()){
					 descPnl.setText("クリックすると戦闘シーンの設定を変更できます。\n\n現在の設定：\n戦闘シーンをスキップする");
				 }else{
					 descPnl.setText("クリックすると戦闘シーンの設定を変更できます。\n\n現在の設定：\n戦闘シーンをスキップしない");
				 }
			 }
		 };
		 animeBtn.setBounds(260, 396, 120, 24);

		 add(modeLbl);
		 add(descPnl);
		 add(saveBtn);
		 add(loadBtn);
		 add(techBtn);
		 add(InflBtn);
		 add(animeBtn);
		 add(mapPanel);

		 Loop();

		 removeAll();

		 saveBtn = null;
		 loadBtn = null;
		 techBtn = null;
		 InflBtn = null;
		 animeBtn = null;
		 mapPanel = null;

	     delMenuTrue();
	}

	/**
	 * Overlays the influence display on the map until a right click returns to START.
	 */
	private void infilMode(Method methodStart){
		drawMenuFalse(methodStart);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
				unitManage.drawInfl(g, gameData, 250);
			}

			 public void rightClick() {
					methodStart.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		add(mapPanel);

	    Loop();

		removeAll();
		mapPanel = null;

		delMenuTrue();
	}

	/**
	 * Victory screen. It names the team that isWinLosePoint returns, plays the win track once, and
	 * holds for up to 500 waits, ending early on a click.
	 */
	private void methodWin(){
		final Method methBack = new Method() {
			public void method() {
				waitLoopEnd();
			}
		};

		drawMenuFalse();

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
				methBack.method();
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		// The returned value is used directly as an index into TEAM_COLOR_STRING.
		int winTeam = unitManage.isWinLosePoint(gameData);

		GameLabel winLbl = new GameLabel(Common.TEAM_COLOR_STRING[winTeam] + "軍の勝利です") {
			public void click(){
				methBack.method();
			}
		};
		winLbl.setBounds(225,200, 130, 26);

		add(winLbl);

		add(mapPanel);
		repaint();

		music.play(Common.MUSIC_WIN, 0);
		waitLoop(500);
		music.stop();

		removeAll();
		winLbl = null;
		mapPanel = null;

		delMenuTrue();
	}

	/**
	 * Defeat screen, built the same way as methodWin but with the losing track.
	 */
	private void methodLose(){

		final Method methBack = new Method() {
			public void method() {
				waitLoopEnd();
			}
		};

		drawMenuFalse();

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			public void click(){
				methBack.method();
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		int winTeam = unitManage.isWinLosePoint(gameData);

		GameLabel winLbl = new GameLabel(Common.TEAM_COLOR_STRING[winTeam] + "軍の勝利です") {
			public void click(){
				methBack.method();
			}
		};
		winLbl.setBounds(225,200, 130, 26);

		add(winLbl);

		add(mapPanel);
		repaint();

		music.play(Common.MUSIC_LOSE, 0);
		waitLoop(500);
		music.stop();

		removeAll();
		winLbl = null;
		mapPanel = null;

		delMenuTrue();
	}

	/**
	 * Carry-over selection for the next stage. The left list holds the current units except the
	 * leader. The right list holds chosen indices into that list, kept sorted and capped by the
	 * leader's getLed(). After the confirm button ends Loop, the chosen units are stored in an
	 * array of MAX_NEXT_MEKA entries, with the rest left null.
	 */
	private void methodNextStageWin(final Method methodNext){
		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		GameTextPane descPnl = new GameTextPane("左画面から次ステージへ連れて行くユニットを決定します。\n"
				+ "右画面から決定したユニットをキャンセルします。\n"
				+ "隊長機の統率力が連れて行ける" + "ユニットの最大数となります。");
		descPnl.setFont(new Font("Dialog", Font.PLAIN, 12));
		descPnl.setBounds(90, 9, 340, 62);

		// The cap comes from the phase's recorded leader, which the WIN branch sets before calling
		// this method.
		final int maxNowUnit = gameData.getLeader(gameData.getPhase()).getLed();
		ArrayList<UnitInterFace> nextUnit = unitManage.getNextUnit(gameData.getPhase());
	    final ArrayList<Integer> nowUnit= new ArrayList<Integer>();

		// Shows how many more units can be chosen: with a cap of 3 and 1 chosen, it reads 2.
		final GameTextPane restPnl = new GameTextPane(){
			public void initText() {
				setText("残り" + (maxNowUnit-nowUnit.size()) + "機");
			}
		};
		restPnl.initText();
		restPnl.setBounds(500, 79, 112, 22);

	    int maxNextUnit = nextUnit.size();
	    int i=0;
	    // Removes only the first unit whose isLeader() is true. The leader has its own fixed
	    // button and cannot be chosen.
	    for(i=0;i<maxNextUnit;i++){
	    	if(nextUnit.get(i).isLeader()){
	    		nextUnit.remove(i);
	    		break;
	    	}
	    }

	    maxNextUnit = nextUnit.size();
	    MekaManage mekaManage = new MekaManage();

	    // Status panel IDs: -2 shows the leader, -1 shows nothing, and any other value is an index
	    // into nextUnit.
	    final int STATUS_LEADER = -2;
	    final int STATUS_NO = -1;
	    final GameTextPane statusPnl = new GameTextPane(){
	    	public void paint(Graphics g){
	    		super.paint(g);

	    		if(getID() == STATUS_LEADER){
		    		UnitInterFace statusUnit = gameData.getLeader(gameData.getPhase());
		    		mekaManage.statusDraw2(g,0,0,statusUnit,12);
		    	}
		    	else if(getID() != STATUS_NO){
		    		UnitInterFace statusUnit = nextUnit.get(getID());
		    		mekaManage.statusDraw2(g,0,0,statusUnit,12);
		    	}
	    	}
	    };
		statusPnl.setID(STATUS_NO);
		statusPnl.setBounds(199, 149, 260, 250);

		//隊長は変更できない
		GameButton leaderPnl = new GameButton(gameData.getLeaderMeka(gameData.getPhase()).getName()){
			// The leader button only drives the hover status; it has no click action.
			public void entered(){
				statusPnl.setID(STATUS_LEADER);
			}
			public void exited(){
				statusPnl.setID(STATUS_NO);
			}
		};
		leaderPnl.setBounds(49, 79,112,22);

		String[] btnText = new String[maxNextUnit];
		for(i=0;i<maxNextUnit;i++){
			btnText[i] = nextUnit.get(i).getMeka().getName();
		}

		// Names are listed in nextUnit order, so a button index is also a nextUnit index.
		final GameArrayButton nextUnitBtn = new GameArrayButton(btnText, 19){
			public void entered(int btnsel) {
				statusPnl.setID(btnsel);
			}
			public void exited() {
				statusPnl.setID(STATUS_NO);
			}
		};
		nextUnitBtn.setLocation(49, 149);
		nextUnitBtn.setButton(112, 15);

		//ボタン数は固定で、最大で19機が控えユニットの最大数だが
		//このうち上限になるのは隊長機の統率力による
		final GameArrayButton nowUnitBtn = new GameArrayButton(Common.MAX_NEXT_MEKA){
			// The right list's buttons map through nowUnit to nextUnit indices for the hover
			// status.
			public void entered(int btnsel) {
				statusPnl.setID(nowUnit.get(btnsel));
			}
			public void exited() {
				statusPnl.setID(STATUS_NO);
			}
		};
		nowUnitBtn.setLocation(500, 149);
		nowUnitBtn.setButton(112, 15);

	    // Adding a unit: while under the cap, the index joins nowUnit, its left button is
	    // disabled, and the right list is rebuilt in sorted order. Choosing 4 and then 1 gives
	    // nowUnit [1, 4], listed in that order.
	    Method nextMeth = new Method() {
			public void method(int btnsel) {
				if(nowUnit.size()<maxNowUnit){
					nowUnit.add(btnsel);
					Collections.sort(nowUnit);

					nextUnitBtn.setButtonEnabled(btnsel, false);

					int maxNowUnit = nowUnit.size();
					String[] btnText = new String[maxNowUnit];
					int unitIdx;
					Collections.sort(nowUnit);
					for(int i=0;i<maxNowUnit;i++){
						unitIdx = nowUnit.get(i);
						btnText[i] = nextUnit.get(unitIdx).getMeka().getName();
					}
					nowUnitBtn.setButtonText(btnText);

					restPnl.initText();
				}
			}
	    };
	    nextUnitBtn.setClickMethod(nextMeth);


	    // Removing a unit: btnsel is a position in nowUnit, so the matching left button is
	    // re-enabled before that position is removed and the right list is rebuilt.
	    Method nowMeth = new Method() {
			public void method(int btnsel) {
				if(nowUnit.size()>0){
					nextUnitBtn.setButtonEnabled(nowUnit.get(btnsel), true);
					nowUnit.remove(btnsel);
					Collections.sort(nowUnit);

					int maxNowUnit = nowUnit.size();
					String[] btnText = new String[maxNowUnit];
					int unitIdx;
					for(int i=0;i<maxNowUnit;i++){
						unitIdx = nowUnit.get(i);
						btnText[i] = nextUnit.get(unitIdx).getMeka().getName();
					}
					nowUnitBtn.setButtonText(btnText);

					restPnl.initText();
				}
			}
	    };
	    nowUnitBtn.setClickMethod(nowMeth);


	    // The paging buttons move only the left list.
	    GameButton preBtn = new GameButton("←") {
			public void click(){
				nextUnitBtn.backPage();
			}
		};
		preBtn.setBounds(49,132,17,17);


	    GameButton nextBtn = new GameButton("→") {
			public void click(){
				nextUnitBtn.nextPage();
			}
		};
		nextBtn.setBounds(144,132,17,17);


		// Confirm runs methodEnd, which ends Loop; the selection is read only after that.
		GameButton goBtn = new GameButton("決定"){
			public void click(){
				methodNext.method();
			}
		};
		goBtn.setBounds(480,0,160,30);

		add(preBtn);
		add(nextBtn);
		add(leaderPnl);
		add(descPnl);
		add(goBtn);
		add(restPnl);
	    add(nextUnitBtn);
	    add(statusPnl);
	    add(nowUnitBtn);

		add(mapPanel);

		Loop();

		// Entries past nowUnit.size() stay null, so an empty selection stores an array of nulls,
		// as the lose path does.
		UnitInData[] unitInData = new UnitInData[Common.MAX_NEXT_MEKA];
		for(i=0;i<nowUnit.size();i++){
			unitInData[i] = new UnitInData();
			unitInData[i].setUnit(nextUnit.get(nowUnit.get(i)));
		}
		gameData.setNextMeka(unitInData);

		removeAll();
		preBtn = null;
		nextBtn = null;
		leaderPnl = null;
		descPnl = null;
		goBtn = null;


		mapPanel = null;

		delMenuTrue();
	}

	/**
	 * A loss carries no units: an all-null array of MAX_NEXT_MEKA entries is stored before the
	 * stage ends.
	 */
	private void methodNextStageLose(final Method methodNext){
		UnitInData[] unitInData = new UnitInData[Common.MAX_NEXT_MEKA];
		gameData.setNextMeka(unitInData);
		methodNext.method();
	}

	/**
	 * Shows the phase-end banner for up to 50 waits or until a click. It then advances the phase,
	 * pays town income, and moves the view to the new phase's start; Main sets INIT afterwards.
	 */
	private void phaseEndMode() {
		final Method methBack = new Method() {
			public void method() {
				waitLoopEnd();
			}
		};

		drawMenuFalse(methBack);

		mapPanel = new GamePanel() {
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC() );
			}

			 public void click() {
				 methBack.method();
			 }
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());

		GameLabel phaseLbl = new GameLabel("フェイズ終了") {
			public void click() {
				methBack.method();
			}
		};
		phaseLbl.setBounds(240,200, 100, 32);

		add(phaseLbl);

		add(mapPanel);
		repaint();
		// Ends after 50 waits, or sooner on a click on the banner or the map.
		waitLoop(50);

		removeAll();
		phaseLbl = null;
		mapPanel = null;
		delMenuTrue();

		// Income is credited after nextPhase, so it goes to the phase that is starting. For
		// example, 3 occupied towns give 3 × TOWN_INCOME.
		gameData.nextPhase();

		//ユニットのいる都市の数に応じてお金を増やす処理
		gameData.addGoldPhase(unitManage.ocuTown(gameData.getPhase()) * Common.TOWN_INCOME);

		// The start offset from phaseStart is clamped like any other view offset.
		Point mapTop = unitManage.phaseStart(gameData.getPhase());
		gameData.getMapTop().x = mapTop.x;
		gameData.getMapTop().y = mapTop.y;
		checkMapTop();
	}

	/**
	 * Only drops the references to the side-menu components. removeAll has already taken them off
	 * the panel, and the next drawMenuTrue or drawMenuFalse builds fresh ones.
	 */
	private void delMenuTrue() {
		phaseBtn = null;
		gameText = null;
		menuPanel = null;
		mapTownBtn = null;
		mapDockBtn = null;
		mapUnitBtn = null;

		phaseBtnF = null;
		menuPanelF = null;
		mapTownBtnF = null;
		mapDockBtnF = null;
		mapUnitBtnF = null;
	}

	/**
	 * Active side menu for START: the phase-end button, the gold and turn text, the status,
	 * influence and minimap panel, and three display toggles. Clicking or dragging on the minimap
	 * moves the view.
	 */
	private void drawMenuTrue(final Method methodPhaseEnd) {
		 phaseBtn = new GameButton("フェイズ終了") {
			 public void click(){
				 methodPhaseEnd.method();
			 }
		 };
		 phaseBtn.setBounds(480, 0, 160, 25);

		 //所持金の表示
		 gameText = new GameTextPane() {
			 // Turn limit line: TURN_UNLIMITED shows the no-limit text, and any other value shows
			 // the limit number.
			 public void initText(){
				 String strMaxturn = "";
				 if(gameData.getMaxTurn() == Common.TURN_UNLIMITED){
					 strMaxturn = " ターン無制限";
				 }else{
					 strMaxturn = " 制限ターン" + gameData.getMaxTurn();
				 }

				 setText(" 所持金" + gameData.getGoldPhase() + "G \n"
						 + " 第" + gameData.getTurn() + "ターン \n"
						 + strMaxturn);
			 }
		 };
		 gameText.setBounds(480, 25, 160, 60);
		 gameText.initText();

		 //機影表示
		 menuPanel = new GamePanel() {
				private static final long serialVersionUID = 1L;

				public void paint(Graphics g) {
					super.paint(g);
					// When unitManage.statusDraw returns false, the terrain status of the map tile
					// under the cursor is drawn instead.
					if(!unitManage.statusDraw(g, gameData.getPorC())){
						map.drawStatus(g, mouseX+gameData.getMapTop().x, mouseY+gameData.getMapTop().y);
					}
					unitManage.drawInfluence(g, gameData, gameData.getMapTop().x,gameData.getMapTop().y, gameData.getPhase());
					unitManage.miniMap(g, gameData, mapWidth, mapHeight, gameData.getMapTop().x, gameData.getMapTop().y);
				}

				 // getMiniMap turns the click position into a view offset, or null outside the
				 // minimap; the offset is clamped before use.
				 public void click() {
					 Point p = unitManage.getMiniMap(getMousePosition(), mapWidth, mapHeight);
					 if(p != null){
						 gameData.setMapTop(p);
                	    checkMapTop();
					 }
				 }

				 public void dragged() {
					 Point p = unitManage.getMiniMap(getMousePosition(), mapWidth, mapHeight);
					 if(p != null){
						 gameData.setMapTop(p);
                	    checkMapTop();
					 }
				 }
		   };

		   menuPanel.setBounds(Common.getMapWidth(), 0, Common.WINDOW_WIDTH-Common.getMapWidth(), Common.WINDOW_HEIGHT);
		   menuPanel.setBackground(Color.BLACK);

		   int width = 40;
		   int height = 20;

		   // Each toggle flips its gameData flag and recolours itself from the new value.
		   mapTownBtn = new GameButton("都市") {
			 public void click(){
				 gameData.setMapTown();
				 setColorFlag(gameData.isMapTown());
			 }
		   };
		   mapTownBtn.setColorFlag(gameData.isMapTown());
		   mapTownBtn.setBounds(Common.getMapWidth() + 1, 310, width, height);

		   mapDockBtn = new GameButton("基地") {
			 public void click(){
				 gameData.setMapDock();
				 setColorFlag(gameData.isMapDock());
			 }
		   };
		   mapDockBtn.setColorFlag(gameData.isMapDock());
		   mapDockBtn.setBounds(Common.getMapWidth() + 1 +width, 310, width, height);

		   mapUnitBtn = new GameButton("ユニット") {
			 public void click(){
				 gameData.setMapUnit();
				 setColorFlag(gameData.isMapUnit());
			 }
		   };
		   mapUnitBtn.setColorFlag(gameData.isMapUnit());
		   mapUnitBtn.setBounds(Common.getMapWidth() + 1 + width*2, 310, width*3/2, height);

		   add(mapTownBtn);
		   add(mapDockBtn);
		   add(mapUnitBtn);
		   add(phaseBtn);
		   add(gameText);
		   add(menuPanel);
	}

	/**
	 * Active side-menu parts, created by drawMenuTrue.
	 */
	GameButton phaseBtn;
	GameTextPane gameText;
	GamePanel menuPanel;
	GameButton mapTownBtn;
	GameButton mapDockBtn;
	GameButton mapUnitBtn;

	/**
	 * Inactive side-menu labels, created by drawMenuFalse; gameText is shared by both versions.
	 */
	GameLabel phaseBtnF;
	GamePanel menuPanelF;
	GameLabel mapTownBtnF;
	GameLabel mapDockBtnF;
	GameLabel mapUnitBtnF;

	/**
	 * Used by modes with no back action; a plain Method instance is passed.
	 */
	private void drawMenuFalse(){
		drawMenuFalse(new Method());
	}

	/**
	 * Inactive side menu with the same layout and information as drawMenuTrue, but made of labels
	 * instead of buttons and without minimap navigation. A right click on any part runs
	 * methodBack, so the side menu offers the same back action as the map.
	 */
	private void drawMenuFalse(final Method methodBack){
		 phaseBtnF = new GameLabel("フェイズ終了") {
			 public void rightClick() {
					methodBack.method();
					}
		 };
		 phaseBtnF.setBounds(480, 0, 160, 25);

		 //所持金の表示
		 gameText = new GameTextPane() {
			 public void initText(){
				 String strMaxturn = "";
				 if(gameData.getMaxTurn() == Common.TURN_UNLIMITED){
					 strMaxturn = " ターン無制限";
				 }else{
					 strMaxturn = " 制限ターン" + gameData.getMaxTurn();
				 }

				 setText(" 所持金" + gameData.getGoldPhase() + "G \n"
						 + " 第" + gameData.getTurn() + "ターン \n"
						 + strMaxturn);
			 }

			 public void rightClick() {
					methodBack.method();
					}
		 };
		 gameText.setBounds(480, 25, 160, 60);
		 gameText.initText();

		 //機影表示
		 menuPanelF = new GamePanel() {
				private static final long serialVersionUID = 1L;

				public void paint(Graphics g) {
					super.paint(g);
					if(!unitManage.statusDraw(g, gameData.getPorC())){
						map.drawStatus(g, mouseX+gameData.getMapTop().x, mouseY+gameData.getMapTop().y);
					}
					unitManage.drawInfluence(g, gameData, gameData.getMapTop().x,gameData.getMapTop().y, gameData.getPhase());
					unitManage.miniMap(g, gameData, mapWidth, mapHeight, gameData.getMapTop().x, gameData.getMapTop().y);
				}

				public void rightClick() {
					methodBack.method();
				}
		   };

		   menuPanelF.setBounds(Common.getMapWidth(), 0, Common.WINDOW_WIDTH-Common.getMapWidth(), Common.WINDOW_HEIGHT);
		   menuPanelF.setBackground(Color.BLACK);

		   int width = 40;
		   int height = 20;

		   mapTownBtnF = new GameLabel("都市") {
			 public void rightClick() {
				 	methodBack.method();
			 }
		   };
		   mapTownBtnF.setColorFlag(gameData.isMapTown());
		   mapTownBtnF.setBounds(Common.getMapWidth() + 1, 310, width, height);

		   mapDockBtnF = new GameLabel("基地") {
			 public void rightClick() {
				 	methodBack.method();
			 }
		   };
		   mapDockBtnF.setColorFlag(gameData.isMapDock());
		   mapDockBtnF.setBounds(Common.getMapWidth() + 1 +width, 310, width, height);

		   mapUnitBtnF = new GameLabel("ユニット") {
			 public void rightClick() {
				 	methodBack.method();
			 }
		   };

		   mapUnitBtnF.setColorFlag(gameData.isMapUnit());
		   mapUnitBtnF.setBounds(Common.getMapWidth() + 1 + width*2, 310, width*3/2, height);

		   add(mapTownBtnF);
		   add(mapDockBtnF);
		   add(mapUnitBtnF);
		   add(phaseBtnF);
		   add(gameText);
		   add(menuPanelF);
	}


	/**
	 * Edge scrolling in one-tile steps. Cursor column or row 0 moves the view one tile toward 0.
	 * Column or row 14 moves it one tile further while the view is still short of the map's far
	 * edge.
	 */
	private void mapScrool() {
		if (mouseX == 0 && gameData.getMapTop().x > 0) {gameData.getMapTop().x--;}
		if (mouseY == 0 && gameData.getMapTop().y > 0) {gameData.getMapTop().y--;}

        if (mouseX == 14 && gameData.getMapTop().x < mapWidth - Common.MAP_DRAW_WIDTH)	  {gameData.getMapTop().x++;}
        if (mouseY == 14 && gameData.getMapTop().y < mapHeight - Common.MAP_DRAW_HEIGHT)	  {gameData.getMapTop().y++;}

        checkMapTop();
	}

	/**
	 * Clamps the view offset on each axis to the range 0 through map size minus view size. The
	 * upper bound is applied first, so when the map is smaller than the view the offset ends at 0.
	 * With a bound of 10, x=12 becomes 10 and x=-3 becomes 0.
	 */
	private void checkMapTop(){
		if (gameData.getMapTop().x > mapWidth - Common.MAP_DRAW_WIDTH)   {gameData.getMapTop().x = mapWidth - Common.MAP_DRAW_WIDTH;}
        if (gameData.getMapTop().y > mapHeight - Common.MAP_DRAW_HEIGHT)   {gameData.getMapTop().y = mapHeight - Common.MAP_DRAW_HEIGHT;}

        if (gameData.getMapTop().x < 0)   {gameData.getMapTop().x = 0;}
        if (gameData.getMapTop().y < 0)   {gameData.getMapTop().y = 0;}
	}

	/**
	 * Draws three nested rectangles: white one pixel outside the tile, blue on the tile edge, and
	 * white one pixel inside.
	 */
	private void drawCursor(Graphics g, int x, int y) {
     	g.setColor(Color.WHITE);
     	g.drawRect((x * Common.MAPTIP_WIDTH) - 1, (y * Common.MAPTIP_HEIGHT) - 1, Common.MAPTIP_WIDTH + 2, Common.MAPTIP_HEIGHT + 2);
     	g.setColor(Color.BLUE);
     	g.drawRect((x * Common.MAPTIP_WIDTH), (y * Common.MAPTIP_HEIGHT), Common.MAPTIP_WIDTH, Common.MAPTIP_HEIGHT);
     	g.setColor(Color.WHITE);
     	g.drawRect((x * Common.MAPTIP_WIDTH) + 1, (y * Common.MAPTIP_HEIGHT) + 1, Common.MAPTIP_WIDTH - 2, Common.MAPTIP_HEIGHT - 2);

	}

	/**
	 * Returns the pixel position for a stack of cmdSum buttons next to the tile at unitPos. By
	 * default the stack starts one tile to the right, at the unit's row. In the right half of the
	 * view it moves left of the unit by btnWidth plus one tile. In the lower half it moves up so
	 * the bottom of the stack lines up with the bottom of the tile.
	 */
	private Point getCmdPos(Point unitPos, int btnWidth, int btnHeight, int cmdSum)  {
        int cmdX = (unitPos.x - gameData.getMapTop().x + 1) * Common.MAPTIP_WIDTH;
        int cmdY = (unitPos.y - gameData.getMapTop().y  ) * Common.MAPTIP_HEIGHT;

        //コマンド表示位置を設定
        if(cmdX > Common.getMapWidth()/2) {
        	cmdX -= (btnWidth + Common.MAPTIP_WIDTH);
        }
        if(cmdY > Common.getMapHeight()/2){
        	// With 32-pixel tiles, 20-pixel buttons and cmdSum 3, a unit at view row 10 in the
        	// lower half gives cmdY = 320 + 32 - 60 = 292, so the stack ends at 352, the tile's
        	// bottom edge.
        	cmdY += Common.MAPTIP_HEIGHT - (btnHeight * cmdSum);
        }
        return new Point(cmdX, cmdY);
	}

	/**
	 * Blocks the calling thread until gameMode differs from its value on entry, repainting between
	 * Common.WAIT() calls. An input handler setting gameMode is what ends it.
	 */
	private void Loop() {
	    int start = gameMode;
	    while(start == gameMode) {
	        repaint();
	        Common.WAIT();
	     }
	}

	/**
	 * Cleared by waitLoopEnd, usually from a click, to cut a waitLoop short.
	 */
	boolean isWaitLoop;
	/**
	 * Waits up to count Common.WAIT() steps. Setting isWaitLoop to true first means an earlier
	 * waitLoopEnd cannot cut this wait short.
	 */
	private void waitLoop(int count){
		isWaitLoop = true;
		for(int i=0;i<count;i++){
			Common.WAIT();
			if(!isWaitLoop){break;}
		}
	}

	private void waitLoopEnd(){
	    isWaitLoop = false;
	}

	/**
	 * Background repaint thread. It is replaced when a new run is needed, because a finished
	 * Thread cannot be started again.
	 */
	Thread t;
	/**
	 * Read by run() on the background thread. It is set to true before that thread is started and
	 * to false to let the thread finish.
	 */
	private boolean running = false;

	/**
	 * Repaints continuously while running is true, so the screen keeps updating during work done
	 * on another thread.
	 */
	public void run() {
		while (running){
			repaint();
			Common.WAIT();
		}
	}

}
