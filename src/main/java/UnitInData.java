/*
 * Holds a unit's lasting data: its meka, per-stat bonuses, exp, clear value and leader flag. It
 * has no hp, ip, phase, AI or carried units, so those getters always return 0, false or null.
 * statusUp spends exp to raise one bonus up to the meka's limit, and statusDown lowers it and
 * refunds exp. clone and setStatus copy the meka and the status array so records never share them.
 */
import java.io.Serializable;

public class UnitInData implements UnitInterFace, Serializable,
		Cloneable {

	private Meka meka;
	private int[] status = new int[Common.MAX_STATUSTYPE];
	private int exp;
	private int clearHan;
	private boolean leaderFlag;

	public UnitInData() {

	}

	public UnitInData(Meka meka) {
		this.meka = meka;
		leaderFlag = false;
	}

	/**
	 * Works from a clone of the source, so the meka and status kept here are copies, not the
	 * caller's objects.
	 */
	public void setUnit(UnitInterFace m) {
		UnitInterFace data = m.clone();
		this.meka = data.getMeka();
		this.status = data.getStatus();
		this.exp = data.getExp();
		this.clearHan = data.getCleahan();
		this.leaderFlag = data.isLeader();
	}

	public void setMeka(Meka data) {
		this.meka = data;
	}

	public Meka getMeka() {
		return meka;
	}

	public int getHp() {
		return 0;
	}

	public int getIp() {
		return 0;
	}

	public UnitInShip[] getInMeka() {
		return null;
	}

	public int getPe() {
		return 0;
	}

	public boolean isAct() {
		return false;
	}

	public AI getAimv() {
		return null;
	}

	public boolean isAtk() {
		return false;
	}

	public boolean isMove() {
		return false;
	}

	/**
	 * Reads the same field as getClearHan; only setClearHan raises values below 1 to 1.
	 */
	public int getCleahan() {
		return clearHan;
	}

	public void setStatus(int[] status) {
		int[] tmp = new int[Common.MAX_STATUSTYPE];

		for (int i = 0; i < Common.MAX_STATUSTYPE; i++) {
			tmp[i] = status[i];
		}

		this.status = tmp;
	}

	public int[] getStatus() {
		return status;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getExp() {
		return exp;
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

	public int getInn() {
		return meka.getInn();
	}

	/**
	 * 指定したステータスの値を設定する
	 * 
	 * @param val
	 *            設定する値
	 */
	public void setStatus(int val, int select) {
		// Writes a raw bonus directly, with no exp check and no cap.
		status[select] = val;
	}

	public int getStatus(int select) {
		return status[select];
	}

	public boolean statusUp(int select) {

		// Needs enough exp and a current value below the maximum. It then adds one step, pays the
		// cost, and trims the bonus so the value equals the maximum. Example: getOriStatus 40, max
		// 50, bonus 8, step 5, cost 10 gives 48 < 50, bonus 13, value 53 > 50, so the bonus
		// becomes 10 and exp drops by 10.
		if (exp >= meka.getStatusUpCost(select)
				&& getSpec(select) < meka.getMaxstatus(select)) {
			status[select] += meka.getStatusup(select);
			exp -= meka.getStatusUpCost(select);

			if (getSpec(select) > meka.getMaxstatus(select)) {
				status[select] = meka.getMaxstatus(select)
						- meka.getOriStatus(select);
			}

			return true;
		}

		return false;
	}

	public boolean statusDown(int select) {

		// Only a bonus of at least one step can be lowered; the full step cost is refunded.
		if (status[select] >= meka.getStatusup(select)) {
			status[select] -= meka.getStatusup(select);
			exp += meka.getStatusUpCost(select);

			return true;
		}

		return false;
	}

	public int getSpec(int select) {
		int selectStatus = 0;

		// Base plus bonus for the chosen stat; any other select value gives 0.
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

	/**
	 * クリアした時点の値を設定する (1未満は1になる)
	 * 
	 * @param han
	 */
	public void setClearHan(int han) {
		clearHan = han;
		if (clearHan < 1) {
			clearHan = 1;
		}
	}

	/**
	 * クリアした時点の値を取得する
	 */
	public int getClearHan() {
		return clearHan;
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

	public UnitInData clone() {
		UnitInData rtn = null;

		try {
			// Copies the meka and the status array; exp, clear value and leader flag are
			// primitives copied by the shallow clone.
			rtn = (UnitInData) super.clone();
			rtn.setMeka(meka.clone());
			rtn.setStatus(status);
		} catch (CloneNotSupportedException e) {
			;
		}
		return rtn;
	}



}
