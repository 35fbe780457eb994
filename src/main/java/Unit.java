/*
 * Holds a deployed unit's battle state. A Meka supplies the base stats, the status array adds
 * per-stat bonuses, and hp, ip, em and cma track per-battle resources. setMekaIni, setUnitIni and
 * setUnit build the unit, and each one clones the meka it is given. Attack and defence values
 * spend ip before they are computed; getBattleAtk and getBattleDef return 0 when ip is too low.
 * inMeka carries up to meka.getInn() units: kakunou and kakunouHokyu fill the first empty slot,
 * and setSelectSpace picks the slot that getSyutugeki releases.
 */
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

public class Unit implements BattleUnit, UnitInterFace,
		HokyuUnit, Cloneable, Serializable {

	private Meka meka;
	private int hp;
	private int ip;
	private int pe;
	private int cleahan;
	private boolean leaderFlag;
	private int em;
	private int cma;
	private AI aimv;

	/**
	 * Always ten entries, but only the first meka.getInn() are created and read, so getInn() must
	 * not exceed 10.
	 */
	private UnitInShip[] inMeka = new UnitInShip[10];

	private Point backPos;
	private Point pos;
	private ArrayList<Point> hisPos;

	private Point movePos;

	public void setMovePos(Point p) {
		this.movePos = p;
	}

	public Point getMovePos() {
		return movePos;
	}

	/**
	 * Bonuses indexed by Common.STATUS_* and added to the meka's base values by getAtk through
	 * getMip; setStatus stores a copy, never the caller's array.
	 */
	int[] status = new int[Common.MAX_STATUSTYPE];
	int exp;

	/**
	 * Stays 1, so isMove needs ip >= 1, and payMovIp or recMovIp moves ip by one point.
	 */
	private int moveCost = 1;
	/**
	 * Slot index read by getSyutugekiMeka and getSyutugeki; it must name a slot created from
	 * inMeka.
	 */
	private int selectSpace;

	/**
	 * Starts a fresh unit: hp and ip are filled to the meka's base maxima, exp and every bonus are
	 * zeroed, all carried slots are empty and the AI gets the default mode.
	 */
	public void setMekaIni(Meka rentai) {
		meka = rentai.clone();
		setHp(rentai.getMhp());
		setIp(rentai.getMip());
		exp = 0;

		for (int i = 0; i < Common.MAX_STATUSTYPE; i++) {
			status[i] = 0;
		}

		for (int i = 0; i < rentai.getInn(); i++) {
			inMeka[i] = new UnitInShip();
		}

		leaderFlag = false;
		aimv = new AI(Common.AI_DOCK_MEKA_TOWN_2);
	}

	public void setMeka(Meka mekaIn) {
		this.meka = mekaIn.clone();
	}

	/**
	 * Rebuilds from stored data, filling hp and ip to the data's maxima including bonuses, so
	 * earlier damage is not carried over, while exp, status and the leader flag are kept and
	 * carried slots start empty.
	 */
	public void setUnitIni(UnitInterFace m) {
		UnitInterFace data = m.clone();
		meka = data.getMeka().clone();
		exp = data.getExp();
		status = data.getStatus();
		setHp(data.getMhp());
		setIp(data.getMip());
		setLeader(data.isLeader());

		for (int i = 0; i < meka.getInn(); i++) {
			inMeka[i] = new UnitInShip();
		}

		aimv = new AI(Common.AI_DOCK_MEKA_TOWN_2);
	}

	/**
	 * Copies the running state of another unit, including current hp, ip, carried units and AI; em
	 * is set to 0, so isAct and isAIAct are false until iniEm.
	 */
	public void setUnit(UnitInterFace unitData, Point pos,
			int phase) {
		UnitInterFace data = unitData.clone();
		meka = data.getMeka().clone();
		setHp(data.getHp());
		setIp(data.getIp());
		setInMeka(data.getInMeka());
		setCleahan(data.getCleahan());
		setAimv(data.getAimv());
		setLeader(data.isLeader());

		setPe(phase);
		setEm(0);
		this.pos = pos;
		setStatus(data.getStatus());
		exp = data.getExp();
	}

	/**
	 * Clones the unit into the first empty slot and pays that unit's getKaiPoint from ip. It
	 * returns false without paying if ip is too low or every slot is full. Example: ip 10,
	 * KaiPoint 4, slot 0 full, slot 1 empty gives storage in slot 1 and ip 6.
	 */
	public boolean kakunouHokyu(UnitInterFace unit) {
		if (ip < unit.getMeka().getKaiPoint()) {
			return false;
		}

		boolean rtn = false;
		UnitInterFace data = unit.clone();

		for (int i = 0; i < meka.getInn(); i++) {
			if (!inMeka[i].isIn()) {
				rtn = true;
				ip -= unit.getMeka().getKaiPoint();
				inMeka[i].storageHokyu(data);
				break;
			}
		}

		return rtn;
	}

	/**
	 * Same slot search as kakunouHokyu but with no ip cost; returns false when all getInn() slots
	 * are occupied.
	 */
	public boolean kakunou(UnitInterFace unit) {
		boolean rtn = false;
		UnitInterFace data = unit.clone();

		for (int i = 0; i < meka.getInn(); i++) {
			if (!inMeka[i].isIn()) {
				rtn = true;
				inMeka[i].storage(data);
				break;
			}
		}

		return rtn;
	}

	public Meka getMeka() {
		return meka;
	}

	/**
	 * 撃破
	 */
	public void death() {
		// Clears the carried slots before nulling meka because the loop bound reads meka;
		// afterwards isAlive is false and any method reading meka would throw.
		for (int i = 0; i < meka.getInn(); i++) {
			inMeka[i] = null;
		}
		meka = null;
	}

	public boolean isAlive() {
		if (meka == null) {
			return false;
		}
		return true;
	}

	public boolean in(int mapTopX, int mapTopY) {
		// pos is compared relative to the window's top-left: pos.x 12 with mapTopX 10 is column 2,
		// inside only if MAP_DRAW_WIDTH is above 2.
		if (((pos.x - mapTopX) >= 0 && (pos.x - mapTopX) < Common.MAP_DRAW_WIDTH)
				&& ((pos.y - mapTopY) >= 0 && (pos.y - mapTopY) < Common.MAP_DRAW_HEIGHT)) {
			return true;
		}
		return false;
	}

	/**
	 * 格納中のユニットのターンを進める
	 */
	public void turnNext() {
		int maxspace = meka.getInn();
		for (int i = 0; i < maxspace; i++) {
			// Empty slots are skipped, so only carried units advance.
			if (inMeka[i].isIn()) {
				inMeka[i].turnNext();
			}
		}
	}

	public boolean isHokyuSpace() {

		boolean rtn = false;

		int maxIn = meka.getInn();
		for (int i = 0; i < maxIn; i++) {
			if (!inMeka[i].isIn()) {
				rtn = true;
				break;
			}
		}

		return rtn;
	}

	public boolean isHokyuSpace(int select) {
		if (!inMeka[select].isIn()) {
			return true;
		}
		return false;
	}

	public void setSelectSpace(int select) {
		selectSpace = select;
	}

	public int getSelectSpace() {
		return selectSpace;
	}

	public UnitInShip getSyutugekiMeka() {
		// Returns a copy and leaves the slot occupied; getSyutugeki copies first and then empties
		// the slot, so its returned unit is unaffected.
		UnitInShip rtn = inMeka[selectSpace].clone();
		return rtn;
	}

	public UnitInShip getSyutugeki() {
		UnitInShip rtn = inMeka[selectSpace].clone();
		inMeka[selectSpace].death();
		return rtn;
	}

	public void setPos(int x, int y) {
		setPos(new Point(x, y));
	}

	public void setHp(int val) {
		hp = val;
	}

	/**
	 * HP回復
	 * 
	 * @param val
	 */
	public void recHp(int val) {
		hp += val;
		if (hp > getMhp()) {
			hp = getMhp();
		}
	}

	/**
	 * HP回復
	 * 
	 * @param val
	 */
	public void recHp(double val) {
		// val is a fraction of max hp, and the compound assignment truncates the double back to
		// int: hp 50, max 200, val 0.25 gives 100.
		hp += (getMhp() * val);
		if (hp > getMhp()) {
			hp = getMhp();
		}
	}

	public int getHp() {
		return hp;
	}

	public void setIp(int val) {
		ip = val;
	}

	/**
	 * IPの支払
	 */
	public void payIp(int val) {
		ip -= val;
		if (ip < 0) {
			ip = 0;
		}
	}

	/**
	 * IP回復
	 * 
	 * @param val
	 */
	public void recIp(int val) {
		ip += val;
		if (ip > getMip()) {
			ip = getMip();
		}
	}

	/**
	 * IP回復
	 * 
	 * @param val
	 */
	public void recIp(double val) {
		// Same fraction rule for ip: ip 3, max 10, val 0.15 gives (int) 4.5 = 4.
		ip = (int) (ip + getMip() * val);
		if (ip > getMip()) {
			ip = getMip();
		}
	}

	public int getIp() {
		return ip;
	}

	public int getMoveCost() {
		return moveCost;
	}

	// 移動コスト支払
	public void payMovIp() {
		payIp(moveCost);
	}

	public void recMovIp() {
		recIp(moveCost);
	}

	/**
	 * EMを支払う
	 */
	public void payEm() {
		// Also turns the -1 set by miEm into 0, since -2 is floored.
		em--;
		if (em < 0) {
			em = 0;
		}
	}

	/**
	 * EMを-1にする
	 */
	public void miEm() {
		// -1 keeps isAct true (non-zero) while isAIAct becomes false.
		em = -1;
	}

	public void setPe(int phase) {
		pe = phase;
	}

	public int getPe() {
		return pe;
	}

	public void setCleahan(int val) {
		cleahan = val;
	}

	public int getCleahan() {
		return cleahan;
	}

	/**
	 * EM初期化
	 */
	public void iniEm() {
		setEm(meka.getMaxEm());
	}

	private void setEm(int val) {
		em = val;
	}

	public int getEm() {
		return em;
	}

	public void setBattleCma(int val) {
		cma = val;
	}

	public int getBattleCmp() {
		return cma;
	}

	public void iniBattleCmp() {
		cma = 0;
	}

	public void addBattleCmp() {
		cma++;
	}

	/**
	 * cma counts in tenths: 3 gives 0.3.
	 */
	public double getBattleCmpRate() {
		return (cma / 10.0);
	}

	public void setAimv(AI aimv) {
		this.aimv = aimv;
	}

	public AI getAimv() {
		return aimv;
	}

	public void setPos(Point pos) {
		this.pos = pos;
	}

	public Point getPos() {
		return pos;
	}

	public void setBackPos() {
		setBackPos(pos);
	}

	/**
	 * Stores the same Point object as pos, not a copy, so BackPos restores the reference saved
	 * here.
	 */
	public void setBackPos(Point pos) {
		this.backPos = pos;
	}

	public Point getBackPos() {
		return backPos;
	}

	public void setHisPos(ArrayList<Point> posList) {
		this.hisPos = posList;
	}

	public ArrayList<Point> getHisPos() {
		return hisPos;
	}

	public void BackPos() {
		pos = backPos;
	}

	public boolean isMove() {
		if (ip >= moveCost) {
			return true;
		}
		return false;
	}

	public boolean isAtk() {
		if (ip >= meka.getWeapon().getCost()) {
			return true;
		}
		return false;
	}

	public boolean isMapAtk() {
		if (ip >= meka.getWeapon().getMapCost()) {
			return true;
		}
		return false;
	}

	public void mapAtkInit() {
		// Pays the map-attack cost up front, floored at 0; getBattleMapAtk itself spends no ip.
		ip -= meka.getWeapon().getMapCost();
		if (ip < 0) {
			ip = 0;
		}
	}

	public boolean isIp(int val) {
		if (ip >= val) {
			return true;
		}
		return false;
	}

	public boolean isAct() {
		if (em != 0) {
			return true;
		}
		return false;
	}

	public boolean isAIAct() {
		if (em > 0) {
			return true;
		}
		return false;
	}

	public int getBattleDef(int ren, int mapType) {

		// Costs 1 ip. Defence is scaled by the MAP_BATTLE factor for the meka's fit on mapType,
		// truncated, then ren is added: def 20, factor 1.5, ren 3 gives 33. With ip 0 it returns 0
		// and spends nothing.
		if (ip >= 1) {
			ip -= 1;
			return ((int) (getDef() * Common.MAP_BATTLE[meka
					.getMapFit(mapType)]))
					+ ren;
		}

		return 0;
	}

	public int getBattleMapDef(int mapType) {

		if (ip >= 1) {
			ip -= 1;
			return ((int) (getDef() * Common.MAP_BATTLE[meka
					.getMapFit(mapType)]));
		}

		return 0;
	}

	// 指定した情報をもとにバトル用の攻撃力を算出する。
	public int getBattleAtk(int ren, int mapType) {
		// Spends the weapon cost, then returns atk times power rate times terrain factor,
		// truncated, plus ren: atk 30, rate 1.2, factor 1.0, ren 2 gives 38.
		if (ip >= meka.getWeapon().getCost()) {
			ip -= meka.getWeapon().getCost();
			return (((int) (getAtk() * meka.getWeapon().getPowerRate() * Common.MAP_BATTLE[meka
					.getMapFit(mapType)]))
					+ ren);
		}

		return 0;
	}

	public int getBattleMapAtk(int mapType) {
		return (((int) (getAtk() * meka.getWeapon().getMapPowerRate() * Common.MAP_BATTLE[meka
				.getMapFit(mapType)])));
	}

	// 指定したダメージをHPから減らす。(0未満にはならない)
	public int battleDamage(int val) {
		// Negative damage counts as 0. The result is 1 whenever hp ends at 0, even if it was
		// already 0, and 0 otherwise.
		if (val < 0) {
			val = 0;
		}

		hp -= val;

		if (hp < 0) {
			hp = 0;
		}

		if (hp == 0) {
			return 1;
		}

		return 0;
	}

	public void battleExp(int val) {
		exp += val;
	}

	public UnitInShip[] getInMeka() {
		return inMeka;
	}

	public UnitInShip getInMeka(int select) {
		return inMeka[select];
	}

	public Unit clone() {
		Unit rtn = null;

		try {
			// The shallow copy shares pos, backPos, hisPos and movePos; status, meka, AI and the
			// first getInn() carried slots are replaced with copies.
			rtn = (Unit) super.clone();
			rtn.setStatus(status);
			rtn.setMeka(meka.clone());
			rtn.setAimv(aimv.clone());

			UnitInShip[] clone = new UnitInShip[10];

			for (int i = 0; i < meka.getInn(); i++) {
				clone[i] = inMeka[i].clone();
			}

			rtn.setInMeka(clone);

		} catch (CloneNotSupportedException e) {
			;
		}
		return rtn;
	}

	public void setInMeka(UnitInShip[] inMeka) {
		this.inMeka = inMeka;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getExp() {
		return exp;
	}

	public boolean statusDown(int select) {
		return false;
	}

	public boolean statusUp(int select) {
		return false;
	}

	public int[] getStatus() {
		return status;
	}

	public void setStatus(int[] status) {

		// Copies exactly MAX_STATUSTYPE entries, so a shorter array throws.
		int[] tmp = new int[Common.MAX_STATUSTYPE];

		for (int i = 0; i < Common.MAX_STATUSTYPE; i++) {
			tmp[i] = status[i];
		}

		this.status = tmp;
	}

	public int getAtk() {
		return meka.getAtk() + status[Common.STATUS_ATK];
	}

	public int getDef() {
		return meka.getDef() + status[Common.STATUS_DEF];
	}

	public int getMov() {
		return meka.getMov() + status[Common.STATUS_MOV];
	}

	public int getRen() {
		return meka.getRen() + status[Common.STATUS_REN];
	}

	public int getLed() {
		return meka.getLed() + status[Common.STATUS_LED];
	}

	public int getMhp() {
		return meka.getMhp() + status[Common.STATUS_MHP];
	}

	public int getMip() {
		return meka.getMip() + status[Common.STATUS_MIP];
	}

	public void setLeader(boolean val) {
		leaderFlag = val;
	}

	public void setLeader() {
		leaderFlag = true;
	}

	public boolean isLeader() {
		return leaderFlag;
	}

	public int getCatap() {
		return meka.getCtp();
	}

	public String getName() {
		return meka.getName();
	}

	public Rectangle getBattleRect() {
		return meka.getSrcRect();
	}

	public String getBattleMapBmp() {
		return Common.BMP_MAPMEKA;
	}

	public Rectangle getBattleMapRect() {
		return meka.getSrcRectMap();
	}

	public String getMapFit(int mapType) {
		// Turns the meka's fit value for mapType into its display mark.
		return Common.getMapMark(meka.getMapFit(mapType));
	}

	public Weapon getWeapon() {
		return meka.getWeapon();
	}





}
