/*
 * Checks that each scene's MIDI track starts the sequencer and that every WAV, including those
 * named by weapons, loads and plays. It also checks that missing or non-image files raise
 * UncheckedIOException and that playback does not crash without a sequencer.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.UncheckedIOException;

import org.junit.jupiter.api.Test;

/**
 * 15. 音楽（MIDI）と効果音（WAV）：各場面の曲と、ボタン・武器・爆発の効果音
 */
class MusicTest {

	/** 各場面で流す曲がシーケンサで鳴り、data/wav の効果音（武器が名指しするものを含む）が再生できる */
	@Test
	void everyPlaceHasItsMusicAndSounds() {
		Music music = new Music();
		String[] mids = {Common.MUSIC_TITLE, Common.MUSIC_FIELD_1, Common.MUSIC_FIELD_2, Common.MUSIC_BATTLE_1,
				Common.MUSIC_BATTLE_2, Common.MUSIC_WIN, Common.MUSIC_LOSE, Common.MUSIC_ENDING};
		for (String mid : mids) {
			music.play(mid);
			// The sequencer must be running straight after play for every track.
			assertTrue(music.sequencer.isRunning(), mid);
			music.stop();
		}
		music.end();

		// 武器のアニメーションが使う効果音もすべて data/wav にある
		WeaponManage weaponManage = new WeaponManage();
		for (int i = 0; i < WeaponManage.MAX_WEAPON; i++) {
			Weapon weapon = weaponManage.getWeapon(i);
			for (String wav : new String[] {weapon.getAnimeSound(), weapon.getAnimeMapSound1(), weapon.getAnimeMapSound2()}) {
				// A weapon may name no sound (null). Any name it does give must be a real file
				// under data/wav.
				assertTrue(wav == null || new File("data/wav/" + wav).isFile(), wav);
			}
		}
		for (String wav : new File("data/wav").list()) {
			Sound sound = new Sound(wav);
			assertNotNull(sound.wavSound[0], wav);
			sound.play();
			sound.end();
		}
	}

	/** Issue 16-7・4・10. 無い画像も画像でないファイルもファイル名つきの例外。曲を替えても終わりに再生し直すリスナーは1つ。シーケンサが無くても曲の再生で落ちない */
	@Test
	void missingFilesAndNoSequencer() {
		UncheckedIOException e = assertThrows(UncheckedIOException.class, () -> Module.imageload("nofile.png", 255));
		assertTrue(e.getMessage().contains("nofile.png"));
		assertThrows(UncheckedIOException.class, () -> Module.imageload("../wav/cursor.wav"));	// 画像でないファイル
		Music music = new Music();
		music.feedPlay("data/mid/a.mp3");
		music.feedPlay("data/mid/b.mp3");
		// Switching tracks twice must leave exactly one end-of-track listener registered, not one
		// per call.
		assertEquals(1, music.bp.getListeners().size());
		music.end();
		// With no sequencer, both play overloads must return without throwing.
		music.sequencer = null;
		music.play(Common.MUSIC_TITLE);
		music.play(Common.MUSIC_TITLE, 1);
	}
}
