/*
 * Holds a unit waiting in a dock slot; a null meka marks the slot empty, which isIn tests.
 * setHokyuMeka fills it from a Unit with recoverTurn from getKaiTurn, and setMakeMeka fills it
 * from a new meka with recoverTurn from getMakeTurn. turnNext counts recoverTurn down to 0. While
 * docked, exp buys stat bonuses or a version upgrade, and each stat change refills hp and ip to
 * the new maxima. death returns the slot to empty.
 */
import java.io.Serializable;

public class UnitInDock implements Cloneable, UnitInterFace,
		Serializable {

	private Meka meka;
	private int recoverTurn;
	private int hp;
	private int ip;
	private int cleahan;
	private boolean leaderFlag;
	private AI aimv;
	/**
	 * Ten entries, of which only the first meka.getInn() are used.
	 */
	private UnitInShip[] inMeka = new UnitInShip[10];

	private int[] status;
	/**
	 * Spent by statusUp and versionUp and refunded by statusDown.
	 */
	private int exp; // 内部経験値

	public UnitInDock() {
		meka = null;
		leaderFlag = false;
		status = new int[Common.MAX_STATUSTYPE];
	}

	public boolean isIn() {
		if (meka == null) {
			return false;
		}

		return true;
	}

	public boolean isHokyuSpace(int select) {
		if (!inMeka[select].isIn()) {
			return true;
		}
		return false;
	}

	public void setHokyuMeka(Unit hokyuMeka) {
		// Takes meka, carried slots and AI from a clone, so the dock shares none of them with the
		// Unit; hp and ip start full whatever the unit had left.
		Unit data = hokyuMeka.clone();

		meka = data.getMeka();
		inMeka = data.getInMeka();
		aimv = data.getAimv();

		recoverTurn = meka.getKaiTurn();
		hp = data.getMhp();
		ip = data.getMip();
		cleahan = data.getCleahan();

		leaderFlag = hokyuMeka.isLeader();

		this.setStatus(data.getStatus());
		this.exp = data.getExp();
	}

	public void setMakeMeka(Meka madeMeka, AI madeAimv) {
		// The one-argument overload installs a default AI, so the given AI must be copied in after
		// it.
		setMakeMeka(madeMeka);
		aimv = madeAimv.clone();
	}

	/**
	 * status and exp are not touched, so they keep whatever the slot held before; after death the
	 * bonuses are zero.
	 */
	public void setMakeMeka(Meka madeMeka) {
		meka = madeMeka.clone();

		recoverTurn = meka.getMakeTurn();
		hp = meka.getMhp();
		ip = meka.getMip();
		cleahan = 0;

		leaderFlag = false;

		aimv = new AI(Common.AI_DOCK_MEKA_TOWN_2);

		for (int i = 0; i < meka.getInn(); i++) {
			inMeka[i] = new UnitInShip();
		}
	}

	public boolean statusUp(int select) {
		// Same raise-and-trim rule as UnitInData.statusUp, but hp and ip are then refilled to the
		// new maxima.
		if (exp >= meka.getStatusUpCost(select)
				&& getSpec(select) < meka.getMaxstatus(select)) {
			status[select] += meka.getStatusup(select);
			exp -= meka.getStatusUpCost(select);

			if (getSpec(select) > meka.getMaxstatus(select)) {
				status[select] = meka.getMaxstatus(select)
						- meka.getOriStatus(select);
			}

			hp = getMhp();
			ip = getMip();

			return true;
		}

		return false;
	}

	public boolean statusDown(int select) {

		// Refunds one step's cost and refills hp and ip, since the maxima may have dropped.
		if (status[select] >= meka.getStatusup(select)) {
			status[select] -= meka.getStatusup(select);
			exp += meka.getStatusUpCost(select);

			hp = getMhp();
			ip = getMip();

			return true;
		}

		return false;
	}

	public boolean versionUp() {

		// Pays getVerUpCost and replaces the meka with a copy of the one returned by MekaManage
		// for getVerUp. Bonuses are kept, and hp and ip are not refilled.
		if (exp >= (meka.getVerUpCost())) {
			exp -= (meka.getVerUpCost());
			MekaManage mekaManage = new MekaManage();
			meka = mekaManage.getMeka(meka.getVerUp()).clone();

			return true;
		}

		return false;
	}

	public void death() {
		recoverTurn = 0;
		hp = 0;
		ip = 0;
		cleahan = 0;
		leaderFlag = false;

		// meka can already be null for an empty slot, and the loop bound reads it, so the check
		// comes first.
		if (meka != null) {
			for (int i = 0; i < meka.getInn(); i++) {
				inMeka[i] = null;
			}
			meka = null;
		}

		// Clears the existing array in place; exp is left unchanged.
		for (int i = 0; i < Common.MAX_STATUSTYPE; i++) {
			this.status[i] = 0;
		}
		aimv = null;
	}

	public void turnNext() {
		if (recoverTurn > 0) {
			recoverTurn--;
		}
	}

	public void setMeka(Meka meka) {
		this.meka = meka;
	}

	public Meka getMeka() {
		return meka;
	}

	public void setRecoverTurn(int recoverTurn) {
		this.recoverTurn = recoverTurn;
	}

	public int getRecoverTurn() {
		return recoverTurn;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHp() {
		return hp;
	}

	public void setIp(int ip) {
		this.ip = ip;
	}

	public int getIp() {
		return ip;
	}

	public void setCleahan(int cleahan) {
		this.cleahan = cleahan;
	}

	public int getCleahan() {
		return cleahan;
	}

	public void setAimv(AI aimv) {
		this.aimv = aimv;
	}

	public AI getAimv() {
		return aimv;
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

	public int getSpec(int select) {
		int selectStatus = 0;

		switch (select) {
		case Common.STATUS_ATK:
			selectStatus = meka.getAtk() + status[Common.STATUS_ATK];
			break;
		case Common.STATUS_DEF:
			selectStatus = meka.getDef() + status[Common.STATUS_DEF];
			break;
		case Common.STATUS_MOV:
			selectStatus = meka.getMov() + status[Common.STATUS_MOV];
			break;
		case Common.STATUS_REN:
			selectStatus = meka.getRen() + status[Common.STATUS_REN];
			break;
		case Common.STATUS_LED:
			selectStatus = meka.getLed() + status[Common.STATUS_LED];
			break;
		case Common.STATUS_MHP:
			selectStatus = meka.getMhp() + status[Common.STATUS_MHP];
			break;
		case Common.STATUS_MIP:
			selectStatus = meka.getMip() + status[Common.STATUS_MIP];
			break;

		}

		return selectStatus;
	}

	public int getPe() {
		return 0;
	}

	public boolean isAct() {
		return false;
	}

	public boolean isAtk() {
		return false;
	}

	public boolean isMove() {
		return false;
	}

	public void setStatus(int[] status) {
		int[] tmp = new int[Common.MAX_STATUSTYPE];

		for (int i = 0; i < Common.MAX_STATUSTYPE; i++) {
			tmp[i] = status[i];
		}

		this.status = tmp;
	}

	public UnitInDock clone() {

		try {
			UnitInDock rtn = (UnitInDock) super.clone();
			// meka and AI are copied only when present. Carried slots are deep-copied only when
			// meka is set because setInMeka reads meka.getInn(); otherwise the clone shares this
			// array.
			if (meka != null) rtn.setMeka(meka.clone());
			if (aimv != null) rtn.setAimv(aimv.clone());
			rtn.setStatus(status);
			if (meka != null) rtn.setInMeka(inMeka);

			return rtn;
		} catch (CloneNotSupportedException e) {
			return null;
		}

	}

	public UnitInShip[] getInMeka() {
		return inMeka;
	}

	public UnitInShip getInMeka(int select) {
		return inMeka[select];
	}

	public void setInMeka(UnitInShip[] inMeka) {

		// Builds a new ten-entry array holding copies of the first getInn() slots, so meka must be
		// set before this is called.
		UnitInShip[] clone = new UnitInShip[10];

		for (int i = 0; i < meka.getInn(); i++) {
			clone[i] = inMeka[i].clone();
		}

		this.inMeka = clone;
	}

	public int getExp() {
		return exp;
	}

	public int[] getStatus() {
		return status;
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


}
