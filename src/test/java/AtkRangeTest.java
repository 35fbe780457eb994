/*
 * Checks that a weapon's (range, blind range) pair marks the intended cells. Each pair from
 * AtkRange is passed to Map.atkInit or Map.mapAtkInit, and the non-zero cells of syateiTgt[0] are
 * reduced to a set of Manhattan distances or a count. AIManage must then pick an enemy unit and
 * decide to attack a player unit one cell away. The board comes from AITest.newStage.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * 射程（AtkRange）と、それを使う Map の攻撃範囲・AIManage の攻撃判定
 */
class AtkRangeTest {

	/** 攻撃範囲として印のついたマス（syateiTgt[0]）の、ユニットからの距離の集合 */
	private static TreeSet<Integer> marked(Map map, Point from) {
		// Turns the marked shape into Manhattan distances from the unit; for example, (3,1) around
		// (10,8) gives {1,2,3}.
		TreeSet<Integer> d = new TreeSet<>();
		// The array is indexed [y][x].
		for (int y = 0; y < map.syateiTgt[0].length; y++) {
			for (int x = 0; x < map.syateiTgt[0][y].length; x++) {
				if (map.syateiTgt[0][y][x] != 0) {
					d.add(Math.abs(x - from.x) + Math.abs(y - from.y));
				}
			}
		}
		return d;
	}

	/**
	 * Counts marked cells; it tells a full diamond apart from a ring with the same distances.
	 */
	private static int count(Map map) {
		int n = 0;
		for (int[] row : map.syateiTgt[0]) {
			for (int v : row) {
				n += v != 0 ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * 通常武器 (r,1) は距離 1..r、マップ兵器のサーベル (0,0) は自分のマスだけ、
	 * ナパーム (5,0) は 0..5、バズーカ (1,1) は上下左右の４マス。
	 * ModeBattleMap と同じく getRange() / getBlindRange() を Map.atkInit / mapAtkInit に渡す。
	 * AIManage は最小射程を含む：(1,1) の敵に隣接したユニットは攻撃する。
	 */
	@Test
	void rangesMarkTheRightCells() {
		GameData gd = new GameData();
		UnitManage um = AITest.newStage(gd, 1, null);
		// This Map is built separately from the same stage, so no battle screen is running.
		Map map = new Map(new StageManage(gd).getStage(1));
		Unit enemy = um.getUnit()[1][0];	// 敵の隊長機、武器はサーベル (1,1)
		Unit player = um.getUnit()[0][0];
		Point at = new Point(10, 8);
		enemy.setPos(at);
		WeaponManage wm = new WeaponManage();

		AtkRange missile = wm.getWeapon(WeaponManage.WEAPON_MISSILE).getRange();
		assertEquals(1, missile.getMiniRange());
		map.atkInit(enemy, missile.getRange(), missile.getBlindRange(), um, gd.getPorC());
		assertEquals(new TreeSet<>(java.util.List.of(1, 2, 3)), marked(map, at), "通常武器 (3,1)");

		AtkRange saber = wm.getWeapon(WeaponManage.WEAPON_MEGASABER_1).getMapRange();
		map.mapAtkInit(enemy, saber.getRange(), saber.getBlindRange());
		assertEquals(1, count(map), "サーベル (0,0)");
		// The single marked cell must be the unit's own cell, with value 1.
		assertEquals(1, map.syateiTgt[0][at.y][at.x], "サーベル (0,0) は自分のマス");

		AtkRange napalm = wm.getWeapon(WeaponManage.WEAPON_MEGABOM_1).getMapRange();
		map.mapAtkInit(enemy, napalm.getRange(), napalm.getBlindRange());
		assertEquals(new TreeSet<>(java.util.List.of(0, 1, 2, 3, 4, 5)), marked(map, at), "ナパーム (5,0)");

		AtkRange bazooka = wm.getWeapon(WeaponManage.WEAPON_MEGABAZOOKA_1).getMapRange();
		map.mapAtkInit(enemy, bazooka.getRange(), bazooka.getBlindRange());
		assertEquals(4, count(map), "バズーカ (1,1)");
		// Distance 1 alone has exactly four cells, so a count of 4 with distances {1} means the
		// four orthogonal neighbours.
		assertEquals(new TreeSet<>(java.util.List.of(1)), marked(map, at), "バズーカ (1,1)");

		// AI：ModeBattleMap の AI 開始と同じく control でユニットを選ばせ、移動後の判定 mekaMoveAfter を問う
		AtkRange sword = enemy.getMeka().getWeapon().getRange();
		assertEquals(1, sword.getMiniRange());
		// Placing the player at (11,8) puts it at distance 1 from (10,8), equal to the sword's
		// minimum range.
		player.setPos(new Point(11, 8));
		// Phase 1 makes control act for the computer side.
		gd.setPhase(1);
		AIManage ai = new AIManage();
		ai.init();
		ai.control(um, map, gd, new Method(), new Method(), new Method(), new Method());
		// control must select this enemy, or mekaMoveAfter below would be judging a different
		// unit.
		assertSame(enemy, um.getSelectUnit());
		assertEquals(AIManage.AFTER_ATK, ai.mekaMoveAfter(enemy), "距離１の相手を (1,1) で攻撃しない");
		assertEquals(player.getPos(), ai.getTargPos());
	}
}
