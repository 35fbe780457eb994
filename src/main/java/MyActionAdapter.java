import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListnerクラス（拡張用）
 */
public class MyActionAdapter implements ActionListener {
	/**
	 * Takes a button id and changes no state.
	 */
	public void setSelDock(int btnId)
	{
		
	}
	/**
	 * Ignores each event; subclasses can override to react.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		
	}
}
