/*
 * Holds the setup of one stage: field and map origins, a tile map, and per-team gold, leader and
 * unit start positions, tech levels, BGM and AI, plus dock and town lists, all sized by Common
 * limits. Most members are getters and setters indexed by team, unit or slot; the array setters
 * replace the default arrays with the caller's own. Tech-level setters walk a requested level down
 * until the team's army factory table has a unit in that row, and isUnit repeats that test. The
 * five-argument setMap edits one tile and then recomputes the tiles next to value-57 cells across
 * the whole map.
 */
import java.awt.Point;

/**
 * ステージ構造設定クラス
 * 
 * 
 * リスト文を複数書かないで済むようにするための中継地
 * 
 */
public class Stage {
	/** フィールドX */
	private int fieldX;
	/** フィールドY */
	private int fieldY;
	/** 説明 */
	private String description;
	/** マップX */
	private int mx;
	/** マップY */
	private int my;
	/** マップ */
	private int[][] map;
	/** マップの横幅 */
	private int mapWidth;
	/** マップの縦幅 */
	private int mapHeight;
	/** 所持金 */
	private int[] gold = new int[Common.MAX_TEAM];
	/** リーダー位置 */
	private Point[] leaderPos = new Point[Common.MAX_TEAM];
	/** リーダーの技術Lv */
	private int[] leaderTechLv = new int[Common.MAX_TEAM];
	/** リーダー以外の部隊の位置 */
	private Point[][] unitPos = new Point[Common.MAX_TEAM][Common.MAX_NEXT_MEKA];
	/** リーダー以外の部隊の技術Lv(-1の場合存在しない) */
	private int[][] unitTechLv = new int[Common.MAX_TEAM][Common.MAX_NEXT_MEKA];
	/** チームごとのBGM */
	private String[] fieldBgm = new String[Common.MAX_TEAM];
	/** チームごとのAI */
	private AI[] teamAI = new AI[Common.MAX_TEAM];
	/** 造船所リスト */
	private Dock dock[] = new Dock[Common.MAX_DOCK];
	/** 街リスト */
	private Town town[] = new Town[Common.MAX_TOWN];
	/** 世界地図フラグ */
	private boolean worldMapFlag;

	public Stage() {
		// Every unit slot starts at -1, meaning no unit, so isUnit is false until setUnitTechLv
		// runs for it.
		for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
			for (int unitI = 0; unitI < Common.MAX_NEXT_MEKA; unitI++) {
				unitTechLv[teamI][unitI] = -1;
			}
		}
		worldMapFlag = false;
	}

	public void setFieldPos(int _fieldX, int _fieldY) {
		fieldX = _fieldX;
		fieldY = _fieldY;
	}

	public void setFieldX(int _fieldX) {
		fieldX = _fieldX;
	}

	public int getFieldX() {
		return fieldX;
	}

	public void setFieldY(int _fieldY) {
		fieldY = _fieldY;
	}

	public int getFieldY() {
		return fieldY;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	// 世界地図
	public void setMap(int[][] setMap) {
		// Assigning a full map also marks the stage as a world map.
		worldMapFlag = true;
		map = setMap;
		// Width is taken from row 1, so the map needs at least two rows, all of equal length.
		setMapWidth(map[1].length);
		setMapHeight(map.length);
	}

	// 世界地図作成用・置換
	public void setMap(int[][] setMap, int set, int up, int x, int y) {
		worldMapFlag = true;
		// Needs a map already assigned by the one-argument setMap; copies tile setMap[set][up]
		// into cell (x, y), then adjusts the whole map.
		map[y][x] = setMap[set][up];
		setMapWidth(map[1].length);
		setMapHeight(map.length);
		ajustMap(setMap, set);
	}

	public int[][] getMap() {
		return map;
	}

	/**
	 * マップの自動調整メソッド
	 * 
	 * setMapメソッドにより変更された部分と、周辺地形の整合性を取る
	 * 
	 */
	private void ajustMap(int[][] setMap, int set) {
		// Scans every cell; cells equal to 57 are never rewritten, only the cells around them.
		for (int x = 0; x < mapWidth; x++) {
			for (int y = 0; y < mapHeight; y++) {
				if (map[y][x] != 57) {
					// 周囲全て57以外だったら、元の地形に戻す
					if ((y - 1 >= 0 && x - 1 >= 0 && y + 1 < map.length
							&& x + 1 < map[1].length && map[y - 1][x - 1] != 57
							&& map[y - 1][x] != 57
							&& map[y - 1][x + 1] != 57
							&& map[y][x - 1] != 57
							&& map[y][x + 1] != 57
							&& map[y + 1][x - 1] != 57
							&& map[y + 1][x] != 57
							&& map[y + 1][x + 1] != 57)
							&& map[y][x] != setMap[set][1]
							&& map[y][x] != setMap[set][2]) {
						// A cell goes back to setMap[set][0] when it is inside the border, all
						// eight neighbours are non-57, and it is neither setMap[set][1] nor
						// setMap[set][2]; border cells never take this reset because the bounds
						// checks fail there.
						map[y][x] = setMap[set][0];
					}
					// 隣接する二辺が57なら角の地形とする
					if (y - 1 >= 0 && x - 1 >= 0 && map[y - 1][x] == 57
							&& map[y][x - 1] == 57) {
						// The first matching rule wins: two orthogonal 57 neighbours beat one,
						// which beats a diagonal one; e.g. 57 above and to the left gives 44 even
						// when the cell below is also 57.
						map[y][x] = 44;
					} else if (y - 1 >= 0 && x + 1 < map[1].length
							&& map[y - 1][x] == 57
							&& map[y][x + 1] == 57) {
						map[y][x] = 46;
					} else if (y + 1 < map.length && x - 1 >= 0
							&& map[y + 1][x] == 57
							&& map[y][x - 1] == 57) {
						map[y][x] = 50;
					} else if (y + 1 < map.length && x + 1 < map[1].length
							&& map[y + 1][x] == 57
							&& map[y][x + 1] == 57) {
						map[y][x] = 52;
						// 一辺のみ接触している場合は岸辺
					} else if (y + 1 < map.length
							&& map[y + 1][x] == 57) {
						// Single sides are checked below, above, right, left in that order, so a
						// cell with 57 both above and below gets 51.
						map[y][x] = 51;
					} else if (y - 1 >= 0 && map[y - 1][x] == 57) {
						map[y][x] = 45;
					} else if (x + 1 < map[1].length
							&& map[y][x + 1] == 57) {
						map[y][x] = 49;
					} else if (x - 1 >= 0 && map[y][x - 1] == 57) {
						map[y][x] = 47;
						// 斜めのみ接触している場合は角辺
					} else if (y + 1 < map.length && x + 1 < map[1].length
							&& map[y + 1][x + 1] == 57) {
						// Diagonal codes apply only when no orthogonal neighbour is 57; a cell
						// with no 57 neighbour at all keeps the value it had after the reset step.
						map[y][x] = 56;
					} else if (y - 1 >= 0 && x - 1 >= 0
							&& map[y - 1][x - 1] == 57) {
						map[y][x] = 53;
					} else if (y - 1 >= 0 && x + 1 < map[1].length
							&& map[y - 1][x + 1] == 57) {
						map[y][x] = 54;
					} else if (y + 1 < map.length && x - 1 >= 0
							&& map[y + 1][x - 1] == 57) {
						map[y][x] = 55;
					}
				}
			}
		}
	}

	public void setMapXY(int _mx, int _my) {
		setMx(_mx);
		setMy(_my);
	}

	public void setMx(int _mx) {
		this.mx = _mx;
	}

	public int getMx() {
		return this.mx;
	}

	public void setMy(int _my) {
		this.my = _my;
	}

	public int getMy() {
		return this.my;
	}

	public void setMapWidth(int mapWidth) {
		this.mapWidth = mapWidth;
	}

	public int getMapWidth() {
		return this.mapWidth;
	}

	public void setMapHeight(int mapHeight) {
		this.mapHeight = mapHeight;
	}

	public int getMapHeight() {
		return this.mapHeight;
	}

	public void setGold(int _gold, int team) {
		this.gold[team] = _gold;
	}

	public void setGold(int[] _gold) {
		// Stores the caller's array itself, so later changes through either reference are shared.
		this.gold = _gold;
	}

	public int[] getGold() {
		return gold;
	}

	public int getGold(int team) {
		return this.gold[team];
	}

	public void setLeaderPos(Point _leaderPos, int team) {
		this.leaderPos[team] = _leaderPos;
	}

	public void setLeaderPos(Point[] _leaderPos) {
		this.leaderPos = _leaderPos;
	}

	public Point[] getLeaderPos() {
		return this.leaderPos;
	}

	public Point getLeaderPos(int team) {
		return this.leaderPos[team];
	}
	
	
	public void setLeaderTechLv(int leaderLv, int team, GameData gameData) {
		ArmyManage armyManage = new ArmyManage();
		// Example: a request for 3 where factory rows 3 and 2 start with 0 and row 1 does not
		// stores 1; if no row down to 0 has a unit, -1 is stored. The starting level must be a
		// valid row index.
		while (leaderLv >= 0){
			// 部隊が存在するLvまで下げる（0は部隊が存在しない）
			int meka = armyManage.getArmyFactory(
					gameData.getPTeam(team))[leaderLv][0];
			if (meka != 0){
				break;
			}
			leaderLv--;
		}
		this.leaderTechLv[team] = leaderLv;
	}

	public int[] getLeaderTechLv() {
		return this.leaderTechLv;
	}

	public int getLeaderTechLv(int team) {
		return this.leaderTechLv[team];
	}

	public void setDock(Dock[] stageDock) {
		dock = stageDock;
	}
	
	public void setDock(Dock stageDock, int select) {
		dock[select] = stageDock;
	}

	public Dock[] getDock() {
		return dock;
	}

	public Dock getDock(int select) {
		return dock[select];
	}

	public void setTown(Town[] stageTown) {
		town = stageTown;
	}
	
	public void setTown(Town stageTown, int select) {
		town[select] = stageTown;
	}

	public Town[] getTown() {
		return town;
	}

	public Town getTown(int select) {
		return town[select];
	}

	public void setFieldBgm(String[] fieldBgm) {
		this.fieldBgm = fieldBgm;
	}
	
	public void setFieldBgm(String fieldBgm, int team) {
		this.fieldBgm[team] = fieldBgm;
	}

	public String[] getFieldBgm() {
		return fieldBgm;
	}

	public String getFieldBgm(int team) {
		return fieldBgm[team];
	}

	// 初期位置
	public void setUnitPos(Point[][] setUnitPos) {
		unitPos = setUnitPos;
	}

	public void setUnitPos(Point setUnitPos, int unit, int team) {
		unitPos[team][unit] = setUnitPos;
	}

	public Point[][] getUnitPos() {
		return unitPos;
	}

	public Point getUnitPos(int unit, int team) {
		return unitPos[team][unit];
	}
	
	// ユニット初期設定
	public void setUnitTechLv(int techLv, int unit, int team, GameData gameData) {
		ArmyManage armyManage = new ArmyManage();
		while (techLv >= 0) {
			// 部隊が存在するLvまで下げる（0は部隊が存在しない）
			int unitMeka = armyManage.getArmyFactory(gameData
					.getPTeam(team))[techLv][0];
			if (unitMeka != 0) {
				break;
			}
			techLv--;
		}
		unitTechLv[team][unit] = techLv;
	}

	public int[][] getUnitTechLv() {
		return unitTechLv;
	}

	public int getUnitTechLv(int unit, int team) {
		return unitTechLv[team][unit];
	}

	/**
	 * ユニットが存在するかどうか
	 * @param unit
	 * @param team
	 * @param gameData
	 * @return
	 */
	public boolean isUnit(int unit, int team, GameData gameData) {
		// A stored -1 and a factory row whose first entry is 0 both count as no unit.
		int techLv = unitTechLv[team][unit];
		if (techLv < 0) {
			return false;
		} else {
			ArmyManage armyManage = new ArmyManage();
			int meka = armyManage.getArmyFactory(gameData.getPTeam(team))[techLv][0];
			if (meka == 0) {
				return false;
			}
		}
		return true;
	}

	public void setWorldMapFlag(boolean flag) {
		worldMapFlag = flag;
	}

	public boolean isWorldMapFlag() {
		return worldMapFlag;
	}

	public void setTeamAI(AI[] setTeamAI) {
		teamAI = setTeamAI;
	}
	
	public void setTeamAI(AI setTeamAI, int select) {
		teamAI[select] = setTeamAI;
	}


	public AI[] getTeamAI() {
		return teamAI;
	}

	public AI getTeamAI(int select) {
		return teamAI[select];
	}
}
