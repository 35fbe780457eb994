/*
 * Draws a title image scaled onto a 640x480 area of the panel and keeps up to 256 integer IDs for
 * callers.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * タイトル部を表示する
 * 
 */
public class TitlePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/** 画像 */
	protected BufferedImage img;
	/** 指定画像の左上から何ピクセル分を表示するか(横軸) */
	int width;
	/** 指定画像の左上から何ピクセル分を表示するか(縦軸) */
	int height;
	/** ID */
	private int ID[] = new int[256];
	public TitlePanel() {
		setBounds(0, 0, Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
		width = 320;
		height = 240;
		img = Module.imageload(Common.BMP_TITLE);
	}

	public void paint(Graphics g) {
		// Scales the top-left width x height pixels of the image to 640x480; the default 320x240
		// doubles it.
		g.drawImage(img, 0, 0, 640, 480, 0, 0, width, height, this);
	}

	public void setImg(String address) {
		img = null;
		img = Module.imageload(address);
	}
	
	public void setImgSize (int _width, int _height){
		width = _width;
		height = _height;
	}

	public void setID(int ID) {
		// The one-argument forms use slot 0.
		this.ID[0] = ID;
	}

	public void setID(int ID, int select) {
		this.ID[select] = ID;
	}

	public int getID() {
		return ID[0];
	}

	public int getID(int index) {
		return ID[index];
	}
}
