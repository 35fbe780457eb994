/*
 * Stores the maximum and minimum attack range of a weapon or base.
 */
import java.io.Serializable;

/**
 * 攻撃可能範囲を表すクラス
 * （武器・基地の射程）
 */
public class AtkRange implements Serializable {
	/** 攻撃可能範囲（最大射程） */
	private final int maxRange;
	/** 攻撃最小範囲（最小射程） */
	private final int miniRange;

	public AtkRange(int maxRange, int miniRange) {
		this.maxRange = maxRange;
		this.miniRange = miniRange;
	}

	public int getRange() {
		return maxRange;
	}

	public int getMiniRange() {
		return miniRange;
	}

	/**
	 * 攻撃できない範囲（この距離以下は攻撃不可）
	 */
	public int getBlindRange() {
		// The largest distance that cannot be attacked; for example, miniRange 2 gives 1.
		return miniRange - 1;
	}
}
