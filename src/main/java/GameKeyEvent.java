/*
 * Abstract null-layout panel that binds release of the X key to one shared action; setKey installs
 * the callback the action runs and deleteKey removes it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

//																															<<ＧＡＭＥＫＥＹＥＶＥＮＴ>>
public abstract class GameKeyEvent extends JPanel{

	SimpleAction action;
	Object key;
	
	public GameKeyEvent() {
		
		this.setLayout(null);
		
		InitKey();
	}
	
	public void InitKey() {
		action = new SimpleAction("Lclick");
		key = action.getValue(Action.NAME);									// キーボード
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_X, 0, true);
		// Mapped for both whole-window and focused input, but nothing happens on X until setKey
		// puts the action into the action map.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(ks, key);
		getInputMap().put(ks, key);	
		
	}
	
	protected void setKey(ChancelKey _ck) {
		action.setCommand(_ck);
		getActionMap().put(key, action);
	}
	
	protected void deleteKey() {
		// Clears the whole action map, not only the X binding.
		getActionMap().clear();
	}

	protected interface ChancelKey {
		void chancel();
	}

	public class SimpleAction extends AbstractAction {
		ChancelKey ck;

		public SimpleAction(String name) {
			putValue(Action.NAME, name);
		}

		public void setCommand(ChancelKey _ck) {
			ck = _ck;
		}

		public void actionPerformed(ActionEvent e) {
			ck.chancel();
		}
	}
}
