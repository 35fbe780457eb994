import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * モジュールクラス
 */
public class Module
{
	/**
     * 画像読み込み（デフォルト透過ではない）
	 * @param  file ファイル名
	 * @return BufferedImage
	 */
	public static BufferedImage imageload(String file)
	{
        BufferedImage tmpImg = null;
        try
        {
            // The path is <working dir>/FOLDER_BMP/file. ImageIO.read returns null for a format it
            // cannot decode, and that case becomes an exception, so callers never get null.
            tmpImg = ImageIO.read(new File(new File(".").getAbsoluteFile().getParent() + "/" + Common.FOLDER_BMP+ "/"  + file));
            if (tmpImg == null) throw new IOException("画像として読めません");
        } catch (IOException e)
        {
            throw new UncheckedIOException(Common.FOLDER_BMP + "/" + file, e);
        }
        return tmpImg;
    }

	/**
	 * 画像読み込み（trans は使用しない）
	 * @param  file ファイル名
	 * @param  trans 未使用
	 * @return BufferedImage
	 */
	public static BufferedImage imageload(String file, boolean trans)
	{
        // trans is ignored, so this behaves the same as imageload(file).
        return imageload(file);
    }

	/** 定数 */
    final static int TRANS_COLOR = (255 << 24) | (255 << 16) | (255 << 8) | 255;

    
	/**
	 * 画像読み込み（白を透過色にするか）
	 * @param  file ファイル名
	 * @param  trans 白を透過色にするか
	 * @return BufferedImage
	 */
    public static BufferedImage imageMaskload(String file, boolean trans)
    {
    	// The result is always a new ARGB image, so sources without alpha can still gain
    	// transparency.
    	BufferedImage tmpImg = null;
    	BufferedImage tmpImg2 = null;
        tmpImg = imageload(file);
        tmpImg2 = new BufferedImage(tmpImg.getWidth(), tmpImg.getHeight(), BufferedImage.TYPE_INT_ARGB);
   	    int widthMax = tmpImg.getWidth();
   	    int heightMax = tmpImg.getHeight();
   	    for (int widthI = 0; widthI < widthMax; widthI++) {
   	    	for (int heightI = 0; heightI < heightMax; heightI++) {
   	    		// TRANS_COLOR is opaque white, 0xFFFFFFFF. getRGB reports opaque pixels with alpha
   	    		// 0xFF, so only fully opaque pure white is replaced, becoming 0x00FFFFFF, which is
   	    		// fully transparent.
   	    		if ( trans == true && tmpImg.getRGB( widthI , heightI ) == TRANS_COLOR )
   	    		{
   	    			 tmpImg2.setRGB( widthI , heightI, getTrans(TRANS_COLOR ));
   	    		}
   	    		else
   	    		{
   	    			tmpImg2.setRGB( widthI , heightI , tmpImg.getRGB( widthI , heightI));
   	    		}
   	    	}
   	    }
   	    tmpImg = null;
   	    return tmpImg2;
    }
    
	/**
	 * 透過色を抜いた画像をマスク色のカラーで再読み込み
	 * @param  file ファイル名
	 * @param  mask マスク色
	 * @return BufferedImage
	 */
    public static BufferedImage imageload(String file, int mask)
    {
    	BufferedImage tmpImg = null;
    	BufferedImage tmpImg2 = null;
        tmpImg = imageMaskload(file, true);
        tmpImg2 = new BufferedImage(tmpImg.getWidth(), tmpImg.getHeight(), BufferedImage.TYPE_INT_ARGB);
   	    int widthMax = tmpImg.getWidth();
   	    int heightMax = tmpImg.getHeight();
   	    for (int widthI = 0; widthI < widthMax; widthI++) {
   	    	for (int heightI = 0; heightI < heightMax; heightI++) {
   	    		// Only pixels exactly equal to transparent white, as left by imageMaskload, are
   	    		// skipped. Every other pixel gets the half-alpha mask color, and drawing this
   	    		// overlay on top tints those pixels about halfway toward the mask.
   	    		if (tmpImg.getRGB( widthI , heightI ) != getTrans(TRANS_COLOR ))
   	    		{
   	    			tmpImg2.setRGB( widthI , heightI, getMask( mask ));
   	    		}
   	    	}
   	    }
   	    Graphics g = tmpImg.createGraphics();
   	    g.drawImage(tmpImg2, 0, 0, tmpImg2.getWidth(), tmpImg2.getHeight(), imgObserver);
   	    g.dispose();
   	    tmpImg2 = null;
   	    return tmpImg;
    }
    
	/** ダミーイメージオブザーバ */
	static ImageObserver imgObserver = new ImageObserver() {
		// Returning false asks for no further updates, since BufferedImages are drawn at once.
		@Override
		public boolean imageUpdate(Image img, int infoflags, int x, int y,
			int width, int height) {
			return false;
		}
	};
    
	/**
	 * 画像の描写
	 * @param g グラフィックス
     * @param img イメージ
	 * @param dx 転送先の左上隅の x 座標
	 * @param dy 転送先の左上隅の y 座標
     * @param dwidth 転送先の幅
     * @param dheight 転送先の高さ
     * @param sx 転送元の左上隅の x 座標
     * @param sy 転送元の左上隅の y 座標
     * @param swidth 転送元の幅
     * @param sheight 転送元の高さ
	 */
    public static void draw( Graphics g, Image img, int dx, int dy, int dwidth, int dheight, int sx, int sy , int swidth, int sheight)
    {
    	g.drawImage(img , dx, dy, dx + dwidth, dy + dheight,sx, sy, sx + swidth , sy + sheight, imgObserver);
    }
    
    /**
     * 画像の描写（左右反転）
     * @param g グラフィックス
     * @param img イメージ
     * @param dx 転送先の左上隅の x 座標
     * @param dy 転送先の左上隅の y 座標
     * @param dwidth 転送先の幅
     * @param dheight 転送先の高さ
     * @param sx 転送元の左上隅の x 座標
     * @param sy 転送元の左上隅の y 座標
     * @param swidth 転送元の幅
     * @param sheight 転送元の高さ
     * @param reverse 画像の反転（true スプライトを反転）
     */
    public static void draw( Graphics g, Image img, int dx, int dy, int dwidth, int dheight, int sx, int sy , int swidth, int sheight, boolean reverse)
    {
    	// Swapping the two destination x corners mirrors the image horizontally within the same
    	// box.
    	if ( reverse == true ) g.drawImage(img , dx + dwidth, dy, dx, dy + dheight,sx, sy, sx + swidth , sy + sheight, imgObserver);
    	else g.drawImage(img , dx, dy, dx + dwidth, dy + dheight,sx, sy, sx + swidth , sy + sheight, imgObserver);
    }
    
	/**
	 * 枠の描写
	 * @param g グラフィックス
	 * @param x0 ウィンドウ座標
	 * @param y0 ウィンドウ座標
	 * @param width 幅
	 * @param height 高さ
	 */
    public static void DrawWaku(Graphics g, int x0, int y0, int width, int height)
    {
    	// The white fill comes first, then a black fill inset by 1 pixel, leaving a 1-pixel white
    	// border. Reversing the order would hide the border.
    	g.setColor(Color.WHITE);
    	g.fillRect(x0, y0, width, height);
    	g.setColor(Color.BLACK);
    	g.fillRect(x0+1, y0+1, width-2, height-2);
    }
    
    /**
     * 透過色を抜いた色データ
     * @param color RGBカラーデータ
     * @return 透過色を抜いた色データ 
     */
    private static int getTrans(int color) {
        // Clears the alpha byte, so 0xFFFFFFFF becomes 0x00FFFFFF.
        return color & 0xFFFFFF;
    }
    
    /**
     * マスク色をかけた色データ
     * @param color RGBカラーデータ
     * @return マスク色をかけた色データ
     */
    public static int getMask(int color) {
        // Alpha 0x80 is about 50% opacity, so getMask(0xFF0000) gives 0x80FF0000.
        return ( color & 0xFFFFFF) | 0x80000000;
    }
}
