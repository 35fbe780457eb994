/*
 * Runs a computer-controlled side's turn as a step machine: each call to control handles one step
 * of the current mode and may advance aiJun through unit moves, dock launches, production and dock
 * attacks, returning true once MODE_END is reached. Destinations are chosen by scoring targets
 * with the unit's AI priority values and Manhattan distance, scanning the cells marked reachable
 * in the movement grid. Results are left in idoPos (where to go) and tgtPos (what to hit), which
 * getIdoPos and getTargPos expose. The unit, dock, town and team-type arrays are refreshed at the
 * start of each control call and shared by every helper, so control must have run before the
 * public helpers are used.
 */
import java.awt.Point;

public class AIManage {
	private Unit[][] unit;
	private Dock[] dock;
	private Town[] town;
	private Point idoPos;
	private Point tgtPos;
	private int[] teamPorC;

	/**
	 * Current step of the turn; init resets it to MODE_SELECTMEKA, and control only moves it
	 * forward, from 0 through 4.
	 */
	int aiJun;
	final int MODE_SELECTMEKA = 0;
	final int MODE_DOCKSYUTUGEKI = 1;
	final int MODE_DOCKMAKE = 2;
	final int MODE_DOCKATK = 3;
	final int MODE_END = 4;

	/**
	 * Map-sized grid, reallocated by mekaMove and dockSyutugeki; mekaMoveAfter replaces it and
	 * sets the targeted dock's cell to 1.
	 */
	private int[][] tgt;
	int mapHeight;
	int mapWidth;

	/**
	 * Result codes of mekaMoveAfter: no action, attack the unit at tgtPos, or resupply in the dock
	 * being stood on.
	 */
	static final int AFTER_NO = 0;
	static final int AFTER_ATK = 1;
	static final int AFTER_INDOCK = 2;

	public void init() {
		aiJun = MODE_SELECTMEKA;
	}

	/**
	 * Returns true only in MODE_END; until then the caller keeps calling, and each call performs
	 * at most one move, launch or dock attack. The Method callbacks run only after a selection has
	 * been made and the map has been prepared for it.
	 */
	public boolean control(UnitManage _unitManage, Map map, GameData _gameData, Method methodAIMove,
			Method methodAISyutugeki, Method methMapTop, Method methodAIDockAtk) {
		boolean endFlag = false;

		unit = _unitManage.getUnit();
		dock = _unitManage.getDock();
		town = _unitManage.getTown();
		teamPorC = _gameData.getPorC();
		// Height comes from the row count and width from row 1, so the movement grid needs at
		// least two rows.
		mapHeight = map.getMoveCh().length;
		mapWidth = map.getMoveCh()[1].length;

		switch (aiJun) {

		case MODE_SELECTMEKA:
			// While some unit is still eligible, the mode stays MODE_SELECTMEKA and each call
			// handles one unit.
			if (mekaMoveSelect(_unitManage, _gameData.getPhase())) {
				Unit unit = _unitManage.getSelectUnit();
				map.moveInit(unit, _unitManage, _gameData.getPorC());

				int[][] moveCh = map.getMoveCh();
				// With no destination, the unit is passed to setSelectNoAct instead of being
				// moved.
				if (mekaMove(_unitManage, moveCh, _gameData) == null) {
					_unitManage.setSelectNoAct();
				} else {
					methodAIMove.method();
				}
			} else {
				aiJun = MODE_DOCKSYUTUGEKI;
			}
			break;

		case MODE_DOCKSYUTUGEKI:
			if (dockSyutugekiSelect(_unitManage, _gameData.getPhase())) {
				Dock dock = _unitManage.getSelectDock();
				map.syutugekiInit(dock, _unitManage, _gameData.getPorC());
				int[][] moveCh = map.getMoveCh();
				if (dockSyutugeki(_unitManage, moveCh, _gameData) == null) {
					// No reachable launch cell was found, so the dock gets miEm instead of
					// launching.
					dock.miEm();
				} else {
					methodAISyutugeki.method();
				}
			} else {
				aiJun = MODE_DOCKMAKE;
			}
			break;

		case MODE_DOCKMAKE:
			// Production is queued for every dock in a single call, and the turn then moves on to
			// dock attacks.
			dockMakeSelect(_unitManage, _gameData, methMapTop);
			aiJun = MODE_DOCKATK;
			break;

		case MODE_DOCKATK:
			// Repeats on each call while any own dock has an enemy in range; the mode changes only
			// when none is left.
			if (dockAtkSelect(_unitManage, _gameData.getPhase(), methMapTop)) {
				Dock dock = _unitManage.getSelectDock();
				AtkRange atkRange = dock.getAtkRange();
				map.atkInit(dock, atkRange.getRange(), atkRange.getBlindRange(), _unitManage, _gameData.getPorC());
				methodAIDockAtk.method();
			} else {
				aiJun = MODE_END;
			}
			break;

		case MODE_END:
			endFlag = true;
			break;

		default:
			break;
		}
		return endFlag;
	}

	/**
	 * Picks the first live unit of the phase team, in index order, whose IP is strictly above its
	 * AI's ipTarg and that reports isAIAct. Example: ip 5 with ipTarg 3 qualifies, while ip 3 does
	 * not.
	 */
	private boolean mekaMoveSelect(UnitManage _unitManage, int _phase) {
		unit = _unitManage.getUnit();
		boolean moveFlag = false;
		for (int i = 0; i < Common.MAX_UNIT; i++) {

			if (unit[_phase][i] != null) {
				if (unit[_phase][i].isAlive()) {
					Unit selUnit = unit[_phase][i];
					if (selUnit.getIp() > selUnit.getAimv().getIpTarg()) {
						if (selUnit.isAIAct()) {
							moveFlag = true;
							_unitManage.setSelectMeka(i, _phase);
							break;
						}
					}
				}
			}
		}
		return moveFlag;
	}

	/**
	 * Threads the running priority through aiSyateiCheck for every reachable cell in row-major
	 * order. Its comparisons use <=, so a later cell of equal priority replaces idoPos. It falls
	 * back to kyori when nothing was found and the turn has reached getCleahan, or whenever HP is
	 * at or below mhp times hpTarg.
	 */
	private Point mekaMove(UnitManage _unitManage, int[][] _mapCh, GameData _gameData) {
		idoPos = null;

		Unit selUnit = _unitManage.getSelectUnit();
		mapHeight = _mapCh.length;
		mapWidth = _mapCh[1].length;
		tgt = new int[mapHeight][mapWidth];

		int trgYusen = 0;
		for (int hi = 0; hi < mapHeight; hi++) {
			for (int wi = 0; wi < mapWidth; wi++) {
				if (_mapCh[hi][wi] == Common.MOVE_OK) {
					trgYusen = aiSyateiCheck(selUnit, wi, hi, trgYusen);
				}
			}
		}

		// Nothing reachable to act on (or low HP): head toward the best distant target instead
		if ((idoPos == null && selUnit.getCleahan() <= _gameData.getTurn())
				|| selUnit.getHp() <= selUnit.getMhp() * selUnit.getAimv().getHpTarg()) {
			// height + width is larger than any Manhattan distance on the map. On a 20×30 map it
			// is 50, against a maximum of 48, so the first real candidate always beats the
			// starting value.
			kyori(selUnit, mapHeight + mapWidth, _gameData.getPhase(), _mapCh);
		}
		return idoPos;
	}

	/**
	 * Scores the reachable cell (x, y) and returns the updated priority. A category is tested only
	 * while the priority so far is <= that category's priority. A higher category already matched
	 * therefore blocks lower ones, but an equal or higher one overwrites idoPos with this cell.
	 */
	private int aiSyateiCheck(Unit selUnit, int x, int y, int trgYusen) {
		AtkRange range = selUnit.getMeka().getWeapon().getRange();
		AI ai = selUnit.getAimv();
		if (trgYusen <= ai.getPriDock()) {
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] != null) {
					// A TEAM_NO dock counts only when the cell is the dock itself, whereas an
					// opposing dock counts when it lies within the weapon's [miniRange, range]
					// band from the cell.
					if (dock[i].getPe() == Common.TEAM_NO) {
						if (x == dock[i].getPos().x && y == dock[i].getPos().y) {
							trgYusen = ai.getPriDock();
							idoPos = new Point();
							idoPos.setLocation(new Point(x, y));
							break;
						}
					} else if (selUnit.getPe() != dock[i].getPe()) {
						int tmpSyatei = Math.abs(x - dock[i].getPos().x) + Math.abs(y - dock[i].getPos().y);

						if (tmpSyatei <= range.getRange() && tmpSyatei >= range.getMiniRange()) {
							trgYusen = ai.getPriDock();
							idoPos = new Point();
							idoPos.setLocation(new Point(x, y));
						}
					}
				}
			}
		}

		if (trgYusen <= ai.getPriTown()) {
			for (int i = 0; i < Common.MAX_TOWN; i++) {
				if (town[i] != null) {
					if (selUnit.getPe() != town[i].getPe()) {
						if (x == town[i].getPos().x && y == town[i].getPos().y) {
							trgYusen = ai.getPriTown();
							idoPos = new Point();
							idoPos.setLocation(new Point(x, y));
							break;
						}
					}
				}
			}
		}

		if (trgYusen <= ai.getPriMeka()) {
			// targHp is reset for every cell, so this picks the in-range enemy with the lowest HP
			// as seen from this cell. Because of <=, a later unit with equal HP also rewrites
			// idoPos.
			int targHp = Common.MAX_MHP;
			for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
				// Teams whose teamPorC entry equals CPU_NO are never considered as targets.
				if (teamPorC[teamI] != Common.CPU_NO) {
					for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
						if (unit[teamI][unitI] != null) {
							if (unit[teamI][unitI].isAlive()) {
								if (unit[teamI][unitI].getPe() != selUnit.getPe()) {
									int tmpSyatei = Math.abs(x - unit[teamI][unitI].getPos().x)
											+ Math.abs(y - unit[teamI][unitI].getPos().y);
									if (tmpSyatei <= range.getRange() && tmpSyatei >= range.getMiniRange()) {
										if (unit[teamI][unitI].getHp() <= targHp) {
											idoPos = new Point();
											idoPos.setLocation(new Point(x, y));
											trgYusen = ai.getPriMeka();
											targHp = unit[teamI][unitI].getHp();
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// When HP is low, a cell holding an own dock with isHokyuSpace can win at priHp.
		if (selUnit.getHp() <= selUnit.getMhp() * ai.getHpTarg()) {
			if (trgYusen <= ai.getPriHp()) {
				for (int i = 0; i < Common.MAX_DOCK; i++) {
					if (dock[i] != null) {
						if (dock[i].getPe() == selUnit.getPe()) {
							if (dock[i].isHokyuSpace()) {
								if (x == dock[i].getPos().x && y == dock[i].getPos().y) {
									idoPos = new Point();
									idoPos.setLocation(new Point(x, y));
									trgYusen = ai.getPriHp();
								}
							}
						}
					}
				}
			}
		}
		return trgYusen;
	}

	/**
	 * Chooses a distant goal tgtPos in stages: own resupply dock (only when HP is low), enemy
	 * unit, town, then enemy dock. Each stage resets trgKyori and keeps its nearest candidate, and
	 * a later stage replaces an earlier result whenever the priority so far is <= its own. The
	 * reachable cell nearest to tgtPos then becomes idoPos.
	 */
	private void kyori(Unit selUnit, int maxKyori, int phase, int[][] _mapCh) {
		int selPosX = selUnit.getPos().x;
		int selPosY = selUnit.getPos().y;
		AI ai = selUnit.getAimv();

		int trgKyori;
		// Starting at 0 lets the first stage run whenever its priority is not negative.
		int trgYusen = 0;
		tgtPos = null;

		if (selUnit.getHp() <= selUnit.getMhp() * ai.getHpTarg()) {
			if (trgYusen <= ai.getPriHp()) {
				trgKyori = maxKyori;
				for (int i = 0; i < Common.MAX_DOCK; i++) {
					if (dock[i] != null) {
						if (dock[i].getPe() == selUnit.getPe() && dock[i].isHokyuSpace()) {
							Point dockPos = dock[i].getPos();
							if (trgKyori > Math.abs(selPosX - dockPos.x) + Math.abs(selPosY - dockPos.y)) {
								trgKyori = Math.abs(selPosX - dockPos.x) + Math.abs(selPosY - dockPos.y);
								tgtPos = new Point(dockPos);
								trgYusen = ai.getPriHp();
							}
						}
					}
				}
			}
		}

		if (trgYusen <= ai.getPriMeka()) {
			trgKyori = maxKyori;
			for (int i = 0; i < Common.MAX_TEAM; i++) {
				if (teamPorC[i] != Common.CPU_NO) {
					for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
						if (unit[i][unitI] != null) {
							if (unit[i][unitI].isAlive()) {
								if (unit[i][unitI].getPe() != selUnit.getPe()) {
									Point unitPos = unit[i][unitI].getPos();
									if (trgKyori > Math.abs(selPosX - unitPos.x) + Math.abs(selPosY - unitPos.y)) {
										trgKyori = Math.abs(selPosX - unitPos.x) + Math.abs(selPosY - unitPos.y);
										tgtPos = new Point(unitPos);
										trgYusen = ai.getPriMeka();
									}
								}
							}
						}
					}
				}
			}
		}

		if (trgYusen <= ai.getPriTown()) {
			trgKyori = maxKyori;
			for (int i = 0; i < Common.MAX_TOWN; i++) {
				if (town[i] != null) {
					if (selUnit.getPe() != town[i].getPe()) {
						Point townPos = town[i].getPos();
						// Distance from the nearest allied unit to this town, used to offset the priority
						int allyKyori = maxKyori;
						for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
							if (unit[phase][unitI] != null) {
								if (unit[phase][unitI].isAlive()) {
									Point allyPos = unit[phase][unitI].getPos();
									if (allyKyori > Math.abs(allyPos.x - townPos.x)
											+ Math.abs(allyPos.y - townPos.y)) {
										allyKyori = Math.abs(allyPos.x - townPos.x)
												+ Math.abs(allyPos.y - townPos.y);
									}
								}
							}
						}
						if (trgKyori > Math
								.abs(selPosX - townPos.x) + Math.abs(selPosY - townPos.y) - allyKyori) {
							trgKyori = Math.abs(selPosX - townPos.x) + Math.abs(selPosY - townPos.y) - allyKyori;
							tgtPos = new Point(townPos);
							trgYusen = ai.getPriTown();
						}
					}
				}
			}
		}

		if (trgYusen <= ai.getPriDock()) {
			trgKyori = maxKyori;
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] != null) {
					if (dock[i].getPe() != selUnit.getPe()) {
						Point dockPos = dock[i].getPos();
						if (trgKyori > Math.abs(selPosX - dockPos.x) + Math.abs(selPosY - dockPos.y)) {
							trgKyori = Math.abs(selPosX - dockPos.x) + Math.abs(selPosY - dockPos.y);
							tgtPos = new Point(dockPos);
							trgYusen = ai.getPriDock();
						}
					}
				}
			}
		}

		// Without a goal, idoPos keeps whatever aiSyateiCheck left in it, possibly null.
		if (tgtPos == null) {
			return;
		}
		trgKyori = maxKyori;
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				if (_mapCh[heightI][widthI] == Common.MOVE_OK) {

					// Strict > keeps the first cell in row-major order among cells that are
					// equally close to tgtPos.
					if (trgKyori > Math.abs(tgtPos.x - widthI) + Math.abs(tgtPos.y - heightI)) {
						trgKyori = Math.abs(tgtPos.x - widthI) + Math.abs(tgtPos.y - heightI);
						idoPos = new Point(widthI, heightI);
					}
				}
			}
		}
	}

	/**
	 * Called with a unit after it has moved, and relies on the arrays and map size from the last
	 * control call. From the current position it looks for an opposing dock that is not TEAM_NO,
	 * then the lowest-HP enemy unit in weapon range, setting tgtPos and AFTER_ATK. The resupply
	 * check runs last, so AFTER_INDOCK overrides an attack.
	 */
	public int mekaMoveAfter(Unit selUnit) {


		int atkFlag = AFTER_NO;

		int selPosX = selUnit.getPos().x;
		int selPosY = selUnit.getPos().y;
		AtkRange range = selUnit.getMeka().getWeapon().getRange();
		AI ai = selUnit.getAimv();
		int trgYusen = 0;

		if (trgYusen <= ai.getPriDock()) {
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] != null) {
					// TEAM_NO docks are excluded here, even though aiSyateiCheck treats them as
					// move targets.
					if (selUnit.getPe() != dock[i].getPe() && dock[i].getPe() != Common.TEAM_NO) {
						int tmpSyatei = Math
								.abs(selPosX - dock[i].getPos().x) + Math.abs(selPosY - dock[i].getPos().y);
						if (tmpSyatei <= range.getRange() && tmpSyatei >= range.getMiniRange()) {
							trgYusen = ai.getPriDock();
							tgt = new int[mapHeight][mapWidth];
							tgt[dock[i].getPos().y][dock[i].getPos().x] = 1;
							tgtPos = new Point(dock[i].getPos());
							atkFlag = AFTER_ATK;
						}
					}
				}
			}
		}

		if (trgYusen <= ai.getPriMeka()) {
			int targHp = Common.MAX_MHP;
			for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
				if (teamPorC[teamI] != Common.CPU_NO) {
					for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
						if (unit[teamI][unitI] != null) {
							if (unit[teamI][unitI].isAlive()) {
								if (unit[teamI][unitI].getPe() != selUnit.getPe()) {
									int tmpSyatei = Math.abs(selPosX - unit[teamI][unitI].getPos().x)
											+ Math.abs(selPosY - unit[teamI][unitI].getPos().y);
									if (tmpSyatei <= range.getRange() && tmpSyatei >= range.getMiniRange()) {
										// With <=, the last enemy scanned among those with equally
										// low HP becomes tgtPos.
										if (unit[teamI][unitI].getHp() <= targHp) {
											tgtPos = new Point(unit[teamI][unitI].getPos());
											trgYusen = ai.getPriMeka();
											targHp = unit[teamI][unitI].getHp();
											atkFlag = AFTER_ATK;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// AFTER_INDOCK is returned only when HP is low and the unit stands exactly on its own dock
		// with isHokyuSpace.
		if (selUnit.getHp() <= selUnit.getMhp() * ai.getHpTarg()) {
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] != null) {
					if (dock[i].getPe() == selUnit.getPe()) {
						if (dock[i].isHokyuSpace()) {
							Point dockPos = dock[i].getPos();
							if (selPosX == dockPos.x && selPosY == dockPos.y) {
								atkFlag = AFTER_INDOCK;
								break;
							}
						}
					}
				}
			}
		}
		return atkFlag;
	}

	/**
	 * Gives up at once when _unitManage.checkUnit(phase) is false. Otherwise it takes the first
	 * own dock with isAIAct, looks at its make slots before its hokyu slots, and returns on the
	 * first occupied slot whose meka has recoverTurn <= 0. That dock is selected and its mode and
	 * slot are set for the launch.
	 */
	public boolean dockSyutugekiSelect(UnitManage _unitManage, int phase) {
		if (!_unitManage.checkUnit(phase)) {
			return false;
		}
		boolean flag = false;
		for (int i = 0; i < Common.MAX_DOCK; i++) {
			if (dock[i] != null) {
				if (phase == dock[i].getPe()) {
					if (dock[i].isAIAct()) {
						int makeSpace = dock[i].getMakeSpace();
						for (int makeSpaceI = 0; makeSpaceI < makeSpace; makeSpaceI++) {
							if (dock[i].checkMakeMeka(makeSpaceI)) {
								if (dock[i].getMakeMeka(makeSpaceI).getRecoverTurn() <= 0) {
									_unitManage.setSelectDock(i);
									dock[i].setMode(Dock.MAKE_MODE);
									dock[i].setSelectSpace(makeSpaceI);
									flag = true;
									return flag;
								}
							}
						}

						int hokyuSpace = dock[i].getHokyuSpace();
						for (int hokyuSpaceI = 0; hokyuSpaceI < hokyuSpace; hokyuSpaceI++) {
							if (dock[i].checkHokyuMeka(hokyuSpaceI)) {
								if (dock[i].getHokyuMeka(hokyuSpaceI).getRecoverTurn() <= 0) {
									_unitManage.setSelectDock(i);
									dock[i].setMode(Dock.HOKYU_MODE);
									dock[i].setSelectSpace(hokyuSpaceI);
									flag = true;
									return flag;
								}
							}
						}
					}
				}
			}
		}
		return flag;
	}

	private Point dockSyutugeki(UnitManage _unitManage, int[][] _mapCh, GameData _gameData) {
		idoPos = null;
		// The meka chosen from the selected dock's slot supplies the AI priorities, while
		// distances are measured from the dock's position.
		UnitInDock selUnitInDock = _unitManage.getSelectDock().getSyutugekiMeka();
		mapHeight = _mapCh.length;
		mapWidth = _mapCh[1].length;
		tgt = new int[mapHeight][mapWidth];

		Point aiPos = _unitManage.getSelectDock().getPos();
		kyoriSyutugeki(selUnitInDock, aiPos, mapHeight + mapWidth, _gameData.getPhase(), _mapCh);
		return idoPos;
	}

	/**
	 * Works like kyori but has no resupply stage, measures distance from the dock at aiPos, and
	 * treats anything whose owner differs from phase as an enemy.
	 */
	private void kyoriSyutugeki(UnitInDock selUnit, Point aiPos, int maxKyori, int phase, int[][] _mapCh) {
		int selPosX = aiPos.x;
		int selPosY = aiPos.y;
		AI ai = selUnit.getAimv();

		int trgKyori;
		int trgYusen = 0;
		tgtPos = null;

		if (trgYusen <= ai.getPriMeka()) {
			trgKyori = maxKyori;
			for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
				if (teamPorC[teamI] != Common.CPU_NO) {
					for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
						if (unit[teamI][unitI] != null) {
							if (unit[teamI][unitI].isAlive()) {
								if (unit[teamI][unitI].getPe() != phase) {
									Point unitPos = unit[teamI][unitI].getPos();
									if (trgKyori > Math.abs(selPosX - unitPos.x) + Math.abs(selPosY - unitPos.y)) {
										trgKyori = Math.abs(selPosX - unitPos.x) + Math.abs(selPosY - unitPos.y);
										tgtPos = new Point(unitPos);
										trgYusen = ai.getPriMeka();
									}
								}
							}
						}
					}
				}
			}
		}

		if (trgYusen <= ai.getPriTown()) {
			trgKyori = maxKyori;
			for (int i = 0; i < Common.MAX_TOWN; i++) {
				if (town[i] != null) {
					if (phase != town[i].getPe()) {
						Point townPos = town[i].getPos();
						int allyKyori = maxKyori;
						for (int unitI = 0; unitI < Common.MAX_UNIT; unitI++) {
							if (unit[phase][unitI] != null) {
								if (unit[phase][unitI].isAlive()) {
									Point allyPos = unit[phase][unitI].getPos();
									if (allyKyori > Math.abs(allyPos.x - townPos.x)
											+ Math.abs(allyPos.y - townPos.y)) {
										allyKyori = Math.abs(allyPos.x - townPos.x)
												+ Math.abs(allyPos.y - townPos.y);
									}
								}
							}
						}
						if (trgKyori > Math
								.abs(selPosX - townPos.x) + Math.abs(selPosY - townPos.y) - allyKyori) {
							trgKyori = Math.abs(selPosX - townPos.x) + Math.abs(selPosY - townPos.y) - allyKyori;
							tgtPos = new Point(townPos);
							trgYusen = ai.getPriTown();
						}
					}
				}
			}
		}

		if (trgYusen <= ai.getPriDock()) {
			trgKyori = maxKyori;
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] != null) {
					if (dock[i].getPe() != phase) {
						Point dockPos = dock[i].getPos();
						if (trgKyori > Math.abs(selPosX - dockPos.x) + Math.abs(selPosY - dockPos.y)) {
							trgKyori = Math.abs(selPosX - dockPos.x) + Math.abs(selPosY - dockPos.y);
							tgtPos = new Point(dockPos);
							trgYusen = ai.getPriDock();
						}
					}
				}
			}
		}

		if (tgtPos == null) {
			return;
		}
		trgKyori = maxKyori;
		for (int heightI = 0; heightI < mapHeight; heightI++) {
			for (int widthI = 0; widthI < mapWidth; widthI++) {
				if (_mapCh[heightI][widthI] == Common.MOVE_OK) {
					if (trgKyori > Math.abs(tgtPos.x - widthI) + Math.abs(tgtPos.y - heightI)) {
						trgKyori = Math.abs(tgtPos.x - widthI) + Math.abs(tgtPos.y - heightI);
						idoPos = new Point(widthI, heightI);
					}
				}
			}
		}
	}

	/**
	 * Ranks own docks and then fills each empty make slot in rank order, deducting each build's
	 * price from the phase's gold. On each ranking pass, the unranked own dock with the smallest
	 * value of nearest enemy distance minus nearest own-unit distance gets the next rank. Example:
	 * a dock with an enemy 5 away and an ally 1 away scores 4, and one with an enemy 8 away and an
	 * ally 6 away scores 2, so the second dock is ranked first.
	 */
	public boolean dockMakeSelect(UnitManage _unitManage, GameData _gameData, Method methMapTop) {
		boolean selectFlag = false;
		int makeI;

		int makeJun = 0;
		int kyoriX, kyoriY, kyori1, kyori2;

		int[] dockJun = new int[Common.MAX_DOCK];
		int phase = _gameData.getPhase();

		// Rank own docks by how close enemies are relative to the nearest allied unit
		for (int junI = 1; junI <= Common.MAX_DOCK; junI++) {
			// Reset on every pass, so each rank goes to the best dock that is still unranked.
			kyori1 = mapHeight + mapWidth;

			for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
				if (dock[dockI] != null) {
					if (dockJun[dockI] == 0) {
						if (phase == dock[dockI].getPe()) {
							kyori2 = mapHeight + mapWidth;
							for (int mekaI = 0; mekaI < Common.MAX_UNIT; mekaI++) {
								if (unit[phase][mekaI] != null) {
									if (unit[phase][mekaI].isAlive()) {
										Point unitPos = unit[phase][mekaI].getPos();
										Point dockPos = dock[dockI].getPos();
										kyoriX = Math.abs(dockPos.x - unitPos.x);
										kyoriY = Math.abs(dockPos.y - unitPos.y);
										if (kyori2 > kyoriX + kyoriY) {
											kyori2 = kyoriX + kyoriY;
										}
									}
								}
							}

							for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
								if (teamPorC[teamI] != Common.CPU_NO) {
									for (int mekaI = 0; mekaI < Common.MAX_UNIT; mekaI++) {
										if (unit[teamI][mekaI] != null) {
											if (unit[teamI][mekaI].isAlive()) {
												if (unit[teamI][mekaI].getPe() != dock[dockI].getPe()) {
													Point unitPos = unit[teamI][mekaI].getPos();
													Point dockPos = dock[dockI].getPos();
													kyoriX = Math.abs(dockPos.x - unitPos.x);
													kyoriY = Math.abs(dockPos.y - unitPos.y);
													if (kyori1 > kyoriX + kyoriY - kyori2) {
														kyori1 = kyoriX + kyoriY - kyori2;
														makeJun = dockI;
														selectFlag = true;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			dockJun[makeJun] = junI;
		}

		// No ranking possible: fall back to index order
		if (!selectFlag) {
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] != null && phase == dock[i].getPe()) {
					dockJun[i] = i + 1;
				}
			}
		}

		for (int junI = 1; junI <= Common.MAX_DOCK; junI++) {
			for (int i = 0; i < Common.MAX_DOCK; i++) {
				if (dock[i] != null) {
					if (dockJun[i] == junI) {
						if (phase == dock[i].getPe()) {
							methMapTop.method(dock[i].getPos().x - 7,
									dock[i].getPos().y - 7);

							int makeSpace = dock[i].getMakeSpace();
							for (makeI = 0; makeI < makeSpace; makeI++) {
								if (!dock[i].checkMakeMeka(makeI)) {
									Meka makeMeka = makeSelect(dock[i], _gameData);
									if (makeMeka != null) {
										// Gold is deducted immediately, so makeSelect for the next
										// slot sees the reduced amount through getGoldPhase.
										dock[i].setMakeMeka(makeMeka, makeI, _gameData.getTeamAIPhase());
										_gameData.hikuGoldPhase(makeMeka.getMakePrice());
									}
								}
							}
						}
					}
				}
			}
		}
		return selectFlag;
	}

	/**
	 * Collects affordable factory entries up to the phase's tech level for which getInn() <= 0,
	 * splitting one-turn builds from builds of two or more turns. It counts the dock's make slots
	 * by recoverTurn 1 versus >= 2. If the one-turn slots outnumber the others, it picks a random
	 * longer build, and otherwise a random one-turn build. It returns null when the chosen list is
	 * empty. Example: slots with recoverTurn 1, 1 and 3 give 2 > 1, so a longer build is chosen if
	 * one exists.
	 */
	private Meka makeSelect(Dock selectDock, GameData gameData) {
		Meka makeMeka2 = null;
		// Sized for every factory entry at every tech level, which fits as long as getTechLvPhase
		// does not exceed MAX_TECH_LEVEL.
		int[][] aiDockMeka = new int[2][Common.MAX_TECH_LEVEL * Army.MAKE_COUNT];
		ArmyManage armyManage = new ArmyManage();
		MekaManage mekaManage = new MekaManage();

		int army = gameData.getPTeam(gameData.getPhase());
		int turn1Meka = 0;
		int turn2Meka = 0;
		for (int techLv = 0; techLv < gameData.getTechLvPhase(); techLv++) {
			for (int makeI = 0; makeI < Army.MAKE_COUNT; makeI++) {
				int makeMeka = armyManage.getArmyFactory(army)[techLv][makeI];
				Meka meka = mekaManage.getMeka(makeMeka);
				if (meka != null && meka.getInn() <= 0) {
					if (meka.getMakeTurn() == 1) {
						if (meka.getMakePrice() <= gameData.getGoldPhase()) {
							aiDockMeka[0][turn1Meka] = makeMeka;
							turn1Meka++;
						}
					}
					if (meka.getMakeTurn() >= 2) {
						if (meka.getMakePrice() <= gameData.getGoldPhase()) {
							aiDockMeka[1][turn2Meka] = makeMeka;
							turn2Meka++;
						}
					}
				}
			}
		}

		int makeSpace = selectDock.getMakeSpace();
		int turn1Space = 0;
		int turn2Space = 0;
		for (int i = 0; i < makeSpace; i++) {
			if (selectDock.getMakeMeka(i).getRecoverTurn() == 1) {
				turn1Space++;
			}
			if (selectDock.getMakeMeka(i).getRecoverTurn() >= 2) {
				turn2Space++;
			}
		}
		if (turn1Space > turn2Space && turn2Meka > 0) {
			// Math.random() is in [0, 1), so the index falls in 0 .. turn2Meka - 1.
			int rnd = (int) (Math.random() * turn2Meka);
			makeMeka2 = mekaManage.getMeka(aiDockMeka[1][rnd]);
		} else if (turn1Meka > 0) {
			int rnd = (int) (Math.random() * turn1Meka);
			makeMeka2 = mekaManage.getMeka(aiDockMeka[0][rnd]);
		}
		armyManage = null;
		mekaManage = null;
		return makeMeka2;
	}

	/**
	 * Looks at every own dock with isAtk and every in-range enemy unit of a team other than
	 * CPU_NO. targHp is shared across all docks, so the final selection is the dock that can hit
	 * the lowest-HP target, with ties going to the later one. The selected dock, tgtPos and the
	 * view are updated at each improvement, and the method returns true if any dock found a
	 * target.
	 */
	public boolean dockAtkSelect(UnitManage _unitManage, int phase, Method methMapTop) {
		boolean flag = false;

		AtkRange atkRange;

		int tmpSyatei;

		int targHp = Common.MAX_MHP;
		for (int dockI = 0; dockI < Common.MAX_DOCK; dockI++) {
			if (dock[dockI] != null) {
				if (dock[dockI].getPe() == phase && dock[dockI].isAtk()) {
					atkRange = dock[dockI].getAtkRange();

					for (int teamI = 0; teamI < Common.MAX_TEAM; teamI++) {
						if (teamPorC[teamI] != Common.CPU_NO) {
							for (int mekaI = 0; mekaI < Common.MAX_UNIT; mekaI++) {
								if (unit[teamI][mekaI] != null) {
									if (unit[teamI][mekaI].isAlive()) {
										if (unit[teamI][mekaI].getPe() != dock[dockI].getPe()) {
											tmpSyatei = Math
													.abs(dock[dockI].getPos().x - unit[teamI][mekaI].getPos().x)
													+ Math.abs(
															dock[dockI].getPos().y - unit[teamI][mekaI].getPos().y);
											if (tmpSyatei <= atkRange.getRange()
													&& tmpSyatei >= atkRange.getMiniRange()) {
												if (unit[teamI][mekaI].getHp() <= targHp) {
													tgtPos = new Point(unit[teamI][mekaI].getPos());
													targHp = unit[teamI][mekaI].getHp();
													_unitManage.setSelectDock(dockI);
													flag = true;
													methMapTop.method(
															dock[dockI].getPos().x - 7,
															dock[dockI].getPos().y - 7);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Move destination from the most recent mekaMove or dockSyutugeki; it is null when none was
	 * found.
	 */
	public Point getIdoPos() {
		return idoPos;
	}

	/**
	 * Target set by the most recent kyori, kyoriSyutugeki, mekaMoveAfter or dockAtkSelect.
	 */
	public Point getTargPos() {
		return tgtPos;
	}

}
