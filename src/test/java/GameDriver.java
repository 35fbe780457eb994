/*
 * Operates game screens the way a player would. run starts a screen's blocking main loop on a
 * daemon thread. waitUntil polls a condition once per Common.WAIT tick until TIMEOUT. find, search
 * and texts walk the component tree. click, rightClick and enter build mouse events and dispatch
 * them on the Swing event thread.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * テスト用：ゲームの画面をプレイヤーと同じ操作で動かす
 */
class GameDriver {
	/**
	 * In milliseconds.
	 */
	static final long TIMEOUT = 20000;

	/** 画面のメインループを別スレッドで動かす */
	static Thread run(Runnable main) {
		Thread t = new Thread(main);
		// As a daemon, a main loop still running cannot keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** 条件が成り立つまで待つ */
	static void waitUntil(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + TIMEOUT;
		// A condition that is already true returns at once; past the deadline an AssertionError
		// names what was awaited.
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for: " + what);
			}
			Common.WAIT();
		}
	}

	/** 表示文字列で部品を探す（見つかるまで待つ） */
	static JLabel find(Container root, String text) {
		JLabel[] found = new JLabel[1];
		waitUntil(text, () -> (found[0] = search(root, text)) != null);
		return found[0];
	}

	static JLabel search(Container root, String text) {
		// Searches depth-first with exact text equality; only JLabel matches, and the first match
		// wins.
		for (Component c : root.getComponents()) {
			if (c instanceof JLabel && text.equals(((JLabel) c).getText())) {
				return (JLabel) c;
			}
			if (c instanceof Container) {
				JLabel l = search((Container) c, text);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** 画面内の全テキスト（ラベルと文章欄） */
	static String texts(Container root) {
		StringBuilder sb = new StringBuilder();
		for (Component c : root.getComponents()) {
			if (c instanceof JLabel) {
				sb.append(((JLabel) c).getText()).append('\n');
			} else if (c instanceof JTextComponent) {
				sb.append(((JTextComponent) c).getText()).append('\n');
			}
			// Every Swing component is a Container, so labels and text fields are searched into as
			// well.
			if (c instanceof Container) {
				sb.append(texts((Container) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Only press and clicked are sent, with no release event.
	 */
	static void click(Component c) {
		mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
		mouse(c, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1);
	}

	static void rightClick(Component c) {
		mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3);
		mouse(c, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3);
	}

	static void enter(Component c) {
		mouse(c, MouseEvent.MOUSE_ENTERED, MouseEvent.NOBUTTON);
	}

	/** 部品にマウスイベントを送る（イベントスレッドで）
	 *  画面のループが始まる前に押すと取りこぼすので、人の操作と同じく少し待ってから押す */
	static void mouse(Component c, int id, int button) {
		// Each event first waits 15 ticks, so a click costs two such waits.
		Common.WAIT(15);
		// The event is at (1,1) in the component's own coordinates, with a click count of 1.
		MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, 1, false, button);
		try {
			// invokeAndWait returns after the handler has run, and any failure comes back wrapped
			// in a RuntimeException.
			SwingUtilities.invokeAndWait(() -> c.dispatchEvent(e));
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/** 文字列で探してクリックする */
	static void click(Container root, String text) {
		click(find(root, text));
	}
}
