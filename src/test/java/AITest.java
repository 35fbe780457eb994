/*
 * Runs the computer's phase of the battle screen from start to finish with no mouse input for
 * moves. newStage builds a stage-1 board the same way the battle screen does. playComputerPhase
 * hands that board to ModeBattleMap through the load path, with phase 1. waitPlayerPhase then
 * polls until control returns to the player's unit selection. The tests read the UnitManage and
 * GameData objects that the battle thread changed: positions, HP, base slots, gold and occupied
 * towns. The preset test builds one board per AI preset and compares which target each preset went
 * for.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;

import org.junit.jupiter.api.Test;

/**
 * 10. コンピューターのフェイズ
 * ModeBattleMap 自身に AIManage を動かさせる（AI のフェイズはマウスを使わない）。
 * 盤面はステージから ModeBattleMap.Main と同じ手順で作り、ロードと同じ道（setBattleData + loadFlag）で渡す。
 */
class AITest {

	/** ModeTitle のステージクリアモードの準備と、ModeBattleMap.Main の初期化（stageIni～UnitManage.init）をなぞる */
	static UnitManage newStage(GameData gd, int stageNo, AI enemyAI) {
		gd.setTaisen(0);
		gd.setPTeam(0, 0);
		UnitInData leader = new UnitInData(new MekaManage().getMeka(MekaManage.MEKA_BRRAILLA));
		leader.setClearHan(gd.getMaxTurn() - 10);
		gd.setLeader(leader, 0);
		gd.setStage(stageNo);
		gd.setMode(1);
		gd.setAnimeSkip(true);
		Stage stage = new StageManage(gd).getStage(stageNo);
		gd.stageIni();
		gd.setMapTop(stage.getMx(), stage.getMy());
		// The stage's AI is set for every team first, so an enemyAI passed in replaces only team
		// 1's entry afterwards; null keeps the stage's own enemy AI.
		gd.setTeamAI(stage.getTeamAI());
		if (enemyAI != null) {
			gd.setTeamAI(enemyAI, 1);	// ステージの敵ＡＩの代わり
		}
		gd.setGold(stage.getGold());
		gd.addTech(5, 1);
		UnitManage um = new UnitManage();
		um.init(gd, stage);
		return um;
	}

	/** 盤面をロードと同じ道で ModeBattleMap に渡し、コンピューターのフェイズから始めて終わるまで待つ */
	static ModeBattleMap playComputerPhase(GameData gd, UnitManage um) {
		// The board goes in as battle data, and phase 1 plus the load flag make Main start from it
		// in the computer's phase instead of building a fresh stage.
		gd.setBattleData(um.getUnit(), um.getDock(), um.getTown());
		gd.setPhase(1);
		gd.setLoadFlag(true);
		ModeBattleMap battle = new ModeBattleMap();
		// Main blocks until the battle ends, so it runs on GameDriver's daemon thread while this
		// thread polls.
		GameDriver.run(() -> battle.Main(gd));
		waitPlayerPhase(battle, gd);
		return battle;
	}

	/** プレイヤーのユニット選択（m_MODE_START）に戻るまで待つ。戦闘結果の表示は人と同じくクリックで閉じる */
	static void waitPlayerPhase(ModeBattleMap battle, GameData gd) {
		// The deadline is 50 000 ms, more than twice GameDriver.TIMEOUT, because a whole phase
		// with several units and result screens must finish inside it.
		long end = System.currentTimeMillis() + 50000;
		// Both conditions must hold at once: start mode and phase 0, which is the player's phase.
		while (!(battle.gameMode == battle.m_MODE_START && gd.getPhase() == 0)) {
			assertTrue(System.currentTimeMillis() < end, "computer phase did not end, mode " + battle.gameMode);
			for (Component c : battle.getComponents()) {
				// (?s) lets the dot cross newlines, and matches needs the whole text, so a pane
				// counts only when its text begins with the damage or experience word.
				if (c instanceof GameTextPane && ((GameTextPane) c).getText().matches("(?s)(ダメージ|経験値).*")) {
					GameDriver.click(c);
				}
			}
			Common.WAIT();
		}
	}

	/**
	 * Counts units that are non-null and alive; empty slots are skipped.
	 */
	static int alive(Unit[] team) {
		int n = 0;
		for (Unit u : team) {
			if (u != null && u.isAlive()) {
				n++;
			}
		}
		return n;
	}

	/** 10. ユニットが動いて攻撃し、弱ったユニットは自軍の基地に戻り、基地は生産して次のフェイズに出撃させる */
	@Test
	void computerPhaseMovesAttacksRetreatsBuildsAndLaunches() {
		GameData gd = new GameData();
		// 前のステージから持ち越したユニット１機を、ステージ１の敵の届く所に置く
		gd.setNextMeka(new UnitInData(new MekaManage().getMeka(MekaManage.MEKA_BRRAILLA)), 0);
		// The carried-over unit from setNextMeka must be set before newStage, so that it is placed
		// on the board as unit[0][1].
		UnitManage um = newStage(gd, 1, null);
		Unit[][] unit = um.getUnit();
		Dock enemyDock = um.getDock()[1];
		// The enemy base must start owned by team 1, or the later production checks would be about
		// the wrong owner.
		assertEquals(1, enemyDock.getPe());
		Unit bait = unit[0][1];
		bait.setPos(new Point(12, 3));
		int baitHp = bait.getHp();
		// 敵の１機はＨＰが撤退の基準（AI.getHpTarg）以下、自軍の基地 (17,2) まで４マス
		Unit hurt = unit[1][2];
		hurt.setPos(new Point(19, 4));
		hurt.setHp(1);
		// The position is copied so the expected value stays fixed while the battle thread moves
		// the unit.
		Point mover = new Point(unit[1][1].getPos());
		int gold = gd.getGold(1);

		ModeBattleMap battle = playComputerPhase(gd, um);
		assertNotEquals(mover, unit[1][1].getPos(), "敵ユニットが移動しない");
		assertTrue(bait.getHp() < baitHp, "プレイヤーのユニットが攻撃されない");
		// A unit that enters its base leaves the map, so isAlive turns false.
		assertFalse(hurt.isAlive(), "弱ったユニットが基地に入らない: " + hurt.getPos());
		assertTrue(enemyDock.checkHokyuMeka(0), "基地の補給枠に入っていない");
		assertTrue(gd.getGold(1) < gold, "基地が生産しない（所持金が減らない）");
		assertTrue(enemyDock.checkMakeMeka(0), "生産枠にユニットがない");
		int onMap = alive(unit[1]);

		// 次のコンピューターのフェイズ：生産の済んだユニットが出撃する
		GameDriver.click(battle, "フェイズ終了");
		waitPlayerPhase(battle, gd);
		assertEquals(3, gd.getTurn());
		// More live team-1 units than after the first phase means the built unit launched.
		assertTrue(alive(unit[1]) > onMap, "生産したユニットが出撃しない");
	}

	/**
	 * AI のプリセット：同じ盤面で、基地・街・プレイヤーのユニットのどれにも届く敵ユニットが
	 * 基地優先なら基地を攻撃し、街優先なら街を取り、メカ優先ならユニットを攻撃する
	 */
	@Test
	void computerUnitFollowsItsPreset() {
		int[] presets = {Common.AI_DOCK_MEKA_TOWN_1, Common.AI_TOWN_DOCK_MEKA_1, Common.AI_MEKA_DOCK_TOWN_1};
		String[] result = new String[presets.length];
		// The labels line up index by index with presets.
		String[] expected = {"dock", "town", "meka"};
		for (int i = 0; i < presets.length; i++) {
			// Each preset gets a fresh GameData and board, so the runs cannot affect one another.
			GameData gd = new GameData();
			UnitManage um = newStage(gd, 1, new AI(presets[i]));
			Unit leader = um.getUnit()[0][0];	// (3,14)
			Dock dock = um.getDock()[0];		// (2,15)
			Unit enemy = um.getUnit()[1][1];
			enemy.setPos(new Point(4, 12));		// 街 (1,11) (2,9) (5,16)、基地、隊長機のどれにも届く
			int leaderHp = leader.getHp();
			int dockHp = dock.getHp();
			int towns = um.ocuTown(1);
			playComputerPhase(gd, um);
			// The checks run in a fixed order: base damage first, then more towns held, then
			// leader HP. If a preset both hits the base and hurts the leader, it is labelled
			// "dock".
			result[i] = dock.getHp() < dockHp ? "dock"
					: um.ocuTown(1) > towns ? "town"
					: leader.getHp() < leaderHp ? "meka" : "none";
			result[i] += " at " + enemy.getPos().x + "," + enemy.getPos().y;
		}
		// The assertions come after all runs, so a failure message lists every preset's result
		// through String.join.
		for (int i = 0; i < presets.length; i++) {
			final int p = i;
			assertTrue(result[p].startsWith(expected[p]), () -> "preset " + presets[p] + ": expected " + expected[p]
					+ " but went for " + String.join(" / ", result));
		}
	}
}
