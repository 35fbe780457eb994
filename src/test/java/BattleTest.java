/*
 * Plays stage 1 through ModeBattleMap with simulated mouse input. game() prepares GameData, and
 * run() starts Main on a daemon thread, which stores its return value or throwable in volatile
 * fields. at() waits for a screen mode and a settled map panel. point, clickAt, press and
 * waitNumber aim at cells, press buttons and read numbers from the screen text. The field cur must
 * be refreshed by at() before any map click, because each mode brings a new panel. stop() forces
 * the end mode after each test so the thread exits.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** 戦闘画面（ModeBattleMap）をマウス操作で動かす。ステージ1、戦闘アニメは省略 */
class BattleTest {
	// ModeBattleMap の画面モード
	static final int START = 1, CMD = 4, MOVE = 5, ATK = 6, CMD2 = 8, BATTLE = 14, STATUS = 17, MENU = 18,
			SAVE = 21, LOAD = 22, INFL = 24, ENEMY = 25, MAPW = 26, MAPWA = 27, WIN = 61, LOSE = 62;
	/**
	 * Meka numbers passed to MekaManage.getMeka.
	 */
	static final int BRAILLA = 1, FARGO = 5, LANGUEDOC = 15;

	GameData gd;
	ModeBattleMap b;
	GamePanel cur;
	Thread th;
	/**
	 * Written by the battle thread and read by the test thread, so both are volatile.
	 */
	volatile GameData result;
	volatile Throwable error;

	/** ModeTitle と同じ形でゲームを用意する（taisen 0 ステージクリア / 1 フリー対戦、隊長機） */
	void game(int taisen, int... leaders) {
		gd = new GameData();
		gd.setTaisen(taisen);
		gd.setMode(1);
		// Leader t goes to team t, in argument order.
		for (int t = 0; t < leaders.length; t++) {
			gd.setLeader(data(leaders[t]), t);
		}
	}

	static UnitInData data(int meka) {
		return new UnitInData(new MekaManage().getMeka(meka));
	}

	/** Main.java と同じく戦闘画面のメインループを動かす */
	void run() {
		gd.setAnimeSkip(true);
		b = new ModeBattleMap();
		th = GameDriver.run(() -> {
			try {
				// Main's return value is the GameData that awaitEnd waits for, and the next screen
				// uses it.
				result = b.Main(gd);
			} catch (Throwable t) {
				error = t;
			}
		});
		// run returns only once the start screen has settled.
		at(START);
	}

	@AfterEach
	void stop() {
		// Sets the end mode repeatedly, up to 600 ticks, until the thread dies.
		for (int i = 0; i < 600 && th != null && th.isAlive(); i++) {
			b.gameMode = b.m_MODE_END;
			Common.WAIT();
		}
	}

	/** 画面モードが mode になり、その画面のマップパネルが落ち着くまで待つ */
	void at(int mode) {
		// The previous panel is kept so that at() accepts only a newer panel.
		GamePanel old = cur;
		GamePanel[] p = new GamePanel[1];
		int[] same = new int[1];
		GameDriver.waitUntil("mode " + mode, () -> {
			GamePanel now = b.mapPanel;
			boolean ok = b.gameMode == mode && now != null && now != old && now.getParent() == b;
			// Counts consecutive polls that see the same new, attached panel in the right mode;
			// any change resets the count to 0, and 12 in a row count as settled.
			same[0] = ok && now == p[0] ? same[0] + 1 : 0;
			p[0] = now;
			return same[0] >= 12;
		});
		cur = p[0];
	}

	/** マウスをマップのマス(x, y)に置く（見えていなければ画面をそこへ寄せる） */
	void point(int x, int y) {
		Point top = gd.getMapTop();
		// The view is 15×15 cells from the map top. A cell outside it recentres the view at cell −
		// 7, clamped to [0, size − 15]; for example, x = 20 on a 25-wide map gives min(13, 10) =
		// 10.
		if (x < top.x || x >= top.x + 15 || y < top.y || y >= top.y + 15) {
			top.setLocation(Math.max(0, Math.min(x - 7, b.mapWidth - 15)), Math.max(0, Math.min(y - 7, b.mapHeight - 15)));
		}
		// mouseX and mouseY hold offsets from the map top, not map cells.
		b.mouseX = x - top.x;
		b.mouseY = y - top.y;
	}

	void clickAt(int x, int y) {
		point(x, y);
		GameDriver.click(cur);
	}

	/** 画面上のボタン（GameButton：同じ文字の GameLabel は除く）を押す */
	void press(String text) {
		Component[] f = new Component[1];
		// Only GameButton counts, so a GameLabel with the same text is never pressed.
		GameDriver.waitUntil(text, () -> (f[0] = Arrays.stream(b.getComponents())
				.filter(c -> c instanceof GameButton && text.equals(((GameButton) c).getText())).findFirst().orElse(null)) != null);
		GameDriver.click(f[0]);
	}

	/** 画面の文字を待って、正規表現の数を返す */
	int waitNumber(String regex) {
		Matcher[] m = new Matcher[1];
		// The whole screen text is searched on each poll, and group(1) must be the digits, so
		// every regex passed in needs one capturing group.
		GameDriver.waitUntil(regex, () -> (m[0] = Pattern.compile(regex).matcher(GameDriver.texts(b))).find());
		return Integer.parseInt(m[0].group(1));
	}

	/** セーブ・ロード画面のファイル05を押す */
	void slot() throws Exception {
		// A missing slot button is not waited for; the method then clicks nothing.
		Common.WAIT(15);
		for (Component c : b.getComponents()) {
			if (c instanceof JButton && "ファイル05".equals(((JButton) c).getText())) {
				// doClick runs on the Swing event thread, and invokeAndWait returns only after the
				// click is handled.
				SwingUtilities.invokeAndWait(((JButton) c)::doClick);
			}
		}
	}

	Unit[][] u() {
		return b.unitManage.getUnit();
	}

	Town town(int x, int y) {
		// Throws NoSuchElementException if no town is at (x, y).
		return Arrays.stream(b.unitManage.getTown()).filter(t -> t != null && t.getPos().equals(new Point(x, y))).findFirst().get();
	}

	/** ユニット(ax, ay)で(tx, ty)を攻撃し、表示されたダメージを返す */
	int attack(int ax, int ay, int tx, int ty) {
		// Goes through the modes start → command → attack → battle. The closing click leaves the
		// caller to wait for the next mode.
		clickAt(ax, ay);
		at(CMD);
		press("攻撃");
		at(ATK);
		clickAt(tx, ty);
		at(BATTLE);
		int damage = waitNumber("ダメージ(\\d+)");
		GameDriver.click(cur);
		return damage;
	}

	/** ユニット(sx, sy)の特殊（マップ兵器）で(tx, ty)を狙う */
	void special(int sx, int sy, int tx, int ty) {
		clickAt(sx, sy);
		at(CMD);
		press("特殊");
		at(MAPW);
		clickAt(tx, ty);
	}

	/** 経験値の表示を確かめてクリックで閉じる */
	void closeExp(int exp) {
		assertEquals(exp, waitNumber("経験値(\\d+)を得た"));
		GameDriver.click(cur);
	}

	BufferedImage paint(Component c) throws Exception {
		// Paints into a 640×480 image on the event thread so the test can read pixels.
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = img.getGraphics();
			c.paint(g);
			g.dispose();
		});
		return img;
	}

	void awaitEnd() {
		GameDriver.waitUntil("battle end", () -> result != null || error != null);
		// A throwable from Main shows up here as a failure.
		assertNull(error);
	}

	/** 5. 右クリックでステータス、敵ユニットのクリックで敵の移動範囲 */
	@Test
	void statusAndEnemyMoveRange() throws Exception {
		game(0, BRAILLA);
		run();
		point(3, 14);
		// A right click on the player leader's cell opens its status.
		GameDriver.rightClick(cur);
		at(STATUS);
		assertSame(u()[0][0], b.unitManage.getSelectUnit());
		paint(b); // ステータス欄が例外なく描ける
		GameDriver.rightClick(cur);
		at(START);
		// Clicking the enemy at (16,2) shows the enemy's move range.
		clickAt(16, 2);
		at(ENEMY);
		assertTrue(b.map.checkMovePos(19, 2));
		assertFalse(b.map.checkMovePos(3, 14));
		GameDriver.rightClick(cur);
		at(START);
	}

	/** 5・9. 選択→移動→待機で中立の街を占領、フェイズ終了でコンピューターへ、次の自軍フェイズに街の収入 */
	@Test
	void moveOccupyPhaseEndAndIncome() {
		game(0, BRAILLA);
		run();
		Unit me = u()[0][0];
		clickAt(3, 14);
		at(CMD);
		press("移動");
		at(MOVE);
		assertTrue(b.map.checkMovePos(1, 11));
		assertFalse(b.map.checkMovePos(9, 13));
		clickAt(1, 11);
		at(CMD2);
		press("待機");
		at(START);
		assertEquals(new Point(1, 11), me.getPos());
		// Owner 0 is the player's team.
		assertEquals(0, town(1, 11).getPe());
		assertFalse(me.isAct());
		int gold = gd.getGold(0);
		press("フェイズ終了");
		// A mode of 30 or more is taken as the sign that the computer's phase is running.
		GameDriver.waitUntil("computer phase", () -> gd.getPhase() == 1 && b.gameMode >= 30);
		GameDriver.waitUntil("own phase, turn 2", () -> gd.getTurn() == 2 && b.gameMode == START);
		// Two towns' income is expected when the player's phase comes back.
		assertEquals(gold + 2 * Common.TOWN_INCOME, gd.getGold(0));
	}

	/** 5・規則. 攻撃：攻撃力＋隣の味方の連携−守備力、同じ相手への2回目は1割増し（会心は1.5倍）、撃破で経験値1 */
	@Test
	void attackDamageExperienceAndDeath() {
		game(0, BRAILLA);
		// Carried-over units in slots 0 and 2 appear as u()[0][1] and u()[0][3].
		gd.setNextMeka(data(BRAILLA), 0);
		gd.setNextMeka(data(BRAILLA), 2);
		run();
		Unit a = u()[0][1], c = u()[0][3], e = u()[1][1];
		e.setPos(new Point(4, 15));
		e.setHp(20);
		int d1 = attack(3, 15, 4, 15);
		at(START);
		// Each of the two allowed values is the normal or the critical damage of the first hit.
		assertTrue(List.of(11, 16).contains(d1), "damage " + d1);
		assertEquals(20 - d1, e.getHp());
		assertEquals(8, a.getIp());
		// The second attack, from (4,14), hits the same target, so the 10% bonus applies; it
		// kills, and only this attacker gains experience.
		int d2 = attack(4, 14, 4, 15);
		closeExp(1);
		at(START);
		assertTrue(List.of(12, 18).contains(d2), "damage " + d2);
		assertFalse(e.isAlive());
		assertEquals(0, a.getExp());
		assertEquals(1, c.getExp());
	}

	/** 6. 特殊（メガサーベル）：周囲3×3の敵だけに（攻撃力×1.2−守備力）のダメージ */
	@Test
	void mapWeaponHitsEnemiesAround() {
		game(0, FARGO);
		gd.setNextMeka(data(BRAILLA), 0);
		run();
		// The saber is centred on (3,14). e1 at (4,14) and e2 at (3,13) are inside the 3×3 area,
		// e3 at (5,14) is outside, and the ally must not be hurt.
		Unit f = u()[0][0], ally = u()[0][1], e1 = u()[1][1], e2 = u()[1][2], e3 = u()[1][3];
		e1.setPos(new Point(4, 14));
		e2.setPos(new Point(3, 13));
		e3.setPos(new Point(5, 14));
		special(3, 14, 3, 14);
		at(START);
		assertEquals(e1.getMhp() - 11, e1.getHp());
		assertEquals(e2.getMhp() - 11, e2.getHp());
		assertEquals(e3.getMhp(), e3.getHp());
		assertEquals(ally.getMhp(), ally.getHp());
		// The special uses 4 IP from 12.
		assertEquals(12 - 4, f.getIp());
	}

	/** Issue 15-1. 特殊（メガバズーカ）のアニメ：マップは部品の位置（描画先の平行移動）に描かれる */
	@Test
	void bazookaAnimeKeepsPanelOffset() throws Exception {
		gd = new GameData();
		UnitManage um = AITest.newStage(gd, 1, null);
		Map map = new Map(new StageManage(gd).getStage(1));
		javax.swing.JPanel con = new javax.swing.JPanel(null);
		Weapon baz = new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABAZOOKA_1);
		// The animation runs on a daemon thread; the wait and WAIT(3) let it add and draw its
		// panel.
		GameDriver.run(() -> new BattleMapAnime(new Point(3, 14), new Point(4, 14)).anime(con, um, map, baz, gd));
		GameDriver.waitUntil("アニメのパネル", () -> con.getComponentCount() > 0);
		Common.WAIT(3);
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = img.getGraphics();
			// Painting after translate(100,50) must leave (10,10) black and put the panel's colour
			// at (110,60), which is offset (10,10) inside the panel.
			g.translate(100, 50);
			con.getComponent(0).paint(g);
		});
		assertEquals(0, img.getRGB(10, 10) & 0xFFFFFF);
		assertEquals(0x404040, img.getRGB(110, 60) & 0xFFFFFF);
	}

	/** Issue 15-8・9. 3軍目（緑）のユニットと都市もマップに描かれる */
	@Test
	void thirdTeamUnitsAndStructuresAreDrawn() {
		gd = new GameData();
		UnitManage um = AITest.newStage(gd, 1, null);
		Town t = Arrays.stream(um.getTown()).filter(x -> x != null).findFirst().get();
		// Owner 2 gives the town to the third team.
		t.setPe(2);
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		um.draw(img.getGraphics(), t.getPos().x, t.getPos().y, gd.getPorC());
		um.drawMapMeka(img.getGraphics(), data(BRAILLA).getMeka().getSrcRectMap(), 64, 64, 2);
		// Both the town cell and the meka drawn at (64,64) must leave non-black pixels.
		assertNotEquals(0, img.getRGB(16, 16) & 0xFFFFFF);
		assertNotEquals(0, img.getRGB(80, 80) & 0xFFFFFF);
	}

	/** 9. ミニマップの表示切替、メニュー：戦闘スキップ、技術レベルを上げる、勢力比 */
	@Test
	void minimapAndMenu() throws Exception {
		game(0, BRAILLA);
		run();
		// Each press toggles one map layer, so three presses turn all of them off, and the fourth
		// turns towns back on.
		press("都市");
		press("基地");
		press("ユニット");
		assertFalse(gd.isMapTown() || gd.isMapDock() || gd.isMapUnit());
		press("都市");
		assertTrue(gd.isMapTown());
		clickAt(6, 10);
		at(MENU);
		press("戦闘スキップ");
		// run() set the animation skip on, so one press turns it off.
		assertFalse(gd.isAnimeSkip());
		press("技術レベルを上げる");
		press("技術レベルを上げる");
		// Starting gold 400 pays 100, then 200, for level 3; the third press needs 300 and changes
		// nothing.
		assertEquals(400 - 100 - 200, gd.getGold(0));
		assertEquals(3, gd.getTechLv(0));
		press("技術レベルを上げる"); // 300G に足りない
		assertEquals(100, gd.getGold(0));
		assertEquals(3, gd.getTechLv(0));
		press("勢力比");
		at(INFL);
		// 2軍分の白枠（幅220、中央250）：左上(140,100)から右下(359,259)、中は黒
		BufferedImage img = paint(cur);
		assertEquals(0xFFFFFF, img.getRGB(140, 100) & 0xFFFFFF);
		assertEquals(0xFFFFFF, img.getRGB(359, 259) & 0xFFFFFF);
		assertEquals(0, img.getRGB(250, 255) & 0xFFFFFF);
		GameDriver.rightClick(cur);
		at(START);
		assertEquals(0x020202, b.mapDockBtn.getForeground().getRGB() & 0xFFFFFF);	// 消した層のボタンは消えた色のまま
	}

	/** 9. 戦闘中のセーブとロード：ロードしたデータから戦闘が続く */
	@Test
	void saveAndLoadMidBattle() throws Exception {
		game(0, BRAILLA);
		run();
		clickAt(6, 10);
		at(MENU);
		press("技術レベルを上げる");
		// The save holds gold 300 and tech level 2. After that, a second level-up leaves 100,
		// which the load must undo.
		press("セーブ");
		at(SAVE);
		slot();
		GameDriver.rightClick(cur);
		at(START);
		clickAt(6, 10);
		at(MENU);
		press("技術レベルを上げる");
		assertEquals(100, gd.getGold(0));
		press("ロード");
		at(LOAD);
		slot();
		// Loading ends Main with the load flag and mode 1; it is then started again on the loaded
		// data.
		awaitEnd();
		assertTrue(result.isLoadFlag());
		assertEquals(1, result.getMode());
		// Main.java と同じく読み込んだデータで戦闘画面を作り直す
		gd = result;
		result = null;
		// Clearing result and cur stops awaitEnd and at() from seeing the old run's values.
		cur = null;
		run();
		assertEquals(300, gd.getGold(0));
		assertEquals(2, gd.getTechLv(0));
		clickAt(3, 14);
		at(CMD);
	}

	/** 自軍の隊長機で右隣の敵の隊長機（HP1）を倒し、勝利の表示を閉じる */
	void killEnemyLeader() {
		Point p = u()[0][0].getPos();
		// The enemy leader is placed to the right of the player's leader with HP 1, so one attack
		// kills it.
		u()[1][0].setPos(new Point(p.x + 1, p.y));
		u()[1][0].setHp(1);
		attack(p.x, p.y, p.x + 1, p.y);
		closeExp(1);
		at(WIN);
		GameDriver.click(cur);
	}

	/** 規則. 敵の隊長機を倒すと勝利：敵軍は消え、隊長機のデータを残して次ステージへ。元の設定（2軍目はコンピューター）は変わらない */
	@Test
	void enemyLeaderDestroyedWinsStage() {
		game(0, BRAILLA);
		// タイトルのフリー対戦画面で2軍目のボタンを2回押して（→プレイヤー→コンピューター）戻ったのと同じ
		gd.addPorCOri(1);
		gd.addPorCOri(1);
		run();
		Unit enemy = u()[1][1];
		Town enemyTown = town(14, 2);
		killEnemyLeader();
		press("決定");
		awaitEnd();
		// Mode 2 and the win flag lead on to the next stage. The enemy town drops to owner -1, and
		// the original settings stay {0,1,-1}.
		assertEquals(2, result.getMode());
		assertTrue(result.isWinFlag());
		assertEquals(1, result.getLeader(0).getExp());
		assertFalse(enemy.isAlive());
		assertEquals(-1, enemyTown.getPe());
		assertArrayEquals(new int[] { 0, 1, -1 }, result.getPorCOri()); // 次のステージにも敵軍が出る
	}

	/** 自軍のナパーム（味方も巻き込む）を自軍の隊長機(3,14)に撃つ */
	void napalmOnOwnLeader() {
		game(0, BRAILLA);
		// The napalm unit enters as u()[0][1] at (3,15).
		gd.setNextMeka(data(LANGUEDOC), 0);
		run();
		// HP 10 lets the napalm kill the player's own leader.
		u()[0][0].setHp(10);
		special(3, 15, 3, 14);
		at(MAPWA);
		closeExp(1);
	}

	/** 規則・Issue 7-4. 自軍のフェイズに自軍の隊長機を失う：例外なく敗北で終わり、ステージ1ならゲームオーバーへ */
	@Test
	void ownLeaderKilledByOwnMapWeaponLoses() {
		napalmOnOwnLeader();
		at(LOSE);
		GameDriver.click(cur);
		awaitEnd();
		// Mode 4 follows a loss on stage 1, and the leader data is still kept.
		assertEquals(4, result.getMode());
		assertFalse(result.isWinFlag());
		assertNotNull(result.getLeader(0));
	}

	/** Issue 7-3. フリー対戦の勝利後はゲームデータを初期化してタイトルへ（次の対戦を用意できる） */
	@Test
	void freeBattleWinResetsForNextGame() {
		game(1, BRAILLA, BRAILLA);
		// Stage 3 is set so the check below shows the reset back to stage 1.
		gd.setStage(3);
		run();
		killEnemyLeader();
		awaitEnd();
		assertEquals(0, result.getMode());
		assertArrayEquals(new int[] { 0, 1, -1 }, result.getPorCOri());
		assertEquals(1, result.getStage());
	}
}
