/*
 * Drives ModeTitle through GameDriver and checks the GameData returned when its Main ends. The
 * title field holds the screen under test, and result is filled by the thread that start()
 * launches. returned() waits on result, and nth finds the n-th label or button with a given text.
 * Controls that react to mouse presses are hit with tap. Buttons that use an ActionListener are
 * hit with press, because GameDriver.click's behaviour on them is not relied on here.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * タイトル画面と対戦の準備（ModeTitle）
 */
class TitleTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own screen and result.
	 */
	final ModeTitle title = new ModeTitle();
	final AtomicReference<GameData> result = new AtomicReference<>();

	/** 1. 起動：タイトル画面（はじめから・つづきから）、タイトル曲が流れる */
	@Test
	void startShowsTitleWithMusic() {
		GameData gameData = new GameData();
		GameDriver.run(() -> title.Main(gameData));
		GameDriver.find(title, "はじめから");
		GameDriver.find(title, "つづきから");
		GameDriver.waitUntil("title music", () -> title.music.sequencer.isRunning());
		GameDriver.click(title, "はじめから");
		GameDriver.find(title, "ステージクリアモード");
		GameDriver.find(title, "フリー対戦モード");
	}

	/** 2. ステージクリアの準備：難易度・軍・隊長機・制限ターン・強化 → 決定でステージ1の戦闘へ */
	@Test
	void stageClearSetupStartsBattleOnStage1() {
		GameData gd = start();
		GameDriver.click(title, "はじめから");
		GameDriver.click(title, "ステージクリアモード");
		GameDriver.click(title, "ハード");
		assertEquals(Common.DIF_HARD, gd.getDifficulty());
		GameDriver.click(title, new ArmyManage().getArmyName(1));
		// 最初は一覧の最後、→ で先頭へ回り、もう一度 → で2機目
		tap(nth("→", 0));
		tap(nth("→", 0));
		GameDriver.click(title, "40");
		GameDriver.click(title, "決定");
		GameDriver.click(nth("攻撃力を強化する", 0));
		GameDriver.click(title, "決定");

		GameData r = returned();
		assertSame(gd, r);
		assertEquals(1, r.getMode());
		assertEquals(0, r.getTaisen());
		assertEquals(1, r.getStage());
		assertEquals(1, r.getPTeam(0));
		// The enemy is the army after the player's, so picking army 1 gives an enemy army of 2.
		assertEquals(2, r.getPTeam(1), "敵は次の軍");
		assertEquals(40, r.getMaxTurn());
		// Two → taps go from the last leader to the first and then to the second, which is factory
		// entry [0][1] of army 1.
		Meka kerrun = new MekaManage().getMeka(new ArmyManage().getArmyFactory(1)[0][1]);
		UnitInData leader = r.getLeader(0);
		assertEquals(kerrun.getName(), leader.getMeka().getName());
		assertEquals(kerrun.getStatusup(0), leader.getStatus(0));
		// The leader starts with 10 experience, and one attack upgrade spends its cost.
		assertEquals(10 - kerrun.getStatusUpCost(0), leader.getExp());
		assertEquals(30, leader.getClearHan());
	}

	/** 強化画面：左クリックで経験値を払って上げる、足りなければ上がらない、右クリックで払い戻し、0より下げない */
	@Test
	void strengtheningSpendsAndRefundsExperience() {
		GameData gd = start();
		GameDriver.click(title, "はじめから");
		GameDriver.click(title, "ステージクリアモード");
		GameDriver.click(title, "ノーマル");
		GameDriver.click(title, new ArmyManage().getArmyName(0));
		tap(nth("→", 0)); // 先頭のブライラ（移動力：+1 / 経験値2、統率力：経験値3）
		GameDriver.click(title, "決定");
		Component mov = nth("移動力を強化する", 0);
		GameDriver.enter(mov);
		assertTrue(lines().contains("移動力を1ポイント上げます。"), GameDriver.texts(title));
		assertTrue(lines().contains("消費経験値2"));
		// With 10 experience and a cost of 2, five clicks succeed (10 → 0) and the sixth is
		// refused.
		for (int i = 0; i < 6; i++) {
			GameDriver.click(mov);
		}
		UnitInData leader = gd.getLeader(0);
		assertEquals(5, leader.getStatus(2), "経験値10で5回まで");
		assertEquals(0, leader.getExp());
		// A right click refunds one step: status 5 → 4 and experience 0 → 2.
		GameDriver.rightClick(mov);
		assertEquals(4, leader.getStatus(2));
		assertEquals(2, leader.getExp());
		GameDriver.rightClick(nth("攻撃力を強化する", 0));
		assertEquals(0, leader.getStatus(0), "改造していない能力は下がらない");
		assertEquals(2, leader.getExp());
		GameDriver.click(nth("統率力を強化する", 0));
		// The upgrade costs 3, which is more than the 2 left, so neither value changes.
		assertEquals(0, leader.getStatus(4), "経験値2では統率力（3）は上がらない");
		assertEquals(2, leader.getExp());
	}

	/** 3. フリー対戦の準備：2軍の操作者と軍、隊長機、強化、技術レベルと所持金、ステージ → 戦闘へ */
	@Test
	void freeBattleSetupStartsBattleOnChosenStage() {
		GameData gd = start();
		GameDriver.click(title, "はじめから");
		GameDriver.click(title, "フリー対戦モード");
		GameDriver.click(title, "コンピューター"); // 青軍 プレイヤー / 赤軍 コンピューター → 赤軍をプレイヤーに
		GameDriver.click(nth("プレイヤー", 0)); // 青軍をコンピューターに
		GameDriver.click(title, "西方同盟"); // 赤軍：西方同盟 → 東方帝国
		GameDriver.click(title, "北方連邦"); // 青軍：北方連邦 → 西方同盟
		assertTrue(lines().containsAll(Arrays.asList("コンピューター", "西方同盟", "プレイヤー", "東方帝国")));
		GameDriver.click(title, "決定");
		tap(nth("→", 0)); // 青軍：最後から先頭へ
		tap(nth("←", 1)); // 赤軍：最後の一つ前（母艦は除く）
		GameDriver.click(title, "無制限");
		GameDriver.click(title, "決定");
		GameDriver.click(nth("攻撃力を強化する", 0));
		GameDriver.click(nth("最大HPを強化する", 1));
		GameDriver.click(title, "決定");
		// ↑ の順：青軍所持金、青軍技術、赤軍所持金、赤軍技術（↓ も同じ順）
		press(nth("↑", 0));
		press(nth("↑", 0));
		press(nth("↑", 1));
		press(nth("↓", 2)); // 100 → 0
		press(nth("↓", 2)); // 0 より下がらない
		press(nth("↓", 3)); // 1 より下がらない
		assertTrue(lines().containsAll(Arrays.asList("300", "0", "2", "1")), GameDriver.texts(title));
		GameDriver.click(title, "決定");

		// Waits for both the stage squares and 戻る, so the list is read only once the map screen is
		// complete.
		GameDriver.waitUntil("stage squares", () -> squares().size() > 0 && GameDriver.search(title, "戻る") != null);
		List<Integer> ids = new ArrayList<>();
		for (GameButton3 b : squares()) {
			ids.add(b.getBtnID1());
		}
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), ids, "マップのあるステージだけ");
		// Index 4 of the ordered squares is stage 5.
		GameButton3 sq = squares().get(4);
		GameDriver.enter(sq);
		assertTrue(lines().contains(new StageManage(gd).getStage(5).getDescription()));
		GameDriver.click(sq);

		GameData r = returned();
		assertEquals(1, r.getMode());
		assertEquals(1, r.getTaisen());
		assertEquals(5, r.getStage());
		// Only the first two entries belong to the two armies, so arrays are cut to length 2
		// before comparing.
		assertArrayEquals(new int[] {1, 0}, Arrays.copyOf(r.getPorCOri(), 2));
		assertArrayEquals(new int[] {1, 2}, Arrays.copyOf(r.getPTeam(), 2));
		assertArrayEquals(new int[] {300, 0}, Arrays.copyOf(r.getGold(), 2));
		assertArrayEquals(new int[] {2, 1}, Arrays.copyOf(r.getTechLv(), 2));
		assertEquals(99999, r.getMaxTurn());
		MekaManage mm = new MekaManage();
		assertEquals(mm.getMeka(MekaManage.MEKA_DABURRIN).getName(), r.getLeaderMeka(0).getName());
		assertEquals(mm.getMeka(MekaManage.MEKA_LANGUEDOC_3).getName(), r.getLeaderMeka(1).getName());
		// These two statuses come from the attack click on the blue side and the max-HP click on
		// the red side.
		assertEquals(2, r.getLeader(0).getStatus(0));
		assertEquals(5, r.getLeader(1).getStatus(5));
	}

	/** 4. つづきから：空きはデータがありません、セーブ済みは内容を表示、戻るでタイトル、クリックで再開 */
	@Test
	void continueShowsSlotsAndLoadsSave() {
		GameData saved = new GameData();
		saved.setTaisen(0);
		saved.setStage(3);
		saved.setPTeam(2, 0);
		saved.setPTeam(0, 1);
		saved.stageIni();
		saved.setMode(2);
		// ゲームと同じ手順でセーブ（セーブ画面のファイル07を押す）
		SaveLoad sl = new SaveLoad();
		sl.InitSave(new JPanel(), saved);
		// slBtn is zero-based, so index 6 is ファイル07.
		press(sl.slBtn[6]);
		// Removes slot 8's file so it shows as empty.
		new File("sav/MW08.SAV").delete();

		start();
		GameDriver.click(title, "つづきから");
		GameDriver.enter(nth("ファイル08", 0));
		assertEquals("データがありません", title.saveLoad.slLbl.getText());
		GameDriver.enter(nth("ファイル07", 0));
		// The label lists mode, stage, then each army, with P marking the player's army.
		assertEquals("ステージクリアモード\n\nステージ3　出撃前\n\n東方帝国　P\n北方連邦\n",
				title.saveLoad.slLbl.getText());
		GameDriver.click(title, "戻る");
		GameDriver.find(title, "はじめから");
		GameDriver.click(title, "つづきから");
		// Slot buttons act through their ActionListener, so they are pressed with doClick rather
		// than clicked.
		press(nth("ファイル07", 0));

		GameData r = returned();
		assertTrue(r.isLoadFlag());
		assertEquals(2, r.getMode());
		assertEquals(3, r.getStage());
		assertEquals(2, r.getPTeam(0));
	}

	/** 軍：3つの軍ボタンは ArmyManage の名前、各軍の隊長機一覧（→ で一巡）はその軍の工場表の機体 */
	@Test
	void armyButtonsAndLeaderListsComeFromArmyManage() {
		start();
		ArmyManage am = new ArmyManage();
		MekaManage mm = new MekaManage();
		GameDriver.click(title, "はじめから");
		GameDriver.click(title, "ステージクリアモード");
		GameDriver.click(title, "ノーマル");
		for (int army = 0; army < 3; army++) {
			// Before choosing, the next army's button is expected on screen; the % 3 wraps army 2
			// back to 0.
			GameDriver.find(title, am.getArmyName((army + 1) % 3));
			GameDriver.click(title, am.getArmyName(army));
			List<String> expected = new ArrayList<>();
			// Expected descriptions come row by row from the factory table, with 0 entries
			// skipped.
			for (int[] row : am.getArmyFactory(army)) {
				for (int id : row) {
					if (id != 0) {
						expected.add(mm.getMeka(id).getDescription());
					}
				}
			}
			JLabel next = nth("→", 0);
			// The list starts on its last leader, so the first → tap shows expected[0] and a full
			// pass ends back on the last.
			GameDriver.waitUntil("leader screen", () -> lines().contains(expected.get(expected.size() - 1)));
			for (int i = 0; i < expected.size(); i++) {
				tap(next);
				assertTrue(lines().contains(expected.get(i)), "army " + army + " leader " + i);
			}
			GameDriver.click(title, "戻る");
		}
	}

	/** 右クリックとXキーで一つ前の画面に戻る */
	@Test
	void rightClickAndXKeyCancel() {
		start();
		GameDriver.click(title, "はじめから");
		GameDriver.find(title, "ステージクリアモード");
		// A right click anywhere on the screen returns to the start mode.
		GameDriver.rightClick(title);
		GameDriver.waitUntil("back to title", () -> title.gameMode == title.m_MODE_START);
		GameDriver.click(title, "はじめから");
		GameDriver.click(title, "ステージクリアモード");
		GameDriver.find(title, "ハード");
		Common.WAIT(15);
		// The stroke matches a key release of X with no modifiers.
		KeyStroke x = KeyStroke.getKeyStroke(KeyEvent.VK_X, 0, true);
		// Looks up the action bound to X in the window-wide input map and fires it on the event
		// thread, without needing real keyboard focus.
		onEdt(() -> SwingUtilities.notifyAction(
				title.getActionMap().get(title.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(x)),
				x, new KeyEvent(title, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_X, 'x'), title, 0));
		GameDriver.waitUntil("back to mode select", () -> title.gameMode == title.m_MODE_SELECTMODE);
	}

	// ---- 補助 ----

	private GameData start() {
		GameData gd = new GameData();
		GameDriver.run(() -> result.set(title.Main(gd)));
		return gd;
	}

	private GameData returned() {
		GameDriver.waitUntil("ModeTitle.Main returns", () -> result.get() != null);
		return result.get();
	}

	private List<String> lines() {
		return Arrays.asList(GameDriver.texts(title).split("\n"));
	}

	/** 文字列が text の n 番目のラベル/ボタン（追加順）を待って返す */
	@SuppressWarnings("unchecked")
	private <T extends JComponent> T nth(String text, int n) {
		// Cleared on each poll, so the list holds only the current components, in the order they
		// were added.
		List<Component> found = new ArrayList<>();
		GameDriver.waitUntil(text + " #" + n, () -> {
			found.clear();
			for (Component c : title.getComponents()) {
				if (text.equals(c instanceof JLabel ? ((JLabel) c).getText()
						: c instanceof AbstractButton ? ((AbstractButton) c).getText() : null)) {
					found.add(c);
				}
			}
			return found.size() > n;
		});
		return (T) found.get(n);
	}

	/** ワールドマップのステージの四角 */
	private List<GameButton3> squares() {
		List<GameButton3> list = new ArrayList<>();
		for (Component c : title.getComponents()) {
			// Stage squares are the GameButton3 components with empty text.
			if (c instanceof GameButton3 && ((GameButton3) c).getText().isEmpty()) {
				list.add((GameButton3) c);
			}
		}
		return list;
	}

	/** 待たずにクリック（画面が切り替わらない操作用） */
	private static void tap(Component c) {
		// Sends only a MOUSE_PRESSED event at (1, 1) with button 1, with no release and no wait
		// for the screen to change.
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	/** JButton を押す（ActionListener で動くボタン） */
	private static void press(AbstractButton b) {
		// Pauses with Common.WAIT(15), then runs doClick on the event thread.
		Common.WAIT(15);
		onEdt(b::doClick);
	}

	/**
	 * Runs r on the event thread and waits for it to finish, rethrowing checked exceptions
	 * unchecked.
	 */
	private static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
