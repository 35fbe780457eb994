/*
 * Implements every MouseListener callback with an empty body, so a registered instance ignores all
 * mouse events until a subclass overrides one.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * MouseListenerクラス（拡張用）
 */
public class MyMouseListener implements MouseListener {
	@Override
	public void mouseClicked(MouseEvent e)
	{
		
	}
	@Override
	public void mousePressed(MouseEvent e)
	{
		
	}
	@Override
	public void mouseReleased(MouseEvent e)
	{
		
	}
	@Override
	public void mouseEntered(MouseEvent e)
	{
		
	}
	@Override
	public void mouseExited(MouseEvent e)
	{
		
	}
}
