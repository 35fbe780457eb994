/*
 * Holds the battle-map state and every operation on it: a team-by-slot grid of units, plus the
 * dock and town arrays. It handles initial placement from stage data, cursor and selection lookup
 * by map tile, and moves along routes. It also stores units into ships and docks, runs area and
 * one-on-one combat, does phase upkeep and checks for victory. Selections live in shared int
 * fields such as selectTeam/selectMeka, selectDock, curTeam/curMeka, curDock,
 * kakunouTeam/kakunouShip and tgtPos. The search and check methods write these through Method
 * callbacks, and later calls such as getSelectUnit, kakunou or weaponBattle read them, so the
 * check must run before the action that consumes it. The drawing methods render the map, minimap,
 * status panels and dock or ship contents from the same arrays, and init or load must run first
 * because they fill those arrays.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.ArrayList;

import javax.swing.JPanel;

public class UnitManage {
	/**
	 * Slot and team of the unit under the cursor, written together by curCheck; curMeka equal to
	 * MOUSE_NO means no unit, and statusDraw and inShipDraw index the grid with curTeam only after
	 * testing that.
	 */
	int curMeka;
	int curTeam;
	/**
	 * Slot and team of the selected unit, read by most select* methods; setSelectMeka and the two
	 * deploy methods write them and nothing here sets them back to MOUSE_NO.
	 */
	int selectMeka;
	int selectTeam;
	/**
	 * Carrier found by checkKakunouPos and used by kakunou and kakunouHokyu; a failed check leaves
	 * the previous values in place, so store only after a check returned true.
	 */
	int kakunouShip;
	int kakunouTeam;
	/**
	 * Dock under the cursor (MOUSE_NO when none) and the selected dock index used by
	 * getSelectDock, drawInDockMake, dockBattle and the dock-deploy path.
	 */
	int curDock;
	int selectDock;
	/**
	 * Target tile for map weapons, set by targCheck from the unit's or dock's getPos and read by
	 * weaponBattle as the centre or start of the attack area.
	 */
	private Point tgtPos;
	/**
	 * Sentinel stored in the cursor fields when the mouse is over nothing.
	 */
	final int MOUSE_NO = -1;
	/**
	 * Indexed [team][slot]. Rows of teams whose getPorC is CPU_NO stay null after init, so every
	 * loop here either skips such teams or null-checks the entry. Slot 0 of a team is where init
	 * puts its leader.
	 */
	private Unit[][] unit;
	/**
	 * A null entry means no dock in that slot; entries come from the Stage in init or from
	 * GameData in load.
	 */
	private Dock[] dock = new Dock[Common.MAX_DOCK];
	private Town[] town = new Town[Common.MAX_TOWN];
	/**
	 * Four variants of each map sprite sheet, loaded once for the class: drawMapMeka picks img0
	 * for TEAM_NO and img1, img2, img3 for teams 0, 1 and 2.
	 */
	static BufferedImage mapMekaImg0 = Module.imageload(Common.BMP_MAPMEKA, true);
	static BufferedImage mapMekaImg1 = Module.imageload(Common.BMP_MAPMEKA, 255);
	static BufferedImage mapMekaImg2 = Module.imageload(Common.BMP_MAPMEKA, 0xFF0000);
	static BufferedImage mapMekaImg3 = Module.imageload(Common.BMP_MAPMEKA, 0x00FF00);
	/**
	 * Structure sheets chosen by owner in drawMapStruc the same way as the mecha sheets above.
	 */
	static BufferedImage mapStrucImg0 = Module.imageload(Common.BMP_STRUCTURE, true);
	static BufferedImage mapStrucImg1 = Module.imageload(Common.BMP_STRUCTURE, 255);
	static BufferedImage mapStrucImg2 = Module.imageload(Common.BMP_STRUCTURE, 0xFF0000);
	static BufferedImage mapStrucImg3 = Module.imageload(Common.BMP_STRUCTURE, 0x00FF00);
	static BufferedImage dockImg0 = Module.imageload(Common.BMP_DOCKBACK, true);
	/**
	 * Sheet for the large standing mecha picture cut out in drawStandMeka; dockCanonImg is both
	 * drawn and used for its size in the dock status panels.
	 */
	static BufferedImage standMekaImg1 = Module.imageload(Common.BMP_STANDMEKA1, true);
	static BufferedImage dockCanonImg = Module.imageload(Common.BMP_DOCKCANON, true);
	ImageObserver imgObserver;

	public UnitManage() {
		// Observer passed to every drawImage call here; returning false tells AWT that no further
		// update callbacks are wanted.
		imgObserver = new ImageObserver() {

			@Override
			public boolean imageUpdate(Image img, int infoflags, int x, int y,
					int width, int height) {
				return false;
			}
		};
	}

	/***********************************************************
	 * 機体の初期配置
	 ***********************************************************/
	public void init(GameData gameData, Stage stage) {

		/***********************************************************
		 * ユニット配列の領域確保
		 ***********************************************************/
		unit = new Unit[Common.MAX_TEAM][Common.MAX_UNIT];
		// Unit objects are created only for teams that take part; the rows of absent teams remain
		// null.
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (gameData.getPorC(teamI) != Common.CPU_NO) {
				for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
					unit[teamI][unitI] = new Unit();
				}
			}
		}

		/***********************************************************
		 * 初期機体の配置
		 ***********************************************************/
		/** 軍管理クラス */
		ArmyManage armyManage = new ArmyManage();
		/** 機体管理クラス */
		MekaManage mekaManage = new MekaManage();
		// Leader data for team 0 and team 1; both stay null in any mode other than stage battle or
		// free battle.
		UnitInData ldM = null;
		UnitInData ldC = null;
		// Stage battle: team 0's leader comes from GameData, while team 1's leader is built from
		// the enemy army's factory list at the stage's leader tech level.
		if (gameData.getTaisen() == Common.MODE_STAGEBATTLE) {
			/** マップデータ配置 */
			ldM = gameData.getLeader(0);

			/** 敵機体生成 */
			int gun = gameData.getPTeam(1);
			// The factory table is indexed by tech level, and column 0 of that row picks the mecha
			// that is built.
			UnitInData tmpMeka = new UnitInData(
					mekaManage.getMeka(armyManage.getArmyFactory(gun)[stage
							.getLeaderTechLv(1)][0]));

			/** ステータス配置 */
			for (int i = 0; i < Common.MAX_STATUSTYPE; i++) {
				// Copies every status of the player's leader onto the enemy leader, except DEF,
				// which is halved with integer division, so 15 becomes 7.
				int status = ldM.getStatus(i);
				if (i == Common.STATUS_DEF) {
					status = status / 2;
				}
				tmpMeka.setStatus(status, i);
			}

			/** 基準配置 */
			ldC = tmpMeka;
			// Enemy leader's clear limit is ten turns before the maximum, so a 30-turn stage gives
			// 20.
			ldC.setClearHan(gameData.getMaxTurn() - 10);

			// Slot 0 of each team holds the leader, so next-mecha entry i goes to slot i+1; this
			// needs MAX_NEXT_MEKA + 1 <= MAX_UNIT and non-null rows for teams 0 and 1.
			for (int unitI = 0; unitI < Common.MAX_NEXT_MEKA; unitI++) {
				/** ユニットデータ配置 */
				/** 自軍 */
				if (gameData.getNextMeka(unitI) != null) {
					// The unit is given the clone rather than GameData's own entry.
					UnitInData tpMeka = gameData.getNextMeka(unitI).clone();

					unit[0][unitI + 1].setUnitIni(tpMeka);
					unit[0][unitI + 1].setCleahan(tpMeka.getCleahan());
					unit[0][unitI + 1].setPos(stage.getUnitPos(unitI, 0));
					// pe is the owning team index; the rest of the class compares it with team
					// numbers to decide ally and enemy.
					unit[0][unitI + 1].setPe(0);
					unit[0][unitI + 1].setAimv(gameData.getTeamAI(0));
				}

				/** 敵軍 */
				if (stage.isUnit(unitI, 1, gameData)) {
					int nextGun = gameData.getPTeam(1);
					/** 敵機体生成 */
					UnitInData nextMeka = new UnitInData(
							mekaManage.getMeka(armyManage
									.getArmyFactory(nextGun)[stage
									.getUnitTechLv(unitI, 1)][0]));
					unit[1][unitI + 1].setUnitIni(nextMeka);
					unit[1][unitI + 1].setCleahan(0);
					unit[1][unitI + 1].setPos(stage.getUnitPos(unitI, 1));
					unit[1][unitI + 1].setPe(1);
					unit[1][unitI + 1].setAimv(gameData.getTeamAI(1));
				}
			}
		} else if (gameData.getTaisen() == Common.MODE_FREEBATTLE) {
            /** マップデータ配置 */
            ldM = gameData.getLeader(0);
            // Free battle: both leaders come straight from GameData and no extra units are placed.
            ldC = gameData.getLeader(1);
		}
		armyManage = null;
		mekaManage = null;

		/** 代表機体配置 */
		if (gameData.getPorC(0) != Common.CPU_NO) {
			// Leaders go to slot 0 of their team; team 1's leader gets a fixed AI here, while team
			// 0's leader has none set in this method.
			unit[0][0].setUnitIni(ldM);
			unit[0][0].setCleahan(ldM.getClearHan());
			unit[0][0].setLeader();
			unit[0][0].setPos(stage.getLeaderPos(0));
			unit[0][0].setPe(0);
		}
		if (gameData.getPorC(1) != Common.CPU_NO) {
			unit[1][0].setUnitIni(ldC);
			unit[1][0].setLeader();
			unit[1][0].setCleahan(ldC.getClearHan());
			unit[1][0].setPos(stage.getLeaderPos(1));
			unit[1][0].setPe(1);
			unit[1][0].setAimv(new AI(Common.AI_DOCK_MEKA_TOWN_2));
		}
		if (gameData.getPorC(2) != Common.CPU_NO) {

		}

		for (int i = 0; i < 0; i++) {
			MekaManage mek = new MekaManage();
			unit[1][i + 1].setMekaIni(mek.getMeka(55));
			unit[1][i + 1].setHp(5);
			unit[1][i + 1].setPe(1);
			unit[1][i + 1].setPos(new Point(7 + i, 23));
			mek = null;
		}

		for (int i = 0; i < 0; i++) {
			MekaManage mek = new MekaManage();
			unit[0][i + 1].setMekaIni(mek.getMeka(55));
			unit[0][i + 1].setPe(0);
			unit[0][i + 1].setPos(new Point(7 + i, 25));
			mek = null;
		}

		/***********************************************************
		 * 基地と都市の配置
		 ***********************************************************/
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			// Docks are taken from the stage; one owned by a team that is not playing becomes
			// neutral, so no later lookup by owner lands on an absent team. Each dock also gets
			// setEm(1).
			if (stage.getDock(dockI) != null) {
				dock[dockI] = stage.getDock(dockI);
				if (dock[dockI].getPe() != Common.TEAM_NO) {
					if (gameData.getPorC(dock[dockI].getPe()) == Common.CPU_NO) {
						dock[dockI].setPe(Common.TEAM_NO);
					}
				}
				dock[dockI].setEm(1);
			}
		}

		// Towns get the same neutralising of owners that are not playing, without setEm.
		for (int townI = 0; townI < Common.MAX_TOWN; townI++) {
			if (stage.getTown(townI) != null) {
				town[townI] = stage.getTown(townI);
				if (town[townI].getPe() != Common.TEAM_NO) {
					if (gameData.getPorC(town[townI].getPe()) == Common.CPU_NO) {
						town[townI].setPe(Common.TEAM_NO);
					}
				}
			}
		}

		// Each living unit of a playing team gets iniEm, the same per-phase reset that phaseStart
		// applies at every phase start.
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (gameData.getPorC(teamI) != Common.CPU_NO) {
				for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
					if (unit[teamI][unitI] != null) {
						if (unit[teamI][unitI].isAlive()) {
							unit[teamI][unitI].iniEm();
						}
					}
				}
			}
		}
	}

	public void load(GameData _gameData) {
		// Alternative to init: takes the arrays GameData returns as they are, and leaves the
		// cursor and selection fields untouched.
		this.unit = _gameData.getUnitData();
		this.dock = _gameData.getDockData();
		this.town = _gameData.getTownData();
	}

	/***********************************************************
	 * カーソル、選択機体の初期化
	 ***********************************************************/
	public void curMeka() {
		// Clears the unit cursor; statusDraw and inShipDraw then skip the unit panels.
		curMeka = MOUSE_NO;
		curTeam = MOUSE_NO;
	}

	public void curDock() {
		curDock = MOUSE_NO;
	}

	/***********************************************************
	 * カーソルがユニットを指しているか
	 ***********************************************************/
	/** カーソルが指す機体を取得する */
	public boolean curCheck(int mouseX, int mouseY, int mapTopX, int mapTopY,
			int[] teamPorC) {
		/** 条件にあった機体を検索する */
		Method method = new Method() {
			// Called only for the first match, so curMeka and curTeam always change together.
			public void method(int team, int meka) {
				curMeka = meka;
				curTeam = team;
			}
		};
		// Mouse coordinates are tiles within the view; adding the view's top-left gives the
		// absolute map tile that unit and dock positions use.
		boolean flag = searchMeka(mouseX + mapTopX, mouseY + mapTopY, teamPorC,
				method);
		// Unit and dock lookups are independent: both cursors can be set when a unit stands on a
		// dock. The return value reflects only the unit search.
		if (flag == false) {
			curMeka();
		}

		/** カーソルが指す基地を取得する */
		Method curDockMethod = new Method() {
			public void method(int sel) {
				curDock = sel;
			}
		};
		if (searchDock(mouseX + mapTopX, mouseY + mapTopY, curDockMethod) == false) {
			curDock();
		}
		return flag;
	}

	/***********************************************************
	 * 選択する機体を取得する
	 ***********************************************************/
	/** 選択する機体を取得する */
	public boolean selectCheckMeka(int x, int y, int[] teamPorC) {
		/** 条件にあった機体を検索し、コントローラーに登録する */
		Method selMekaMethod = new Method() {
			public void method(int team, int meka) {
				setSelectMeka(meka, team);
			}
		};
		// Selection changes only when a living unit of a playing team stands on (x, y); otherwise
		// the previous selection is kept and false is returned.
		return searchMeka(x, y, teamPorC, selMekaMethod);
	}

	/** 選択する基地を取得する */
	public boolean selectCheckDock(int x, int y) {
		/** 条件にあった基地を検索し、コントローラーに登録する */
		Method selDockMethod = new Method() {
			public void method(int sel) {
				setSelectDock(sel);
			}
		};
		// Same rule for docks: selectDock changes only on a hit.
		return searchDock(x, y, selDockMethod);
	}

	/***********************************************************
	 * カーソルが指すユニットを取得する
	 ***********************************************************/
	/** カーソルが指すユニット取得する */
	public int selectCheck(int mouseX, int mouseY, int mapTopX, int mapTopY,
			int[] teamPorC) {
		// Result is a bit set: 1 for a unit, 2 for a dock, 3 for both. A unit standing on a dock
		// gives 1 + 2 = 3, and 0 means nothing was there.
		int count = 0;
		if (selectCheckMeka(mouseX + mapTopX, mouseY + mapTopY, teamPorC)) {
			count++;
		}
		if (selectCheckDock(mouseX + mapTopX, mouseY + mapTopY)) {
			count += 2;
		}

		return count;
	}

	/***********************************************************
	 * コントローラー
	 ***********************************************************/
	/** 基地選択を変更する */
	public void setSelectDock(int select) {
		selectDock = select;
	}

	/** 座標が指す位置にある基地を検索する */
	private boolean searchDock(int checkX, int checkY, Method method) {
		boolean flag = false;
		// The first dock in index order whose position equals the tile gets the callback, so there
		// is at most one call per search.
		for (int i = 0; i < Common.MAX_DOCK; i++) {
			if (dock[i] != null) {
				int x = dock[i].getPos().x;
				int y = dock[i].getPos().y;
				if (checkX == x && checkY == y) {
					method.method(i);
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/** 機体選択を変更する */
	void setSelectMeka(int _meka, int _team) {
		selectMeka = _meka;
		selectTeam = _team;
	}

	/** 座標が指す位置にある機体を検索する */
	private boolean searchMeka(int checkX, int checkY, int[] teamPorC,
			Method method) {
		// Teams are scanned in index order and slots in order, skipping non-playing teams and dead
		// units. Both loops stop at the first match, so the callback fires at most once and the
		// lower team index wins on a shared tile. teamPorC must have at least MAX_TEAM entries.
		boolean flag = false;
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (teamPorC[teamI] == Common.CPU_NO) {
				continue;
			}
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unit[teamI][unitI] == null) {
					continue;
				}
				if (unit[teamI][unitI].isAlive()) {
					int x = unit[teamI][unitI].getPos().x;
					int y = unit[teamI][unitI].getPos().y;
					if (x == checkX && y == checkY) {
						method.method(teamI, unitI);
						flag = true;
					}
				}
				if (flag) {
					break;
				}
			}
			if (flag) {
				break;
			}
		}
		return flag;
	}

	/***********************************************************
	 * 攻撃対象を選択されているか判定する
	 ***********************************************************/
	/** クリック位置で攻撃対象が選択されているか判定する */
	public boolean targCheck(int posX, int posY, int[] teamPorC, Map _map) {
		/** 攻撃できるマップ位置かを判定する */
		if (_map.checkAtkPos(posX, posY) == false) {
			return false;
		}

		boolean flag = false;

		/** 攻撃する機体を選択する */
		Method method = new Method() {
			public void method(int team, int meka) {
				setTgtPos(unit[team][meka].getPos());
			}
		};
		// A unit on the tile sets tgtPos; a dock on the same tile then sets it again, but both
		// positions name the same tile.
		if (searchMeka(posX, posY, teamPorC, method)) {
			flag = true;
		}

		/** 攻撃する基地を選択する */
		Method tgtDockMethod = new Method() {
			public void method(int sel) {
				setTgtPos(dock[sel].getPos());
			}
		};
		if (searchDock(posX, posY, tgtDockMethod)) {
			flag = true;
		}

		return flag;
	}

	/***********************************************************
	 * 勢力図を描画する
	 ***********************************************************/
	public void drawInfluence(Graphics g, GameData gameData, int mapTopX,
			int mapTopY, int phase) {
		// Each playing team gets a 50-pixel column starting at x + team * 50. The team whose phase
		// it is gets a filled box in its colour with white text, and the others are written in
		// their team colour.
		int x = 5;
		int y = 100;
		int fontSize = 14;

		g.setFont(new Font("Dialog", Font.PLAIN, 14));

		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (gameData.getPorC(teamI) == Common.CPU_NO) {
				continue;
			}

			if (teamI == phase) {
				g.setColor(new Color(Common.TEAM_COLOR_INT[teamI]));
				g.fillRect(x + teamI * 50 - 5, y - 14, 50, 55);
				g.setColor(Color.WHITE);
			} else {
				g.setColor(new Color(Common.TEAM_COLOR_INT[teamI]));
			}

			/** 勢力ポイント */
			int winPoint = 0;

			/** 都市占領数 */
			int strucCount = 0;
			// Influence points add up the win points of every town and dock the team owns, while
			// the counts go on separate lines.
			for (int townI = 0; townI < Common.MAX_TOWN; townI++) {
				if (town[townI] != null) {
					if (town[townI].getPe() == teamI) {
						winPoint += town[townI].getWinPoint();
						strucCount++;
					}
				}
			}
			g.drawString("都市" + String.valueOf(strucCount), x + teamI * 50, y);

			/** 基地占領数 */
			strucCount = 0;
			for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
				if (dock[dockI] != null) {
					if (dock[dockI].getPe() == teamI) {
						winPoint += dock[dockI].getWinPoint();
						strucCount++;
					}
				}
			}
			g.drawString("基地" + String.valueOf(strucCount), x + teamI * 50,
					y + 14);

			g.drawString("勢力" + String.valueOf(winPoint), x + teamI * 50, y
					+ fontSize * 2 + 5);
		}
		// Below the team columns, the neutral towns and docks (owner TEAM_NO) are counted at rows
		// fontSize*4 and fontSize*5.
		g.setColor(Color.WHITE);
		/** 都市占領数 */
		int strucCount = 0;
		for (int i = 0; i < Common.MAX_TOWN; i++) {
			if (town[i] != null) {
				if (town[i].getPe() == Common.TEAM_NO) {
					strucCount++;
				}
			}
		}
		g.drawString("都市" + String.valueOf(strucCount), x, y + fontSize * 4);

		/** 基地占領数 */
		strucCount = 0;
		for (int i = 0; i < Common.MAX_DOCK; i++) {
			if (dock[i] != null) {
				if (dock[i].getPe() == Common.TEAM_NO) {
					strucCount++;
				}
			}
		}
		g.drawString("基地" + String.valueOf(strucCount), x, y + fontSize * 5);
	}

	/***********************************************************
	 * ミニマップを取得する
	 ***********************************************************/
	final int miniMapX = 1;
	/**
	 * Screen position of the minimap's top-left corner; getMiniMap and miniMap must use the same
	 * values so a click maps to the tile that was drawn there.
	 */
	final int miniMapY = -1 + 332;

	public Point getMiniMap(Point mousePoint, int mapWidth, int mapHeight) {
		if (mousePoint == null) {
			return null;
		}

		/** 広い方の幅で試算する */
		int ajust1 = 160 / mapWidth;
		int ajust2 = 150 / mapHeight;
		int ajust;
		if (ajust1 < ajust2) {
			ajust = ajust1;
		} else {
			ajust = ajust2;
		}

		Point miniMapTop = null;
		/** ミニマップの位置を計算する */
		Point tmpMousePoint = new Point(mousePoint.x - miniMapX, mousePoint.y
				- miniMapY);
		// Only clicks strictly inside the drawn box count; anything else returns null.
		if (tmpMousePoint.x > 0 && tmpMousePoint.y > 0 && tmpMousePoint.x < mapWidth
				* ajust - 2 && tmpMousePoint.y < mapHeight * ajust) {
			// The pixel offset becomes a tile by dividing by the scale, and 7 is subtracted to
			// centre the view there. With scale 4, offset (40,20) gives tile (10,5) and view top
			// (3,-2); negative results are not clamped here.
			miniMapTop = new Point(tmpMousePoint.x / ajust - 7,
					tmpMousePoint.y / ajust - 7);
		}

		return miniMapTop;
	}

	/***********************************************************
	 * ミニマップを表示する
	 ***********************************************************/
	public void miniMap(Graphics g, GameData gameData, int mapWidth,
			int mapHeight, int mapTopX, int mapTopY) {
		/** 広い方の幅で試算する */
		int ajust1 = 160 / mapWidth;
		int ajust2 = 150 / mapHeight;
		int ajust;
		if (ajust1 < ajust2) {
			ajust = ajust1;
		} else {
			ajust = ajust2;
		}

		/** ミニマップ表示 */
		g.drawRect(miniMapX, miniMapY, mapWidth * ajust - 2, mapHeight * ajust);

		/** 基地表示 */
		if (gameData.isMapDock()) {
			// Docks are drawn as an X of one tile's size, white when neutral and in the owner's
			// colour otherwise; towns below are drawn as circles.
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] != null) {
					if (dock[i].getPe() == Common.TEAM_NO) {
						g.setColor(Color.WHITE);
					} else {
						g.setColor(new Color(Common.TEAM_COLOR_INT[dock[i]
								.getPe()]));
					}
					int dockX = miniMapX + dock[i].getPos().x * ajust;
					int dockY = miniMapY + dock[i].getPos().y * ajust;
					g.drawLine(dockX, dockY, dockX + ajust, dockY + ajust);
					g.drawLine(dockX, dockY + ajust, dockX + ajust, dockY);
				}
			}
		}

		/** 都市表示 */
		if (gameData.isMapTown()) {
			for (int i = 0; i < Common.MAX_TOWN; i++) {
				if (town[i] != null) {
					if (town[i].getPe() == Common.TEAM_NO) {
						g.setColor(Color.WHITE);
					} else {
						g.setColor(new Color(Common.TEAM_COLOR_INT[town[i]
								.getPe()]));
					}
					g.drawOval(miniMapX + town[i].getPos().x * ajust, miniMapY
							+ town[i].getPos().y * ajust, ajust, ajust);
				}
			}
		}

		/** 機体表示 */
		if (gameData.isMapUnit()) {
			/** ユニット描画 */
			for (int i = 0; i < Common.MAX_TEAM; i++) {
				// Each living unit gets a filled square in its team colour inside a frame one
				// pixel larger, white if the unit can still act and dark grey if not.
				if (gameData.getPorC(i) == Common.CPU_NO) {
					continue;
				}
				for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
					if (unit[i][unitI] != null) {
						if (unit[i][unitI].isAlive()) {
							if (unit[i][unitI].isAct()) {
								g.setColor(new Color(0xFFFFFF));
							} else {
								g.setColor(new Color(0x505050));
							}
							g.drawRect(
									miniMapX + unit[i][unitI].getPos().x
											* ajust - 1, miniMapY
											+ unit[i][unitI].getPos().y * ajust
											- 1, ajust + 1, ajust + 1);
							g.setColor(new Color(Common.TEAM_COLOR_INT[i]));
							g.fillRect(miniMapX + unit[i][unitI].getPos().x
									* ajust, miniMapY
									+ unit[i][unitI].getPos().y * ajust, ajust,
									ajust);
						}
					}
				}
			}
		}

		/** 画面の四角表示 */
		g.setColor(Color.GREEN);
		// Green rectangle shows the main view: MAP_DRAW_WIDTH by MAP_DRAW_HEIGHT tiles from the
		// current top-left.
		g.drawRect(miniMapX + mapTopX * ajust, miniMapY + mapTopY * ajust,
				Common.MAP_DRAW_WIDTH * ajust - 2, Common.MAP_DRAW_HEIGHT * ajust);
	}

	/***********************************************************
	 * マップに機体があるか判定する
	 ***********************************************************/
	/** 引数で指定した機体がマップ上に存在するか判定 */
	public int checkMeka(int checkX, int checkY, int checkPe, int[] teamPorC) {
		// Returns 0 for an empty tile, MAP_ALLY when a living unit of team checkPe is there and
		// MAP_ENEMY for another team's unit. The break tests rely on both constants being
		// non-zero.
		int flag = 0;
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (teamPorC[teamI] == Common.CPU_NO) {
				continue;
			}
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unit[teamI][unitI] == null) {
					continue;
				}
				if (unit[teamI][unitI].isAlive()) {
					if (unit[teamI][unitI].getPos().x == checkX
							&& unit[teamI][unitI].getPos().y == checkY) {
						if (unit[teamI][unitI].getPe() == checkPe) {
							flag = Common.MAP_ALLY;
						} else {
							flag = Common.MAP_ENEMY;
						}
					}
					if (flag != 0) {
						break;
					}
				}
			}
			if (flag != 0) {
				break;
			}
		}
		// A dock on the tile owned by another team, not neutral, forces MAP_ENEMY even over an
		// allied unit; neutral or own docks leave the unit result as it was.
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] != null) {
				if (dock[dockI].getPos().x == checkX
						&& dock[dockI].getPos().y == checkY) {
					if (dock[dockI].getPe() != checkPe && dock[dockI].getPe() != Common.TEAM_NO) {
						flag = Common.MAP_ENEMY;
					}
					break;
				}
			}
		}
		return flag;
	}

	public boolean checkDockSpace(int x, int y) {
		/** 補給空きのある基地があるかチェック */
		boolean flag = false;
		// True only when a dock stands at (x, y) and reports a free supply slot.
		for (int i = 0; i < Common.MAX_DOCK; i++) {
			if (dock[i] != null) {
				if (dock[i].getPos().x == x && dock[i].getPos().y == y) {
					if (dock[i].isHokyuSpace()) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}

	/***********************************************************
	 * 地形とユニットを表示する
	 ***********************************************************/
	public void draw(Graphics g, int mapTopX, int mapTopY, int[] teamPorC) {
		// Positions are shifted to view tiles and then multiplied by the tile size for pixels.
		// Docks, then towns, then units are drawn, so units paint over structures.
		for (int i = 0; i < Common.MAX_DOCK; i++) {
			if (dock[i] == null) {
				continue;
			}
			int x = dock[i].getPos().x - mapTopX;
			int y = dock[i].getPos().y - mapTopY;
			if (dock[i].isInMap(mapTopX, mapTopY)) {
				drawMapStruc(g, x * Common.MAPTIP_WIDTH, y * Common.MAPTIP_HEIGHT, dock[i].getSrcRectMap(),
						dock[i].getPe());
				// A dock that can no longer attack this phase gets an "E" mark in its top-left
				// corner.
				if (dock[i].isAtk() == false) {
					int font = 12;
					g.setFont(new Font("Dialog", Font.PLAIN, font));
					g.setColor(Color.WHITE);
					g.drawString("E", x * Common.MAPTIP_WIDTH, y * Common.MAPTIP_HEIGHT + font);
				}
			}
		}
		/** 都市表示 */
		for (int i = 0; i < Common.MAX_TOWN; i++) {
			if (town[i] == null) {
				continue;
			}
			int x = town[i].getPos().x - mapTopX;
			int y = town[i].getPos().y - mapTopY;
			if (town[i].in(mapTopX, mapTopY)) {
				drawMapStruc(g, x * Common.MAPTIP_WIDTH, y * Common.MAPTIP_HEIGHT, town[i].getSrcRectMap(),
						town[i].getPe());
			}
		}

		/** ユニット描画 */
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (teamPorC[teamI] == Common.CPU_NO) {
				continue;
			}
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				Unit drawUnit = unit[teamI][unitI];
				if (drawUnit == null) {
					continue;
				}
				if (drawUnit.isAlive() == false) {
					continue;
				}
				int x = drawUnit.getPos().x - mapTopX;
				int y = drawUnit.getPos().y - mapTopY;
				if (drawUnit.in(mapTopX, mapTopY)) {
					drawMapMeka(g, drawUnit.getMeka().getSrcRectMap(), x * Common.MAPTIP_WIDTH,
							y * Common.MAPTIP_HEIGHT, drawUnit.getPe());
					// Leaders get a label along the bottom edge of their tile, at (y+1) tiles, and
					// units that can no longer act get the "E" mark.
					if (drawUnit.isLeader()) {
						g.setColor(Color.WHITE);
						g.setFont(new Font("Dialog", Font.PLAIN, 12));
						g.drawString("隊長機", x * Common.MAPTIP_WIDTH, (y + 1) * Common.MAPTIP_HEIGHT);
					}
					if (drawUnit.isAct() == false) {
						int font = 12;
						g.setFont(new Font("Dialog", Font.PLAIN, font));
						g.setColor(Color.WHITE);
						g.drawString("E", x * Common.MAPTIP_WIDTH, y * Common.MAPTIP_HEIGHT + font);
					}
				}
			}
		}
	}

	/***********************************************************
	 * 基地内の準備画面を表示する
	 ***********************************************************/
	public void drawInDockMake(Container con, Method methodSyutugeki,
			Method methodStart, GameData _gameData) {
		/** 基地内画面表示 */
		DockMakeManage dockManage = new DockMakeManage(dock[selectDock],
				_gameData);
		// Uses the selected dock, so selectDock must be set first. drawInDock's answer picks the
		// deploy callback for SYUTUGEKI and the start callback for anything else.
		if (dockManage.drawInDock(con, methodStart) == DockMakeManage.SYUTUGEKI) {
			methodSyutugeki.method();
		} else {
			methodStart.method();
		}
	}

	/***********************************************************
	 * 範囲攻撃を行う
	 ***********************************************************/
	public void weaponBattle(JPanel con, Method methWait, Method methEnd,
			Unit selUnit, Map map, GameData gameData) {
		// mapAtkInit runs before the weapon is read.
		selUnit.mapAtkInit();
		Weapon mapWeapon = selUnit.getWeapon();
		int mapWeaponWidth = mapWeapon.getMapWidth();
		int mapWeaponLong = mapWeapon.getMapLong();

		int mwWidthI;
		int mwHeightI;

		/** 全攻撃経験値 */
		int exp = 0;

		// The terrain grid is indexed [y][x].
		int[][] _mapType = map.getMapType();

		/** マップ兵装種ごとに攻撃範囲を決める */
		switch (mapWeapon.getMapType()) {
		// Saber and bomb hit a width-by-length rectangle centred on tgtPos with integer halving:
		// width 3 at x=10 covers 9..11, and width 4 covers 8..11. Other map types fall through the
		// switch and hit nothing.
		case Weapon.MAP_SABER:
		case Weapon.MAP_BOM:
			/** 目的地を中心とした範囲 */
			for (mwWidthI = 0; mwWidthI < mapWeaponWidth; mwWidthI++) {
				for (mwHeightI = 0; mwHeightI < mapWeaponLong; mwHeightI++) {
					int trgX = tgtPos.x - mapWeaponWidth / 2 + mwWidthI;
					int trgY = tgtPos.y - mapWeaponLong / 2 + mwHeightI;
					exp += isInMapWeapon(selUnit, mapWeapon, _mapType, trgX,
							trgY, gameData);
				}
			}
			break;

		// Bazooka fires a line starting at tgtPos and heading away from the attacker. Any
		// horizontal offset wins, so directY is forced to 0 and a diagonal target is hit sideways.
		case Weapon.MAP_BAZ:
			/** 直線対応 */
			/** 目的地の方向 */
			int directX = Integer.signum(tgtPos.x - selUnit.getPos().x);
			/** 斜めの場合は左右（アニメと同じ向き） */
			int directY = directX != 0 ? 0 : Integer.signum(tgtPos.y - selUnit.getPos().y);

			// Attacker (5,5) and target (8,6) give directX=1 and directY=0; width 1 and length 3
			// then hit (8,6), (9,6) and (10,6). When the target is the attacker's own tile both
			// directions are 0 and both blocks run for each cell.
			for (mwWidthI = 0; mwWidthI < mapWeaponWidth; mwWidthI++) {
				for (mwHeightI = 0; mwHeightI < mapWeaponLong; mwHeightI++) {
					/** 攻撃範囲を定義 */
					int trgX = 0;
					int trgY = 0;

					if (directX == 0) {
						/** 上下攻撃 */
						/** 兵装幅 左右 */
						trgX = tgtPos.x - mapWeaponWidth / 2 + mwWidthI;
						/** 兵装の長さ 奥行 */
						trgY = tgtPos.y + mwHeightI * directY;

						exp += isInMapWeapon(selUnit, mapWeapon, _mapType,
								trgX, trgY, gameData);
					}

					if (directY == 0) {
						/** 左右攻撃 */
						trgX = tgtPos.x + mwHeightI * directX;
						trgY = tgtPos.y - mapWeaponWidth / 2 + mwWidthI;

						exp += isInMapWeapon(selUnit, mapWeapon, _mapType,
								trgX, trgY, gameData);
					}
				}
			}
			break;
		}

		GameTextPane expPnl;
		// Experience is summed over every cell. The panel is shown only if some was earned, and it
		// goes in at index 0 so it sits on top. The unit is credited, and methWait runs while the
		// panel is up; clicking the panel calls methEnd.
		if (exp > 0) {
			/** 経験値表示パネル */
			expPnl = new GameTextPane() {
				public void click() {
					methEnd.method();
				}
			};
			expPnl.setBounds(230, 200, 110, 50);
			expPnl.setForeground(Color.WHITE);
			expPnl.setText("経験値" + exp + "を得た");

			con.add(expPnl, 0);
			selUnit.battleExp(exp);
			methWait.method();
			con.remove(expPnl);
		}
	}

	private int isInMapWeapon(Unit selUnit, Weapon mapWeapon, int[][] mapType,
			int trgX, int trgY, GameData gameData) {
		// Resolves one cell of a map attack and returns the experience earned there: at most one
		// unit per team and at most one dock.
		int exp = 0;

		/** 全陣営に対して検索 */
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (gameData.getPorC(teamI) == Common.CPU_NO) {
				continue;
			}
			/** 味方であれば攻撃しない */
			if (mapWeapon.isAlly()) {
				if (selUnit.getPe() == teamI) {
					continue;
				}
			}

			/** 全ユニットに対して検索 */
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unit[teamI][unitI] == null) {
					continue;
				}
				if (unit[teamI][unitI].isAlive() == false) {
					continue;
				}
				/** 自分自身を攻撃しない */
				if (selUnit.getPos().equals(new Point(trgX, trgY))) {
					continue;
				}
				// Terrain is read only once a unit is found on the cell, so cells outside the map
				// that hold no unit never index the grid.
				if (unit[teamI][unitI].getPos().equals(new Point(trgX, trgY))) {
					/** ユニットがいたら攻撃 */
					int battleMapType = mapType[trgY][trgX];
					BattleUnit defUnit = unit[teamI][unitI];
					// Damage is attack minus defence, both for the cell's terrain, and it is
					// passed on unclamped, so it can be zero or negative.
					int atack = selUnit.getBattleMapAtk(battleMapType);
					int deffence = defUnit.getBattleMapDef(battleMapType);
					int deathExp = unit[teamI][unitI].battleDamage(atack - deffence);
					exp += deathExp;

					// A positive return from battleDamage counts as a kill: the experience is
					// added and the unit is removed with death.
					if (deathExp > 0) {
						unit[teamI][unitI].death();
					}
					// Stops the slot scan for this team only; the other teams are still checked
					// for the same cell.
					break;
				}
			}
		}

		/** 基地対応 */
		for (int i = 0; i < Common.MAX_DOCK; i++) {
			if (dock[i] == null) {
				continue;
			}
			// Neutral docks are never hit by map weapons.
			if (dock[i].getPe() == Common.TEAM_NO) {
				continue;
			}
			/** 味方であれば攻撃しない */
			if (mapWeapon.isAlly()) {
				if (selUnit.getPe() == dock[i].getPe()) {
					continue;
				}
			}

			if (dock[i].getPos().equals(new Point(trgX, trgY))) {
				/** 基地があったら攻撃 */
				int battleMapType = mapType[trgY][trgX];
				BattleUnit defUnit = dock[i];
				int atack = selUnit.getBattleMapAtk(battleMapType);
				int deffence = defUnit.getBattleMapDef(battleMapType);
				int deathExp = dock[i].battleDamage(atack - deffence);
				exp += deathExp;

				if (deathExp > 0) {
					dock[i].death();
				}
				break;
			}
		}

		return exp;
	}

	/***********************************************************
	 * 選択しているユニットを取得する
	 ***********************************************************/
	public Unit getSelectUnit() {
		// Returns null when the selected slot is empty.
		if (unit[selectTeam][selectMeka] == null) {
			return null;
		} else {
			return unit[selectTeam][selectMeka];
		}
	}

	public Dock getSelectDock() {
		// No check: selectDock must already name a non-null dock.
		return dock[selectDock];
	}

	public void selectMekaBack() {
		if (unit[selectTeam][selectMeka] == null) {
			return;
		}
		// Undoes a move: restores the position saved by setBackPos in setMoveRoute and refunds the
		// move cost.
		unit[selectTeam][selectMeka].BackPos();
		selectMekaReturnMoveIp();
	}

	/***********************************************************
	 * ステータス表示をする
	 ***********************************************************/
	public boolean statusDraw(Graphics g, int[] teamPorC) {
		int fontSize = 13;
		boolean flag = true;

		// Unit panel has priority over the dock panel. curTeam is valid whenever curMeka is not
		// MOUSE_NO because curCheck sets them together.
		if (curMeka != MOUSE_NO && unit[curTeam][curMeka].isAlive()) {
			/** カーソル位置に機体があればステータス表示 */
			Unit curUnit = unit[curTeam][curMeka];
			Meka drawMeka = curUnit.getMeka();

			/** 機体メイン情報表示 */
			AtkRange range = drawMeka.getWeapon().getRange();
			drawMapMeka(g, drawMeka.getSrcRectMap(), 1 + 9, 180, Common.TEAM_NO);
			g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
			g.setColor(Color.WHITE);
			g.drawString(drawMeka.getName(), 50, 180 + fontSize);
			// Link bonus is shown in blue only when at least one adjacent ally adds to it.
			int ren = getRenkei(curUnit, teamPorC);
			if (ren > 0) {
				g.setColor(Color.BLUE);
				g.drawString("+ " + String.valueOf(ren), 50, 180 + fontSize * 2);
			}

			/** 機体ステータス表示 */
			g.setColor(Color.WHITE);
			g.drawString("攻撃 " + String.valueOf(curUnit.getAtk()), 5, 184 + fontSize
					* 3);
			g.drawString("守備 " + String.valueOf(curUnit.getDef()), 5, 184 + fontSize
					* 4);
			g.drawString("連携 " + String.valueOf(curUnit.getRen()), 5, 184 + fontSize
					* 5);
			g.drawString(
					"射程 " + String.valueOf(range.getMiniRange()) + "-"
							+ String.valueOf(range.getRange()), 5, 184
							+ fontSize * 6);

			g.drawString(Common.MAP_TYPE[0]
					+ Common.getMapMark(drawMeka.getMapGround()), 70,
					184 + fontSize * 3);
			g.drawString(Common.MAP_TYPE[1]
					+ Common.getMapMark(drawMeka.getMapTyokuti()), 70,
					184 + fontSize * 4);
			g.drawString(Common.MAP_TYPE[2]
					+ Common.getMapMark(drawMeka.getMapWater()), 70,
					184 + fontSize * 5);

			/** HP表示 */
			if (curUnit.getHp() <= curUnit.getMhp() / 4) {
				g.setColor(Color.RED);
			} else if (curUnit.getHp() <= curUnit.getMhp() / 2) {
				g.setColor(Color.YELLOW);
			} else {
				g.setColor(Color.WHITE);
			}
			g.drawString("HP " + String.valueOf(curUnit.getHp()) + "/"
					+ String.valueOf(curUnit.getMhp()), 0, 280);

			/** IP表示 */
			if (curUnit.getIp() <= curUnit.getMip() / 4) {
				g.setColor(Color.RED);
			} else if (curUnit.getIp() <= curUnit.getMip() / 2) {
				g.setColor(Color.YELLOW);
			} else {
				g.setColor(Color.WHITE);
			}
			g.drawString("行動値 " + String.valueOf(curUnit.getIp()) + "/"
					+ String.valueOf(curUnit.getMip()), 70, 280);

			/** 経験値表示 */
			g.setColor(Color.WHITE);
			g.drawString("経験値 " + String.valueOf(curUnit.getExp()), 1,
					280 + fontSize);
		} else if (curDock != MOUSE_NO && dock[curDock] != null) {
			/** カーソル位置に基地があればステータス表示 */
			Dock drawDock = dock[curDock];

			/** 画像サイズ計算 */
			final int dockWidth = dockCanonImg.getWidth();
			final int dockHeight = dockCanonImg.getHeight();

			/** ステータスを表示 */
			g.setColor(Color.WHITE);
			g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
			/** 基地表示 */
			g.drawString("基地", 20, 180 + 20);
			g.drawImage(dockCanonImg, 0, 180 + 10, 0 + dockWidth, 180 + 20
					+ dockHeight, 0, 0, 0 + dockWidth, 0 + dockHeight,
					imgObserver);

			g.drawString("攻撃 " + String.valueOf(drawDock.getAtk()),
					dockWidth + 2, 180 + 40);
			g.drawString(
					"射程 " + String.valueOf(drawDock.getAtkRange().getMiniRange())
							+ "-"
							+ String.valueOf(drawDock.getAtkRange().getRange()),
					dockWidth + 2, 180 + 53);
			g.drawString("守備 " + String.valueOf(drawDock.getDef()), dockWidth + 2,
					180 + 66);
			g.drawString("生産 " + String.valueOf(drawDock.getMakeSpace()),
					dockWidth + 2, 180 + 79);
			g.drawString("補給 " + String.valueOf(drawDock.getHokyuSpace()),
					dockWidth + 2, 180 + 92);
			g.drawString("展開 " + String.valueOf(drawDock.getCatap()), dockWidth + 2,
					180 + 105);
			if (drawDock.getHp() <= drawDock.getMhp() / 4) {
				g.setColor(Color.RED);
			} else if (drawDock.getHp() <= drawDock.getMhp() / 2) {
				g.setColor(Color.YELLOW);
			} else {
				g.setColor(Color.WHITE);
			}
			g.drawString("HP " + String.valueOf(drawDock.getHp()) + "/"
					+ String.valueOf(drawDock.getMhp()), 2, 180 + 20 + dockHeight
					+ 13);

		} else {
			// False tells the caller that nothing under the cursor was drawn.
			flag = false;
		}

		return flag;
	}

	/***********************************************************
	 * 基地内ステータス表示をする
	 ***********************************************************/
	public void inDockDraw(Graphics g, int mouseX, int mouseY, int mapTopX,
			int mapTopY, GameData gameData) {
		// Cursor tile turned into an absolute map position to compare with dock positions.
		int posX = mouseX + mapTopX;
		int posY = mouseY + mapTopY;

		/** 現在のフェイズ */
		int phase = gameData.getPhase();
		/** カーソル位置に自軍の基地があるか */
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] == null) {
				continue;
			}
			if (dock[dockI].getPos().x == posX
					&& dock[dockI].getPos().y == posY) {
				// Only docks owned by the team whose phase it is show their contents.
				if (dock[dockI].getPe() != phase) {
					continue;
				}

				int size = 40;

				// ステータス表示
				int fontSize = 10;
				g.setFont(new Font("Dialog", Font.PLAIN, fontSize));

				int descY = 0;
				// The cursor's pixel row is compared with half of Common.getMapWidth(): a row in
				// the lower half puts the panel at y=20, otherwise at y=350.
				if (mouseY * Common.MAPTIP_HEIGHT > Common.getMapWidth() / 2) {
					descY = 20;
				} else {
					descY = 350;
				}

				/** 生産可能機体表示 */
				int maxMakeIn = dock[dockI].getMakeSpace();

				/** 補給可能機体表示 */
				int maxHokyuIn = dock[dockI].getHokyuSpace();

				// Production slots form one row of 40-pixel boxes. The supply row is drawn below,
				// offset by size + fontSize = 50 pixels.
				for (int i = 0; i < maxMakeIn; i++) {
					g.setColor(Color.BLACK);
					g.fillRect(9 + i * size, descY, size, size);
					if (dock[dockI].checkMakeMeka(i)) {
						UnitInDock selectUnit = dock[dockI].getMakeMeka(i);
						Meka selectMeka = selectUnit.getMeka();
						drawMapMeka(g, selectMeka.getSrcRectMap(), 9 + i * size
								+ 4, descY + 4, Common.TEAM_NO);

						// A recover turn of 0 or less shows the ready label in blue; otherwise the
						// remaining turn count is shown in red.
						int turn = selectUnit.getRecoverTurn();
						if (turn <= 0) {
							g.setColor(Color.BLUE);
							g.drawString("出撃OK", 9 + i * size, descY
									+ fontSize);
						} else {
							g.setColor(Color.RED);
							g.drawString(String.valueOf(turn) + "ターン", 9 + i
									* size, descY + fontSize);
						}
						if (selectUnit.isLeader()) {
							g.setColor(Color.WHITE);
							g.drawString("隊長", 9 + i * size, descY + size
									- 2);
						}

					}
				}

				/** 補給表示 */
				for (int i = 0; i < maxHokyuIn; i++) {
					g.setColor(Color.BLACK);
					g.fillRect(9 + i * size, descY + size + fontSize, size,
							size);
					if (dock[dockI].checkHokyuMeka(i)) {
						UnitInDock selectUnit = dock[dockI].getHokyuMeka(i);
						Meka selectMeka = selectUnit.getMeka();
						drawMapMeka(g, selectMeka.getSrcRectMap(), 9 + i * size
								+ 4, descY + 4 + (size + fontSize), Common.TEAM_NO);

						int turn = selectUnit.getRecoverTurn();
						if (turn <= 0) {
							g.setColor(Color.BLUE);
							g.drawString("出撃OK", 9 + i * size, descY + fontSize
									+ (size + fontSize));
						} else {
							g.setColor(Color.RED);
							g.drawString(String.valueOf(turn) + "ターン", 9 + i
									* size, descY + fontSize
									+ (size + fontSize));
						}
						if (selectUnit.isLeader()) {
							g.setColor(Color.WHITE);
							g.drawString("隊長", 9 + i * size, descY + size
									- 2 + (size + fontSize));
						}

					}
				}
			}
		}
	}

	/***********************************************************
	 * 機体内ステータス表示をする
	 ***********************************************************/
	public void inShipDraw(Graphics g, GameData gameData) {
		/** 現在のフェイズ */
		int phase = gameData.getPhase();
		// Drawn only for a living unit under the cursor that belongs to the team whose phase it
		// is.
		if (curMeka == MOUSE_NO) {
			return;
		}
		if (unit[curTeam][curMeka].isAlive() == false) {
			return;
		}

		if (unit[curTeam][curMeka].getPe() != phase) {
			return;
		}

		int size = 40;

		// ステータス表示
		int fontSize = 10;
		Unit curUnit = unit[curTeam][curMeka];
		Meka shipMeka = curUnit.getMeka();
		g.setFont(new Font("Dialog", Font.PLAIN, fontSize));

		// Pixel row of the unit within the view; the panel goes to y=20 if that row is past half
		// of getMapWidth(), otherwise to y=400.
		int posY = (curUnit.getPos().y - gameData.getMapTop().y) * Common.MAPTIP_HEIGHT;

		int descY = 0;
		if (posY > Common.getMapWidth() / 2) {
			descY = 20;
		} else {
			descY = 400;
		}

		/** 搭載機体表示 */
		int maxIn = shipMeka.getInn();

		// One box is drawn for each cargo slot of the mecha; a slot whose entry has no mecha stays
		// an empty black box.
		for (int i = 0; i < maxIn; i++) {
			g.setColor(Color.BLACK);
			g.fillRect(9 + i * size, descY, size, size);
			UnitInShip inUnit = curUnit.getInMeka(i);
			if (inUnit.getMeka() != null) {
				Meka select = inUnit.getMeka();
				drawMapMeka(g, select.getSrcRectMap(), 9 + i * size + 4,
						descY + 4, Common.TEAM_NO);

				int turn = inUnit.getRecoverTurn();
				if (turn <= 0) {
					g.setColor(Color.BLUE);
					g.drawString("出撃OK", 9 + i * size, descY + fontSize);
				} else {
					g.setColor(Color.RED);
					g.drawString(String.valueOf(turn) + "ターン", 9 + i * size,
							descY + fontSize);
				}

				if (inUnit.isLeader()) {
					g.setColor(Color.WHITE);
					g.drawString("隊長", 9 + i * size, descY + size - 2);
				}

			}
		}
	}

	/***********************************************************
	 * 機体を補給する
	 ***********************************************************/
	public void inDock(int x, int y) {
		/** 補給空きのある基地があるかチェックし、補給する */
		for (int i = 0; i < Common.MAX_DOCK; i++) {
			if (dock[i] != null) {
				if (dock[i].getPos().x == x && dock[i].getPos().y == y) {
					if (dock[i].isHokyuSpace()) {
						dock[i].setHokyuMeka(getSelectUnit());
						deathMeka(selectTeam, selectMeka);
						break;
					}
				}
			}
		}
	}

	/***********************************************************
	 * 機体を除去する
	 ***********************************************************/
	public void deathMeka(int team, int meka) {
		// Removes the unit and clears the unit cursor, so the panels no longer show it.
		unit[team][meka].death();
		curMeka();
	}

	/***********************************************************
	 * 機体の行動値を移動分支払う
	 ***********************************************************/
	public void selectMekaPayMoveIp() {
		// Charges or refunds the move cost of the selected unit; an empty slot is ignored.
		if (unit[selectTeam][selectMeka] == null) {
			return;
		}
		unit[selectTeam][selectMeka].payMovIp();
	}

	public void selectMekaReturnMoveIp() {
		if (unit[selectTeam][selectMeka] == null) {
			return;
		}
		unit[selectTeam][selectMeka].recMovIp();
	}

	/***********************************************************
	 * 機体を停止させる
	 ***********************************************************/
	public void selectMekaStay() {
		// Ends the unit's action first. A unit whose mecha isOcu then takes any dock or town on
		// its tile that is not already its team's; docks also get recHp(0.5).
		unit[selectTeam][selectMeka].payEm();

		Unit selectUnit = unit[selectTeam][selectMeka];

		/** 制圧状態にできる */
		for (int i = 0; i < Common.MAX_DOCK; i++) {
			if (dock[i] == null) {
				continue;
			}
			if (selectUnit.getPos().x == dock[i].getPos().x
					&& selectUnit.getPos().y == dock[i].getPos().y) {
				if (dock[i].getPe() != selectUnit.getPe()) {
					if (selectUnit.getMeka().isOcu()) {
						dock[i].setPe(selectUnit.getPe());
						dock[i].recHp(0.5);
					}
				}
			}
		}

		/** 都市占領 */
		for (int i = 0; i < Common.MAX_TOWN; i++) {
			if (town[i] == null)
				continue;
			if (selectUnit.getPos().x == town[i].getPos().x
					&& selectUnit.getPos().y == town[i].getPos().y) {
				if (town[i].getPe() != selectUnit.getPe()) {
					if (selectUnit.getMeka().isOcu()) {
						town[i].setPe(selectUnit.getPe());
					}
				}
			}
		}
	}

	public void selectDockStay() {
		// Ends the selected dock's action for this phase.
		dock[selectDock].payEm();
	}

	public void mekaStatusDraw(Graphics g, int posX, int posY, Unit unit,
			Map map, int fontSize) {

		// Full status panel for a map unit, plus a box showing the terrain tile it stands on.
		mekaStatus(g, posX, posY, unit, fontSize);

		/** 現在地の地形を表示 */
		g.setColor(new Color(0xFFFFFF));
		g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
		g.drawString("現在位置", posX + 205, posY + 185);
		int mapTipX = 212;
		map.drawTip(g, unit.getPos().x, unit.getPos().y, posX + mapTipX, posY
				+ 190);
		/** 地形名を中央位置 */
		String mapType = map.getType(g, unit.getPos().x, unit.getPos().y);
		// Centres the terrain name under the tile: for fontSize 12 and a 4-character name, 228 -
		// 6*4 = 204.
		int ajustX = 228 - (fontSize / 2) * mapType.length();
		g.drawString(map.getType(g, unit.getPos().x, unit.getPos().y), posX
				+ ajustX, posY + 190 + 32 + fontSize);
		// The two lines frame the terrain box along its top and left edges.
		g.drawLine(posX + 195, posY + 170, posX + 260, posY + 170);
		g.drawLine(posX + 195, posY + 170, posX + 195, posY + 245);
	}

	public void mekaStatus(Graphics g, int posX, int posY,
			UnitInterFace unit, int fontSize) {
		// Works through UnitInterFace, so anything implementing it can be shown here and not only
		// map units.
		Meka select = unit.getMeka();

		/** 立ち絵表示 */
		drawStandMeka(g, select, posX + 1, posY + fontSize * 2);

		/** 機体メイン情報表示 */
		g.setColor(new Color(0xFFFFFF));
		g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
		// Lines are placed at multiples of fontSize; rows 10, 13 and 14 are left empty to group
		// the values.
		g.drawString(select.getName(), posX + 5, posY + fontSize * 1);

		/** 攻側 */
		g.drawString("攻撃力" + unit.getAtk(), posX + 145, posY
				+ fontSize * 2);
		g.drawString("守備力" + unit.getDef(), posX + 145, posY
				+ fontSize * 3);
		g.drawString("移動力" + unit.getMov(), posX + 145, posY
				+ fontSize * 4);
		/** 守側 */
		g.drawString("連携力" + unit.getRen(), posX + 145, posY
				+ fontSize * 5);
		g.drawString("統率力" + unit.getLed(), posX + 145, posY
				+ fontSize * 6);
		g.drawString("射程" + select.getWeapon().getRange().getMiniRange() + "-"
				+ select.getWeapon().getRange().getRange(), posX + 145,
				posY + fontSize * 7);

		/** HP */
		if (unit.getHp() <= unit.getMhp() / 4) {
			g.setColor(Color.RED);
		} else {
			g.setColor(Color.WHITE);
		}
		g.drawString("HP " + unit.getHp() + "/" + unit.getMhp(), posX + 145,
				posY + fontSize * 8);

		/** 移動IP */
		if (unit.getIp() <= unit.getMip() / 4) {
			g.setColor(Color.RED);
		} else {
			g.setColor(Color.WHITE);
		}
		g.drawString("行動値 " + unit.getIp() + "/" + unit.getMip(),
				posX + 145, posY + fontSize * 9);

		g.setColor(Color.WHITE);

		/** 補給速度 */
		g.drawString("補給ターン" + select.getKaiTurn(), posX + 145, posY
				+ fontSize * 11);
		g.drawString("補給ポイント" + select.getKaiPoint(), posX + 145, posY
				+ fontSize * 12);

		/** 地形相性 */
		g.drawString(Common.MAP_TYPE[0] + "："
				+ Common.getMapMark(select.getMapGround()), posX + 145,
				posY + fontSize * 15);
		g.drawString(Common.MAP_TYPE[1] + "："
				+ Common.getMapMark(select.getMapTyokuti()), posX + 145,
				posY + fontSize * 16);
		g.drawString(Common.MAP_TYPE[2] + "："
				+ Common.getMapMark(select.getMapWater()), posX + 145,
				posY + fontSize * 17);

		/** 経験値表示 */
		g.drawString("経験値" + unit.getExp(), posX + 5, posY + fontSize
				* 2);
		if (unit.isLeader()) {
			g.setColor(new Color(0x00FFFF));
			g.drawString("隊長機", posX + 5, posY + fontSize * 3);
		}

	}

	public void dockStatusDraw(Graphics g, int posX, int posY, Dock drawDock,
			int fontSize) {
		/** 画像サイズ計算 */
		final int dockWidth = dockCanonImg.getWidth();
		final int dockHeight = dockCanonImg.getHeight();

		/** ステータスを表示 */
		g.setColor(Color.WHITE);
		g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
		Module.draw(g, dockCanonImg, posX + 1, posY, dockWidth, dockHeight, 0,
				0, dockWidth, dockHeight);
		g.drawString("攻撃 " + String.valueOf(
				drawDock.getAtk()), posX + dockWidth + 10, posY + 10
				+ fontSize * 0);
		g.drawString(
				"射程 "
						+ String.valueOf(drawDock.getAtkRange().getMiniRange())
						+ "-"
						+ String.valueOf(drawDock.getAtkRange().getRange()),
				posX + dockWidth + 10, posY + 10 + fontSize * 1);
		g.drawString("守備 " + String.valueOf(
				drawDock.getDef()), posX + dockWidth + 10, posY + 10
				+ fontSize * 2);
		g.drawString("生産 " + String.valueOf(
				drawDock.getMakeSpace()), posX + dockWidth + 10, posY + 10
				+ fontSize * 3);
		g.drawString("補給 " + String.valueOf(
				drawDock.getHokyuSpace()), posX + dockWidth + 10, posY + 10
				+ fontSize * 4);
		g.drawString("展開 " + String.valueOf(drawDock.getCatap()), posX
				+ dockWidth + 10, posY + 10 + fontSize * 5);
		// HP turns red at a quarter of max or less; otherwise it keeps the white set earlier.
		if (drawDock.getHp() <= drawDock.getMhp() / 4) {
			g.setColor(Color.RED);
		}
		g.drawString("HP " + String.valueOf(drawDock.getHp()) + "/"
				+ String.valueOf(drawDock.getMhp()), posX + dockWidth + 10,
				posY + 10 + fontSize * 6);
	}

	/***********************************************************
	 * 機体の立ち絵を描画する
	 ***********************************************************/
	public void drawStandMeka(Graphics g, Meka select, int posX, int posY) {
		// Source x is the mecha's sheet rectangle shifted by getStaX, copied 1:1 at the draw
		// rectangle's size.
		Module.draw(g, standMekaImg1, posX, posY, select.getDrawRectWidth(),
				select.getDrawRectHeight(), select.getSrcRect().x
						+ select.getStaX(), select.getSrcRect().y, select
						.getDrawRectWidth(), select.getDrawRectHeight());
	}

	/***********************************************************
	 * マップの機体画像を描画する
	 ***********************************************************/
	public void drawMapMeka(Graphics g, Rectangle rect, int x, int y, int pe) {
		// Copies the source rectangle 1:1 to (x, y). An owner other than TEAM_NO, 0, 1 or 2
		// matches no case and draws nothing.
		switch (pe) {
		case Common.TEAM_NO:
			g.drawImage(mapMekaImg0, x, y, x + rect.width, y + rect.height,
					rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
					imgObserver);
			break;

		case 0:
			g.drawImage(mapMekaImg1, x, y, x + rect.width, y + rect.height,
					rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
					imgObserver);
			break;

		case 1:
			g.drawImage(mapMekaImg2, x, y, x + rect.width, y + rect.height,
					rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
					imgObserver);
			break;

		case 2:
			g.drawImage(mapMekaImg3, x, y, x + rect.width, y + rect.height,
					rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
					imgObserver);
			break;
		}
	}

	/***********************************************************
	 * マップの機体以外の構造物を描画する
	 ***********************************************************/
	private void drawMapStruc(Graphics g, int x, int y, Rectangle rect, int pe) {
		// Same sheet selection by owner as drawMapMeka, applied to docks and towns.
		switch (pe) {
		case Common.TEAM_NO:
			g.drawImage(mapStrucImg0, x, y, x + rect.width, y + rect.height,
					rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
					imgObserver);
			break;

		case 0:
			g.drawImage(mapStrucImg1, x, y, x + rect.width, y + rect.height,
					rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
					imgObserver);
			break;

		case 1:
			g.drawImage(mapStrucImg2, x, y, x + rect.width, y + rect.height,
					rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
					imgObserver);
			break;

		case 2:
			g.drawImage(mapStrucImg3, x, y, x + rect.width, y + rect.height,
					rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
					imgObserver);
			break;
		}
	}

	/***********************************************************
	 * 行動ルート検索、攻撃範囲の計算をする
	 ***********************************************************/
	/** AIに対応した行動経路探索を行う */
	public boolean aiMove(int posX, int posY, Map map) {
		// Rejects a destination the map does not mark as reachable. Otherwise the route is stored
		// on the selected unit without calling setBackPos, and the unit is not moved.
		if (map.checkMovePos(posX, posY) == false) {
			return false;
		}
		Unit selectUnit = unit[selectTeam][selectMeka];
		/** 履歴配置の生成 */
		ArrayList<Point> hisPos = new ArrayList<Point>();
		// routeCheck fills hisPos from the destination and the unit's current position;
		// runMekaMove later walks the list in order.
		map.routeCheck(hisPos, new Point(posX, posY), selectUnit.getPos());
		hisPos.trimToSize();

		unit[selectTeam][selectMeka].setHisPos(hisPos);

		return true;
	}

	/** 行動経路を取得する */
	public void setMoveRoute(int posX, int posY, Map map) {

		// The position is saved before the route is built so selectMekaBack can return the unit
		// here.
		unit[selectTeam][selectMeka].setBackPos();
		Point selectPos = unit[selectTeam][selectMeka].getPos();

		/** 履歴配置の生成 */
		ArrayList<Point> hisPos = new ArrayList<Point>();
		map.routeCheck(hisPos, new Point(posX, posY), selectPos);
		hisPos.trimToSize();

		unit[selectTeam][selectMeka].setHisPos(hisPos);
	}

	/***********************************************************
	 * 移動可能なマップか判定する
	 ***********************************************************/
	/** 移動可能なマップか判定する */
	boolean checkMovePos(int posX, int posY, int phase, int inn, Map map) {
		// A tile is acceptable if the map allows movement there or the moving unit can be stored
		// in a carrier on it.
		if (map.checkMovePos(posX, posY) == false) {
			if (checkKakunouPos(posX, posY, phase, inn, map) == false) {
				return false;
			}
		}
		return true;
	}

	/** 格納することができるか判定する */
	boolean checkKakunouPos(int x, int y, int phase, int inn, Map map) {
		boolean flag = false;
		// Storing is possible only on a tile the map marks for deploy, and only for a unit whose
		// own capacity is 0 or less. The first living unit of the team on the tile with a free
		// slot is recorded as the carrier.
		if (map.checkSyutugeki(x, y) && inn <= 0) {
			for (int i = 0; i < Common.MAX_UNIT; i++) {
				if (unit[phase][i] == null) {
					continue;
				}
				if (unit[phase][i].isAlive()
						&& unit[phase][i].getPos().x == x
						&& unit[phase][i].getPos().y == y) {
					if (unit[phase][i].isHokyuSpace()) {
						flag = true;
						kakunouShip = i;
						kakunouTeam = phase;
						break;
					}
				}
			}
		} else {
			return false;
		}
		return flag;
	}

	/** 格納する */
	public boolean kakunou() {
		// On success the stored unit leaves the map through death; the carrier's kakunou decides
		// whether it fits.
		if (unit[kakunouTeam][kakunouShip].kakunou(
				unit[selectTeam][selectMeka])) {
			unit[selectTeam][selectMeka].death();
			return true;
		}
		return false;
	}

	/** 補給し、格納する */
	public boolean kakunouHokyu() {
		if (unit[kakunouTeam][kakunouShip].kakunouHokyu(unit[selectTeam][selectMeka])) {
			unit[selectTeam][selectMeka].death();
			return true;
		}
		return false;
	}

	/***********************************************************
	 * 機体を行動経路で移動させる
	 ***********************************************************/
	public boolean runMekaMove(ArrayList<Point> hisPos) {
		// Moves the selected unit point by point with 40 ms pauses, blocking the calling thread,
		// so a 10-point route takes about 0.4 s. An interrupt is printed and the walk goes on,
		// ending at the last point.
		if (hisPos == null) {
			return false;
		}
		for (Point pos : hisPos) {
			unit[selectTeam][selectMeka].setPos(pos.x, pos.y);
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public ArrayList<Point> getSelectMekaHis() {
		if (unit[selectTeam][selectMeka] == null) {
			return null;
		} else {
			return unit[selectTeam][selectMeka].getHisPos();
		}
	}

	/***********************************************************
	 * ユニットを補充する
	 ***********************************************************/
	public boolean dockSyutugekiUnit(int x, int y, int phase, Map map) {

		/** 出撃した機体の情報を設定する */
		boolean flag = false;
		// 機体を補完
		for (int i = 0; i < Common.MAX_UNIT; i++) {
			// Deploying reuses the first dead but non-null slot of the team, so with no dead slot
			// nothing is deployed and false is returned. The unit appears on the dock's tile,
			// becomes the selection and gets a route to (x, y).
			if (unit[phase][i] == null) {
				continue;
			}
			if (unit[phase][i].isAlive() == false) {
				UnitInterFace _unit = dock[selectDock].getSyutugeki();
				unit[phase][i].setUnit(_unit, dock[selectDock].getPos(), phase);
				selectTeam = phase;
				selectMeka = i;
				flag = true;
				/** ユニットのルート設定に行く */
				setMoveRoute(x, y, map);
				break;
			}
		}

		return flag;
	}

	public boolean shipSyutugekiUnit(int x, int y, int phase, Map map) {

		/** 出撃した機体の情報を設定する */
		boolean flag = false;

		// The unit is taken from the carrier before a slot is searched. The carrier is read
		// through the old selection, which is then replaced by the new slot.
		UnitInterFace _unit = unit[selectTeam][selectMeka].getSyutugeki();
		// 機体を補完
		for (int i = 0; i < Common.MAX_UNIT; i++) {
			if (unit[phase][i] == null) {
				continue;
			}
			if (unit[phase][i].isAlive() == false) {
				unit[phase][i].setUnit(_unit,
						unit[selectTeam][selectMeka].getPos(), phase);
				selectTeam = phase;
				selectMeka = i;
				flag = true;
				// ユニットのルート設定に行く
				setMoveRoute(x, y, map);
				break;
			}
		}

		return flag;
	}

	/***********************************************************
	 * 格納させる
	 ***********************************************************/
	public boolean syutugekiKakunou(int phase, Map map) {
		boolean flag = false;

		// Uses the selected unit's own position and capacity; on success the carrier recorded by
		// the check takes it.
		Point unitPos = unit[selectTeam][selectMeka].getPos();
		if (checkKakunouPos(unitPos.x, unitPos.y, phase, unit[selectTeam][selectMeka].getMeka().getInn(), map)) {
			flag = kakunou();
		}
		return flag;
	}

	/***********************************************************
	 * 倒されたユニットがあるか判定する
	 ***********************************************************/
	public boolean checkUnit(int phase) {
		// True when the team has a dead slot that deploying can reuse.
		boolean flag = false;

		for (int i = 0; i < Common.MAX_UNIT; i++) {
			if (unit[phase][i] == null) {
				continue;
			}
			if (unit[phase][i].isAlive() == false) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/***********************************************************
	 * 選択した機体が味方フェイズか判定する
	 ***********************************************************/
	public boolean isSelectMeka(int phase) {
		// True only when the selected unit belongs to the given phase's team.
		if (unit[selectTeam][selectMeka] == null) {
			return false;
		}
		if (unit[selectTeam][selectMeka].getPe() == phase) {
			return true;
		} else {
			return false;
		}
	}

	/** 行動可能かどうかを判定する */
	public boolean isSelectMekaAct(int phase) {
		// Requires both: the unit belongs to the phase's team and can still act.
		if (unit[selectTeam][selectMeka] == null) {
			return false;
		} else {
			if (unit[selectTeam][selectMeka].getPe() == phase) {
				return unit[selectTeam][selectMeka].isAct();
			} else {
				return false;
			}
		}
	}

	public boolean isSelectMekaMove() {
		if (unit[selectTeam][selectMeka] == null) {
			return false;
		} else {
			return unit[selectTeam][selectMeka].isMove();
		}
	}

	public boolean isSelectMekaAtk() {
		if (unit[selectTeam][selectMeka] == null) {
			return false;
		} else {
			return unit[selectTeam][selectMeka].isAtk();
		}
	}

	public boolean isSelectDockAct(int phase) {
		// selectDock must name a non-null dock.
		if (dock[selectDock].getPe() != phase) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isSelectDockAtk() {
		return dock[selectDock].isAtk();
	}

	public int ocuTown(int phase) {
		// Counts towns owned by the team; null slots are skipped.
		int count = 0;
		for (int i = 0; i < Common.MAX_TOWN; i++) {
			if (town[i] == null)
				continue;
			if (town[i].getPe() == phase) {
				count++;
			}
		}
		return count;
	}

	/***********************************************************
	 * 次のフェイズになると呼び出される
	 ***********************************************************/
	public Point phaseStart(int phase) {
		/** 都市制圧中回復 */
		for (int townI = 0; townI < Common.MAX_TOWN; townI++) {
			// A living unit of the phase team with cargo capacity, standing on a town its team
			// owns, regains 1/kaiTurn of its HP; for kaiTurn 4 that is 0.25. The division is done
			// in double, so a kaiTurn of 0 gives Infinity rather than an exception.
			if (town[townI] != null && town[townI].getPe() == phase) {
				for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
					if (unit[phase][unitI] != null
							&& unit[phase][unitI].isAlive()
							&& town[townI].getPos().equals(
									unit[phase][unitI].getPos())
							&& unit[phase][unitI].getMeka().getInn() > 0) {
						double rec = 1.0 / unit[phase][unitI].getMeka()
								.getKaiTurn();
						unit[phase][unitI].recHp(rec);
					}
				}
			}
		}

		/** ユニットの初期化 */
		for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
			if (unit[phase][unitI] == null)
				continue;
			if (unit[phase][unitI].isAlive()) {
				// IP recovers by 1, plus 0.2 more if the unit can still act. That test runs before
				// iniEm, so it reflects the phase that just ended.
				unit[phase][unitI].turnNext();
				/** 行動値を回復する */
				unit[phase][unitI].recIp(1);
				if (unit[phase][unitI].isAct()) {
					unit[phase][unitI].recIp(0.2);
				}
				unit[phase][unitI].iniEm();
			}
		}

		/** 基地の初期化 */
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] == null)
				continue;
			// Owned docks advance a turn, recover 0.1 of HP if they can still attack, and reset
			// their action state.
			if (dock[dockI].getPe() == phase) {
				dock[dockI].turnNext();
				if (dock[dockI].isAtk()) {
					dock[dockI].recHp(0.1);
				}
				dock[dockI].iniEm();
			}
		}

		Point mapTop = null;

		/** 次のユニット配置に移動する */
		for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
			if (unit[phase][unitI] == null)
				continue;
			if (unit[phase][unitI].isAlive()) {
				mapTop = new Point();
				mapTop.setLocation(unit[phase][unitI].getPos().x - 7,
						unit[phase][unitI].getPos().y - 7);
			}
		}
		if (mapTop == null) {
			mapTop = new Point();
			for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
				if (dock[dockI] == null)
					continue;
				if (dock[dockI].getPe() == phase) {
					mapTop.setLocation(dock[dockI].getPos().x - 7,
							dock[dockI].getPos().y - 7);
				}
			}
			return mapTop;
		} else {
			return mapTop;
		}
	}

	/**
	 * Resets the consecutive-hit counters of all living units and all docks; unitBattle calls this
	 * when a fresh defender is hit.
	 */
	private void iniCmp(int[] teamPorC) {
		/** ユニットの初期化 */
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (teamPorC[teamI] == Common.CPU_NO) {
				continue;
			}
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unit[teamI][unitI] == null) {
					continue;
				}
				if (unit[teamI][unitI].isAlive()) {
					unit[teamI][unitI].iniBattleCmp();
				}
			}
		}
		/** 基地の初期化 */
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] == null)
				continue;
			dock[dockI].iniBattleCmp();
		}
	}

	/***********************************************************
	 * 戦闘を行う
	 ***********************************************************/
	public void mekaBattle(JPanel con, Point defPos, Map _map,
			GameData _gameData, Method loop, Method back, Music music,
			String[] stageMusic) {

		/*******************************************************
		 * BattleAnimeに渡すユニットをそろえる
		 *******************************************************/
		BattleUnit atkUnit = unit[selectTeam][selectMeka];
		// Attacker is the selected unit; the defender is whatever stands at defPos, found by
		// getDefUnit.
		BattleUnit defUnit = getDefUnit(defPos, _gameData.getPorC());
		unitBattle(con, atkUnit, defUnit, _map, _gameData, loop, back, music,
				stageMusic);
	}

	public void dockBattle(JPanel con, Point defPos, Map _map,
			GameData _gameData, Method loop, Method back, Music music,
			String[] stageMusic) {

		/*******************************************************
		 * BattleAnimeに渡すユニットをそろえる
		 *******************************************************/
		BattleUnit atkUnit = dock[selectDock];
		// Same as mekaBattle, with the selected dock as the attacker.
		BattleUnit defUnit = getDefUnit(defPos, _gameData.getPorC());
		unitBattle(con, atkUnit, defUnit, _map, _gameData, loop, back, music,
				stageMusic);
	}

	public void unitBattle(JPanel con, BattleUnit atkUnit, BattleUnit defUnit,
			Map map, GameData _gameData, Method loop, Method back, Music music,
			String[] stageMusic) {

		/** 背景画像を生成 */
		GamePanel backPnl = new GamePanel();
		backPnl.setBounds(0, 0, Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
		backPnl.setBackground(Color.BLACK);

		/** 地形を取得 */
		int[][] _mapTip = map.getMapTip();
		int[][] _mapType = map.getMapType();
		// Both sides fight on the defender's terrain.
		int battleMapType = _mapType[defUnit.getPos().y][defUnit.getPos().x];

		if (_gameData.isAnimeSkip() == false) {
			/*******************************************************
			 * ユニットにあった背景音楽を流す
			 *******************************************************/
			music.play(_gameData.getBattleBgm(_gameData.getPhase()));

			/*******************************************************
			 * 攻守ユニットの位置に関係するパラメータを計算する
			 *******************************************************/
			/** ユニットの位置に応じた各ユニットのx座標を設定する */
			int atpsx = 0;
			int dfpsx = 0;
			// Horizontal position picks each side's column in the preview panel, 0 or 135 pixels:
			// the unit further left goes left. A vertical fight puts the upper unit on the left,
			// and units on the same tile both get 0.
			if (atkUnit.getPos().x < defUnit.getPos().x) {
				/** 攻側が左にある場合 */
				atpsx = 0;
				dfpsx = 135;
			} else if (atkUnit.getPos().x > defUnit.getPos().x) {
				/** 守側が左にある場合 */
				atpsx = 135;
				dfpsx = 0;
			} else if (atkUnit.getPos().y < defUnit.getPos().y) {
				/** 守側が下にある場合 */
				atpsx = 0;
				dfpsx = 135;
			} else if (atkUnit.getPos().y > defUnit.getPos().y) {
				/** 守側が上にある場合 */
				atpsx = 135;
				dfpsx = 0;
			}

			/** 地形画像の読み込み */
			BufferedImage atkMapImg = Module.imageload(
					atkUnit.getBattleMapBmp(), true);
			BufferedImage defMapImg = Module.imageload(
					defUnit.getBattleMapBmp(), true);

			/*******************************************************
			 * スキップ無しの場合に戦闘前の情報を表示する
			 *******************************************************/
			final int[] PorC = _gameData.getPorC();
			/** 戦闘前情報パネル */
			GameTextPane animeSkipPnl = new GameTextPane() {
				public void paint(Graphics g) {
					super.paint(g);

					g.setFont(new Font("Dialog", Font.PLAIN, 14));

					/** 攻撃表示 */
					g.setColor(Color.RED);
					g.drawString("攻撃", 30 + getID(0), 21);

					/** ユニット表示 */
					g.setColor(Color.WHITE);
					g.drawString(atkUnit.getName(), 7 + getID(0), 46);
					Rectangle atkRect = atkUnit.getBattleMapRect();
					Module.draw(g, atkMapImg, 7 + getID(0), 50, atkRect.width,
							atkRect.height, atkRect.x, atkRect.y,
							atkRect.width, atkRect.height);

					g.setColor(Color.RED);
					g.drawString("攻撃" + String.valueOf(atkUnit.getAtk()),
							43 + getID(0), 60);
					g.setColor(Color.WHITE);
					g.drawString("守備" + String.valueOf(atkUnit.getDef()),
							43 + getID(0), 74);
					g.setColor(Color.RED);
					g.drawString("+" + getRenkei(atkUnit, PorC), 43 + getID(0),
							88);
					g.setColor(Color.WHITE);
					g.drawString(
							"地形" + String.valueOf(atkUnit
									.getMapFit(battleMapType)), 7 + getID(0),
							100);

					/** HP表示 */
					if (atkUnit.getHp() <= atkUnit.getMhp() / 4) {
						g.setColor(Color.RED);
					} else if (atkUnit.getHp() <= atkUnit.getMhp() / 2) {
						g.setColor(Color.YELLOW);
					} else {
						g.setColor(Color.WHITE);
					}
					g.drawString(
							"HP" + String.valueOf(atkUnit.getHp()) + "/"
									+ String.valueOf(atkUnit.getMhp()),
							7 + getID(0), 128);

					/** IP表示 */
					if (atkUnit.getIp() <= atkUnit.getMip() / 4) {
						g.setColor(Color.RED);
					} else if (atkUnit.getIp() <= atkUnit.getMip() / 2) {
						g.setColor(Color.YELLOW);
					} else {
						g.setColor(Color.WHITE);
					}
					if (atkUnit.getMip() > 0) {
						g.drawString(
								"行動値" + String.valueOf(atkUnit.getIp()) + "/"
										+ String.valueOf(atkUnit.getMip()),
								7 + getID(0), 142);
					}

					/** 防御表示 */
					g.setColor(Color.BLUE);
					g.drawString("防御", 30 + getID(1), 21);

					/** ユニット表示 */
					g.setColor(Color.WHITE);
					g.drawString(defUnit.getName(), 7 + getID(1), 46);
					Rectangle defRect = defUnit.getBattleMapRect();
					Module.draw(g, defMapImg, 7 + getID(1), 50, defRect.width,
							defRect.height, defRect.x, defRect.y,
							defRect.width, defRect.height);

					g.setColor(Color.WHITE);
					g.drawString("攻撃" + String.valueOf(defUnit.getAtk()),
							43 + getID(1), 60);
					g.setColor(Color.BLUE);
					g.drawString("守備" + String.valueOf(defUnit.getDef()),
							43 + getID(1), 74);
					g.setColor(Color.BLUE);
					g.drawString("+" + getRenkei(defUnit, PorC), 43 + getID(1),
							88);
					g.setColor(Color.WHITE);
					g.drawString(
							"地形" + String.valueOf(defUnit
									.getMapFit(battleMapType)), 7 + getID(1),
							100);

					/** HP表示 */
					if (defUnit.getHp() <= defUnit.getMhp() / 4) {
						g.setColor(Color.RED);
					} else if (defUnit.getHp() <= defUnit.getMhp() / 2) {
						g.setColor(Color.YELLOW);
					} else {
						g.setColor(Color.WHITE);
					}
					g.drawString(
							"HP" + String.valueOf(defUnit.getHp()) + "/"
									+ String.valueOf(defUnit.getMhp()),
							7 + getID(1), 128);

					/** IP表示 */
					if (defUnit.getIp() <= defUnit.getMip() / 4) {
						g.setColor(Color.RED);
					} else if (defUnit.getIp() <= defUnit.getMip() / 2) {
						g.setColor(Color.YELLOW);
					} else {
						g.setColor(Color.WHITE);
					}
					if (defUnit.getMip() > 0) {
						g.drawString(
								"行動値" + String.valueOf(defUnit.getIp()) + "/"
										+ String.valueOf(defUnit.getMip()),
								7 + getID(1), 142);
					}

				}

				public void click() {
					back.method();
				}
			};
			// The column offsets are stored in the panel and read back in paint through getID(0)
			// and getID(1).
			animeSkipPnl.setID(atpsx, 0);
			animeSkipPnl.setID(dfpsx, 1);
			animeSkipPnl.setBounds(157, 150, 262, 155);

			con.add(animeSkipPnl, 0);
			// loop runs while the preview is up; clicking it calls back.
			loop.method();
			con.remove(animeSkipPnl);
			animeSkipPnl = null;

			/** アニメーション用の背景 */
			con.add(backPnl, 0);
		}

		/***********************************************************
		 * ダメージを処理する
		 ***********************************************************/
		int atack = atkUnit.getBattleAtk(
				getRenkei(atkUnit, _gameData.getPorC()), battleMapType);
		int deffence = defUnit.getBattleDef(
				getRenkei(defUnit, _gameData.getPorC()), battleMapType);
		int damage = atack - deffence;
		if (damage < 0) {
			damage = 0;
		}

		damage = (int) (damage + damage * defUnit.getBattleCmpRate());

		/** 初期化処理 */
		if (defUnit.getBattleCmp() == 0) {
			iniCmp(_gameData.getPorC());
		}
		defUnit.addBattleCmp();

		/** クリティカル判定をする */
		int rnd = (int) (Math.random() * 100);
		boolean critiFlag = (rnd < 10);
		if (critiFlag) {
			damage = (int) (damage * 1.5);
			/** ダメージが0以下だったら最小ダメージは1にする */
			if (damage <= 0) {
				damage = 1;
			}
		}

		// HP before the hit, needed by the animation and the skip-mode colour.
		int efeHp = defUnit.getHp();

		/** 戦後処理 */
		int deathExp = defUnit.battleDamage(damage);

		if (_gameData.isAnimeSkip() == false) {
			/** アニメーションを再生する */
			BattleAnime battle = new BattleAnime();
			battle.setUnit(atkUnit, defUnit, _mapTip);
			battle.anime(con, atkUnit, defUnit, efeHp, damage, critiFlag);
			battle = null;

			/** 非アニメースキップの後処理 */
			con.remove(backPnl);
			backPnl = null;
			music.play(stageMusic[_gameData.getPhase()]);
		} else {
			/** 結果のみを表示する */
			GameTextPane animeSkipPnl = new GameTextPane() {
				public void click() {
					back.method();
				}
			};
			animeSkipPnl.setBounds(230, 200, 110, 50);
			con.add(animeSkipPnl, 0);
			// In skip mode the text turns red or yellow from the HP left after the hit, using the
			// same quarter and half thresholds.
			if (efeHp - damage <= defUnit.getMhp() / 4) {
				animeSkipPnl.setForeground(Color.RED);
			} else if (efeHp - damage <= defUnit.getMhp() / 2) {
				animeSkipPnl.setForeground(Color.YELLOW);
			}
			String skipText = null;
			if (defUnit.getMip() > 0) {
				skipText = "ダメージ" + damage + "\n残りHP" + defUnit.getHp()
						+ "\n残り行動値" + defUnit.getIp();
			} else {
				skipText = "ダメージ" + damage + "\n残りHP" + defUnit.getHp();
			}
			animeSkipPnl.setText(skipText);

			loop.method();
			con.remove(animeSkipPnl);
			animeSkipPnl = null;
		}

		GameTextPane expPnl;
		// On a kill the attacker gets the experience and the defender is removed, after the panel
		// is added and before loop waits for the click.
		if (deathExp > 0) {
			/** 経験値表示パネル */
			expPnl = new GameTextPane() {
				public void click() {
					back.method();
				}
			};
			expPnl.setBounds(230, 200, 110, 50);
			con.add(expPnl, 0);
			expPnl.setForeground(Color.WHITE);
			expPnl.setText("経験値" + deathExp + "を得た");
			atkUnit.battleExp(deathExp);
			defUnit.death();
			loop.method();
			con.remove(expPnl);
			expPnl = null;
		}
		backPnl = null;
	}

	private BattleUnit getDefUnit(Point defPos, int[] teamPorC) {
		boolean atkFlag = false;
		BattleUnit defUnit = null;
		/** 防御する位置にいるユニットを検索する */
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (teamPorC[teamI] == Common.CPU_NO) {
				continue;
			}
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unit[teamI][unitI] == null) {
					continue;
				}
				if (unit[teamI][unitI].isAlive() == false) {
					continue;
				}
				if (unit[teamI][unitI].getPos().equals(defPos)) {
					defUnit = unit[teamI][unitI];
					atkFlag = true;
					break;
				}
			}
			if (atkFlag) {
				break;
			}
		}
		if (atkFlag == false) {
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] == null) {
					continue;
				}
				if (dock[i].getPos().equals(defPos)) {
					defUnit = dock[i];
					break;
				}
			}
		}
		return defUnit;
	}

	/***********************************************************
	 * 連携判定をする
	 ***********************************************************/
	/** 隣接した機体が存在するかを調べる */
	public int getRenkei(BattleUnit _unit, int[] teamPorC) {

		int renkei = 0;

		// Sums getRen of living same-team units in the four orthogonal neighbours; diagonals do
		// not count. Allies to the left and above with 3 and 2 give 5. The unit's own tile is not
		// a neighbour, so it never counts itself.
		int leftX = _unit.getPos().x - 1;
		int rightX = _unit.getPos().x + 1;
		int upY = _unit.getPos().y - 1;
		int downY = _unit.getPos().y + 1;
		int selX = _unit.getPos().x;
		int selY = _unit.getPos().y;

		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (teamPorC[teamI] == Common.CPU_NO)
				continue;
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unit[teamI][unitI] == null) {
					continue;
				}
				if (unit[teamI][unitI].isAlive() == false) {
					continue;
				}

				Unit renUnit = unit[teamI][unitI];
				int renX = renUnit.getPos().x;
				int renY = renUnit.getPos().y;

				if (_unit.getPe() == unit[teamI][unitI].getPe()) {
					if (renX == leftX && renY == selY)
						renkei += renUnit.getRen();
					if (renX == rightX && renY == selY)
						renkei += renUnit.getRen();
					if (renX == selX && renY == upY)
						renkei += renUnit.getRen();
					if (renX == selX && renY == downY)
						renkei += renUnit.getRen();
				}
			}
		}
		return renkei;
	}

	public void isWinLose(Container con, GameData _gameData, Method winMethod,
			Method loseMethod, Music music) {

		/**
		 * 代表機が破壊されたら、データを消去する。
		 */
		isWinLoseLeader(con, _gameData, music);

		/**
		 * ポイントによる勝敗を判定する
		 */
		int winTeam = isWinLosePoint(_gameData);
		if (winTeam != Common.TEAM_NO) {
			if (_gameData.getPorC(winTeam) == Common.CPU_PLAYER) {
				winMethod.method();

			} else if (_gameData.getPorC(winTeam) == Common.CPU_COMPUTER) {
				loseMethod.method();
			}
		}
	}

	public void isWinLoseLeader(Container con, GameData _gameData, Music music) {

		/**
		 * 代表機が破壊されたら、データを消去する。
		 */
		boolean[] leaderFlag = new boolean[Common.MAX_TEAM];
		// A team counts as alive if its leader is on the map, in a map unit's cargo, in a dock
		// supply slot, or in the cargo of a unit in that slot.
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (_gameData.getPorC(teamI) == Common.CPU_NO) {
				continue;
			}
			leaderFlag[teamI] = false;
		}
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (_gameData.getPorC(teamI) == Common.CPU_NO) {
				continue;
			}
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unit[teamI][unitI] == null) {
					continue;
				}
				if (unit[teamI][unitI].isAlive() == false) {
					continue;
				}
				if (unit[teamI][unitI].isLeader()) {
					leaderFlag[teamI] = true;
				}
				int maxIn = unit[teamI][unitI].getMeka().getInn();
				for (int i = 0; i < maxIn; i++) {
					if (unit[teamI][unitI].getInMeka(i).isLeader()) {
						leaderFlag[teamI] = true;
					}
				}
			}
		}
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] == null) {
				continue;
			}
			// 補給中の機体を確認
			int maxDockIn = dock[dockI].getHokyuSpace();
			for (int dockSpaceI = 0; dockSpaceI < maxDockIn; dockSpaceI++) {
				if (dock[dockI].isHokyuSpace(dockSpaceI) == false) {
					if (dock[dockI].getHokyuMeka(dockSpaceI).isLeader()) {
						// A dock's owner index marks the team whose leader is sitting in that
						// dock.
						leaderFlag[dock[dockI].getPe()] = true;
					}
					int maxShipIn = dock[dockI].getHokyuMeka(dockSpaceI)
							.getMeka().getInn();
					for (int shipSpaceI = 0; shipSpaceI < maxShipIn; shipSpaceI++) {
						if (dock[dockI].getHokyuMeka(dockSpaceI).getInMeka(
								shipSpaceI).isLeader()) {
							leaderFlag[dock[dockI].getPe()] = true;
						}
					}
				}
			}
		}
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (_gameData.getPorC(teamI) == Common.CPU_NO) {
				continue;
			}
			// A team without a leader loses all its units, its towns turn neutral and its docks
			// are destroyed. Its PorC is then set to CPU_NO, so every later loop skips it.
			if (!leaderFlag[teamI]) {

				/** 敗北した陣営の機体を除去する */
				for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
					if (unit[teamI][unitI] == null) {
						continue;
					}
					if (unit[teamI][unitI].isAlive() == false) {
						continue;
					}
					unit[teamI][unitI].death();
				}
				for (int townI = 0; townI < Common.MAX_TOWN; townI++) {
					if (town[townI] == null) {
						continue;
					}
					/** 都市はリセット */
					if (town[townI].getPe() == teamI) {
						town[townI].setPe(Common.TEAM_NO);
					}
				}
				for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
					/** 基地は破壊 */
					if (dock[dockI] == null) {
						continue;
					}
					if (dock[dockI].getPe() == teamI) {
						dock[dockI].death();
					}
				}
				_gameData.setPorC(Common.CPU_NO, teamI);
			}
		}
	}

	/***********************************************************
	 * ポイントによる勝敗判定を行う
	 ***********************************************************/
	public int isWinLosePoint(GameData _gameData) {
		/** 残った陣営が1つならその陣営の勝利 */
		int teamCount = 0;
		int winTeam = Common.TEAM_NO;
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			if (_gameData.getPorC(teamI) == Common.CPU_NO) {
				continue;
			}
			teamCount++;
			winTeam = teamI;
		}
		if (teamCount == 1) {
			return winTeam;
		} else {
			/**
			 * 拠点ポイントによる勝敗を判定するのは制限ターンを過ぎた時
			 */
			if (_gameData.getTurn() <= _gameData.getMaxTurn()) {
				return Common.TEAM_NO;
			}

			int[] winPoint = new int[Common.MAX_TEAM];
			for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
				if (_gameData.getPorC(teamI) == Common.CPU_NO) {
					continue;
				}
				winPoint[teamI] = 0;
			}

			// Dock and town points go to the owner's entry; neutral ones are skipped.
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] == null) {
					continue;
				}
				if (dock[i].getPe() != Common.TEAM_NO) {
					winPoint[dock[i].getPe()] += dock[i].getWinPoint();
				}
			}
			for (int i = 0; i < Common.MAX_TOWN; i++) {
				if (town[i] == null) {
					continue;
				}
				if (town[i].getPe() != Common.TEAM_NO) {
					winPoint[town[i].getPe()] += town[i].getWinPoint();
				}
			}

			/** 勝敗を判定 */
			int max = 0;
			// Winner must be the single team with the highest total. Points 7 and 5 give the team
			// with 7, while 5 and 5 or 0 and 0 give TEAM_NO.
			for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
				if (_gameData.getPorC(teamI) == Common.CPU_NO) {
					continue;
				}
				if (max < winPoint[teamI]) {
					max = winPoint[teamI];
				}
			}

			teamCount = 0;
			winTeam = Common.TEAM_NO;
			for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
				if (_gameData.getPorC(teamI) == Common.CPU_NO) {
					continue;
				}
				if (max == winPoint[teamI]) {
					teamCount++;
					winTeam = teamI;
				}
			}

			if (teamCount == 1) {
				return winTeam;
			}
		}
		return Common.TEAM_NO;
	}

	/**
	 * Collects what the team still has: each living map unit followed by its cargo, then the units
	 * in its docks' supply slots and their cargo.
	 */
	public ArrayList<UnitInterFace> getNextUnit(int phase) {
		ArrayList<UnitInterFace> nextUnit = new ArrayList<UnitInterFace>();
		/** 残った機体を集める */
		for (int mekaI = 0; mekaI < Common.MAX_UNIT; mekaI++) {
			if (unit[phase][mekaI] == null) {
				continue;
			}
			if (unit[phase][mekaI].isAlive()) {
				/** 搭載機も追加する */
				nextUnit.add(unit[phase][mekaI]);
				int maxShipIn = unit[phase][mekaI].getMeka().getInn();
				for (int shipSpaceI = 0; shipSpaceI < maxShipIn; shipSpaceI++) {
					if (unit[phase][mekaI].isHokyuSpace(shipSpaceI) == false) {
						nextUnit.add(unit[phase][mekaI]
								.getInMeka(shipSpaceI));
					}
				}
			}
		}
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] == null) {
				continue;
			}
			if (dock[dockI].getPe() == phase) {
				int maxDockIn = dock[dockI].getHokyuSpace();
				for (int dockSpaceI = 0; dockSpaceI < maxDockIn; dockSpaceI++) {
					if (dock[dockI].isHokyuSpace(dockSpaceI) == false) {
						nextUnit.add(dock[dockI]
								.getHokyuMeka(dockSpaceI));
						int maxShipIn = dock[dockI].getHokyuMeka(dockSpaceI)
								.getMeka().getInn();
						for (int shipSpaceI = 0; shipSpaceI < maxShipIn; shipSpaceI++) {
							if (dock[dockI].getHokyuMeka(dockSpaceI)
									.isHokyuSpace(shipSpaceI) == false) {
								nextUnit.add(dock[dockI].getHokyuMeka(
										dockSpaceI).getInMeka(shipSpaceI));
							}
						}
					}
				}
			}
		}
		return nextUnit;
	}

	/**
	 * Same dock and town upkeep as phaseStart, in a different order; units only advance a turn
	 * here, with no IP recovery and no iniEm.
	 */
	public void phaseEnd(int phase) {

		/** 基地の初期化 */
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] == null)
				continue;
			if (dock[dockI].getPe() == phase) {
				dock[dockI].turnNext();
				if (dock[dockI].isAtk()) {
					dock[dockI].recHp(0.1);
				}
				dock[dockI].iniEm();
			}
		}

		/** ユニットの初期化 */
		for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
			if (unit[phase][unitI] == null)
				continue;
			if (unit[phase][unitI].isAlive()) {
				unit[phase][unitI].turnNext();
			}
		}

		/** 都市制圧中回復 */
		for (int townI = 0; townI < Common.MAX_TOWN; townI++) {
			if (town[townI] != null && town[townI].getPe() == phase) {
				for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
					if (unit[phase][unitI] != null
							&& unit[phase][unitI].isAlive()
							&& town[townI].getPos().equals(
									unit[phase][unitI].getPos())
							&& unit[phase][unitI].getMeka().getInn() > 0) {
						double rec = 1.0 / unit[phase][unitI].getMeka()
								.getKaiTurn();
						unit[phase][unitI].recHp(rec);
					}
				}
			}
		}

	}

	public UnitInterFace getLeader(GameData _gameData) {
		// 残った機体から、隊長機の情報を作る。
		UnitInterFace leader = null;
		// Searches the current phase's team in the same places as isWinLoseLeader. It returns a
		// clone of the last leader found in that order, or null if there is none.
		int teamI = _gameData.getPhase();
		for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
			if (unit[teamI][unitI] == null) {
				continue;
			}
			if (unit[teamI][unitI].isAlive() == false) {
				continue;
			}
			if (unit[teamI][unitI].isLeader()) {
				leader = unit[teamI][unitI].clone();
			}
			// 搭載機も確認
			int maxIn = unit[teamI][unitI].getMeka().getInn();
			for (int i = 0; i < maxIn; i++) {
				if (unit[teamI][unitI].getInMeka(i).isLeader()) {
					leader = unit[teamI][unitI].getInMeka(i).clone();
				}
			}
		}
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] == null) {
				continue;
			}
			if (dock[dockI].getPe() == teamI) {
				// 搭載機
				int maxDockIn = dock[dockI].getHokyuSpace();
				for (int dockSpaceI = 0; dockSpaceI < maxDockIn; dockSpaceI++) {
					if (dock[dockI].isHokyuSpace(dockSpaceI) == false) {
						if (dock[dockI].getHokyuMeka(dockSpaceI).isLeader()) {
							leader = dock[dockI].getHokyuMeka(dockSpaceI)
									.clone();
						}
						int maxShipIn = dock[dockI]
								.getHokyuMeka(dockSpaceI).getMeka().getInn();
						for (int shipSpaceI = 0; shipSpaceI < maxShipIn; shipSpaceI++) {
							if (dock[dockI].getHokyuMeka(dockSpaceI)
									.getInMeka(shipSpaceI).isLeader()) {
								leader = dock[dockI].getHokyuMeka(dockSpaceI)
										.getInMeka(shipSpaceI).clone();
							}
						}
					}
				}
			}
		}
		return leader;
	}

	/**
	 * Resume points for getMapTop: each search starts after the unit or dock returned last time,
	 * so repeated calls cycle through them.
	 */
	private int miKoudouMeka = 0;

	private int miKoudouDock = 0;

	public Point getMapTop(int phase) {

		boolean flag = false;
		Point mapTop = null;
		/** 行動可能なユニットの配置に画面をもっていく */
		for (int i = 0; i < 2; i++) {
			/** ２回検索して見つからなかった場合は終了する */
			if (i == 1) {
				miKoudouMeka = 0;
			}
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unitI < miKoudouMeka) {
					continue;
				}
				miKoudouMeka++;
				if (unit[phase][unitI] == null) {
					continue;
				}
				if (unit[phase][unitI].isAlive()
						&& unit[phase][unitI].isAct()) {
					mapTop = getMapTop(unit[phase][unitI]);
					flag = true;
					break;
				}
			}
			if (flag) {
				return mapTop;
			}
		}

		/** 行動できるユニットがない場合、基地の配置にもっていく */
		if (flag == false) {
			/** ２回検索して見つからなかった場合は終了する */
			for (int i = 0; i < 2; i++) {
				if (i == 1) {
					miKoudouDock = 0;
				}
				for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
					if (dockI < miKoudouDock) {
						continue;
					}
					miKoudouDock++;
					if (dock[dockI] == null) {
						continue;
					}
					if (dock[dockI].getPe() == phase) {
						mapTop = getMapTop(dock[dockI]);
						return mapTop;
					}
				}
			}
		}
		return mapTop;

	}

	public Point getMapTop(BattleUnit selUnit) {

		Point unitPos = selUnit.getPos();
		// Top-left that centres the view on the position: (20,15) gives (13,8).
		Point mapTop = new Point(unitPos.x - 7, unitPos.y - 7);
		return mapTop;
	}

	/**
	 * Returns the arrays themselves, so callers' changes affect this manager.
	 */
	public Unit[][] getUnit() {
		return unit;
	}

	public Dock[] getDock() {
		return dock;
	}

	public Town[] getTown() {
		return town;
	}

	public void drawInfl(Graphics g, GameData gameData, int nakaX) {
		/** チーム数を数える */
		int count = 0;
		for (int i = 0; i < Common.MAX_TEAM; i++) {
			if (gameData.getPorC(i) == Common.CPU_NO)
				continue;
			count++;
		}
		/** 表示枠の大きさ */
		int width = 110;
		int inflWidth = width * count;

		int inflHeight = 160;
		int inflX = nakaX - inflWidth / 2;
		int inflY = 100;
		g.setColor(Color.WHITE);
		g.fillRect(inflX, inflY, inflWidth, inflHeight);
		g.setColor(Color.BLACK);
		g.fillRect(inflX + 1, inflY + 1, inflWidth - 2, inflHeight - 2);

		int fontSize = 14;
		g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
		// Font stays at 14 while the line spacing uses 16.
		fontSize += 2;
		for (int i = 0; i < Common.MAX_TEAM; i++) {
			if (gameData.getPorC(i) == Common.CPU_NO) {
				continue;
			}
			// Each column is placed by the team's index times 110, not by its position among the
			// playing teams.
			g.setColor(new Color(Common.TEAM_COLOR_INT[i]));
			g.drawString(Common.TEAM_COLOR_STRING[i] + "軍", inflX + 20 + i
					* width, 110 + fontSize * 1);

			g.drawString("技術レベル" + gameData.getTechLv(i), inflX + 5 + i * width,
					110 + fontSize * 2);

			/** 勢力ポイント */
			int winPoint = 0;

			/** 都市占領数 */
			int townCount = 0;
			for (int townI = 0; townI < Common.MAX_TOWN; townI++) {
				if (town[townI] != null) {
					if (town[townI].getPe() == i) {
						winPoint += town[townI].getWinPoint();
						townCount++;
					}
				}
			}
			g.drawString("都市" + townCount, inflX + 5 + i * width, 110 + fontSize
					* 3);

			/** 基地占領数 */
			int dockCount = 0;
			for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
				if (dock[dockI] != null) {
					if (dock[dockI].getPe() == i) {
						winPoint += dock[dockI].getWinPoint();
						dockCount++;
					}
				}
			}
			g.drawString("基地" + dockCount, inflX + 5 + i * width, 110 + fontSize
					* 4);

			g.drawString("勢力" + winPoint, inflX + 5 + i * width, 110 + fontSize
					* 5);

			// Income shown is towns owned times TOWN_INCOME; docks add nothing to it.
			g.drawString("収入" + townCount * Common.TOWN_INCOME, inflX + 5 + i
					* width, 110 + fontSize * 6);
			g.drawString("所持金" + gameData.getGold(i), inflX + 5 + i * width,
					110 + fontSize * 7);

			int unitCount = 0;
			for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
				if (unit[i][unitI] == null) {
					continue;
				}
				if (unit[i][unitI].isAlive()) {
					unitCount++;
				}
			}
			g.drawString("出撃ユニット" + unitCount, inflX + 5 + i * width, 110
					+ fontSize * 8);
		}
	}

	public void setSelectNoAct() {
		// Marks the selected unit as unable to act.
		unit[selectTeam][selectMeka].miEm();
	}

	public void setTgtPos(Point tgtPos) {
		this.tgtPos = tgtPos;
	}

	public Point getTgtPos() {
		return tgtPos;
	}
}
