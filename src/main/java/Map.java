/*
 * Holds one stage's terrain grid and works out per-cell overlays from it: the cells a unit can
 * reach, the launch cells around a carrier, a path back to the start, and attack rings. The
 * constructor takes the tile grid from the Stage and builds terrain-class indices and cost tables
 * from it. moveInit or syutugekiInit then fill moveCmp with remaining movement and moveCh with
 * reach marks, which routeCheck, drawMovArea, checkMovePos and checkSyutugeki read afterwards. The
 * atkInit overloads and mapAtkInit fill syateiTgt with a Manhattan-distance ring, which
 * drawAtkArea, drawMapWeaponArea and checkAtkPos read. moveAth is filled from UnitManage.checkMeka
 * by the move methods and again by the unit-targeted atkInit, which overwrites the move-phase
 * values.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.Collections;

/**
 * システム：マップの座標などを管理するクラス
 */
public class Map {

	// マップの幅・高さ
	int mapWidth, mapHeight;

	// 移動範囲[コスト][行][列]
	private int moveCmp[][][] = new int[2][Common.MAX_MAPY][Common.MAX_MAPX];
	/**
	 * Reach mark per cell [row][column]: during a search 1 means expanded or reachable with
	 * nothing left, 0 means unreached or waiting to be expanded; after the search some cells are
	 * relabelled with Common.MOVE_* values.
	 */
	private int moveCh[][] = new int[Common.MAX_MAPY][Common.MAX_MAPX];
	/**
	 * Per-cell result of UnitManage.checkMeka for the acting side; cells equal to Common.MAP_ENEMY
	 * are never entered, and Common.MAP_ALLY cells get ally labels.
	 */
	private int moveAth[][] = new int[Common.MAX_MAPY][Common.MAX_MAPX];
	// 爆発範囲チェック
	int bomch[][] = new int[Common.MAX_MAPY][Common.MAX_MAPX];
	// 攻撃対象チェック
	int tgt[][] = new int[Common.MAX_MAPY][Common.MAX_MAPX];
	/**
	 * Cells within the maximum range of the current attack, as Manhattan distance from the
	 * attacker.
	 */
	int syateiCh[][] = new int[Common.MAX_MAPY][Common.MAX_MAPX];
	/**
	 * Cells within the blind range, which are later removed from syateiCh.
	 */
	int sikakuCh[][] = new int[Common.MAX_MAPY][Common.MAX_MAPX];
	/**
	 * Only index 0 is written here: Common.ATK_OK or Common.ATK_ALLY for cells in the attack ring,
	 * left at 0 elsewhere.
	 */
	int syateiTgt[][][] = new int[2][Common.MAX_MAPY][Common.MAX_MAPX];
	// マップのデータ
	int[][] mapTip, mapCost[], mapType;
	// マップ画像, 移動範囲を示す画像, 攻撃範囲を示す画像
	BufferedImage mapImg, moveAreaImg = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB),
			atkAreaImg;

	/**
	 * Maps a terrain class from mapType to the row of mapCost that the moving unit pays; set at
	 * the start of each moveInit.
	 */
	private int unitMapFit[];

	/**
	 * Returns false from imageUpdate, which per AWT tells the image producer that no further
	 * update callbacks are wanted.
	 */
	ImageObserver imgObserver;

	/**
	 * コンストラクタ
	 */
	public Map(Stage stage) {
		// 移動範囲を表す画像を適用
		for (int widthI = 0; widthI < moveAreaImg.getWidth(); widthI++) {
			// Every pixel of the 32x32 ARGB overlay gets the value Module.getMask returns for
			// 0x0000ff; drawMovArea stretches this tile over each reachable cell.
			for (int heightI = 0; heightI < moveAreaImg.getHeight(); heightI++) {
				moveAreaImg.setRGB(widthI, heightI, Module.getMask(0x0000ff));
			}
		}
		// 攻撃範囲を表す画像を適用
		atkAreaImg = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		// Same fill for the attack overlay using 0xff0000; drawAtkArea and drawMapWeaponArea use
		// it.
		for (int widthI = 0; widthI < atkAreaImg.getWidth(); widthI++) {
			for (int heightI = 0; heightI < atkAreaImg.getHeight(); heightI++) {
				atkAreaImg.setRGB(widthI, heightI, Module.getMask(0xff0000));
			}
		}
		// マップ画像を適用
		mapImg = Module.imageload(Common.BMP_MAP);
		// The stage size replaces the MAX_MAPX/MAX_MAPY bounds used by the field initialisers, so
		// every later loop and index stays inside mapWidth x mapHeight.
		mapWidth = stage.getMapWidth();
		mapHeight = stage.getMapHeight();
		// Replaces the maximum-size arrays from the field initialisers with stage-sized ones, so
		// rows and columns match mapHeight and mapWidth.
		moveCmp = new int[2][mapHeight][mapWidth];// 移動範囲
		moveCh = new int[mapHeight][mapWidth];// 移動範囲
		moveAth = new int[mapHeight][mapWidth];// 指定した行動の確認
		bomch = new int[mapHeight][mapWidth];
		tgt = new int[mapHeight][mapWidth];
		syateiCh = new int[mapHeight][mapWidth];
		syateiTgt = new int[2][mapHeight][mapWidth];
		// The grid is indexed [row][column], that is [y][x], throughout this class.
		mapTip = stage.getMap();
		mapCost = new int[Common.MAX_FITTYPE][stage.getMapHeight()][stage.getMapWidth()];
		// Both builders read mapTip, so it must be assigned first; iniMapCost allocates its own
		// mapCost array, replacing the one from the line above.
		iniMapCost(mapTip, stage.getMapWidth(), stage.getMapHeight());
		iniMapType(mapTip, stage.getMapWidth(), stage.getMapHeight());

		// Passed to every drawImage call in this class.
		imgObserver = new ImageObserver() {
			public boolean imageUpdate(
					Image img,
					int infoflags,
					int x, int y,
					int width, int height) {
				return false;
			}
		};
	}

	/**
	 * 移動範囲を割り出す
	 */
	public void moveInit(Unit unit, UnitManage unitManage, int[] teamPorC) {
		// 行動確認をしたい項目を0にする
		moveCmp = new int[2][mapHeight][mapWidth];// 移動範囲
		// Fresh arrays on each call clear the previous search; arrays handed out earlier by
		// getMoveCh keep their old contents.
		moveCh = new int[mapHeight][mapWidth];// 移動範囲
		moveAth = new int[mapHeight][mapWidth];// 指定した行動の確認

		// The mapping comes from the unit's current machine, so a different machine on the same
		// terrain can give different costs.
		unitMapFit = unit.getMeka().getMapFit();

		// 現在、ユニットが進入できるか、各マスを通り抜けできるかを設定する
		int pe = unit.getPe();
		// Only the unit's pe and the side array are passed per cell, so checkMeka alone decides
		// which cells count as enemy-held, ally-held or free.
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				moveAth[heightI][widthI] = unitManage.checkMeka(widthI, heightI, pe, teamPorC);
			}
		}
		int unitPosX = unit.getPos().x;
		int unitPosY = unit.getPos().y;
		int mov = unit.getMov();
		// Remaining movement is seeded at the unit's cell; every other cell starts at 0. For
		// example, with mov 5 a plain neighbour (tile 0, cost 1) ends with 4.
		moveCmp[0][unitPosY][unitPosX] = mov;
		// 更新されるマスがなくなるまで探索を繰り返す
		while (true) {
			// flag stays true only when a full pass finds no cell to expand. A cell is expanded
			// again only after its remaining movement strictly rises, and remaining movement never
			// exceeds mov, so the passes end.
			boolean flag = true;
			for (int heightI = 0; heightI < mapHeight; heightI++) {
				for (int widthI = 0; widthI < mapWidth; widthI++) {
					// Cells with 0 remaining are never expanded, so a cell reached with exactly
					// nothing left is a valid end point but not a stepping stone.
					if (moveCmp[0][heightI][widthI] > 0 && moveCh[heightI][widthI] != 1) {
						flag = false;
						moveCheck(widthI, heightI, moveCmp[0][heightI][widthI], moveCmp, moveCh);
					}
				}
			}
			// At this point every reached cell has moveCh 1 and every unreached cell has 0.
			if (flag) {
				for (int heightI = 0; heightI < mapHeight; heightI++) {
					for (int widthI = 0; widthI < mapWidth; widthI++) {
						// Reachable cells that checkMeka marks as ally-held get MOVE_ALLY, so
						// checkMovePos rejects them but drawMovArea still shades them.
						if (moveCh[heightI][widthI] == Common.MOVE_OK && moveAth[heightI][widthI] == Common.MAP_ALLY) {
							moveCh[heightI][widthI] = Common.MOVE_ALLY;
						}
					}
				}
				// Forced after the relabel so that staying in place always passes checkMovePos,
				// even if the unit's own cell was reported as ally-held.
				moveCh[unitPosY][unitPosX] = Common.MOVE_OK;
				return;
			}
		}
	}

	/**
	 * キャラの移動可能範囲を調べる関数
	 */
	private void moveCheck(int x, int y, int mov, int[][][] _cmp, int[][] _ch) {
		// Tries the left, right, up and down neighbours in that order, skipping those off the map.
		// The order matters little, because a neighbour is updated only when its remaining
		// movement would rise.
		int lx, ly;
		lx = x - 1;
		ly = y;
		if (lx >= 0) {
			moveCheck_B(lx, ly, mov, _cmp, _ch);
		}
		lx = x + 1;
		ly = y;
		if (lx < mapWidth) {
			moveCheck_B(lx, ly, mov, _cmp, _ch);
		}
		lx = x;
		ly = y - 1;
		if (ly >= 0) {
			moveCheck_B(lx, ly, mov, _cmp, _ch);
		}
		lx = x;
		ly = y + 1;
		if (ly < mapHeight) {
			moveCheck_B(lx, ly, mov, _cmp, _ch);
		}
		// The cell is marked expanded only after its neighbours are relaxed; a neighbour update
		// can later reset a cell to 0 so it is expanded again with a better value.
		_ch[y][x] = 1; // チェックをする
	}

	/**
	 * 今いるマスの移動範囲をチェックする関数
	 */
	private void moveCheck_B(int x, int y, int mov, int[][][] _cmp, int[][] _ch) {
		// Enemy-held cells are neither entered nor passed through.
		if (moveAth[y][x] == Common.MAP_ENEMY) {
			return;
		}
		int type = mapType[y][x];
		// Two lookups pick the cost: tile to terrain class (mapType), then class to cost row
		// (unitMapFit). For example, tile 3 uses cost 2 in row 2 but 4 in rows 0 and 1.
		type = unitMapFit[type];
		// A cell is updated if it has not been reached with movement left, or if this path leaves
		// more movement than its current value. Negative results, meaning too expensive, are
		// dropped by the next test.
		if (_cmp[0][y][x] == 0 || _cmp[0][y][x] < mov - mapCost[type][y][x]) {
			int cost = mov - mapCost[type][y][x];
			if (cost >= 0) {
				// Entering with exactly 0 left marks the cell reachable (1) without storing a
				// value, so the outer loop never expands it. For example, mov 2 into a cost-2
				// cell.
				if (cost == 0) {
					_ch[y][x] = 1;
				} else {
					// Xマス～Yマス移動するのにかかる移動力
					_cmp[0][y][x] = cost;
					// マスにチェックをつける
					_ch[y][x] = 0;
				}
			}
		}
	}

	/**
	 * 出撃範囲を決める
	 */
	public void syutugekiInit(HokyuUnit dock, UnitManage unitManage, int[] teamPorC) {
		// 行動確認をしたい項目を0にする
		moveCmp = new int[2][mapHeight][mapWidth];// 移動範囲
		// Same reset as moveInit, since both searches share moveCmp, moveCh and moveAth.
		moveCh = new int[mapHeight][mapWidth];// 移動範囲
		moveAth = new int[mapHeight][mapWidth];// 指定した行動の確認

		// 現在のユニットが進入できるか、各マスを通り抜けできるかを設定する
		int pe = dock.getPe();
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				moveAth[heightI][widthI] = unitManage.checkMeka(widthI, heightI, pe, teamPorC);
			}
		}
		int dockPosX = dock.getPos().x;
		int dockPosY = dock.getPos().y;
		// The budget is the carrier's getCatap value instead of a unit's movement, and every step
		// costs 1 whatever the terrain.
		int mov = dock.getCatap();
		moveCmp[0][dockPosY][dockPosX] = mov;
		// 更新されるマスがなくなるまで探索を繰り返す
		while (true) {
			// Same fixed-point loop as moveInit; it ends when a full pass finds no cell with
			// movement left that is still waiting for expansion.
			boolean flag = true;
			for (int heightI = 0; heightI < mapHeight; heightI++) {
				for (int widthI = 0; widthI < mapWidth; widthI++) {
					if (moveCmp[0][heightI][widthI] > 0 && moveCh[heightI][widthI] != 1) {
						flag = false;
						syutugekiCheck(widthI, heightI, moveCmp[0][heightI][widthI], moveCmp, moveCh);
					}
				}
			}
			if (flag) {
				for (int heightI = 0; heightI < mapHeight; heightI++) {
					for (int widthI = 0; widthI < mapWidth; widthI++) {

						// Ally-held launch cells become MOVE_ALLY; checkSyutugeki still accepts
						// them because it only rejects MOVE_MI.
						if (moveCh[heightI][widthI] == Common.MOVE_OK && moveAth[heightI][widthI] == Common.MAP_ALLY) {
							moveCh[heightI][widthI] = Common.MOVE_ALLY;
						}
					}
				}
				// The carrier's own cell becomes MOVE_ALLY, not MOVE_OK, so checkMovePos rejects
				// it while checkSyutugeki accepts it.
				moveCh[dockPosY][dockPosX] = Common.MOVE_ALLY;
				return;
			}
		}
	}

	/**
	 * 移動範囲を調べる関数
	 */
	private void syutugekiCheck(int x, int y, int mov, int[][][] _cmp, int[][] _ch) {
		// Same four-neighbour relaxation as moveCheck, but calling the flat-cost check.
		int lx, ly;
		lx = x - 1;
		ly = y;
		if (lx >= 0) {
			syutugekiCheck_B(lx, ly, mov, _cmp, _ch);
		}
		lx = x + 1;
		ly = y;
		if (lx < mapWidth) {
			syutugekiCheck_B(lx, ly, mov, _cmp, _ch);
		}
		lx = x;
		ly = y - 1;
		if (ly >= 0) {
			syutugekiCheck_B(lx, ly, mov, _cmp, _ch);
		}
		lx = x;
		ly = y + 1;
		if (ly < mapHeight) {
			syutugekiCheck_B(lx, ly, mov, _cmp, _ch);
		}
		// Marks this cell expanded once all four neighbours have been tried.
		_ch[y][x] = 1;// チェックをする
	}

	/**
	 * 今いるマスの移動範囲をチェックする関数
	 */
	private void syutugekiCheck_B(int x, int y, int mov, int[][][] _cmp, int[][] _ch) {
		// Enemy-held cells block launching just as they block movement.
		if (moveAth[y][x] == Common.MAP_ENEMY) {
			return;
		}
		// With a flat cost of 1, a catapult value of 3 gives neighbours 2 left, the next ring 1,
		// and the third ring 0, which is marked but not expanded.
		if (_cmp[0][y][x] == 0 || _cmp[0][y][x] < mov - 1) {
			int cost = mov - 1;
			if (cost >= 0) {
				// Zero left: reachable but not a stepping stone for further spread.
				if (cost == 0) {
					_ch[y][x] = 1;
				} else {
					_cmp[0][y][x] = cost;
					_ch[y][x] = 0;
				}
			}
		}
	}

	/**
	 * 最短ルートを割り出す
	 */
	public void routeCheck(ArrayList<Point> hisPos, Point tgtPos, Point motoPos) {
		// Walks back from tgtPos to motoPos by always stepping to the neighbour with the most
		// remaining movement in moveCmp[0], so it needs the search from the last moveInit. hisPos
		// must be empty on entry, because h indexes from 0 into the points this method adds.
		int x, y, chk, h, hou, mov, TOP = 1, DOWN = 2, LEFT = 3, RIGHT = 4;
		x = tgtPos.x;
		y = tgtPos.y;
		h = 0;
		// The target goes in first; the list is built target-first and reversed at the end.
		hisPos.add(new Point(x, y));
		// If the target is the start, the loop never runs and the list holds only that point.
		while (!hisPos.get(h).equals(motoPos)) {
			chk = 0;
			hou = 0;
			// chk starts at 0, so only neighbours with positive remaining movement are candidates.
			// A later direction wins only if strictly greater, so ties go to up, then down, then
			// left, then right.
			if (y > 0) {
				mov = y - 1;
				if (moveCmp[0][mov][x] > chk) {
					chk = moveCmp[0][mov][x];
					hou = TOP;
				}
			}
			// The bound tests keep each neighbour index inside the grid before moveCmp is read.
			if (y < mapHeight - 1) {
				mov = y + 1;
				if (moveCmp[0][mov][x] > chk) {
					chk = moveCmp[0][mov][x];
					hou = DOWN;
				}
			}
			if (x > 0) {
				mov = x - 1;
				if (moveCmp[0][y][mov] > chk) {
					chk = moveCmp[0][y][mov];
					hou = LEFT;
				}
			}
			if (x < mapWidth - 1) {
				mov = x + 1;
				if (moveCmp[0][y][mov] > chk) {
					chk = moveCmp[0][y][mov];
					hou = RIGHT;
				}
			}
			// h is the index of the point about to be appended, which the break below compares
			// against the start.
			h = h + 1;
			// hou 0, meaning no neighbour had positive remaining movement, leaves x and y
			// unchanged.
			switch (hou) {
				case 1:
					y = y - 1;
					break;
				case 2:
					y = y + 1;
					break;
				case 3:
					x = x - 1;
					break;
				case 4:
					x = x + 1;
					break;
			}
			hisPos.add(new Point(x, y));
			// Example: start (2,2) with 4, target (4,2) with 2 and (3,2) with 3. The walk adds
			// (3,2), then (2,2), which equals motoPos, and stops.
			if (hisPos.get(h).equals(motoPos)) {
				break;
			}
		}
		// After the reversal the list runs from the start to the target, for example (2,2), (3,2),
		// (4,2).
		Collections.reverse(hisPos);
	}

	/**
	 * 攻撃範囲を初期化する
	 */
	public void atkInit() {
		// Clears all three attack grids to 0, which drawAtkArea and checkAtkPos treat as outside
		// the range only if it matches Common.ATK_MI.
		syateiCh = new int[mapHeight][mapWidth];
		sikakuCh = new int[mapHeight][mapWidth];
		syateiTgt = new int[2][mapHeight][mapWidth];
	}

	/**
	 * 攻撃範囲を求める
	 */
	public void atkInit(BattleUnit unit, int rangeMax, int rangeBli, UnitManage unitManage, int[] teamPorC) {
		int unitX = unit.getPos().x, unitY = unit.getPos().y;
		// Clears the previous ring before marking, so no cell from an earlier weapon remains.
		atkInit();

		int pe = unit.getPe();
		// Overwrites moveAth from the move phase with fresh checkMeka results for the attacker's
		// pe and side.
		moveAth = new int[mapHeight][mapWidth];
		// 現在、ユニットが進入できるか、各マスを通り抜けできるかを設定する
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				moveAth[heightI][widthI] = unitManage.checkMeka(widthI, heightI, pe, teamPorC);
			}
		}

		// 最大射程の距離チェック
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			// Marks cells whose Manhattan distance from the attacker is at most rangeMax; the
			// attacker's cell itself is at distance 0.
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				int rangeX = Math.abs(unitX - widthI);
				int rangeY = Math.abs(unitY - heightI);
				if (rangeMax >= rangeX + rangeY) {
					syateiCh[heightI][widthI] = 1;
				}
			}
		}

		// 最小射程の距離チェック
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				int rangeX = Math.abs(unitX - widthI);
				int rangeY = Math.abs(unitY - heightI);
				// Cells at distance at most rangeBli form the blind zone; with rangeBli 0 only the
				// attacker's own cell is excluded.
				if (rangeBli >= rangeX + rangeY) {
					sikakuCh[heightI][widthI] = 1;
				}
			}
		}

		// 射程範囲から最小射程の範囲を除く
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				// The ring is rangeBli < distance <= rangeMax. For example, max 3 and blind 1 keep
				// distances 2 and 3.
				if (syateiCh[heightI][widthI] == 1 && sikakuCh[heightI][widthI] == 0) {
					// Ally-held cells are shown as ATK_ALLY, which checkAtkPos rejects but
					// drawAtkArea still shades.
					if (moveAth[heightI][widthI] == Common.MAP_ALLY) {
						syateiTgt[0][heightI][widthI] = Common.ATK_ALLY;
					} else {
						syateiTgt[0][heightI][widthI] = Common.ATK_OK;
					}
				}
			}
		}
	}

	/**
	 * マップ攻撃の時の攻撃範囲を求める
	 */
	public void mapAtkInit(BattleUnit unit, int rangeMax, int rangeBli) {
		int unitX = unit.getPos().x, unitY = unit.getPos().y;
		// Same ring as the unit-targeted atkInit, but without a checkMeka pass, so moveAth is left
		// as it was.
		atkInit();

		// 最大射程の距離チェック
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				int rangeX = Math.abs(unitX - widthI);
				int rangeY = Math.abs(unitY - heightI);
				if (rangeMax >= rangeX + rangeY) {
					syateiCh[heightI][widthI] = 1;
				}
			}
		}

		// 最小射程の距離チェック
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				int rangeX = Math.abs(unitX - widthI);
				int rangeY = Math.abs(unitY - heightI);
				if (rangeBli >= rangeX + rangeY) {
					sikakuCh[heightI][widthI] = 1;
				}
			}
		}

		// 攻撃範囲から最小射程範囲を除く
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				// Every ring cell becomes ATK_OK whoever holds it, so checkAtkPos accepts
				// ally-held cells here.
				if (syateiCh[heightI][widthI] == 1 && sikakuCh[heightI][widthI] == 0) {
					syateiTgt[0][heightI][widthI] = Common.ATK_OK;
				}
			}
		}

	}

	/**
	 * ステータスウィンドウのマップを書く
	 */
	public void drawStatus(Graphics g, int mapX, int mapY) {
		// Draws the terrain tile of map cell (mapX, mapY) at fixed screen position (64,195), with
		// its type name below at (32,240).
		drawTip(g, mapX, mapY, 64, 195);
		g.setColor(Color.WHITE);
		g.drawString("地形タイプ:" + getType(g, mapX, mapY), 32, 240);
	}

	/**
	 * マップタイプを読み込む
	 */
	public String getType(Graphics g, int mapX, int mapY) {
		// Maps the cell's terrain class to its display name in Common.MAP_TYPE; the Graphics
		// argument plays no part.
		int type = mapType[mapY][mapX];
		return Common.MAP_TYPE[type];
	}

	/**
	 * ステータスウィンドウに地形を描写
	 */
	public void drawTip(Graphics g, int mapX, int mapY, int posX, int posY) {
		// mapX and mapY are map cell coordinates; posX and posY are the pixel position of the
		// tile.
		mapTipDraw(g, mapTip[mapY][mapX], posX, posY);
	}

	/**
	 * 地形の移動の際のタイプを決める
	 */
	private void iniMapType(int[][] _mapTip, int mapWidth, int mapHeight) {
		// Each tile id is turned into a terrain class through Common.MAP_FIT, so every tile id in
		// the stage must be a valid index into it.
		mapType = new int[mapHeight][mapWidth];
		for (int widthI = 0; widthI < mapWidth; widthI++) {
			for (int heightI = 0; heightI < mapHeight; heightI++) {
				int map = _mapTip[heightI][widthI];
				// The resulting class is later used as an index into the moving unit's getMapFit
				// array in moveCheck_B.
				mapType[heightI][widthI] = Common.MAP_FIT[map];
			}
		}
	}

	/**
	 * 移動範囲を表示する
	 */
	public void drawMovArea(Graphics g, int mapX, int mapY) {
		// mapX and mapY give the map cell shown at the top-left of the view. The caller must keep
		// mapX + MAP_DRAW_WIDTH and mapY + MAP_DRAW_HEIGHT within the map, or moveCh is indexed
		// out of bounds.
		for (int widthI = 0; widthI < Common.MAP_DRAW_WIDTH; widthI++) {
			for (int heightI = 0; heightI < Common.MAP_DRAW_HEIGHT; heightI++) {
				int x = mapX + widthI;
				int y = mapY + heightI;
				// Any label except MOVE_MI is shaded, so MOVE_OK and MOVE_ALLY cells both appear.
				if (moveCh[y][x] != Common.MOVE_MI) {
					// Stretches the whole 32x32 overlay into one screen cell of MAPTIP_WIDTH x
					// MAPTIP_HEIGHT pixels at the view position.
					g.drawImage(moveAreaImg,
							widthI * Common.MAPTIP_WIDTH, heightI * Common.MAPTIP_HEIGHT,
							(widthI + 1) * Common.MAPTIP_WIDTH, (heightI + 1) * Common.MAPTIP_HEIGHT,
							0, 0, 32, 32,
							imgObserver);
				}
			}
		}
	}

	/**
	 * 攻撃範囲を表示する
	 */
	public void drawAtkArea(Graphics g, int mapX, int mapY) {
		for (int widthI = 0; widthI < Common.MAP_DRAW_WIDTH; widthI++) {
			for (int heightI = 0; heightI < Common.MAP_DRAW_HEIGHT; heightI++) {
				int x = mapX + widthI;
				int y = mapY + heightI;
				// ATK_OK and ATK_ALLY cells are both shaded; the same view-bounds precondition as
				// drawMovArea applies.
				if (syateiTgt[0][y][x] != Common.ATK_MI) {
					g.drawImage(atkAreaImg,
							widthI * Common.MAPTIP_WIDTH, heightI * Common.MAPTIP_HEIGHT,
							(widthI + 1) * Common.MAPTIP_WIDTH, (heightI + 1) * Common.MAPTIP_HEIGHT,
							0, 0, 32, 32,
							imgObserver);
				}
			}
		}
	}

	/**
	 * マップ攻撃時の描写
	 */
	public void drawMapWeaponArea(Graphics g, int mapX, int mapY, Point _mousePoint, Point selPos, Weapon mapWeapon) {
		// Turns the mouse pixel position into a view cell by integer division. For example, x 100
		// over a tile width of 32 gives column 3. Adding mapX and mapY gives the map cell.
		int mouseX = _mousePoint.x / Common.MAPTIP_WIDTH;
		int mouseY = _mousePoint.y / Common.MAPTIP_HEIGHT;
		int mapWeaponWidth = mapWeapon.getMapWidth();
		int mapWeaponLong = mapWeapon.getMapLong();
		// Types other than the three listed draw nothing.
		switch (mapWeapon.getMapType()) {
			case Weapon.MAP_SABER:
			case Weapon.MAP_BOM:
				drawAtkArea(g, mapX, mapY);
				// The area block is added only when the hovered cell lies inside the current ring.
				if (syateiTgt[0][mouseY + mapY][mouseX + mapX] != Common.ATK_MI) {
					// Draws a width x long block centred on the hovered cell: width 3 covers
					// columns mouse-1 to mouse+1, while width 4 covers mouse-2 to mouse+1 because
					// width/2 rounds down.
					for (int mwWidth = 0; mwWidth < mapWeaponWidth; mwWidth++) {
						for (int mwHeight = 0; mwHeight < mapWeaponLong; mwHeight++) {
							Module.draw(g, atkAreaImg,
									(mouseX - mapWeaponWidth / 2 + mwWidth) * Common.MAPTIP_WIDTH,
									(mouseY - mapWeaponLong / 2 + mwHeight) * Common.MAPTIP_HEIGHT,
									32, 32, 0, 0,
									32, 32);
						}
					}
				}
				break;
			case Weapon.MAP_BAZ:
				// xx and yy give the hovered cell's offset from the attacker at selPos, in map
				// cells.
				int xx = mouseX + mapX - selPos.x;
				int yy = mouseY + mapY - selPos.y;
				// Unlike the block types, the full ring is drawn only when the hovered cell is
				// outside it.
				if (syateiTgt[0][mouseY + mapY][mouseX + mapX] != Common.ATK_MI) {
					for (int i = 0; i < mapWeaponWidth; i++) {
						for (int j = 0; j < mapWeaponLong; j++) {
							// Hovering in the attacker's column draws a band mapWeaponWidth wide,
							// centred on that column, along rows mouseY + j*yy. For example, yy 1
							// and long 3 give rows mouseY to mouseY+2. A diagonal hover matches
							// neither branch and draws no line.
							if (xx == 0) {
								Module.draw(g, atkAreaImg,
										(mouseX - mapWeaponWidth / 2 + i) * Common.MAPTIP_WIDTH,
										(mouseY + j * yy) * Common.MAPTIP_HEIGHT, 32, 32, 0, 0,
										32, 32);
							}
							// The same band turned sideways, for a hover in the attacker's row,
							// stepping columns by xx.
							if (yy == 0) {
								Module.draw(g, atkAreaImg,
										(mouseX + j * xx) * Common.MAPTIP_WIDTH,
										(mouseY - mapWeaponWidth / 2 + i) * Common.MAPTIP_HEIGHT, 32,
										32, 0, 0,
										32, 32);
							}
						}
					}
				} else {
					// Out of range: only the plain attack ring is shown.
					drawAtkArea(g, mapX, mapY);
				}
				break;
		}
	}

	/**
	 * マップの描写
	 */
	public void mapDraw(Graphics g, int mapX, int mapY) {
		for (int i = 0; i < Common.MAP_DRAW_WIDTH; i++) {
			for (int j = 0; j < Common.MAP_DRAW_HEIGHT; j++) {
				// Indexes mapTip [row][column] with the view offset added, so the same view-bounds
				// precondition as drawMovArea applies.
				this.mapTipDraw(g, mapTip[mapY + j][mapX + i], i * Common.MAPTIP_WIDTH, j * Common.MAPTIP_HEIGHT);
			}
		}
	}

	/**
	 * 攻撃範囲かチェック
	 */
	public boolean checkAtkPos(int x, int y) {
		// Only ATK_OK counts, so ally cells marked ATK_ALLY by the unit-targeted atkInit are
		// rejected.
		if (syateiTgt[0][y][x] == Common.ATK_OK) {
			return true;
		}
		return false;
	}

	/**
	 * 移動範囲かチェック
	 */
	public boolean checkMovePos(int x, int y) {
		// Only MOVE_OK counts, so ally-held cells labelled MOVE_ALLY and the carrier cell after
		// syutugekiInit are rejected.
		if (moveCh[y][x] == Common.MOVE_OK) {
			return true;
		}
		return false;
	}

	/**
	 * 出撃範囲か確認
	 */
	public boolean checkSyutugeki(int x, int y) {
		// Any label except MOVE_MI counts, which takes in ally-held cells and the carrier's own
		// cell.
		if (moveCh[y][x] != Common.MOVE_MI) {
			return true;
		}
		return false;
	}

	/**
	 * 移動範囲を読み込む
	 * 
	 * @return 移動範囲を返す
	 */
	public int[][] getMoveCh() {
		// Returns the live array rather than a copy, so caller writes change this map's state
		// until the next search replaces the array.
		return moveCh;
	}

	/**
	 * 地形タイプを読み込む
	 * 
	 * @return マップタイプを返す
	 */
	public int[][] getMapType() {
		// The live terrain-class grid, [row][column].
		return mapType;
	}

	/**
	 * マップを返す
	 * 
	 * @return マップ配列情報
	 */
	public int[][] getMapTip() {
		// The same tile array the Stage supplied at construction, [row][column].
		return mapTip;
	}

	/**
	 * 地形描画
	 */
	public void mapTipDraw(Graphics g, int mapTip, int dx, int dy) {
		// sx and sy are sheet positions in 32-pixel tile units; tile ids outside 0..71 keep (0,0)
		// and draw like tile 0.
		double sx = 0, sy = 0;
		// Ids 0 to 16 use whole-tile steps; from 17 upward many use half steps. For example, tile
		// 18 gives (0.5, 3), that is source pixels 16..48 by 96..128.
		switch (mapTip) {
			case 0:
				sx = 0;
				sy = 0;
				break;
			case 1:
				sx = 1;
				sy = 0;
				break;
			case 2:
				sx = 2;
				sy = 0;
				break;
			case 3:
				sx = 3;
				sy = 0;
				break;
			case 4:
				sx = 4;
				sy = 0;
				break;
			case 5:
				sx = 0;
				sy = 1;
				break;
			case 6:
				sx = 1;
				sy = 1;
				break;
			case 7:
				sx = 2;
				sy = 1;
				break;
			case 8:
				sx = 3;
				sy = 1;
				break;
			case 9:
				sx = 4;
				sy = 1;
				break;
			case 10:
				sx = 0;
				sy = 2;
				break;
			case 11:
				sx = 1;
				sy = 2;
				break;
			case 12:
				sx = 2;
				sy = 2;
				break;
			case 13:
				sx = 3;
				sy = 2;
				break;
			case 14:
				sx = 4;
				sy = 2;
				break;
			case 15:
				sx = 5;
				sy = 2;
				break;
			case 16:
				sx = 6;
				sy = 2;
				break;
			case 17:
				sx = 0;
				sy = 3;
				break;
			case 18:
				sx = 0.5;
				sy = 3;
				break;
			case 19:
				sx = 1;
				sy = 3;
				break;
			case 20:
				sx = 0;
				sy = 3.5;
				break;
			case 21:
				sx = 0.5;
				sy = 3.5;
				break;
			case 22:
				sx = 1;
				sy = 3.5;
				break;
			case 23:
				sx = 0;
				sy = 4;
				break;
			case 24:
				sx = 0.5;
				sy = 4;
				break;
			case 25:
				sx = 1;
				sy = 4;
				break;
			case 26:
				sx = 0;
				sy = 5;
				break;
			case 27:
				sx = 0.5;
				sy = 5;
				break;
			case 28:
				sx = 1;
				sy = 5;
				break;
			case 29:
				sx = 0;
				sy = 5.5;
				break;
			case 30:
				sx = 0.5;
				sy = 5.5;
				break;
			case 31:
				sx = 1;
				sy = 5.5;
				break;
			case 32:
				sx = 0;
				sy = 6;
				break;
			case 33:
				sx = 0.5;
				sy = 6;
				break;
			case 34:
				sx = 1;
				sy = 6;
				break;
			case 35:
				sx = 2;
				sy = 5;
				break;
			case 36:
				sx = 2.5;
				sy = 5;
				break;
			case 37:
				sx = 3;
				sy = 5;
				break;
			case 38:
				sx = 2;
				sy = 5.5;
				break;
			case 39:
				sx = 2.5;
				sy = 5.5;
				break;
			case 40:
				sx = 3;
				sy = 5.5;
				break;
			case 41:
				sx = 2;
				sy = 6;
				break;
			case 42:
				sx = 2.5;
				sy = 6;
				break;
			case 43:
				sx = 3;
				sy = 6;
				break;
			case 44:
				sx = 4;
				sy = 3;
				break;
			case 45:
				sx = 4.5;
				sy = 3;
				break;
			case 46:
				sx = 5;
				sy = 3;
				break;
			case 47:
				sx = 4;
				sy = 3.5;
				break;
			case 48:
				sx = 4.5;
				sy = 3.5;
				break;
			case 49:
				sx = 5;
				sy = 3.5;
				break;
			case 50:
				sx = 4;
				sy = 4;
				break;
			case 51:
				sx = 4.5;
				sy = 4;
				break;
			case 52:
				sx = 5;
				sy = 4;
				break;
			case 53:
				sx = 4;
				sy = 5;
				break;
			case 54:
				sx = 5;
				sy = 5;
				break;
			case 55:
				sx = 4;
				sy = 6;
				break;
			case 56:
				sx = 5;
				sy = 6;
				break;
			case 57:
				sx = 6;
				sy = 3;
				break;
			case 58:
				sx = 7;
				sy = 3;
				break;
			case 59:
				sx = 7.5;
				sy = 3;
				break;
			case 60:
				sx = 8;
				sy = 3;
				break;
			case 61:
				sx = 7;
				sy = 3.5;
				break;
			case 62:
				sx = 7.5;
				sy = 3.5;
				break;
			case 63:
				sx = 8;
				sy = 3.5;
				break;
			case 64:
				sx = 7;
				sy = 4;
				break;
			case 65:
				sx = 7.5;
				sy = 4;
				break;
			case 66:
				sx = 8;
				sy = 4;
				break;
			case 67:
				sx = 7;
				sy = 5;
				break;
			case 68:
				sx = 7.5;
				sy = 5;
				break;
			case 69:
				sx = 8;
				sy = 5;
				break;
			case 70:
				sx = 9;
				sy = 5;
				break;
			case 71:
				sx = 6;
				sy = 4;
				break;
		}
		// Scaling to pixels happens before the int casts, so half steps land exactly on 16-pixel
		// offsets.
		sx = sx * 32;
		sy = sy * 32;
		// Always draws a 32x32 destination at (dx, dy), independent of MAPTIP_WIDTH and
		// MAPTIP_HEIGHT.
		g.drawImage(mapImg, dx, dy, dx + 32, dy + 32, (int) sx,
				(int) sy, (int) sx + 32, (int) sy + 32,
				imgObserver);
	}

	/**
	 * マップの詳細を適用
	 */
	private void iniMapCost(int[][] _mapTip, int mapWidth, int mapHeight) {
		// Rows 0 to 3 are filled for each tile id 0..71; ids outside that range, and any rows
		// above 3, stay 0, so entering such cells costs nothing.
		mapCost = new int[Common.MAX_FITTYPE][mapHeight][mapWidth];
		for (int widthI = 0; widthI < mapWidth; widthI++) {
			for (int heightI = 0; heightI < mapHeight; heightI++) {
				int map = _mapTip[heightI][widthI];
				// In every case rows 0 and 1 hold the same cost and row 3 is 1; row 2 matches them
				// except for tile 3.
				switch (map) {
					case 0:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 1:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 2:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 3:
						// Tile 3 is the only id where row 2 is cheaper than rows 0 and 1 (2 versus
						// 4).
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 4:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 5:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 6:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 7:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 8:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 9:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 10:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 11:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 12:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 13:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 14:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 15:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 16:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 17:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 18:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 19:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 20:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 21:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 22:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 23:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 24:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 25:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 26:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 27:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 28:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 29:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 30:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 31:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 32:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 33:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 34:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 35:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 36:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 37:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 38:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 39:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 40:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 41:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 42:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 43:
						mapCost[0][heightI][widthI] = 4;
						mapCost[1][heightI][widthI] = 4;
						mapCost[2][heightI][widthI] = 4;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 44:
						// Ids 44 to 56 cost 1 in every row, the same as tile 0.
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 45:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 46:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 47:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 48:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 49:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 50:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 51:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 52:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 53:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 54:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 55:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 56:
						mapCost[0][heightI][widthI] = 1;
						mapCost[1][heightI][widthI] = 1;
						mapCost[2][heightI][widthI] = 1;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 57:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 58:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 59:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 60:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 61:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 62:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 63:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 64:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 65:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 66:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 67:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 68:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 69:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 70:
						mapCost[0][heightI][widthI] = 2;
						mapCost[1][heightI][widthI] = 2;
						mapCost[2][heightI][widthI] = 2;
						mapCost[3][heightI][widthI] = 1;
						break;
					case 71:
						mapCost[0][heightI][widthI] = 3;
						mapCost[1][heightI][widthI] = 3;
						mapCost[2][heightI][widthI] = 3;
						mapCost[3][heightI][widthI] = 1;
						break;
				}
			}
		}
	}

}
