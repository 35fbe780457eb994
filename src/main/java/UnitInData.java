import java.io.Serializable;

public class UnitInData implements UnitInterFace, Serializable,
		Cloneable {

	private Meka meka;
	private int[] status = new int[7];
	private int exp;
	private int clearHan;
	private boolean leaderFlag;

	public UnitInData() {

	}

	public UnitInData(Meka meka) {
		this.meka = meka;
		leaderFlag = false;
	}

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

	public int getCleahan() {
		return clearHan;
	}

	public void setStatus(int[] status) {
		int[] tmp = new int[7];

		for (int i = 0; i < 7; i++) {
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
		return meka.getAtk() + status[0];
	}

	public int getDef() {
		return meka.getDef() + status[1];
	}

	public int getMov() {
		return meka.getMov() + status[2];
	}

	public int getRen() {
		return meka.getRen() + status[3];
	}

	public int getLed() {
		return meka.getLed() + status[4];
	}

	public int getMhp() {
		return meka.getMhp() + status[5];
	}

	public int getMip() {
		return meka.getMip() + status[6];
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
		status[select] = val;
	}

	public int getStatus(int select) {
		return status[select];
	}

	public boolean statusUp(int select) {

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

		if (status[select] >= meka.getStatusup(select)) {
			status[select] -= meka.getStatusup(select);
			exp += meka.getStatusUpCost(select);

			return true;
		}

		return false;
	}

	public int getSpec(int select) {
		int selectStatus = 0;

		switch (select) {
		case 0:
			selectStatus = meka.getAtk() + status[0];
			break;
		case 1:
			selectStatus = meka.getDef() + status[1];
			break;
		case 2:
			selectStatus = meka.getMov() + status[2];
			break;
		case 3:
			selectStatus = meka.getRen() + status[3];
			break;
		case 4:
			selectStatus = meka.getLed() + status[4];
			break;
		case 5:
			selectStatus = meka.getMhp() + status[5];
			break;
		case 6:
			selectStatus = meka.getMip() + status[6];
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
			rtn = (UnitInData) super.clone();
			rtn.setMeka(meka.clone());
			rtn.setStatus(status);
		} catch (CloneNotSupportedException e) {
			;
		}
		return rtn;
	}



}
