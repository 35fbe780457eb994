import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * タイトル画面と対戦の準備（ModeTitle）
 */
class TitleTest {

	/** 1. 起動：タイトル画面（はじめから・つづきから）、タイトル曲が流れる */
	@Test
	void startShowsTitleWithMusic() {
		GameData gameData = new GameData();
		ModeTitle title = new ModeTitle();
		GameDriver.run(() -> title.Main(gameData));
		GameDriver.find(title, "はじめから");
		GameDriver.find(title, "つづきから");
		GameDriver.waitUntil("title music", () -> title.music.sequencer.isRunning());
		GameDriver.click(title, "はじめから");
		GameDriver.find(title, "ステージクリアモード");
		GameDriver.find(title, "フリー対戦モード");
	}
}
