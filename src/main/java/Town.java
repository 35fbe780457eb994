/*
 * Stores a serializable map town: its tile position, an owner value and the tile-sheet rectangle
 * used to draw it, plus a test for whether it lies in the drawn part of the map.
 */
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * マップ上の街
 * 
 */
public class Town implements Serializable {
	/** 街座標 */
	private Point pos;
	/** 陣営 */
	private int pe;
	/** 街画像位置 */
	private Rectangle srcRectMap = new Rectangle(
			Common.MAPTIP_WIDTH, 0, Common.MAPTIP_WIDTH, Common.MAPTIP_HEIGHT);

	/**
	 * 位置が指定範囲内に入っているか
	 */
	public boolean in(int mapTopX, int mapTopY) {
		// True when pos falls in the MAP_DRAW_WIDTH by MAP_DRAW_HEIGHT window whose top-left is
		// (mapTopX, mapTopY); pos must be set first.
		if (pos.x - mapTopX >= 0
				&& pos.x - mapTopX < Common.MAP_DRAW_WIDTH
				&& pos.y - mapTopY >= 0
				&& pos.y - mapTopY < Common.MAP_DRAW_HEIGHT) {
			return true;
		}
		return false;
	}

	public void setPos(int _posX, int _posY) {
		pos = new Point(_posX, _posY);
	}

	public void setPos(Point pos) {
		this.pos = pos;
	}

	public Point getPos() {
		return pos;
	}

	public void setPe(int _pe) {
		pe = _pe;
	}

	public int getPe() {
		return pe;
	}

	// 街占領による勝利得点
	public int getWinPoint() {
		// Every town is worth a fixed 1 point.
		return 1;
	}
	
	public void setSrcRectMap(Rectangle rect) {
		srcRectMap = rect;
	}

	public Rectangle getSrcRectMap() {
		return srcRectMap;
	}
}
