/*
 * Exercises bases and motherships through the battle screen with simulated clicks, plus direct
 * checks on DockMakeManage, Dock, Meka and UnitManage. freeBattle prepares a two-player free
 * battle, and start() runs Main on a daemon thread until mode 1. await, cell, openDock, endTurn
 * and board move the screen from mode to mode. at and search find components by class and exact
 * position. Screen modes appear here as bare numbers; mode 11, inside the base, has no map panel,
 * so await skips that check.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * 基地（生産・補給・基地の攻撃）と母艦（格納・出撃）
 * 戦闘画面はステージ1：自軍基地(2,15)、自軍隊長(3,14)、敵隊長(16,3)、敵基地(17,2)
 */
class DockTest {

	/** 7. 生産ライン：代金を払い、生産ターンの間は出撃できず、お金が足りなければ作れない。出来たら出撃する */
	@Test
	void productionPaysWaitsBuildTurnsThenSorties() {
		// Tech level 5 with 350 gold.
		GameData gd = freeBattle(5, 350);
		ModeBattleMap b = start(gd);
		Dock dock = b.unitManage.getDock()[0];
		openDock(b);
		// The panel at (46,50) is production slot 0.
		GameDriver.click(at(b, GamePanel.class, 46, 50));	// 生産枠0
		GameDriver.click(b, "生産ユニット決定");	// 技術Lv5の最後の機体（ブライラⅡ：2ターン・200G）
		GameDriver.find(b, "残り2ターン");
		Meka made = dock.getMakeMeka(0).getMeka();
		assertEquals(350 - made.getMakePrice(), gd.getGold(0));
		// Slot 1 is at (326,50). With 150 gold left the build is refused, so the slot stays empty
		// and the gold stays the same.
		GameDriver.click(at(b, GamePanel.class, 326, 50));	// 生産枠1：残り150Gでは作れない
		GameDriver.click(b, "生産ユニット決定");
		GameDriver.click(b, "戻る");
		await(b, 1);
		assertFalse(dock.checkMakeMeka(1));
		assertEquals(350 - made.getMakePrice(), gd.getGold(0));
		// The loop runs makeTurn − 1 times and expects the fixed text for one turn left, which
		// holds for the two-turn unit built here.
		for (int turn = 1; turn < made.getMakeTurn(); turn++) {
			endTurn(b);
			openDock(b);
			GameDriver.find(b, "残り1ターン");
			GameDriver.click(at(b, GamePanel.class, 46, 50));	// まだ出撃できない
			Common.WAIT(10);
			// Clicking an unfinished slot leaves the screen in mode 11.
			assertEquals(11, b.gameMode);
			GameDriver.click(b, "戻る");
			await(b, 1);
		}
		endTurn(b);
		openDock(b);
		GameDriver.find(b, "出撃OK");
		GameDriver.click(at(b, GamePanel.class, 46, 50));
		// Mode 12 waits for a launch cell; (2,14) is next to the base at (2,15).
		await(b, 12);
		cell(b, 2, 14);
		await(b, 1);
		assertEquals(made.getName(), unitAt(b, 0, 2, 14).getName());
		assertFalse(dock.checkMakeMeka(0));
	}

	/** 7. 入港：損傷した機体が基地に入って補給され、補給ラインで強化・バージョンアップし、再び出撃する */
	@Test
	void unitEntersDockIsSuppliedStrengthenedAndUpgraded() {
		GameData gd = freeBattle(1, 100);
		// Experience 20 pays for the strengthening below.
		gd.getLeader(0).setExp(20);
		ModeBattleMap b = start(gd);
		Unit leader = b.unitManage.getUnit()[0][0];
		leader.setHp(5);	// 損傷した状態にしておく
		cell(b, 3, 14);
		await(b, 4);
		GameDriver.click(b, "移動");
		await(b, 5);
		cell(b, 2, 15);
		await(b, 13);
		GameDriver.click(b, "入港");
		await(b, 1);
		UnitInDock in = b.unitManage.getDock()[0].getHokyuMeka(0);
		// Entering the base removes the leader from the map and stores it in supply slot 0 with
		// full HP.
		assertFalse(leader.isAlive());
		assertTrue(in.isLeader());
		assertEquals(in.getMhp(), in.getHp());
		openDock(b);
		GameDriver.click(b, "補給ライン");
		GameDriver.click(b, "残り" + in.getRecoverTurn() + "ターン");
		int atk = in.getAtk();
		GameDriver.click(b, "攻撃力を強化する");
		// Strengthening raises attack and spends experience.
		assertTrue(in.getAtk() > atk && in.getExp() < 20);
		GameDriver.click(b, "バージョンアップをする");
		assertEquals("ブライラⅡ", in.getMeka().getName());
		// A right click on the label's parent goes back to the supply line.
		GameDriver.rightClick(GameDriver.find(b, "改造終了").getParent());	// 右クリックで補給ラインへ戻る
		GameDriver.find(b, "残り" + in.getRecoverTurn() + "ターン");
		GameDriver.click(b, "戻る");
		await(b, 1);
		endTurn(b);
		openDock(b);
		GameDriver.click(b, "補給ライン");
		GameDriver.find(b, "出撃OK");
		GameDriver.click(at(b, GamePanel.class, 46, 50));
		await(b, 12);
		cell(b, 2, 14);
		await(b, 1);
		Unit out = unitAt(b, 0, 2, 14);
		// The launched unit keeps the leader flag and the upgraded name.
		assertTrue(out.isLeader());
		assertEquals("ブライラⅡ", out.getName());
	}

	/** 7. 基地の攻撃：射程内の敵にダメージを与え、基地は行動済みになる */
	@Test
	void dockAttacksEnemyInRange() {
		ModeBattleMap b = start(freeBattle(1, 100));
		Unit enemy = b.unitManage.getUnit()[1][0];
		// (4,15) is two cells from the base at (2,15).
		enemy.setPos(4, 15);	// 敵隊長を基地の射程(3)内に置く
		cell(b, 2, 15);
		await(b, 3);
		GameDriver.click(b, "攻撃");
		await(b, 10);
		cell(b, 4, 15);
		await(b, 23);
		// Mode 23 shows the result; the damage text must appear before the closing click on the
		// map panel.
		GameDriver.waitUntil("結果表示", () -> GameDriver.texts(b).contains("ダメージ"));
		GameDriver.click(b.mapPanel);
		await(b, 1);
		assertTrue(enemy.getHp() < enemy.getMhp());
		// After its attack the base can no longer act.
		assertFalse(b.unitManage.getDock()[0].isAtk());
	}

	/** 8. 母艦：補給をしない／補給をするで格納し、出撃で空きマスへ出す（補給中の機体はまだ出せない） */
	@Test
	void unitsBoardMothershipAndLaunch() throws Exception {
		GameData gd = new GameData();
		MekaManage mm = new MekaManage();
		gd.setLeader(new UnitInData(mm.getMeka(MekaManage.MEKA_GAGARLLIN)), 0);	// 隊長機の母艦(3,14)
		gd.setNextMeka(new UnitInData(mm.getMeka(1)), 0);	// (3,15)
		gd.setNextMeka(new UnitInData(mm.getMeka(1)), 1);	// (2,14)
		gd.setAnimeSkip(true);
		gd.setMode(1);
		ModeBattleMap b = start(gd);
		Unit ship = b.unitManage.getUnit()[0][0];
		// Unit [0][2], the one at (2,14), is damaged so that supplying it can be seen.
		b.unitManage.getUnit()[0][2].setHp(5);
		board(b, 3, 15, "補給をしない");
		board(b, 2, 14, "補給をする");
		// Supplying restores full HP and costs the mothership IP equal to the meka's kaiPoint.
		assertEquals(mm.getMeka(1).getMhp(), ship.getInMeka(1).getHp());
		assertEquals(ship.getMip() - mm.getMeka(1).getKaiPoint(), ship.getIp());
		cell(b, 3, 14);
		await(b, 4);
		GameDriver.click(b, "出撃");
		await(b, 19);
		// The slot button at (49,399) holds the unit still being supplied, so the screen stays in
		// mode 19; the one at (9,399) launches.
		clickPainted(at(b, GameButton.class, 49, 399));	// 補給中（残りターンあり）は出せない
		Common.WAIT(10);
		assertEquals(19, b.gameMode);
		clickPainted(at(b, GameButton.class, 9, 399));
		await(b, 20);
		cell(b, 3, 13);
		await(b, 1);
		assertEquals("ブライラ", unitAt(b, 0, 3, 13).getName());
		// Launching frees supply space 0.
		assertTrue(ship.isHokyuSpace(0));
	}

	/** Army：技術Lv1の生産ラインは工場表の0行目だけ（→で一周）、技術Lvが上がると次の行が開く */
	@Test
	void productionLineOffersRowsUpToTechLevel() {
		int[][] factory = new ArmyManage().getArmyFactory(0);
		MekaManage mm = new MekaManage();
		DockMakeManage dm = openMekaSelect(new GameData(), new int[1]);
		String first = desc(dm);
		// Two presses of → return to the first description, so row 0 of the factory has two
		// entries.
		GameDriver.click(dm.dockBack, "→");
		String second = desc(dm);
		GameDriver.click(dm.dockBack, "→");
		assertEquals(first, desc(dm));
		assertEquals(Set.of(mm.getMeka(factory[0][0]).getDescription(), mm.getMeka(factory[0][1]).getDescription()),
				Set.of(first, second));
		GameData gd = new GameData();
		// At tech level 2 the selection opens on row 1.
		gd.setTechLv(2, 0);
		assertEquals(mm.getMeka(factory[1][0]).getDescription(), desc(openMekaSelect(gd, new int[1])));
	}

	/** Issue 7-5：機体選択画面の「補給ライン」は補給ラインへ、「戻る」の左クリックは基地画面を出る */
	@Test
	void unitChoiceSupplyLineAndBackButtons() {
		int[] result = {-1};
		DockMakeManage dm = openMekaSelect(new GameData(), result);
		GameDriver.click(dm.dockBack, "補給ライン");
		GameDriver.find(dm.dockBack, "格納可能ライン");
		GameDriver.click(dm.dockBack, "生産ライン");
		GameDriver.find(dm.dockBack, "生産可能ライン");
		GameDriver.click(at(dm.dockBack, GamePanel.class, 46, 50));
		GameDriver.find(dm.dockBack, "生産ユニット決定");
		GameDriver.click(dm.dockBack, "戻る");
		// The back button makes drawInDock return MAKE_BACK.
		GameDriver.waitUntil("基地画面を出る", () -> result[0] == DockMakeManage.MAKE_BACK);
	}

	/** Issue 7-2：基地の連携値は被弾ごとに増え、3回で0.3（戦闘は ModeBattleMap.battleMekaMode と同じく mekaBattle で） */
	@Test
	void dockLinkRateAfterThreeHits() {
		GameData gd = freeBattle(1, 100);
		// Builds the board without a battle screen so mekaBattle can be called directly.
		gd.stageIni();
		Stage stage = new StageManage(gd).getStage(1);
		UnitManage um = new UnitManage();
		um.init(gd, stage);
		Map map = new Map(stage);
		Dock enemyDock = um.getDock()[1];
		Point p = um.getUnit()[0][0].getPos();
		for (int i = 0; i < 3; i++) {
			// The leader is selected again before each battle, and each battle targets the enemy
			// base.
			um.selectCheckMeka(p.x, p.y, gd.getPorC());
			um.mekaBattle(new JPanel(null), enemyDock.getPos(), map, gd, new Method(), new Method(), null, null);
		}
		assertEquals(0.3, enemyDock.getBattleCmpRate(), 1e-9);
	}

	/** Issue 15-2・3・5. 行動不能(-1)の基地は攻撃できない。複製した機体の能力表は元と別。空の格納枠も複製できる */
	@Test
	void dockAndUnitCopyRules() {
		Dock dock = new Dock();
		dock.setEm(1);
		assertTrue(dock.isAtk());
		// miEm lowers the action value, and the base can no longer attack.
		dock.miEm();
		assertFalse(dock.isAtk());
		Meka meka = new MekaManage().getMeka(1);
		int up = meka.getStatusup(0);
		Meka copy = meka.clone();
		copy.setStatusup(up + 5, 0);
		// Changing the clone leaves the original's status-up value unchanged.
		assertEquals(up, meka.getStatusup(0));
		dock.death();
		assertFalse(dock.getSyutugekiMeka().isIn());
	}

	/** フリー対戦・ステージ1、両軍ともプレイヤー（相手の番もフェイズ終了で進める） */
	static GameData freeBattle(int techLv, int gold) {
		GameData gd = new GameData();
		MekaManage mm = new MekaManage();
		gd.setTaisen(1);
		// Both teams are players, so the opponent's phase also advances through the phase button.
		gd.setPorCOri(0, 1);
		gd.setLeader(new UnitInData(mm.getMeka(1)), 0);
		gd.setLeader(new UnitInData(mm.getMeka(6)), 1);
		gd.setTechLv(techLv, 0);
		gd.setGold(gold, 0);
		gd.setAnimeSkip(true);
		gd.setMode(1);
		return gd;
	}

	static ModeBattleMap start(GameData gd) {
		ModeBattleMap b = new ModeBattleMap();
		GameDriver.run(() -> b.Main(gd));
		await(b, 1);
		return b;
	}

	/** そのモードの画面が出来上がるまで待つ（11の基地内画面にはマップ欄がない） */
	static void await(ModeBattleMap b, int mode) {
		// The mode must match. The map panel must be attached unless in mode 11, and in mode 1 the
		// phase button must be attached too.
		GameDriver.waitUntil("mode " + mode, () -> b.gameMode == mode
				&& (mode == 11 || on(b, b.mapPanel)) && (mode != 1 || on(b, b.phaseBtn)));
	}

	static boolean on(Container b, Component c) {
		// Checks the direct parent only.
		return c != null && c.getParent() == b;
	}

	/** マップのマス(x, y)にカーソルを置いてクリック */
	static void cell(ModeBattleMap b, int x, int y) {
		// Converts map cells to view offsets without scrolling, so the cell must already be
		// visible.
		b.mouseX = x - b.gameData.getMapTop().x;
		b.mouseY = y - b.gameData.getMapTop().y;
		GameDriver.click(b.mapPanel);
	}

	/** 自軍基地(2,15) → 施設内 */
	static void openDock(ModeBattleMap b) {
		cell(b, 2, 15);
		await(b, 3);
		GameDriver.click(b, "施設内");
		await(b, 11);
	}

	/** 両軍のフェイズを終えて自軍の次のターンへ */
	static void endTurn(ModeBattleMap b) {
		// Ends the player's phase, then the opponent's, and returns to mode 1 each time.
		for (int i = 0; i < 2; i++) {
			// The phase is read before the click so the wait can see it change.
			int phase = b.gameData.getPhase();
			GameDriver.click(b.phaseBtn);
			GameDriver.waitUntil("next phase", () -> b.gameData.getPhase() != phase);
			await(b, 1);
		}
	}

	/** 機体で母艦(3,14)へ移動し、格納のボタンを押す */
	static void board(ModeBattleMap b, int x, int y, String btn) {
		cell(b, x, y);
		await(b, 4);
		GameDriver.click(b, "移動");
		await(b, 5);
		cell(b, 3, 14);
		await(b, 15);
		GameDriver.click(b, btn);
		await(b, 1);
	}

	static Unit unitAt(ModeBattleMap b, int team, int x, int y) {
		for (Unit u : b.unitManage.getUnit()[team]) {
			if (u != null && u.isAlive() && u.getPos().equals(new Point(x, y))) {
				return u;
			}
		}
		throw new AssertionError("no unit at " + x + "," + y);
	}

	/** 位置(x, y)にある部品を待って探す */
	static Component at(Container root, Class<?> type, int x, int y) {
		Component[] found = new Component[1];
		GameDriver.waitUntil(type.getName() + " at " + x + "," + y, () -> (found[0] = search(root, type, x, y)) != null);
		return found[0];
	}

	/**
	 * Searches depth-first and returns the first match. getX and getY are relative to each parent,
	 * so the position is the one inside its own container.
	 */
	static Component search(Container root, Class<?> type, int x, int y) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && c.getX() == x && c.getY() == y) {
				return c;
			}
			if (c instanceof Container) {
				Component r = search((Container) c, type, x, y);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** 母艦の格納枠ボタンは描画時に中身を読むので、画面に出ていない部品は一度描いてから押す */
	static void clickPainted(Component c) throws Exception {
		// The slot is painted once, on the event thread, into a throwaway 40×40 image before it is
		// clicked.
		SwingUtilities.invokeAndWait(() -> c.paint(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB).getGraphics()));
		GameDriver.click(c);
	}

	/** DockMakeManage を単独で開き、生産枠0の機体選択画面へ（result[0] に戻り値） */
	static DockMakeManage openMekaSelect(GameData gd, int[] result) {
		// A bare Dock is used. drawInDock blocks, so it runs on a daemon thread and leaves its
		// return value in result[0].
		DockMakeManage dm = new DockMakeManage(new Dock(), gd);
		GameDriver.run(() -> result[0] = dm.drawInDock(new JPanel(null), null));
		GameDriver.click(at(dm.dockBack, GamePanel.class, 46, 50));
		GameDriver.find(dm.dockBack, "生産ユニット決定");
		return dm;
	}

	static String desc(DockMakeManage dm) {
		// Returns the first text component directly under dockBack, or null if there is none.
		for (Component c : dm.dockBack.getComponents()) {
			if (c instanceof JTextComponent) {
				return ((JTextComponent) c).getText();
			}
		}
		return null;
	}
}
