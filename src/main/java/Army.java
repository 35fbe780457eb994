/*
 * Holds one army's name, the emblem's rectangle in an image, and a factory table of mech IDs per
 * tech level; the getters return the stored objects themselves.
 */
import java.awt.Rectangle;

/**
 * 軍（勢力）を表すクラス
 * 
 * 軍の名前、紋章、技術Lvごとの生産可能メカ（工場表）を持つ
 */
public class Army {
	/** 技術Lv1段あたりの生産可能メカ数 */
	static final int MAKE_COUNT = 2;

	/** 軍の名前 */
	private String name;
	/** emb.png内の紋章の位置 */
	private Rectangle flagRect;
	/** 工場表[技術Lv-1][MAKE_COUNT]（メカID、0は生産不可） */
	private int[][] factory;

	public Army(String name, Rectangle flagRect, int[][] factory) {
		this.name = name;
		this.flagRect = flagRect;
		this.factory = factory;
	}

	public String getName() {
		return name;
	}

	public Rectangle getFlagRect() {
		return flagRect;
	}

	public int[][] getFactory() {
		return factory;
	}
}
