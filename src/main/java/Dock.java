/*
 * Represents a base on the map that both fights as a battle unit and holds two fixed arrays of
 * UnitInDock slots, one for production and one for supply. The constructor sets the base's stats
 * and calls setMakeSpace and setHokyuSpace, which create the slot objects; only the first
 * makeSpace and hokyuSpace entries are ever created or scanned. To deploy, set mode and
 * selectSpace first, then call getSyutugeki to take a copy and empty the slot, or getSyutugekiMeka
 * to peek without emptying it. turnNext advances each occupied slot and death empties them all.
 * The battle methods ignore their terrain and cooperation arguments and return the raw atk and
 * def.
 */
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * <ul>
 * <li>マップ上に存在する基地を表すクラス
 * <li>ドック内に最大{@link Common#MAX_DOCKSPACE}個のメカユニットを
 * <li>		     生産用と補給用に格納する
 * <li>		 (UnitInDockクラスにメカユニットを内包して格納)
 *
 */
public class Dock implements BattleUnit, HokyuUnit, Serializable {

	/**
	 * マップ上に表示する際の画像ファイルの位置情報
	 */
	private Rectangle srcRectMap;

	/**
	 *戦闘時の画像が存在するbmpファイル内の場所と
	 *横幅などの情報を持っている
	 */
	private Rectangle battleRect;

	/**
	 * 戦闘画面で表示するマップの画像が存在するbmpファイル内の場所と
	 * 横幅などの情報を持っている
	 */
	private Rectangle battleMapRect;

	/**
	 *マップ上の位置
	 */
	private Point pos;

	/**
	 * 拠点が持ってる体力
	 */
	private int mHp;
	/**
	 * Kept in 0..mHp by damage, battleDamage and both recHp overloads; setHp itself stores any
	 * value without clamping.
	 */
	private int hp;

	/**
	 * 攻撃力
	 */
	private int atk;

	//防御力
	private int def;

	/**
	 * 攻撃可能範囲
	 */
	private AtkRange atkRange;

	//カタパルトか
	private int catap;

	//処理順制御用パラメタ
	private int pe;

	//行動値
	private int em;

	/**
	 * 生産しているメカを格納する配列
	 */
	private UnitInDock[] makeMeka = new UnitInDock[Common.MAX_DOCKSPACE];
	/**
	 * 補給部隊として格納しているメカを格納する配列
	 */
	private UnitInDock[] hokyuMeka = new UnitInDock[Common.MAX_DOCKSPACE];
	/**
	 * At most Common.MAX_DOCKSPACE (8); a larger count makes setMakeSpace or setHokyuSpace throw
	 * ArrayIndexOutOfBoundsException while filling the array.
	 */
	private int makeSpace;//生産スペース
	private int hokyuSpace;//補給スペース

	/**
	 * 連携値
	 */
	private int cma;

	/**
	 * モードの種類
	 */
	static final int MAKE_MODE = 0;
	/**
	 * Any mode other than these two makes getSyutugeki and getSyutugekiMeka return null.
	 */
	static final int HOKYU_MODE = 1;

	/**
	 * 現在開いているモード
	 */
	private int mode;

	/**
	 * 現在選択しているメカが格納されているスペース
	 */
	private int selectSpace;

	private Weapon weapon;

	/**
	 * The battle image rectangle starts at y = 108 * 20 = 2160. setmHp(40) also sets hp to 40, and
	 * setAtkRange(3) builds AtkRange(3, 1). The space setters must run here, because every slot
	 * method reads the array entries they create.
	 */
	public Dock()
	{
		srcRectMap = new Rectangle(0, 0, Common.MAPTIP_WIDTH, Common.MAPTIP_HEIGHT);
		battleRect = new Rectangle(400, 108 * 20, 100, 96);
		battleMapRect = new Rectangle(0, 0, Common.MAPTIP_WIDTH, Common.MAPTIP_HEIGHT);

		setmHp(40);
		setAtk(13);
		setDef(6);
		setAtkRange(3);
		setMakeSpace(4);
		setHokyuSpace(4);
		setCatap(1);
		setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_RIFLE));
	}

	/**
	 * @return trueはこの基地がマップの描画範囲内にあることを示す
	 * falseは範囲外にあることを示す
	 * @param mapTopX マップの左上のマップ座標のX座標
	 * @param mapTopY マップの左上のマップ座標のY座標
	 */
	public boolean isInMap(int mapTopX, int mapTopY) {
		// Tests whether the offset from the view's top-left corner falls in 0..14 on both axes.
		// For example, pos (20,5) with top (10,0) gives dx 10, so it is inside; with top (5,0) dx
		// is 15, so it is outside. pos must be set first, or this throws NullPointerException.
		if (pos.x - mapTopX >= 0
		 && pos.x - mapTopX < Common.MAP_DRAW_WIDTH
		 && pos.y - mapTopY >= 0
		 && pos.y - mapTopY < Common.MAP_DRAW_HEIGHT) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 補給スペースが余っているかを調べる
	 * @return trueは空いている補給スペースが存在することを示す
	 * falseは補給スペースが満杯であることを示す
	 */
	public boolean isHokyuSpace() {
		// Scans only the first hokyuSpace slots, so a count of 0 returns false.
		boolean flag = false;

		for (int i = 0; i < hokyuSpace; i++) {
			if (hokyuMeka[i].isIn() == false) {
				flag = true;
				break;
			}
		}

		return flag;
	}

	/**
	 * Does not check select against hokyuSpace; an index past the created slots reaches a null
	 * entry or the end of the array and throws.
	 */
	public boolean isHokyuSpace(int select) {
		if (hokyuMeka[select].isIn() == false) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * ユニットを空いている最初の補給スペースに追加する
	 * @param unit 補給スペースに追加するユニット
	 */
	public void setHokyuMeka(Unit unit) {
		// Fills the lowest empty slot. When every slot is taken the unit is dropped without
		// notice, so callers check isHokyuSpace first.
		for (int i = 0; i < hokyuSpace; i++) {
			if (hokyuMeka[i].isIn() == false) {
				hokyuMeka[i].setHokyuMeka(unit);
				break;//上から詰める
			}
		}
	}

	/**
	 * 新規メカを指定したスペースに配置する
	 */
	public void setMakeMeka(Meka meka, int spaceSelect, AI ai) {
		// An occupied slot leaves the call with no effect and no error.
		if (makeMeka[spaceSelect].isIn() == false) {
			makeMeka[spaceSelect].setMakeMeka(meka, ai);
		}
	}

	/**
	 * 新規メカを指定したスペースに配置する
	 */
	public void setMakeMeka(Meka meka, int spaceSelect) {
		// Same rule as the overload above: an occupied slot is left untouched.
		if (makeMeka[spaceSelect].isIn() == false) {
			makeMeka[spaceSelect].setMakeMeka(meka);
		}
	}

	/**
	 * 生産スペースの個数を設定する
	 * @param makeSpace セットする生産スペースの個数
	 */
	public void setMakeSpace(int makeSpace) {
		// Replaces slots 0..makeSpace-1 with new empty UnitInDock objects, so any meka already in
		// them is discarded. Slots above a smaller new count keep their old objects but are no
		// longer scanned.
		this.makeSpace = makeSpace;

		for (int i = 0; i < makeSpace; i++) {
			makeMeka[i] = new UnitInDock();
		}
	}

	public int getMakeSpace() { return makeSpace; }

	/**
	 * 補給スペースの個数を設定する
	 * @param hokyuSpace セットする補給スペースの個数
	 */
	public void setHokyuSpace(int hokyuSpace) {
		this.hokyuSpace = hokyuSpace;

		for (int i = 0; i < hokyuSpace; i++) {
			hokyuMeka[i] = new UnitInDock();
		}

	}

	public int getHokyuSpace() { return hokyuSpace; }

	/**
	 * 指定した補給スペースにメカがあるかどうかを調べる
	 * @param select 調べたい補給スペースの番号
	 * @return trueは指定した補給スペースにメカが存在することを示す
	 * 		   falseは指定した補給スペースにメカが存在しないことを示す
	 */
	public boolean checkHokyuMeka(int select) {  return hokyuMeka[select].isIn();  }

	public UnitInDock getHokyuMeka(int select) {  return hokyuMeka[select];  }

	/**
	 * 指定した生産スペースにメカがあるかどうかを調べる
	 * @param select 調べたい生産スペースの番号
	 * @return trueは指定した生産スペースにメカが存在することを示す
	 * 		   falseは指定した生産スペースにメカが存在しないことを示す
	 */
	public boolean checkMakeMeka(int select) {  return makeMeka[select].isIn();  }

	public UnitInDock getMakeMeka(int select) {  return makeMeka[select];  }

	/**
	 * Only slots below the current counts that report isIn() are advanced; empty slots are
	 * skipped.
	 */
	public void turnNext() {
		int i;

		for (i	= 0; i < makeSpace; i++) {
			if (makeMeka[i].isIn()) {
				makeMeka[i].turnNext();
			}
		}

		for (i = 0; i < hokyuSpace; i++) {
			if (hokyuMeka[i].isIn()) {
				hokyuMeka[i].turnNext();
			}
		}
	}

	//座標
	public void setPos(int _posX, int _posY)
	{
		setPos(new Point(_posX, _posY));
	}


	//最大HP
	public void setmHp(int mHp) {
		// Also refills hp to the new maximum.
		this.mHp = mHp;
		setHp(mHp);
	}
	@Override
	public int getMhp() { return mHp; }

	//HP
	public void setHp(int hp) {  this.hp = hp; }
	/**
	 * ダメージを受ける
	 * @param damage ダメージ量
	 */
	public void damage(int damage) {
		// Unlike battleDamage, a negative amount is not zeroed here, so it raises hp with no mHp
		// cap.
		hp -= damage;
		if (hp < 0) { hp = 0;  }
	}
	/**
	 * rec(int型)分回復する
	 * @param rec 回復する量
	 */
	public void recHp(int rec) {
		hp += rec;

		if (hp > mHp) {
			hp = mHp;
		}
	}
	/**
	 * 最大HPに対する割合(double型)分回復する
	 * @param rate 回復する量(割合)
	 */
	public void recHp(double rate) {
		// The compound assignment truncates the double sum back to int. With mHp 40, rate 0.25
		// adds 10; with hp 5 and rate 0.03, 5 + 1.2 = 6.2 becomes 6.
		this.hp += mHp * rate;
		if (this.hp > mHp)
		{
			this.hp = mHp;
		}
	}
	@Override
	public int getHp(){ return hp; }

	public void setPos(Point pos){ this.pos = pos; }
	@Override
	public Point getPos(){ return pos; }

	public void setPe(int pe) { this.pe = pe; }
	@Override
	public int getPe() { return pe; }

	/**
	 * 攻撃力を設定する
	 * @param atk 設定したい攻撃力
	 */
	public void setAtk(int atk) {  this.atk = atk;  }
	/**
	 * 攻撃力を得る
	 * @return 攻撃力
	 */
	@Override
	public int getAtk(){ return atk; }

	/**
	 * 防御力を設定する
	 * @param def 設定したい防御力
	 */
	public void setDef(int def) {  this.def = def;  }
	@Override
	public int getDef() {  return def;  }

	/**
	 * 攻撃可能範囲を設定する
	 * @param range 攻撃可能範囲
	 */
	public void setAtkRange(AtkRange range) {  atkRange = range;  }

	/**
	 * 攻撃可能範囲を設定する
	 *
	 * @param range 設定したい攻撃範囲
	 */
	public void setAtkRange(int range) { atkRange = new AtkRange(range, 1);  }

	/**
	 * 攻撃可能範囲を設定する
	 *
	 * @param maxRange 攻撃可能範囲
	 * @param miniRange 攻撃最小範囲
	 */
	public void setAtkRange(int maxRange, int miniRange) {  atkRange = new AtkRange(maxRange, miniRange);  }

	/**
	 * 攻撃可能範囲を取得する
	 * @return 攻撃可能範囲
	 */
	public AtkRange getAtkRange(){ return atkRange; }


	/**
	 * カタパルト
	 */

	public void setCatap(int catap) { this.catap = catap; }
	@Override
	public int getCatap() { return catap; }

	/**
	 * 拠点の勝利ポイント
	 * @return 2
	 */
	public int getWinPoint() { return 2; }

	/**
	 * 行動値を初期化する
	 */
	public void iniEm() { em = 1; }

	/**
	 * 行動値を設定する
	 * @param em 設定する行動値
	 */
	public void setEm(int em) {  this.em = em;  }
	/**
	 * 行動値を取得する
	 * @return 行動値
	 */
	public int getEm() {  return em;  }

	/**
	 * 行動値が残っていれば攻撃できる（0と行動不能の-1はできない）
	 * @return 行動できるかのtrueとfalseの取得
	 */
	public boolean isAtk() {
		// em 0 (spent) and em -1 (set by miEm) both refuse the attack.
		if (em <= 0) return false;
		else return true;
	}

	/**
	 * ユニットが行動を行ったことによる行動度合い(行動値)を
	 * 1つ減らす
	 */
	public void payEm()
	{
		// The floor of 0 also lifts a unit disabled at -1 back to 0 (-1 - 1 = -2, clamped to 0).
		em--;
		if (em < 0) em = 0;
	}

	/**
	 * AIが行動させられる状態かを調べる
	 * @return trueなら行動値が残っている
	 * 		falseなら行動値が残っていない
	 */
	public boolean isAIAct() {
		// Uses the same em > 0 test as isAtk.
		if (em > 0) return true;
		else return false;
	}

	/**
	 * 行動値を行動不能を示す-1にする
	 */
	public void miEm()
	{
		em = -1;
	}

	//インターフェース

	@Override
	public int getBattleDef(int ren, int mapType) { return def;  }
	/**
	 * mapType is ignored, so a base defends equally on every terrain.
	 */
	@Override
	public int getBattleMapDef(int mapType) {  return def;  }
	@Override
	public int getBattleAtk(int ren, int mapType) {  return atk;  }


	//他のBattleUnitインターフェースにあるメソッド
	@Override
	public void setBattleCma(int cma) {  this.cma = cma;  }
	@Override
	public int getBattleCmp(){ return cma; }
	@Override
	public void iniBattleCmp() {  cma = 0;  }
	@Override
	public void addBattleCmp() {
		// Each call raises the rate from getBattleCmpRate by 0.1.
		cma += 1;
	}
	/**
	 * Floating-point division avoids integer truncation: a cma of 3 yields 0.3, not 0.
	 */
	@Override
	public double getBattleCmpRate() { return (cma / 10.0);  }


	/*
	 * 破壊されたときの処理
	 * 格納しているメカも破棄する
	 */
	@Override
	public void death() {
		// pe -1 marks the base as destroyed. Each slot below the current counts is then emptied
		// through UnitInDock.death.
		pe = -1;

		for (int i = 0; i < makeSpace; i++) {
			makeMeka[i].death();
		}

		for (int i = 0; i < hokyuSpace; i++) {
			hokyuMeka[i].death();
		}

	}

	/**
	 * 戦闘画面で敵からダメージを受ける
	 *@param damage ダメージ量
	 *@return int 破壊されたかを示す値
	 *			を返す
	 *			0:破壊されなかった
	 *			2:破壊された(HPが0)
	 */
	@Override
	public int battleDamage(int damage) {
		// A negative amount is treated as 0. The return is 2 whenever hp ends at 0, even if hp was
		// already 0 before this hit.
		if (damage < 0) damage = 0;
		hp -= damage;
		if (hp < 0) hp = 0;

		if (hp == 0) return 2;
		else return 0;
	}

	//倒したときの経験値獲得
	@Override
	public void battleExp(int exp) {}

	public void setMode(int mode) { this.mode = mode; }
	public int getMode() { return mode; }


	public void setSelectSpace(int selectSpace) {
		this.selectSpace = selectSpace;
	}
	public int getSelectSpace() { return selectSpace; }

	/**
	 * 出撃メカを出撃させずに複製して取得する
	 * @return 出撃メカ
	 */
	public UnitInDock getSyutugekiMeka() {
		// Returns a copy and leaves the slot occupied, so the same meka can still be deployed
		// later.
		if (mode == MAKE_MODE) {
			UnitInDock indock = makeMeka[selectSpace].clone();
			return indock;
		} else if (mode == HOKYU_MODE) {
			UnitInDock indock = hokyuMeka[selectSpace].clone();
			return indock;
		} else {
			return null;
		}
	}

	/**
	 * 出撃メカを取得する
	 * @return 出撃メカ
	 */
	public UnitInDock getSyutugeki() {
		// The copy is taken before death() empties the slot, so the caller receives the meka while
		// the dock loses it.
		if (mode == MAKE_MODE) {
			UnitInDock indock = makeMeka[selectSpace].clone();
			makeMeka[selectSpace].death();
			return indock;
		} else if (mode == HOKYU_MODE) {
			UnitInDock indock = hokyuMeka[selectSpace].clone();
			hokyuMeka[selectSpace].death();
			return indock;
		} else {
			return null;
		}
	}

	@Override
	public String getName() {
		return "基地";
	}

	/**
	 * 戦闘時の画像が存在するbmpファイル内の場所と
	 * 横幅などの情報を持っているその情報をセットする
	 *
	 * @param battleRect 戦闘ユニットの画像ファイルのデータ
	 */
	public void setBattleRect(Rectangle battleRect) {
		this.battleRect = battleRect;
	}
	@Override
	public Rectangle getBattleRect() { return this.battleRect ; }

	@Override
	public String getBattleMapBmp(){
		// Both the production image and the battle map image of a base come from the structure
		// sheet.
		return Common.BMP_STRUCTURE;
	}

	@Override
	public Rectangle getBattleMapRect(){
		return battleMapRect;
	}

	@Override
	public String getMapFit(int mapType) {
		// Returns "A" (MAPFIT_RANK_A indexes MAP_MARK) for every map type.
		return Common.getMapMark(Common.MAPFIT_RANK_A);
	}

	/**
	 * A base has no action points, so both getIp and getMip report 0.
	 */
	@Override
	public int getIp(){ return 0; }

	@Override
	public int getMip() { return 0; }

	/**
	 * マップを移動するユニットを表す画像ファイルの範囲の
	 * 情報を格納する
	 * @param srcRectMap マップ上の画像用の画像の場所の情報
	 */
	public void setSrcRectMap(Rectangle srcRectMap) {
		this.srcRectMap = srcRectMap;
	}

	/**
	 * マップを移動するユニットを表す画像ファイルの範囲の
	 * 情報を取得する
	 * @return srcRectMap マップ上の画像用の画像の場所の情報
	 */
	public Rectangle getSrcRectMap() { return this.srcRectMap; }

	/**
	 * 武器の取得
	 */
	@Override
	public Weapon getWeapon(){
		return weapon;
	}

	public void setWeapon(Weapon weapon){
		this.weapon = weapon;
	}

}
