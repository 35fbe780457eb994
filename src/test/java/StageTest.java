/*
 * Builds each stage from StageManage and deploys units with the same steps as a new battle. It
 * then checks that units, bases and towns lie inside the map, are not on tile 57 and do not
 * overlap, and that both teams start with a base. It also compares easy and hard difficulty stage
 * by stage, using enemy gold and the sum of each enemy unit's row in its army's factory table.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * ステージ（StageManage）：各ステージのマップと初期配置、難易度による強さ
 */
class StageTest {

	/** ステージクリアモードのゲームデータ（自軍0・敵軍1、隊長と次ステージへ連れて行く19機） */
	private static GameData stageGame(int difficulty) {
		GameData gameData = new GameData();
		gameData.setTaisen(0);
		gameData.setDifficulty(difficulty);
		MekaManage mekaManage = new MekaManage();
		gameData.setLeader(new UnitInData(mekaManage.getMeka(MekaManage.MEKA_BRRAILLA)), 0);
		// A full set of 19 carried units makes deployment place every player slot.
		for (int i = 0; i < 19; i++) {
			gameData.setNextMeka(new UnitInData(mekaManage.getMeka(MekaManage.MEKA_DORTMUNT)), i);
		}
		return gameData;
	}

	/** ModeBattleMap.Main（ロードでない時）と同じ手順でユニットを配置する */
	private static UnitManage deploy(GameData gameData, Stage stage) {
		gameData.stageIni();
		gameData.setMapTop(stage.getMx(), stage.getMy());
		gameData.setTeamAI(stage.getTeamAI());
		gameData.setGold(stage.getGold());
		gameData.addTech(5, 1);
		UnitManage unitManage = new UnitManage();
		unitManage.init(gameData, stage);
		return unitManage;
	}

	/** 0は本拠地（マップなし）、1～9は戦場：隊長・部隊・基地・都市がすべてマップ内の陸にあり、重ならない */
	@Test
	void everyStageFitsItsMap() {
		GameData gameData = stageGame(Common.DIF_NORMAL);
		StageManage stageManage = new StageManage(gameData);
		assertFalse(stageManage.getStage(0).isWorldMapFlag(), "本拠地は戦場ではない");
		for (int s = 1; s <= 9; s++) {
			Stage stage = stageManage.getStage(s);
			assertTrue(stage.isWorldMapFlag(), "ステージ" + s + "にマップがない");
			Map map = new Map(stage);
			// The tip array is indexed [y][x].
			int[][] tip = map.getMapTip();
			UnitManage unitManage = deploy(gameData, stage);

			Set<Point> units = new HashSet<>();
			int count = 0;
			for (int team = 0; team < 2; team++) {
				for (Unit unit : unitManage.getUnit()[team]) {
					// Empty and dead slots are not on the map, so they are skipped.
					if (unit == null || !unit.isAlive()) {
						continue;
					}
					count++;
					Point p = unit.getPos();
					assertOnLand(s, "ユニット", p, stage, tip);
					// Set.add returns false when a position is already taken, which flags units on
					// the same square.
					assertTrue(units.add(p), "ステージ" + s + ": ユニットが重なっている " + p);
				}
			}
			// At least 22 units: two leaders, the 19 carried units and at least one enemy unit.
			assertTrue(count >= 1 + 19 + 1 + 1, "ステージ" + s + ": 両軍の隊長・自軍19機・敵部隊が揃っていない " + count);

			Set<Point> structures = new HashSet<>();
			for (Dock dock : unitManage.getDock()) {
				if (dock != null) {
					assertOnLand(s, "基地", dock.getPos(), stage, tip);
					// Bases and towns share one set, so a town on a base's square also fails.
					assertTrue(structures.add(dock.getPos()), "ステージ" + s + ": 施設が重なっている " + dock.getPos());
				}
			}
			for (Town town : unitManage.getTown()) {
				if (town != null) {
					assertOnLand(s, "都市", town.getPos(), stage, tip);
					assertTrue(structures.add(town.getPos()), "ステージ" + s + ": 施設が重なっている " + town.getPos());
				}
			}
			// 両軍とも自分の基地を持って始まる
			for (int team = 0; team < 2; team++) {
				final int pe = team;
				assertTrue(java.util.Arrays.stream(unitManage.getDock()).anyMatch(d -> d != null && d.getPe() == pe),
						"ステージ" + s + ": 軍" + team + "の基地がない");
			}
		}
	}

	private static void assertOnLand(int s, String what, Point p, Stage stage, int[][] tip) {
		// Bounds are checked first so the tip lookup below cannot go outside the array.
		assertTrue(p.x >= 0 && p.y >= 0 && p.x < stage.getMapWidth() && p.y < stage.getMapHeight(),
				"ステージ" + s + ": " + what + "がマップの外 " + p);
		assertNotEquals(57, tip[p.y][p.x], "ステージ" + s + ": " + what + "が海の上 " + p);
	}

	/** 同じステージでも、ハードの敵はイージーの敵より資金が多く、部隊が技術Lvの高い機体 */
	@Test
	void hardEnemyIsStrongerThanEasy() {
		for (int s = 1; s <= 9; s++) {
			GameData easy = stageGame(Common.DIF_EASY);
			GameData hard = stageGame(Common.DIF_HARD);
			Stage easyStage = new StageManage(easy).getStage(s);
			Stage hardStage = new StageManage(hard).getStage(s);
			// Each difficulty gets its own fresh data, so gold and units from one run cannot leak
			// into the other.
			int easyRows = enemyTechRows(easy, deploy(easy, easyStage));
			int hardRows = enemyTechRows(hard, deploy(hard, hardStage));
			assertTrue(hard.getGold(1) > easy.getGold(1), "ステージ" + s + ": 敵の資金 " + easy.getGold(1) + " → " + hard.getGold(1));
			assertTrue(hardRows > easyRows, "ステージ" + s + ": 敵部隊の技術Lv " + easyRows + " → " + hardRows);
			// 自軍の資金は難易度で変わらない
			assertEquals(easy.getGold(0), hard.getGold(0));
		}
	}

	/** 敵軍（隊長を含む）の機体が工場表の何段目の機体か、の合計 */
	private static int enemyTechRows(GameData gameData, UnitManage unitManage) {
		int[][] factory = new ArmyManage().getArmyFactory(gameData.getPTeam(1));
		MekaManage mekaManage = new MekaManage();
		int sum = 0;
		for (Unit unit : unitManage.getUnit()[1]) {
			if (unit == null || !unit.isAlive()) {
				continue;
			}
			int row = 0;
			// Walks down the rows until column 0 names the unit's meka. A unit in row 2 adds 2, so
			// stronger units give a larger sum.
			while (!mekaManage.getMeka(factory[row][0]).getName().equals(unit.getMeka().getName())) {
				row++;
			}
			sum += row;
		}
		return sum;
	}
}
