/*
 * Plays one sound file from the wav folder with up to three overlapping copies, each held in its
 * own Clip opened from the same file. Either the file-taking constructor or the empty constructor
 * followed by setWav loads the clips. play starts the first idle clip, and end stops, closes and
 * drops all of them. A shared listener rewinds each clip to frame zero when it stops, so the next
 * start plays from the beginning.
 */
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * 効果音を発生させるクラス
 */
public class Sound {
	/** 音声データの多重度 */
	final int MAX = 3;
	/** リスナー */
	LineListener soundListener;
	/** 音声ファイル */
	File soundFile;
	/** 音声ライン */
	Line.Info line;
	/** 格納ファイル */
	Clip[] wavSound = new Clip[MAX];
	
	public Sound(String fileName) {
		// リスナー作成
		soundListener = new LineListener() {
			public void update(LineEvent event) {
				// Rewinding on STOP lets play reuse a clip that finished by itself without
				// reloading it.
				if (event.getType() == LineEvent.Type.STOP) {
					// 再生位置を先頭に戻す
					Clip clip = (Clip) event.getSource();
					clip.setFramePosition(0);
				}
			}
		};
		try {
			soundFile = new File(
					new File(".").getAbsoluteFile().getParent()+
					"/"+Common.FOLDER_WAV+"/" + fileName);
			
			// 多重再生用にClipを作成
			for (int i = 0; i < MAX; i++) {
				// If any step throws, the loop stops and later slots stay null; play and end both
				// skip null slots.
				AudioInputStream ais = AudioSystem
						.getAudioInputStream(soundFile);
				line = new Line.Info(Clip.class);
				wavSound[i] = (Clip) AudioSystem.getLine(line);
				line = null;

				// 読み込み
				wavSound[i].open(ais);
				ais.close();
				ais = null;
				wavSound[i].addLineListener(soundListener);
			}

		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (LineUnavailableException | IllegalArgumentException e) {	// 効果音の装置が無い場合も鳴らさずに続ける
			e.printStackTrace();
		}
	}
	
	public Sound() {
	}

	// 波形ファイルを順次セット
	public void setWav(String fileName) {
		// リスナー作成
		soundListener = new LineListener() {
			public void update(LineEvent event) {
				if (event.getType() == LineEvent.Type.STOP) {
					// 再生位置を先頭に戻す
					Clip clip = (Clip) event.getSource();
					clip.setFramePosition(0);
				}
			}
		};
		try {
			// Same loading as the file-taking constructor; a failure part way leaves the remaining
			// slots null.
			for (int i = 0; i < MAX; i++) {
				soundFile = new File(
						new File(".").getAbsoluteFile().getParent()+
						"/"+Common.FOLDER_WAV+"/" + fileName);

				AudioInputStream ais = AudioSystem
						.getAudioInputStream(soundFile);
				Line.Info line = new Line.Info(Clip.class);

				wavSound[i] = (Clip) AudioSystem.getLine(line);
				line = null;

				wavSound[i].open(ais);
				ais.close();
				ais = null;
				wavSound[i].addLineListener(soundListener);

			}

		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (LineUnavailableException | IllegalArgumentException e) {	// 効果音の装置が無い場合も鳴らさずに続ける
			e.printStackTrace();
		}
	}

	// 音楽再生
	public void play() {
		for (int i = 0; i < MAX; i++) {
			// 再生
			if (wavSound[i] != null && !wavSound[i].isRunning() && !wavSound[i].isActive()) {
				// Only one clip starts per call; if all three are busy the sound is dropped.
				wavSound[i].start();
				break;
			}
		}
	}

	// 音楽終了
	public void end() {
		for (int i = 0; i < MAX; i++) {
			if (wavSound[i] == null) continue;	// 読めなかったClip
			// 停止
			if (wavSound[i].isRunning() || wavSound[i].isActive()) {
				wavSound[i].stop();
			}
			// After end every slot is null, so play does nothing until setWav loads the clips
			// again.
			wavSound[i].close();
			wavSound[i].removeLineListener(soundListener);
			wavSound[i] = null;
		}
		soundListener = null;
		soundFile = null;
		line = null;
	}
}
