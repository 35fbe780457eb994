/*
 * Starts the program with the edit argument, finds the stage editor in a JFrame, paints one forest
 * square and checks the text map written by 出力. The output must be 60 rows of 80 comma-separated
 * values, with one 1 at row 3, column 5.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * 14. ステージエディタ（ModeStageEdit）：引数 edit で起動し、塗った地形を 出力 で sav/test.txt に書く
 */
class StageEditTest {

	@Test
	void editArgumentStartsEditorAndOutputWritesMap() throws Exception {
		File out = new File("sav/test.txt");
		out.delete();

		// README の起動方法どおり Main に edit を渡す（メインループは戻らないので別スレッド）
		GameDriver.run(() -> Main.main(new String[] {"edit"}));
		ModeStageEdit[] editor = new ModeStageEdit[1];
		JFrame[] frame = new JFrame[1];
		// Polls every frame for a JFrame whose content pane holds a ModeStageEdit, keeping both
		// the frame and the editor.
		GameDriver.waitUntil("stage editor in the window", () -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof JFrame && ((JFrame) f).getRootPane() != null) {
					for (Component c : ((JFrame) f).getContentPane().getComponents()) {
						if (c instanceof ModeStageEdit) {
							frame[0] = (JFrame) f;
							editor[0] = (ModeStageEdit) c;
						}
					}
				}
			}
			return editor[0] != null;
		});
		GameDriver.find(editor[0], "出力");
		// 画面を隠すと実際のマウス位置でカーソルが上書きされない（マウス位置はフィールドで指定する）
		SwingUtilities.invokeAndWait(() -> frame[0].setVisible(false));
		try {
			GameDriver.click(editor[0], "木");
			editor[0].mouseX = 5;
			editor[0].mouseY = 3;
			// With forest selected, clicking the map panel paints the square set through mouseX
			// and mouseY, which is (5, 3).
			GameDriver.click(editor[0].getComponent(0)); // マップパネル
			GameDriver.click(editor[0], "出力");

			GameDriver.waitUntil("sav/test.txt", () -> out.length() > 0);
			List<String> rows = Files.readAllLines(out.toPath());
			assertEquals(60, rows.size(), "マップの行数");
			// An untouched row is 80 " 0" entries joined by commas inside braces, with a trailing
			// comma.
			String plain = "{" + String.join(",", java.util.Collections.nCopies(80, " 0")) + "},";
			assertEquals(plain, rows.get(0));
			// 4行目（y=3）の6列目（x=5）だけが森（1）
			assertEquals("{ 0, 0, 0, 0, 0, 1, 0,", rows.get(3).substring(0, 22));
			// Counts every '1' character in the file, so any extra painted square or stray 1 would
			// fail the test.
			assertEquals(1, rows.stream().mapToLong(r -> r.chars().filter(ch -> ch == '1').count()).sum(), "森は1マスだけ");
			// 最終行は末尾のカンマなし（int[][] の最後の要素）
			assertTrue(rows.get(59).endsWith(" 0}"), rows.get(59));
		} finally {
			// The frame is disposed even if an assertion fails.
			frame[0].dispose();
		}
	}
}
