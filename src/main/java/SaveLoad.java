/*
 * Builds and runs a save/load screen on a caller-supplied Container, with eight file slots laid
 * out in a grid, a hover preview label and a back button. InitSave or InitLoad first calls
 * setButton to create the slot buttons and the label. Each then attaches a per-slot listener that
 * copies the button's action command into FileName and either writes the current GameData or reads
 * one back. Save and Load share one file layout under the sav folder of the working directory: a
 * version double, a separator char, then the serialized GameData. Results come back through
 * BackCall, SaveCall and LoadCall, which do nothing here so a subclass can override them.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.border.LineBorder;

/**
 * セーブ・ロードオブジェクトのクラス<br>
 * 
 */
public class SaveLoad {
	/** セーブファイル名 */
	private String FileName;
	/** セーブファイル数 */
	final int MAX_SAVE = 8;
	/** セーブファイルを表示するボタンの表示行数 */
	final int ROW = 4;
	/** セーブファイルパネルのサイズ(横) */
	final int WIDTH = 100;
	/** セーブファイルパネルのサイズ(縦) */
	final int HEIGHT = 24;
	/** セーブファイル数の桁数 */
	final int DIGIT = 2;
	/** セーブファイルの置き場所 */
	final String FILE_DIR = "sav";
	/** ゲームデータのファイル名 */
	final String FILE_NAME = "MW";
	/** ゲームデータが保存されたファイルの拡張子 */
	final String FILE_EXT = "SAV";
	/** セーブファイル不在時のメッセージ */
	final String NO_FILE = "データがありません";
	/** セーブロード時の「説明」ラベル */
	GameTextPane slLbl;
	/** セーブロード時のファイル選択ボタン配列 */
	JButton[] slBtn;
	/** 「戻る」ボタン */
	GameButton backBtn;

	/**
	 * 「戻る」ボタンを押した時のアクションメソッド<br>
	 * 
	 * サブクラス側でオーバーライドする<br>
	 */
	public void BackCall() {
	}

	/**
	 * ファイルを選択してセーブを行った時のアクションメソッド<br>
	 * 
	 * サブクラス側でオーバーライドする<br>
	 */
	public void SaveCall() {
	}

	/**
	 * ファイルを選択してロードを行った時のアクションメソッド<br>
	 * 
	 * サブクラス側でオーバーライドする<br>
	 */
	public void LoadCall(GameData loadData) {
	}

	/**
	 * セーブ初期化
	 * 
	 * セーブファイルのパネル作成
	 * 
	 * @param con
	 *            セーブロードオブジェクトのContainer
	 * @param saveData
	 *            現在のゲームデータ
	 */
	protected void InitSave(Container con, final GameData saveData) {
		// 説明
		GameTextPane descSave = new GameTextPane("選択したデータに上書きします");
		descSave.setBounds(210, 70, 220, 80);
		con.add(descSave);

		// セーブロードボタン設定
		setButton(con);
		// セーブ時のアクションリスナー各ファイル設定
		for (int saveI = 0; saveI < MAX_SAVE; saveI++) {
			slBtn[saveI].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The action command that setButton gave the clicked button, e.g. MW01.SAV,
					// becomes FileName, so the no-argument Save and Load act on that slot.
					FileName = e.getActionCommand();
					// SaveCall runs only when Save returns true; on an IOException Save has
					// already put a failure message in the label.
					if (Save(saveData)) SaveCall();	// 書けなかった場合は画面に残る
				}
			});
		}
	}

	/**
	 * ロード初期化
	 * 
	 * セーブファイルのパネル作成
	 * 
	 * @param con
	 *            セーブロードオブジェクトのContainer
	 */
	protected void InitLoad(Container con) {
		// 説明
		GameTextPane descLoad = new GameTextPane("選択したデータから始めます");
		descLoad.setBounds(210, 70, 220, 80);
		con.add(descLoad);

		// セーブロードボタン設定
		setButton(con);
		// ロード時のアクションリスナー各ファイル設定
		for (int i = 0; i < MAX_SAVE; i++) {
			slBtn[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FileName = e.getActionCommand();
					// Load returns null for a missing or unreadable file, so clicking an empty
					// slot does nothing.
					GameData loadData = Load();
					if (loadData != null){
						LoadCall(loadData);
					}
				}
			});
		}
	}

	/**
	 * セーブロードパネル設定
	 * 
	 * セーブ・ロード時に利用
	 * 
	 * @param con
	 *            セーブロードオブジェクトのContainer
	 */
	private void setButton(Container con) {
		// slBtn and slLbl exist only after this runs; the listener loops in InitSave and InitLoad
		// and the label update inside Save all depend on it.
		slBtn = new JButton[MAX_SAVE];

		// セーブファイルの説明を表示するラベル作成
		slLbl = new GameTextPane() {
			/** 説明文書き込み */
			public void initText(Object obj) {
				// Callers pass what Load returned, which is null when the slot has no readable
				// file, and that case shows the NO_FILE text.
				GameData data = (GameData) obj;
				// データがある場合、文書作成
				if (data != null) {
					String strInter;
					// Adds a marker after the stage number when the saved mode equals
					// Main.MODE_INTER.
					if (data.getMode() == Main.MODE_INTER) {
						strInter = "　出撃前";
					} else {
						strInter = "";
					}
					String strTeam = "";
					ArmyManage armyManage = new ArmyManage();
					// One line per team whose getPorC is not CPU_NO, with a P marker appended when
					// it equals CPU_PLAYER.
					for (int i = 0; i < Common.MAX_TEAM; i++) {
						if (data.getPorC(i) != Common.CPU_NO) {
							String strP;
							if (data.getPorC(i) == Common.CPU_PLAYER) {
								strP = "　P";
							} else {
								strP = "";
							}
							strTeam += armyManage.getArmyName(data.getPTeam(i))
									+ strP + "\n";
						}
					}
					// The preview is the battle mode name indexed by getTaisen, then the stage
					// number, then the team list.
					this.setText(Common.BATTLE_MODE[data.getTaisen()]
							+ "\n\nステージ" + String.valueOf(data.getStage())
							+ strInter + "\n\n" + strTeam);
				}else{
				// データがない場合
					this.setText(NO_FILE);
				}
			}
		};

		slLbl.setBounds(50, 340, 140, 100);
		slLbl.setOpaque(true);
		slLbl.setBackground(Color.BLACK);
		slLbl.setForeground(Color.WHITE);
		slLbl.setVisible(true);
		slLbl.setBorder(new LineBorder(Color.WHITE, 1));
		con.add(slLbl);
		// Buttons fill columns top to bottom: column i / ROW, row i % ROW; e.g. i = 5 gives column
		// 1 and row 1, so bounds (320, 364, 100, 24).
		int startX = 220, startY = 340;
		for (int i = 0; i < MAX_SAVE; i++) {
			// ボタン作成
			slBtn[i] = new JButton();
			slBtn[i].setBackground(Color.BLACK);
			slBtn[i].setForeground(Color.WHITE);
			slBtn[i].setBounds(startX + (i / ROW) * WIDTH, startY + (i % ROW)
					* HEIGHT, WIDTH, HEIGHT);
			// Action command and component name both hold the file name, e.g. i = 0 gives
			// MW01.SAV; the click listeners read the command and the hover listener reads the
			// name.
			slBtn[i].setActionCommand(FILE_NAME + padding((i + 1), DIGIT) + "."
					+ FILE_EXT);
			slBtn[i].setName(FILE_NAME + padding((i + 1), DIGIT) + "."
					+ FILE_EXT);
			slBtn[i].setText("ファイル" + padding((i + 1), DIGIT));
			// マウスオーバーのリスナー登録
			slBtn[i].addMouseListener(new MouseAdapter() {
				public void mouseExited(MouseEvent e) {
					// Clears the preview as soon as the pointer leaves a slot.
					slLbl.setText("");
				}

				public void mouseEntered(MouseEvent e) {
					// Every hover reads the slot's file from disk to build the preview, so it
					// always reflects the latest save.
					GameData data = Load(e.getComponent().getName());
					slLbl.initText(data);
				}
			});
			con.add(slBtn[i]);
		}
	}

	/**
	 * セーブファイルを作成<br>
	 * 
	 * 選択されたファイル名にセーブする
	 * 
	 * 
	 * @param data
	 *            現在のゲームデータ
	 */
	protected boolean Save(GameData data) {
		// Uses whatever FileName the last slot click stored.
		return Save(data, FileName);
	}

	/**
	 * セーブファイルを作成
	 * 
	 * ゲームデータのオブジェクトをバイナリデータとしてファイル保存
	 * 
	 * @param data
	 *            ゲームデータを格納したモジュールクラス
	 * @param file
	 *            セーブするファイル名
	 * @return 書けたか
	 */
	private boolean Save(GameData data, String file) {
		// 実行ディレクトリ
		String curDir = new File(".").getAbsoluteFile().getParent();
		// 保存場所が存在しない場合ディレクトリ自動作成
		File existDir = new File(curDir + "/" + FILE_DIR);
		if (!existDir.exists()) {
			existDir.mkdirs();
		}
		// ファイルパスの作成
		File saveFile = new File(curDir + "/" + FILE_DIR
				+ "/" + file);
		// try-with-resources closes both streams whether the write succeeds or fails; the write
		// order here must match the read order in Load.
		try (FileOutputStream outFile = new FileOutputStream(saveFile);
				ObjectOutputStream outObject = new ObjectOutputStream(outFile)) {
			// バージョン情報を保存
			outObject.writeDouble(Common.VERSION_NUMBER);
			// 区切り文字を保存
			outObject.writeChar(Common.VERSION_CODE);
			// ゲームデータ保存
			outObject.writeObject(data);
			// セーブ終了後にボタンにカーソルが乗っていた場合再描写
			slLbl.initText(data);
			return true;
		} catch (IOException e) {
			// Reached when the directory or file cannot be written; the caller then skips
			// SaveCall.
			slLbl.setText("セーブできませんでした");
			return false;
		}
	}

	/**
	 * セーブファイルを読み込み
	 * 
	 * 選択されたファイル名からロード
	 * 
	 * @return ゲームデータ
	 */
	protected GameData Load() {
		return Load(FileName);
	}

	/**
	 * セーブファイルを読み込み
	 * 
	 * バイナリデータとして保存されたゲームデータのオブジェクトをファイルから読み込み
	 * 
	 * @param file
	 *            ロードするファイル名
	 */
	private GameData Load(String file) {
		// 戻り値を格納するクラス
		GameData data = null;
		// 実行ディレクトリ
		String curDir = new File(".").getAbsoluteFile().getParent();
		// ファイル格納場所が存在しない場合ディレクトリ自動作成
		File existDir = new File(curDir + "/" + FILE_DIR);
		// Even a read creates the save folder when it is absent, for example on the first hover
		// before any save.
		if (!existDir.exists()) {
			existDir.mkdirs();
		}
		// ファイルパスの作成
		File loadFile = new File(curDir
				+ "/" + FILE_DIR + "/" + file);
		// The version double and separator char are read and discarded without checking, so any
		// file with the same layout is accepted.
		try (FileInputStream inFile = new FileInputStream(loadFile);
				ObjectInputStream inObject = new ObjectInputStream(inFile)) {
			// バージョン情報を読み飛ばす
			inObject.readDouble();
			// 区切り文字を読み飛ばす
			inObject.readChar();
			// データを読み込み
			data = (GameData) inObject.readObject();
		} catch (ClassNotFoundException e) {
			e.getMessage();
		} catch (IOException e) {
			e.getMessage();
		}
		// Stays null unless every read and the cast succeed, including when the file does not
		// exist.
		return data;
	}

	/**
	 * 「戻る」ボタン設定
	 * 
	 * @param con
	 *            セーブロードオブジェクトのContainer
	 */
	protected void setBackBtn(Container con) {
		// 「戻る」ボタン設定
		backBtn = new GameButton("戻る") {
			// The back button's click only forwards to BackCall.
			public void click() {
				BackCall();
			}
		};
		backBtn.setBounds(520, 440, 80, 20);
		con.add(backBtn);
	}
	
	/**
	 * セーブファイルの作成時に名前としてつける「連番」を生成
	 * 
	 * @param value 連番
	 * @param digits 桁数
	 * @return 指定桁数でゼロ埋めした「01」などの文字列
	 */
	private String padding(int value, int digits) {
		// Prefixes digits zeros and keeps the last digits characters: value 3 with digits 2 gives
		// 003, then 03; a wider value is cut, so 123 gives 23.
		String tmp = String.valueOf(value);

		for (int i = 0; i < digits; i++) {
			tmp = "0" + tmp;
		}

		int last;
		last = tmp.length();

		return tmp.substring(last - digits, last);
	}
}
