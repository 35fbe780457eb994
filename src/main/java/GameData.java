/*
 * Holds one game's state as a Serializable object: the board arrays, per-team arrays indexed by
 * team number, and stage, phase and turn counters. phase is also the team whose turn it is, so
 * every *Phase accessor reads or writes the entry at index phase. PorCOri keeps each team's chosen
 * controller, and PorC is the working copy that stageIni and the PorCOri setters rebuild from it;
 * nextPhase skips teams whose PorC is CPU_NO. Gold is held between 0 and MAX_GOLD and tech between
 * 1 and MAX_TECH_LEVEL, and winFlag decides whether goStage and goTech raise or lower values.
 */
import java.awt.Point;
import java.io.Serializable;

//																											<<ＧＡＭＥＤＡＴＡ>>
/*
 * 	ＧＡＭＥクラスで使用するデータをまとめたクラスです。
 */

public class GameData implements Serializable{
	
	private int clearCount;
	private int difficulty;																							// 難易度
	
	/**
	 * Indexed as [team][unit slot].
	 */
	private Unit[][] unitData = new Unit[Common.MAX_TEAM][Common.MAX_UNIT];
	private Dock[] dockData = new Dock[Common.MAX_DOCK];
	private Town[] townData = new Town[Common.MAX_TOWN];
	
	private Point mapTop = new Point();																			// マップトップ
	
	private int mode;																									// モード番号
	private int taisen;																									// 対戦相手
	
	private int[] PTeam = new int[Common.MAX_TEAM];																			// 所属軍
	/**
	 * The controller choice set up before play; it is copied into PorC at each new stage.
	 */
	private int[] PorCOri = new int[Common.MAX_TEAM];																		// プレイヤーかコンピュータか
	/**
	 * Working per-stage copy of PorCOri, read by nextPhase and getPorCPhase.
	 */
	private int[] PorC = new int[Common.MAX_TEAM];																				// プレイヤーかどうか
	
	private UnitInData[] leaderMeka = new UnitInData[Common.MAX_TEAM];										// リーダー用メカ
	private UnitInData[] nextMeka = new UnitInData[Common.MAX_NEXT_MEKA];											// 次ステージメカ
	
	private int[] gold = new int[Common.MAX_TEAM];																					// 軍のお金
	
	private int[] techLv = new int[Common.MAX_TEAM];																				// 軍の技術
	
	private String[] battleBgm = new String[Common.MAX_TEAM];															// 軍のバトルＢＧＭ
	
	private AI[] teamAI = new AI[Common.MAX_TEAM];
	
	private int maxTurn;																								// マップｍａｘターン数
	private int stage;																									// 現在のステージ
	private int phase;																									// 現在のフェイズ
	private int turn;																									// 現在のターン
	
	private boolean animeSkip;																					// アニメスキップ
	private boolean winFlag;																						// 勝敗表記
	
	private boolean isMapUnit;
	private boolean isMapTown;
	private boolean isMapDock;

	private boolean loadFlag;																						// ロードしたかどうか
	
	public GameData() {
		// Set here rather than in init, so a later call to init keeps the chosen music.
		setBattleBgm(Common.MUSIC_BATTLE_1,0);
		setBattleBgm(Common.MUSIC_BATTLE_2,1);
		loadFlag = false;
		init();
	}
	
	/**
	 * Fills only indices 0 to 2 of each team array, and leaves mode, taisen, phase, turn and the
	 * leader arrays untouched.
	 */
	public void init() {																								// 各ゲーム基本設定
		maxTurn = 20;
		PorCOri[0] = Common.CPU_PLAYER;
		PorCOri[1] = Common.CPU_COMPUTER;
		PorCOri[2] = Common.CPU_NO;
		PTeam[0] = 0;
		PTeam[1] = 1;
		PTeam[2] = 2;
		gold[0] = 100;
		gold[1] = 100;
		gold[2] = 100;
		techLv[0] = 1;
		techLv[1] = 1;
		techLv[2] = 1;
		animeSkip = false;
		isMapUnit = true;
		isMapTown = true;
		isMapDock = true;
		stage = 1;
	}
	
	/**
	 * Copies element by element, so any setPorC changes made during the previous stage are
	 * dropped.
	 */
	public void stageIni() {																						// 新ステージ処理
		phase = 0;
		turn = 1;
		for(int i = 0; i < Common.MAX_TEAM; i++)	PorC[i] = PorCOri[i];
	}
	
	public void setMode(int mode) {																				// モードセット
		this.mode = mode;
	}
	
	public int getMode() {																								// モードゲット
		return mode;
	}
	
	public void setTaisen(int taisen) {																			// 対戦相手セット
		this.taisen = taisen;
	}
	
	public int getTaisen() {																							// 対戦相手ゲット
		return taisen;
	}
	
	/**
	 * Compares taisen, not mode, against MODE_STAGEBATTLE.
	 */
	public boolean boolStageBattle() {
		if(taisen == Common.MODE_STAGEBATTLE)return true;
		return false;
	}
	
	public void setPTeam(int[] pTeam) {																			// プレイヤー軍セット
		PTeam = pTeam;
	}
	
	/**
	 * Values of 3 or more wrap to 0, so team choices cycle through 0, 1 and 2.
	 */
	public void setPTeam(int _pTeam, int team) {												// プレイヤー軍セット
		PTeam[team] = _pTeam;
		if(PTeam[team] >= 3) {
			setPTeam(0, team);
		}
	}
	
	/**
	 * For example, 2 becomes 3, which the check sends back to 0.
	 */
	public void addPTeam(int team) {																				// プレイヤー軍セット
		PTeam[team]++;
		if(PTeam[team] >= 3) {
			setPTeam(0, team);
		}
	}
	
	public int[] getPTeam() {																							// プレイヤー軍取得
		return PTeam;
	}
	
	public int getPTeam(int team) {																				// プレイヤー軍取得
		return PTeam[team];
	}
	
	public int getPTeamPhase() {																					// プレイヤー軍取得
		return PTeam[phase];
	}
	
	public void setLeader(UnitInData[] leader) {													// リーダーセット
		this.leaderMeka = leader;
	}
	
	/**
	 * Changes the existing UnitInData in place, so slot select must already hold one; the array
	 * starts with null entries until setLeader fills them.
	 */
	public void setLeaderMeka(Meka leaderMeka, int select) {								// リーダーメカセット
		this.leaderMeka[select].setMeka(leaderMeka);
	}
	
	public void setLeader(UnitInData leaderMeka, int select) {								// リーダーセット
		this.leaderMeka[select] = leaderMeka;
	}
	
	public UnitInData[] getLeaderMeka() {																	// リーダーゲット
		return leaderMeka;
	}
	
	public Meka getLeaderMeka(int select) {																// リーダーゲット
		return leaderMeka[select].getMeka();
	}
	
	public UnitInData getLeader(int select) {																// リーダーゲット
		return leaderMeka[select];
	}
	
	public void setMaxTurn(int maxTurn) {																	// マップターンｍａｘセット
		this.maxTurn = maxTurn;
	}
	
	public int getMaxTurn() {																							// マップターンｍａｘゲット
		return maxTurn;
	}
	
	/**
	 * Stores the caller's array itself, but gives PorC its own clone so that per-stage changes
	 * leave PorCOri alone.
	 */
	public void setPorCOri(int[] cpu) {																		// ＣＰＵプレイヤー設定
		PorCOri = cpu;
		PorC = PorCOri.clone();
	}
	
	/**
	 * Rebuilds all of PorC from PorCOri, so every in-stage setPorC change is lost, not only the
	 * one for this team.
	 */
	public void setPorCOri(int cpu, int team) {																// ＣＰＵプレイヤー設定
		PorCOri[team] = cpu;
		PorC = PorCOri.clone();
	}
	
	/**
	 * Switches only between CPU_COMPUTER and CPU_PLAYER; any other value, such as CPU_NO, is kept
	 * as it is.
	 */
	public void addPorCOri(int team) {																		// ＣＰＵプレイヤー設定
		if(PorCOri[team] == Common.CPU_COMPUTER) {
			PorCOri[team] = Common.CPU_PLAYER;
		}else if(PorCOri[team] == Common.CPU_PLAYER) {
			PorCOri[team] = Common.CPU_COMPUTER;
		}
		PorC = PorCOri.clone();
	}
	
	public int[] getPorCOri() {																						// ＣＰＵプレイヤー取得
		return PorCOri;
	}
	
	public int getPorCOri(int team) {																			// ＣＰＵプレイヤー取得
		return PorCOri[team];
	}
	
	/**
	 * Stores the caller's array with no clone, so later changes by the caller show up here.
	 */
	public void setPorC(int[] cpu) {																				// ＣＰＵプレイヤー設定
		PorC = cpu;
	}
	
	public void setPorC(int cpu, int team) {																	// ＣＰＵプレイヤー設定
		PorC[team] = cpu;
	}
	
	public int[] getPorC() {																							// ＣＰＵプレイヤー取得
		return PorC;
	}
	
	public int getPorC(int team) {																				// ＣＰＵプレイヤー取得
		return PorC[team];
	}
	
	public int getPorCPhase() {																						// ＣＰＵプレイヤー取得
		return PorC[phase];
	}
	
	public void setGold(int[] gold) {																				// 金のセット
		this.gold = gold;
	}
	
	public void setGold(int _gold, int team) {																// 金のセット
		gold[team] = _gold;
	}
	
	public int[] getGold() {																							// 金のゲット
		return gold;
	}
	
	public int getGoldPhase() {																						// 金のゲット
		return gold[phase];
	}
	
	public int getGold(int team) {																				// 金のゲット
		return gold[team];
	}
	
	/**
	 * For example, any total above MAX_GOLD is cut back to MAX_GOLD.
	 */
	public void addGold(int _gold, int team) {
		gold[team] += _gold;
		if(gold[team] > Common.MAX_GOLD)gold[team] = Common.MAX_GOLD;
	}
	
	public void addGoldPhase(int _gold) {																			// 金のプラス
		gold[phase] += _gold;
		if(gold[phase] > Common.MAX_GOLD)gold[phase] = Common.MAX_GOLD;
	}
	
	/**
	 * For example, taking 150 from 100 gives -50, which is raised to 0.
	 */
	public void hikuGold(int _gold, int team) {																// 金のマイナス
		gold[team] -= _gold;
		if(gold[team] < 0)gold[team] = 0;
	}
	
	public void hikuGoldPhase(int _gold) {																		// 金のマイナス
		gold[phase] -= _gold;
		if(gold[phase] < 0)gold[phase] = 0;
	}
	
	public void setTechLv(int[] techLv) {																		// 技術セット
		this.techLv = techLv;
	}
	
	public void setTechLv(int _techLv, int team) {														// 技術セット
		techLv[team] = _techLv;
	}
	
	public int[] getTechLv() {																							// 技術ゲット
		return techLv;
	}
	
	public int getTechLv(int team) {																			// 技術ゲット
		return techLv[team];
	}
	
	public int getTechLvPhase() {																					// 技術ゲット
		return techLv[phase];
	}
	
	public void addTech(int _techLv, int team) {															// 技術プラス
		techLv[team] += _techLv;
		if(techLv[team] > Common.MAX_TECH_LEVEL)techLv[team] = Common.MAX_TECH_LEVEL;
	}
	
	public void addTechPhase(int _techLv) {																		// 技術プラス
		techLv[phase] += _techLv;
		if(techLv[phase] > Common.MAX_TECH_LEVEL)techLv[phase] = Common.MAX_TECH_LEVEL;
	}
	
	/**
	 * For example, level 1 minus 1 gives 0, which is raised back to 1.
	 */
	public void hikuTech(int _techLv, int team) {															// 技術マイナス
		techLv[team] -= _techLv;
		if(techLv[team] < 1)techLv[team] = 1;
	}
	
	public void hikuTech(int team) {																				// 技術マイナス
		techLv[team]--;
		if(techLv[team] < 1)techLv[team] = 1;
	}
	
	/**
	 * Lowers tech by one only when winFlag is false; a win leaves it unchanged.
	 */
	public void goTech(int team) {																					// 負けた時用
		if(winFlag) {
		}else {
			hikuTech(team);
		}
	}
	
	public void setStage(int stage) {																				// ステージセット
		this.stage = stage;
	}
	
	public void addStage() {																							// ステージプラス
		this.stage++;
	}
	
	public void hikuStage() {																							// ステージマイナス
		this.stage--;
	}
	
	public int getStage() {																								// ステージゲット
		return stage;
	}
	
	/**
	 * Depends on winFlag being set first. For example, a loss at stage 1 gives stage 0.
	 */
	public void goStage() {																							// 勝敗によるステージ増減
		if(winFlag) {
			addStage();
		}else {
			hikuStage();
		}
	}
	
	public void setPhase(int phase) {																				// フェイズセット
		this.phase = phase;
	}
	
	public int getPhase() {																							// フェイズゲット
		return phase;
	}
	
	/**
	 * Always moves at least one step. Passing the last team wraps phase to 0 and adds one turn.
	 * The loop stops only at a team whose PorC entry is not CPU_NO.
	 */
	public void nextPhase() {																							// フェイズ送り
		do {
			phase++;
			if(phase >= Common.MAX_TEAM) {
				phase = 0;
				turn++;
			}
		}while(getPorCPhase() == Common.CPU_NO);	
	}
	
	public void setTurn(int turn) {																					// ターンセット
		this.turn = turn;
	}
	
	public int getTurn() {																								// ターンゲット
		return turn;
	}
	
	public void setAnimeSkip(boolean animeSkip) {												// アニメスキップセット
		this.animeSkip = animeSkip;
	}
	
	/**
	 * With no argument, flips the current value. The no-argument setMapUnit, setMapTown and
	 * setMapDock below work the same way.
	 */
	public void setAnimeSkip() {																					// アニメスキップ切替
		this.animeSkip = !this.animeSkip;
	}
	
	public boolean isAnimeSkip() {																					// アニメスキップゲット
		return animeSkip;
	}
	
	public void setMapUnit(boolean isMapUnit) {
		this.isMapUnit = isMapUnit;
	}
	
	public void setMapUnit() {
		this.isMapUnit = !this.isMapUnit;
	}
	
	public boolean isMapUnit() {
		return this.isMapUnit;
	}
	
	public void setMapTown(boolean isMapTown) {
		this.isMapTown = isMapTown;
	}
	
	public void setMapTown() {
		this.isMapTown = !this.isMapTown;
	}
	
	public boolean isMapTown() {
		return this.isMapTown;
	}
	
	public void setMapDock(boolean isMapDock) {
		this.isMapDock = isMapDock;
	}
	
	public void setMapDock() {
		this.isMapDock = !this.isMapDock;
	}
	
	public boolean isMapDock() {
		return this.isMapDock;
	}
	
	public void setBattleBgm(String[] battleBgm) {														// 戦闘中のＢＧＭ
		this.battleBgm = battleBgm;
	}
	
	public void setBattleBgm(String battleBgm, int team) {												// 戦闘中のＢＧＭ
		this.battleBgm[team] = battleBgm;
	}
	
	public String[] getBattleBgm() {																		// 戦闘中のＢＧＭ
		return battleBgm;
	}
	
	public String getBattleBgm(int team) {																		// 戦闘中のＢＧＭ
		return battleBgm[team];
	}
	
	public void setNextMeka(UnitInData[] nextMeka) {
		this.nextMeka = nextMeka;
	}
	
	public void setNextMeka(UnitInData nextMeka, int select) {
		this.nextMeka[select] = nextMeka;
	}
	
	public UnitInData[] getNextMeka() {
		return nextMeka;
	}
	
	public UnitInData getNextMeka(int select) {
		return nextMeka[select];
	}
	
	public void setWinFlag(boolean winFlag) {
		this.winFlag = winFlag;
	}
	
	public boolean isWinFlag() {
		return winFlag;
	}
	
	/**
	 * Replaces the Point reference, while setMapTop(int, int) below changes the Point already
	 * held, which anyone using getMapTop's result will also see.
	 */
	public void setMapTop(Point mapTop) {
		this.mapTop = mapTop;
	}
	
	public void setMapTop(int topX, int topY) {
		this.mapTop.setLocation(topX, topY);
	}
	
	public Point getMapTop() {
		return this.mapTop;
	}
	
	public void setUnitData(Unit[][] unitData) {
		this.unitData = unitData;
	}
	
	public Unit[][] getUnitData(){
		return this.unitData;
	}
	
	public void setDockData(Dock[] dockData) {
		this.dockData = dockData;
	}
	
	public Dock[] getDockData() {
		return this.dockData;
	}
	
	public void setTownData(Town[] townData) {
		this.townData = townData;
	}
	
	public Town[] getTownData() {
		return this.townData;
	}
	
	/**
	 * Stores all three references at once, without copying them.
	 */
	public void setBattleData(Unit[][] unit, Dock[] dock, Town[] town) {
		this.unitData = unit;
		this.dockData = dock;
		this.townData = town;
	}
	
	public void setClearCount(int clearCount) {
		this.clearCount = clearCount;
	}
	
	public void addClearCount() {
		this.clearCount++;
	}
	
	public int getClearCount() {
		return this.clearCount;
	}
	
	public void setLoadFlag(boolean loadFlag) {
		this.loadFlag = loadFlag;
	}
	
	public boolean isLoadFlag() {
		return this.loadFlag;
	}
	
	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}
	
	public int getDifficulty() {
		return this.difficulty;
	}
	
	public void setTeamAI(AI[] teamAI) {
		this.teamAI = teamAI;
	}
	
	public void setTeamAI(AI teamAI, int select) {
		this.teamAI[select] = teamAI;
	}
	
	public AI[] getTeamAI() {
		return this.teamAI;
	}
	
	public AI getTeamAI(int select) {
		return this.teamAI[select];
	}
	
	/**
	 * Returns null until setTeamAI has filled the entry for the current phase.
	 */
	public AI getTeamAIPhase() {
		return this.teamAI[phase];
	}
}
