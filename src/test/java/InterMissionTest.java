/*
 * Drives the battle, intermission, game-over and ending screens end to end and checks the GameData
 * each one leaves behind. Each mode's Main runs on another thread through GameDriver.run, and its
 * return value goes into a one-element array. The test polls that array, or on-screen text, to
 * know when a screen has finished. The stageGame and carried helpers build a stage-clear game with
 * a leader and carried units. battleUntilEnd starts a battle, kills one side's leader and closes
 * the result screen. After that, each test reads the mode, stage, units and settings that the flow
 * wrote back.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * 11. 戦闘の終わり、12. 幕間（ModeInterMission）、13. ゲームクリア・ゲームオーバー
 */
class InterMissionTest {

	/** ステージクリアモード、自軍0（隊長ブライラ：統率力1）対 敵軍1 */
	private static GameData stageGame(int stage) {
		// Stage-clear setup with team 0's leader carried in at clear value 10, so tests can vary
		// only the stage and any extra carried units.
		GameData gameData = new GameData();
		gameData.setTaisen(0);
		gameData.setLeader(carried(MekaManage.MEKA_BRRAILLA, 10), 0);
		gameData.setStage(stage);
		gameData.setMode(Main.MODE_BATTLE);
		return gameData;
	}

	/** 前のステージから連れてきたユニット（clearHan はクリアした時点の値） */
	private static UnitInData carried(int meka, int clearHan) {
		UnitInData unit = new UnitInData(new MekaManage().getMeka(meka));
		unit.setClearHan(clearHan);
		return unit;
	}

	/** 戦闘画面を動かし、自軍フェイズになったら loser の隊長機を撃破して勝敗画面を閉じる */
	private static ModeBattleMap battleUntilEnd(GameData gameData, int loser, GameData[] result) {
		ModeBattleMap battle = new ModeBattleMap();
		// The array is written only when Main returns, so a non-null result[0] is the signal that
		// the battle screen has ended.
		GameDriver.run(() -> result[0] = battle.Main(gameData));
		// Units are touched only after the player's phase has begun and the map panel exists, so
		// the kill is not overwritten by battle setup.
		GameDriver.waitUntil("own phase", () -> battle.gameMode == battle.m_MODE_START && battle.mapPanel != null);
		// 戦闘で HP が尽きた時と同じく death()。何もないマスのクリック（メニュー）でループが回り勝敗判定が走る
		battle.unitManage.getUnit()[loser][0].death();
		battle.mouseX = 0;
		battle.mouseY = 0;
		GameDriver.click(battle.mapPanel);
		// The winner's colour is looked up as 1 - loser: with loser 1, the text is team 0's colour
		// followed by the victory phrase.
		GameDriver.click(battle, Common.TEAM_COLOR_STRING[1 - loser] + "軍の勝利です");
		return battle;
	}

	/** 11. 勝利 → 隊長の統率力までユニットを選んで次のステージへ。clearHan も引き継がれる（Issue 7） */
	@Test
	void winCarriesChosenUnitsToNextStage() {
		GameData gameData = stageGame(1);
		gameData.setNextMeka(carried(MekaManage.MEKA_DORTMUNT, 7), 0);
		gameData.setNextMeka(carried(MekaManage.MEKA_MANARMA, 9), 1);
		GameData[] result = new GameData[1];
		ModeBattleMap battle = battleUntilEnd(gameData, 1, result);

		// The selection screen counts the slots left under the leader's command. Picking one unit
		// takes it from 1 to 0, so the later click on ドルトムント must change nothing.
		GameDriver.waitUntil("残り1機", () -> GameDriver.texts(battle).contains("残り1機"));
		GameDriver.click(battle, "マナーマ");
		GameDriver.waitUntil("残り0機", () -> GameDriver.texts(battle).contains("残り0機"));
		GameDriver.click(battle, "ドルトムント"); // 統率力を超えるので選べない
		GameDriver.click(battle, "決定");
		GameDriver.waitUntil("battle returns", () -> result[0] != null);

		assertEquals(Main.MODE_INTER, gameData.getMode());
		assertTrue(gameData.isWinFlag());
		assertEquals("マナーマ", gameData.getNextMeka(0).getMeka().getName());
		// 9 is the clearHan given to マナーマ by carried(), so this shows that selection keeps the
		// value rather than resetting it.
		assertEquals(9, gameData.getNextMeka(0).getCleahan());
		assertNull(gameData.getNextMeka(1), "統率力を超えたユニットは連れて行けない");
		assertTrue(gameData.getLeader(0).isLeader());

		// 次のステージ（幕間でステージを進めた後）の戦闘：連れてきたユニットが自軍の1番目の位置に来る
		gameData.goStage();
		gameData.setMode(Main.MODE_BATTLE);
		ModeBattleMap next = new ModeBattleMap();
		GameDriver.run(() -> next.Main(gameData));
		GameDriver.waitUntil("next battle", () -> next.gameMode == next.m_MODE_START);
		// Index 0 of team 0 is the leader, so the first carried unit sits at index 1 and must
		// stand on stage 2's first unit position.
		Unit unit = next.unitManage.getUnit()[0][1];
		assertEquals("マナーマ", unit.getMeka().getName());
		assertEquals(9, unit.getCleahan(), "クリアターンが引き継がれない");
		assertEquals(new StageManage(gameData).getStage(2).getUnitPos(0, 0), unit.getPos());
		// Only one unit was carried, so slot 2 stays empty, or at least not alive.
		assertFalse(next.unitManage.getUnit()[0][2].isAlive());
		next.gameMode = next.m_MODE_END; // 後片付け：戦闘画面を終わらせる（音楽も止まる）
	}

	/** 11. 敗北 → 1つ前のステージの幕間（技術Lvも1下がる）。13. ゲームオーバー → タイトル */
	@Test
	void lossGoesBackOneStageAndGameOverReturnsToTitle() {
		GameData gameData = stageGame(3);
		// Tech level 4 is set so the drop to 3 after the loss can be seen.
		gameData.setTechLv(4, 0);
		GameData[] result = new GameData[1];
		battleUntilEnd(gameData, 0, result);
		GameDriver.waitUntil("battle returns", () -> result[0] != null);
		assertEquals(Main.MODE_INTER, gameData.getMode());
		assertFalse(gameData.isWinFlag());
		ModeInterMission inter = new ModeInterMission();
		GameDriver.run(() -> inter.Main(gameData));
		// A loss on stage 3 opens the intermission for stage 2.
		GameDriver.find(inter, "ステージ2出撃前");
		assertEquals(3, gameData.getTechLv(0));
		inter.gameMode = inter.m_MODE_END; // 後片付け

		// ステージ1の敗北はゲームオーバー（mode 4、BattleTest が確かめる）→ クリックでタイトルへ
		GameData over = stageGame(1);
		// 40 differs from the 20 expected afterwards, so the final check proves the data was reset
		// before the title screen.
		over.setMaxTurn(40);
		over.setMode(Main.MODE_GAMEOVER);
		ModeGameOver gameOver = new ModeGameOver();
		GameDriver.run(() -> gameOver.Main(over));
		GameDriver.waitUntil("game over screen", () -> gameOver.getComponentCount() > 0);
		GameDriver.click(gameOver.getComponent(0));
		GameDriver.waitUntil("title", () -> over.getMode() == Main.MODE_TITLE);
		assertEquals(20, over.getMaxTurn(), "gameData.init() されていない");
	}

	/** 11. フリー対戦の準備で プレイヤー/コンピューター を切り替えた（ModeTitle は addPorCOri を呼ぶ）後の
	 *  ステージクリアのゲームでも、ステージ1に勝った次のステージ2に敵軍がいる */
	@Test
	void stageTwoHasEnemyAfterFreeBattleSetupToggle() {
		GameData gameData = stageGame(1);
		// Toggling team 1's controller twice, as the free-battle setup does, must still leave team
		// 1 computer-controlled in the next stage.
		gameData.addPorCOri(1);
		gameData.addPorCOri(1);
		GameData[] result = new GameData[1];
		ModeBattleMap battle = battleUntilEnd(gameData, 1, result);
		// Confirms the carry-over screen without choosing any unit.
		GameDriver.click(battle, "決定");
		GameDriver.waitUntil("battle returns", () -> result[0] != null);
		gameData.goStage();
		gameData.setMode(Main.MODE_BATTLE);
		ModeBattleMap next = new ModeBattleMap();
		GameDriver.run(() -> next.Main(gameData));
		GameDriver.waitUntil("next battle", () -> next.gameMode == next.m_MODE_START);
		assertEquals(1, gameData.getPorC(1), "ステージ2に敵軍（コンピューター）がいない");
		assertTrue(next.unitManage.getUnit()[1][0].isAlive());
		next.gameMode = next.m_MODE_END; // 後片付け
	}

	/** 12. 幕間：旗が前のマスから占領したマスへ動く。ターン設定・機体確認・セーブ・ロード・進撃する */
	@Test
	void intermissionMovesFlagAndOffersItsMenu() {
		GameData gameData = stageGame(1);
		// Stands in for the state a won battle leaves behind, so the intermission starts with the
		// flag animation.
		gameData.setWinFlag(true);
		gameData.setMode(Main.MODE_INTER);
		gameData.setNextMeka(carried(MekaManage.MEKA_MANARMA, 9), 0);
		ModeInterMission inter = new ModeInterMission();
		GameData[] result = new GameData[1];
		GameDriver.run(() -> result[0] = inter.Main(gameData));

		// 旗の位置（32x32 の旗の下辺中央）を記録する
		List<Point> flags = new ArrayList<>();
		// Samples the flag panels until 進撃する appears, meaning the animation is over, or until the
		// timeout passes.
		long end = System.currentTimeMillis() + GameDriver.TIMEOUT;
		while (GameDriver.search(inter, "進撃する") == null && System.currentTimeMillis() < end) {
			for (Component c : inter.getComponents()) {
				if (c instanceof TitlePanel) {
					// getID(0) and getID(1) are read as the panel's x and y. Adding 16 and 32
					// gives the bottom centre of the 32x32 flag, so a panel at (100, 50) gives
					// (116, 82).
					Point p = new Point(((TitlePanel) c).getID(0) + 16, ((TitlePanel) c).getID(1) + 32);
					// (16, 32) is what a panel still at the origin gives, so it is skipped.
					// Repeats of the last point are also dropped, so the list holds only moves.
					if (!p.equals(new Point(16, 32)) && (flags.isEmpty() || !p.equals(flags.get(flags.size() - 1)))) {
						flags.add(p);
					}
				}
			}
			Common.WAIT(1);
		}
		StageManage stageManage = new StageManage(gameData);
		// At least three distinct points show that the flag travelled. The first point must be off
		// stage 1's square and the last on it.
		assertTrue(flags.size() >= 3, "旗が動かない " + flags);
		assertFalse(onSquare(flags.get(0), stageManage.getStage(1)), "旗の出発点 " + flags);
		assertTrue(onSquare(flags.get(flags.size() - 1), stageManage.getStage(1)), "旗がステージ1のマスにない " + flags);
		GameDriver.find(inter, "ステージ2出撃前");

		GameDriver.click(inter, "ターン設定");
		GameDriver.click(inter, "30");
		GameDriver.waitUntil("30 turns", () -> gameData.getMaxTurn() == 30);
		GameDriver.click(inter, "無制限");
		// 無制限 is stored as 99999 turns.
		GameDriver.waitUntil("no limit", () -> gameData.getMaxTurn() == 99999);
		GameDriver.click(inter, "戻る");

		GameDriver.click(inter, "機体確認");
		GameDriver.find(inter, "ブライラ");
		GameDriver.find(inter, "マナーマ");
		GameDriver.click(inter, "戻る");

		// Slot ファイル05 writes sav/MW05.SAV. Deleting the file first means a non-zero length proves
		// this click wrote it.
		File save = new File("sav/MW05.SAV");
		save.delete();
		GameDriver.click(inter, "セーブする");
		slot(inter, "ファイル05");
		GameDriver.waitUntil("save file", () -> save.length() > 0);
		GameDriver.click(inter, "戻る");

		GameDriver.click(inter, "ロードする");
		slot(inter, "ファイル05");
		// Loading makes the intermission's Main return the loaded data, which is a new object.
		GameDriver.waitUntil("loaded", () -> result[0] != null);
		GameData loaded = result[0];
		assertNotSame(gameData, loaded);
		assertEquals(Main.MODE_INTER, loaded.getMode());
		// The save was made on the stage 2 screen, so the intermission had already moved the stage
		// on from 1.
		assertEquals(2, loaded.getStage());
		assertEquals(99999, loaded.getMaxTurn());

		// ロード直後の幕間は旗の移動を飛ばす。進撃する → 次の戦闘
		ModeInterMission again = new ModeInterMission();
		GameData[] go = new GameData[1];
		GameDriver.run(() -> go[0] = again.Main(loaded));
		GameDriver.click(again, "進撃する");
		GameDriver.waitUntil("go", () -> go[0] != null);
		assertEquals(Main.MODE_BATTLE, go[0].getMode());
		assertEquals(2, go[0].getStage());
	}

	/** 旗の下辺中央がマス（14x14）の上にある */
	private static boolean onSquare(Point flag, Stage stage) {
		// Bounds are inclusive, so a field at x 100 accepts flag x values from 100 to 114.
		return flag.x >= stage.getFieldX() && flag.x <= stage.getFieldX() + 14
				&& flag.y >= stage.getFieldY() && flag.y <= stage.getFieldY() + 14;
	}

	/** セーブ・ロード画面のファイルボタン（JButton）を押す */
	private static void slot(ModeInterMission inter, String text) {
		JButton[] found = new JButton[1];
		// Polls until a JButton with exactly this text exists. If several match, the last one
		// found is kept.
		GameDriver.waitUntil(text, () -> {
			for (Component c : inter.getComponents()) {
				if (c instanceof JButton && text.equals(((JButton) c).getText())) {
					found[0] = (JButton) c;
				}
			}
			return found[0] != null;
		});
		Common.WAIT(15);
		try {
			// invokeAndWait runs doClick on the event thread and waits for its listeners to
			// finish. Checked exceptions are rethrown unchecked.
			SwingUtilities.invokeAndWait(found[0]::doClick);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 13. ステージ9の勝利 → ゲームクリア → エンディング → タイトル（gameData.init()） */
	@Test
	void gameClearShowsEndingThenTitle() {
		GameData gameData = stageGame(9);
		gameData.setWinFlag(true);
		gameData.setMode(Main.MODE_INTER);
		gameData.setMaxTurn(40);
		ModeInterMission inter = new ModeInterMission();
		GameData[] result = new GameData[1];
		GameDriver.run(() -> result[0] = inter.Main(gameData));
		// Winning stage 9 shows ゲームクリア, and Main returns with the mode set to the ending.
		GameDriver.find(inter, "ゲームクリア");
		GameDriver.waitUntil("clear", () -> result[0] != null);
		assertEquals(Main.MODE_ENDING, gameData.getMode());

		// Runs on the test thread because Main returns once the ending is over. The title mode,
		// stage 1 and a max turn of 20 show the game data was reset.
		new ModeEnding().Main(gameData);
		assertEquals(Main.MODE_TITLE, gameData.getMode());
		assertEquals(1, gameData.getStage());
		assertEquals(20, gameData.getMaxTurn());
	}
}
