/*
 * Round-trips game data through SaveLoad's save and load screens by building them in a bare panel
 * and clicking their slot buttons. clickSlot finds a slot button by its label. save and load wrap
 * InitSave and InitLoad, and load captures the data through an overridden LoadCall. The tests save
 * a mid-battle state and resume it, check that each slot maps to its own sav/MWnn.SAV file and is
 * overwritten in place, and force a save failure.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * セーブ・ロード（SaveLoad）：戦闘中のデータの往復と、セーブ枠の決まり
 * （タイトル画面のつづきからと戦闘メニューのセーブ／ロードは別のテスト）
 */
class SaveLoadTest {

	/** 画面と同じく「ファイルNN」ボタンを押す */
	private static void clickSlot(Container con, int slot) throws Exception {
		// %02d pads the slot number, so 7 becomes ファイル07.
		String text = String.format("ファイル%02d", slot);
		for (Component c : con.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) {
				// Clicks the first matching button on the event thread and stops; the test fails
				// only if no button matches.
				SwingUtilities.invokeAndWait(((JButton) c)::doClick);
				return;
			}
		}
		fail("no button " + text);
	}

	/** ModeBattleMap.saveMode と同じく SaveLoad.InitSave の枠に保存する */
	private static SaveLoad save(GameData gd, int slot) throws Exception {
		// InitSave adds its slot buttons to this null-layout panel, so clickSlot can find them
		// without a window.
		JPanel con = new JPanel(null);
		SaveLoad save = new SaveLoad();
		save.InitSave(con, gd);
		clickSlot(con, slot);
		return save;
	}

	/** ModeBattleMap.loadMode と同じく SaveLoad.InitLoad の枠から読む（LoadCall が呼ばれなければ null） */
	private static GameData load(int slot) throws Exception {
		JPanel con = new JPanel(null);
		GameData[] got = new GameData[1];
		// Overriding LoadCall captures the loaded data; got[0] stays null if the slot had nothing
		// to load.
		SaveLoad load = new SaveLoad() {
			public void LoadCall(GameData loadData) {
				got[0] = loadData;
			}
		};
		load.InitLoad(con);
		clickSlot(con, slot);
		return got[0];
	}

	/**
	 * ユニット（ＡＩつき）、生産中のユニットを抱えた基地、取った街を持つ戦闘中のデータが
	 * そのまま読み戻り、読んだデータで戦闘が続く（ModeBattleMap → UnitManage.load）：
	 * 次のコンピューターのフェイズで生産中だったユニットが出撃する
	 */
	@Test
	void battleDataRoundTripsAndContinues() throws Exception {
		GameData gd = new GameData();
		UnitManage um = AITest.newStage(gd, 1, null);
		Dock enemyDock = um.getDock()[1];
		// AIManage.dockMakeSelect と同じ呼び方で生産枠にユニットを入れる
		Meka made = new MekaManage().getMeka(MekaManage.MEKA_DABURRIN);
		enemyDock.setMakeMeka(made, 0, gd.getTeamAI(1));
		// Gives town 2 to team 0 so that its owner can be checked after loading.
		um.getTown()[2].setPe(0);
		gd.setGold(0, 1);	// 読んだ後のフェイズで新たに生産しないように
		Unit enemy = um.getUnit()[1][1];
		// The battle arrays are stored into gd before saving, so they are what the file contains.
		gd.setBattleData(um.getUnit(), um.getDock(), um.getTown());
		save(gd, 7);
		// Slot 7 writes sav/MW07.SAV.
		assertTrue(new File("sav/MW07.SAV").isFile());

		GameData loaded = load(7);
		assertNotNull(loaded, "セーブしたデータが読めない");
		assertEquals(1, loaded.getStage());
		assertEquals(gd.getGold(0), loaded.getGold(0));
		Unit u = loaded.getUnitData()[1][1];
		assertEquals(enemy.getPos(), u.getPos());
		assertEquals(enemy.getHp(), u.getHp());
		assertEquals(enemy.getAimv().getPriTown(), u.getAimv().getPriTown());
		assertEquals(enemy.getAimv().getHpTarg(), u.getAimv().getHpTarg());
		Dock d = loaded.getDockData()[1];
		assertTrue(d.checkMakeMeka(0));
		assertEquals(made.getName(), d.getMakeMeka(0).getMeka().getName());
		assertEquals(1, d.getMakeMeka(0).getRecoverTurn());
		assertNotNull(d.getMakeMeka(0).getAimv());
		assertEquals(0, loaded.getTownData()[2].getPe());

		// ModeBattleMap の LoadCall と同じくロード済みの印をつけて戦闘へ
		loaded.setLoadFlag(true);
		ModeBattleMap battle = new ModeBattleMap();
		GameDriver.run(() -> battle.Main(loaded));
		AITest.waitPlayerPhase(battle, loaded);
		Unit[] enemies = battle.unitManage.getUnit()[1];
		// The battle uses the loaded arrays themselves, so the dock d read earlier is the same
		// object the battle updates.
		assertSame(loaded.getUnitData()[1], enemies);
		int onMap = AITest.alive(enemies);
		GameDriver.click(battle, "フェイズ終了");
		AITest.waitPlayerPhase(battle, loaded);
		// After the computer's phase, the queued unit has left the dock and one more enemy is
		// alive on the map.
		assertFalse(d.checkMakeMeka(0), "生産中だったユニットが出撃しない");
		assertEquals(onMap + 1, AITest.alive(enemies));
	}

	/** セーブ枠は枠ごとのファイル（sav/MWnn.SAV）：空の枠は読めず、同じ枠へのセーブは上書き */
	@Test
	void slotsAreFilesAndOverwrite() throws Exception {
		File six = new File("sav/MW06.SAV");
		File eight = new File("sav/MW08.SAV");
		// Both files are removed so slot 8 starts empty and slot 6 starts fresh.
		six.delete();
		eight.delete();
		assertNull(load(8), "空の枠から読めてしまう");

		GameData first = new GameData();
		first.setStage(3);
		save(first, 6);
		assertTrue(six.isFile());
		assertFalse(eight.exists());
		assertEquals(3, load(6).getStage());

		GameData second = new GameData();
		second.setTaisen(1);
		second.setStage(5);
		// save returns the SaveLoad so that its description label can be read after the click.
		SaveLoad saved = save(second, 6);
		assertTrue(saved.slLbl.getText().contains("ステージ5"), "セーブした枠の説明が更新されない");
		GameData again = load(6);
		assertEquals(5, again.getStage());
		assertEquals(1, again.getTaisen());
		assertNull(load(8));
	}

	/** Issue 16-11. 書けない枠（同名のフォルダがある）へのセーブは失敗を表示し、SaveCall（セーブ済みとして戻る）を呼ばない */
	@Test
	void failedSaveIsShownAndStaysOnScreen() throws Exception {
		File four = new File("sav/MW04.SAV");
		four.delete();
		// A directory named like the save file blocks writing to that slot.
		four.mkdirs();
		boolean[] called = new boolean[1];
		JPanel con = new JPanel(null);
		SaveLoad save = new SaveLoad() {
			public void SaveCall() {
				called[0] = true;
			}
		};
		save.InitSave(con, new GameData());
		clickSlot(con, 4);
		assertFalse(called[0]);
		assertEquals("セーブできませんでした", save.slLbl.getText());
		// Removes the directory so later runs can use slot 4.
		four.delete();
	}
}
