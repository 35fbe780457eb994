/*
 * Looks up fixed movement-AI parameters by type index: target priorities for docks, towns, mechs
 * and retreat, the HP ratio that triggers retreat, and the minimum action value needed to act.
 * Every getter indexes the shared static tables with the stored type.
 */
import java.io.Serializable;

/**
 * コンピューターの行動方針（移動ＡＩ）
 * 
 * 各優先度は値が大きいほど優先される（負の値はその目標を狙わない）
 * インデックスは Common.AI_MEKA_DOCK_TOWN_1 ～ AI_TOWN_DOCK_MEKA_2
 */
public class AI implements Cloneable, Serializable {
	// 各パラメタ（インデックス順）
	// 基地、街、メカ、補給（撤退）の優先度
	private static final int[] PRI_DOCK = {2, 3, 2, 2, 3, 2};
	private static final int[] PRI_TOWN = {1, 1, 3, 1, 1, 3};
	private static final int[] PRI_MEKA = {3, 2, 1, 3, 2, 1};
	private static final int[] PRI_HP = {4, 4, 4, 4, 4, 4};
	// 撤退するＨＰの割合（1型は粘り、2型は早めに退く）
	private static final double[] HP_TARG = {0.2, 0.2, 0.2, 0.4, 0.4, 0.4};
	// 行動する行動値の下限（1型は使い切り、2型は余力を残す）
	private static final int[] IP_TARG = {1, 1, 1, 3, 3, 3};

	/** ＡＩの種類 */
	private final int type;

	/**
	 * The type is not checked here; a value outside 0 to 5 fails with
	 * ArrayIndexOutOfBoundsException at the first getter call.
	 */
	public AI(int type) {
		this.type = type;
	}

	public int getPriDock() {
		return PRI_DOCK[type];
	}

	public int getPriTown() {
		return PRI_TOWN[type];
	}

	public int getPriMeka() {
		return PRI_MEKA[type];
	}

	public int getPriHp() {
		return PRI_HP[type];
	}

	public double getHpTarg() {
		return HP_TARG[type];
	}

	public int getIpTarg() {
		return IP_TARG[type];
	}

	@Override
	public AI clone() {
		try {
			return (AI) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
