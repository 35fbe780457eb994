/**
 * ・定数などをまとめたクラス
 */

public class Common {
	//バージョン
	static final double	VERSION_NUMBER = 2.03;
	/**
	 * getVersion appends this character to the number, so the space yields "2.03 " with a trailing
	 * space.
	 */
	static final char	VERSION_CODE = ' ';

	//ウィンドウサイズ
	static final int WINDOW_WIDTH = 640;
	static final int WINDOW_HEIGHT = 480;

	static final int MAX_TECH_LEVEL = 20;
	/**
	 * Holds MAX_TECH_LEVEL (20) entries; the entry at index i equals 100 * (i + 1), so index 4 is
	 * 500.
	 */
	static final int TECH_COST[] = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000,
								1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000};

	static final int MAX_GOLD = 10000;

	//上限ターン数
	static final int TURN_UNLIMITED = 99999;

	static final int CPU_NO = -1;
	static final int CPU_PLAYER = 0;
	static final int CPU_COMPUTER = 1;

	//リソースの読み込み
	//フォルダーの場所
	static final String FOLDER_DATA = "data";
	/**
	 * Built from FOLDER_DATA, so it resolves to "data/bmp"; FOLDER_MID and FOLDER_WAV follow the
	 * same pattern.
	 */
	static final String FOLDER_BMP = FOLDER_DATA + "/bmp";
	//画像ファイルの名前
	static final String BMP_WORLDMAP = "WorldMap.png";

	static final String BMP_TITLE = "title.png";
	static final String BMP_MAP = "map.png";
	static final String BMP_MAPMEKA = "mapMeka.png";
	static final String BMP_STRUCTURE = "structure.png";
	static final String BMP_DOCKBACK = "dockBack.png";
	static final String BMP_DOCKBACK2 = "dockBack2.png";
	static final String BMP_DOCKCANON = "dock_canon.png";
	static final String BMP_BAKU = "baku.png";
	static final String BMP_STANDMEKA1 = "meka1.png";
	static final String BMP_STANDMEKA2 = "meka2.png";
	static final String BMP_STANDMEKA3 = "meka3.png";
	static final String BMP_BATTLEBACK = "haikei.png";
	static final String BMP_EMBLEM = "emb.png";

	//Midi
	static final String FOLDER_MID = FOLDER_DATA + "/mid";
	//ファイル名
	static final String MUSIC_TITLE = "title.mid";
	static final String MUSIC_FIELD_1 = "mikatafield1.mid";
	static final String MUSIC_FIELD_2 = "tekifield1.mid";
	static final String MUSIC_BATTLE_1 = "mikatabattle1.mid";
	static final String MUSIC_BATTLE_2 = "tekibattle1.mid";
	static final String MUSIC_ENDING = "end.mid";
	static final String MUSIC_WIN = "win.mid";
	static final String MUSIC_LOSE = "lose.mid";

	//Wav
	static final String FOLDER_WAV = FOLDER_DATA + "/wav";
	//ファイル名
	static final String SOUND_BTN = "cursor.wav";
	static final String SOUND_BOM = "bom.wav";

	//武器グラフィック
	final static String BMP_WEAPON_MISSILE = "weapon1.png";
	final static String BMP_WEAPON_BEAM = "weapon2.png";
	final static String BMP_WEAPON_SABER= "weapon3.png";

	//武器Wav
	final static String SOUND_WEAPON_BULLET_1 = "bullet1.wav";
	final static String SOUND_WEAPON_BEAM_1 = "beam1.wav";
	final static String SOUND_WEAPON_BEAM_2 = "beam2.wav";
	final static String SOUND_WEAPON_BEAM_3 = "beam3.wav";
	final static String SOUND_WEAPON_SABER_1 = "saber1.wav";
	final static String SOUND_WEAPON_SABER_2 = "saber2.wav";

	//マップ上の武器のグラフィック
	//ソードなど
	final static String BMP_MAPWEAPON_SABER_1 = "mapWeapon4.png";
	final static String BMP_MAPWEAPON_SABER_2 = "mapWeapon5.png";
	final static String BMP_MAPWEAPON_SABER_3 = "mapWeapon2.png";
	//ロックオンビームなど
	final static String BMP_MAPWEAPON_BEAM_1 = "mapWeapon3.png";
	/**
	 * A separate literal that happens to equal BMP_WEAPON_BEAM, so renaming one file name does not
	 * change the other; BMP_MAPWEAPON_BOM_2 repeats BMP_BAKU the same way.
	 */
	final static String BMP_MAPWEAPON_BEAM_2 = "weapon2.png";
	//範囲攻撃系
	final static String BMP_MAPWEAPON_BOM_1 = "mapWeapon1.png";
	final static String BMP_MAPWEAPON_BOM_2 = "baku.png";

	//マップ上の武器のWav
	final static String SOUND_MAPWEAPON_SABER_1 = SOUND_WEAPON_SABER_1;
	final static String SOUND_MAPWEAPON_SABER_2 = SOUND_WEAPON_SABER_1;
	final static String SOUND_MAPWEAPON_BEAM_1 = "warp.wav";
	final static String SOUND_MAPWEAPON_BEAM_2 = SOUND_WEAPON_BEAM_3;
	// 範囲攻撃系
	final static String SOUND_MAPWEAPON_BOM_1 = "warp.wav";
	final static String SOUND_MAPWEAPON_BOM_2 = "bom.wav";



	static final int MODE_STAGEBATTLE = 0;
	static final int MODE_FREEBATTLE = 1;
	/**
	 * Indexed by MODE_STAGEBATTLE (0) and MODE_FREEBATTLE (1).
	 */
	static final String[] BATTLE_MODE = {"ステージクリアモード", "フリー対戦モード"};


	static final int MAX_UNIT = 90;

	static final int MAX_TEAM = 3;
	static final int MAX_MHP = 999;
	static final int MAX_NEXT_MEKA = 19;
	static final int MAX_DOCK = 20;
	static final int MAX_TOWN = 40;

	static final int MAX_MAPTYPE = 3;
	/**
	 * Holds MAX_MAPTYPE (3) names.
	 */
	static final String MAP_TYPE[] = {"陸", "局地", "水中"};
	static final int MAX_FITTYPE = 4;

	/**
	 * Indexes MAP_MARK directly, so select must be one of the MAPFIT_RANK_ values (0..3); for
	 * example MAPFIT_RANK_A (2) gives "A", and anything outside 0..3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getMapMark(int select) {
		return MAP_MARK[select];
	}

	static final String MAP_MARK[] = {"C", "B", "A", "S"};
	/**
	 * Parallel to MAP_MARK: rank C (0) maps to 0.5 and rank S (3) maps to 1.2.
	 */
	static final double MAP_BATTLE[] = {0.5, 0.8, 1.0, 1.2};
	static final int MAPFIT_RANK_C = 0;
	static final int MAPFIT_RANK_B = 1;
	static final int MAPFIT_RANK_A = 2;
	static final int MAPFIT_RANK_S = 3;
	/**
	 * Matches the seven STATUS_ indices 0..6 and the length of STATUS_NAME.
	 */
	static final int MAX_STATUSTYPE = 7;
	static final int STATUS_ATK = 0;
	static final int STATUS_DEF = 1;
	static final int STATUS_MOV = 2;
	static final int STATUS_REN = 3;
	static final int STATUS_LED = 4;
	static final int STATUS_MHP = 5;
	static final int STATUS_MIP = 6;

	/**
	 * Not final, so code can reassign the array reference itself.
	 */
	static String STATUS_NAME[] = {"攻撃力", "守備力", "移動力", "連携力",
			"統率力", "最大HP", "最大行動値"};

	static final int MAX_MEKA_TYPE = 70;
	static final int MAX_TEAM_TYPE = 3;


	static final int MAX_DOCKSPACE = 8;//ドックが持つ格納している	メカの数を定義

	static final String TEAM_COLOR_STRING[] = {"ブルー", "レッド", "グリーン"};
	/**
	 * RGB values in 0xRRGGBB form: 0xff is pure blue, 0xff0000 red and 0x00ff00 green. They follow
	 * the index order of TEAM_BLUE, TEAM_RED, TEAM_GREEN and TEAM_COLOR_STRING.
	 */
	static final int TEAM_COLOR_INT[] = {0xff, 0xff0000, 0x00ff00};
	/**
	 * At -1, this value lies outside every team-indexed array, so it must be tested before it is
	 * used as an index.
	 */
	static final int TEAM_NO = -1;
	static final int TEAM_BLUE = 0;
	static final int TEAM_RED = 1;
	static final int TEAM_GREEN = 2;

	static final int DIF_EASY = 0;
	static final int DIF_NORMAL = 1;
	static final int DIF_HARD = 2;

	//戦闘画面のマップ描画サイズ
	static final int MAP_DRAW_WIDTH = 15;
	static final int MAP_DRAW_HEIGHT = 15;

	//マップタイルのサイズ
	static final int MAPTIP_WIDTH = 32;
	static final int MAPTIP_HEIGHT = 32;

	//マップのサイズ
	static final int MAX_MAPX = 80;
	static final int MAX_MAPY = 60;

	//AIの各パラメタのインデックス
	static final int AI_MEKA_DOCK_TOWN_1 = 0;
	static final int AI_DOCK_MEKA_TOWN_1 = 1;
	static final int AI_TOWN_DOCK_MEKA_1 = 2;
	static final int AI_MEKA_DOCK_TOWN_2 = 3;
	static final int AI_DOCK_MEKA_TOWN_2 = 4;
	static final int AI_TOWN_DOCK_MEKA_2 = 5;

	/**
	 * MAP_BACK and MAP_FIT each hold 72 entries (seven rows of ten plus two), so any index into
	 * them must stay below 72.
	 */
	static final int MAP_BACK[] = {0, 4, 0, 5, 0, 1, 1, 1, 1, 1,
			2, 2, 2, 2, 2, 2, 2, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 3, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 3};
	static final int MAP_FIT[] = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 2, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 2};

	static final int MAP_ENEMY = 1;
	static final int MAP_ALLY = 2;
	static final int MOVE_MI = 0;
	static final int MOVE_OK = 1;
	static final int MOVE_ALLY = 2;
	static final int ATK_MI = 0;
	static final int ATK_OK = 1;
	static final int ATK_ALLY = 2;

	/**
	 * Interpreted as milliseconds by Thread.sleep in both WAIT overloads.
	 */
	static final int TIME_WAIT = 20;
	static final int MAX_STAGE = 9;


	//拠点の収入
	static int TOWN_INCOME = 50;

	/**
	 * 15 tiles * 32 px = 480, the full WINDOW_HEIGHT; getMapHeight gives the same 480.
	 */
	static final int getMapWidth(){
		return MAP_DRAW_WIDTH * MAPTIP_WIDTH;
	}

	static final int getMapHeight(){
		return MAP_DRAW_HEIGHT * MAPTIP_HEIGHT;
	}


	static String getVersion(){
		return String.valueOf(VERSION_NUMBER) + VERSION_CODE;
	}

	/**
	 * An interruption is printed and swallowed; Thread.sleep clears the interrupt status when it
	 * throws, so callers cannot see it afterwards.
	 */
	static void WAIT()
	{
		try
		{
			Thread.sleep(Common.TIME_WAIT);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	static void WAIT(int count)
	{
		// Sleeps count slices of TIME_WAIT, so 5 gives about 100 ms, and a count of 0 or less
		// returns at once. An interrupt ends only the current slice, and the loop continues.
		for (int i = 0; i < count; i++)
		{
			try
			{
				Thread.sleep(TIME_WAIT);
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	static int getMaxStage(){
		// Returns the fixed value 10; it does not read MAX_STAGE, which holds 9.
		return 10;
	}

}
