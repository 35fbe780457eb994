import java.awt.Point;
import java.awt.Rectangle;

/**************************************************************
*	インターフェース：BattleUnit
**************************************************************/

public interface BattleUnit {
	
	/**
	 * Interface fields are implicitly public static final, so these are constants fixed at 0, not
	 * per-unit state. Current values come from getHp and getIp.
	 */
	int hp = 0;			//現在HP
	int ip = 0;			//現在IP
	int cma = 0;		//衛生隊
	
	String getName();					//機体名を返す
	int getAtk();						//攻撃力を返す
	int getDef();						//防御力を返す
	Point getPos();						//ユニットの位置
	int getPe();						//陣営
	int getBattleAtk(int ren, int mapType);			//攻撃力
	int getBattleDef(int ren, int mapType);			//防御力
	int getBattleMapDef(int mapType);	//マップ攻撃時防御力
	int getHp();						//現在HP
	int getMhp();						//HP値上限
	int getMip();						//IP値上限
	int getIp();						//現在IP
	int battleDamage(int dmg);			//ダメージ処理
	String getMapFit(int mapType);		//移動適正
	void battleExp(int dmg);				//経験値加算
	void setBattleCma(int cma);			//衛生隊設定
	int getBattleCmp();					//衛生隊値を返す
	double getBattleCmpRate();			//衛生隊割合を返す
	void iniBattleCmp();				//衛生隊値初期化
	void addBattleCmp();				//衛生隊値加算
	
	void death();						//戦死

	//マップイメージ読み込み
	Rectangle getBattleRect();			//バトル画像の矩形を返す
	Rectangle getBattleMapRect();		//マップ画像の矩形を返す
	String getBattleMapBmp();			//マップチップ画像のファイル名を返す
	Weapon getWeapon();					//武器を返す

}
