/*
 * Builds a fixed table of 14 preset weapons once, in the constructor, and hands them out by index
 * through getWeapon. Each WEAPON_ constant is both the array slot and the lookup key, so
 * MAX_WEAPON must stay one more than the largest constant. Every entry starts from Weapon's
 * defaults and overrides its name, range, move flag and animation. The six map weapons (indices 8
 * to 13) also get map type, area, map range, explosion animation, power rate, cost and
 * description. getWeapon returns the stored object itself, so a caller's changes affect every
 * later lookup on this instance.
 */
import java.awt.Rectangle;

public class WeaponManage {
	//武器の最大数定義
	static final int MAX_WEAPON=14;
	//定数から武器を割り出す検索用定数定義
	static final int WEAPON_SABER=0;
	static final int WEAPON_LONGSABER=1;
	static final int WEAPON_MISSILE=2;
	static final int WEAPON_RIFLE=3;
	static final int WEAPON_MIDDLERIFLE=4;
	static final int WEAPON_LONGRIFLE=5;
	static final int WEAPON_SHIPGUN=6;
	static final int WEAPON_SHIPLONGGUN=7;
	static final int WEAPON_MEGASABER_1=8;
	static final int WEAPON_MEGABAZOOKA_1=9;
	static final int WEAPON_MEGABOM_1=10;
	static final int WEAPON_MEGASABER_2=11;
	static final int WEAPON_MEGABAZOOKA_2=12;
	static final int WEAPON_MEGABOM_2=13;
	/**
	 * Indexed by the WEAPON_ constants and filled in every slot by InitWeapon; before that call it
	 * is null.
	 */
	Weapon[] weapon;
	
	public WeaponManage(){
		InitWeapon();
	}
	private void InitWeapon(){	//武器パラメータの初期化
		// A fresh array on each call, so calling this again replaces all entries with new
		// default-built weapons.
		weapon=new Weapon[MAX_WEAPON];	//配列の領域を確保
		///////////////////////サーベル///////////////////////
		weapon[WEAPON_SABER]=new Weapon();
		//設定部
		weapon[WEAPON_SABER].setName("サーベル");	//武器名称
		weapon[WEAPON_SABER].setRange(1);			//攻撃射程設定
		// Only the first three entries (saber, long saber, missile) allow moving after the attack;
		// every later entry sets false.
		weapon[WEAPON_SABER].setMove(true);			//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_SABER].setAnime(Weapon.ANIME_SABER,
								new Rectangle(0,0,96,96),
								Common.SOUND_WEAPON_SABER_1);
		
		///////////////////////ロングサーベル///////////////////////
		weapon[WEAPON_LONGSABER]=new Weapon();
		//設定部
		weapon[WEAPON_LONGSABER].setName("ロングサーベル");	//武器名称
		weapon[WEAPON_LONGSABER].setRange(2);		//攻撃射程設定
		weapon[WEAPON_LONGSABER].setMove(true);		//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_LONGSABER].setAnime(Weapon.ANIME_SABER,
								new Rectangle(0,0,96,96),
								Common.SOUND_WEAPON_SABER_2);
		
		///////////////////////ミサイル///////////////////////
		weapon[WEAPON_MISSILE]=new Weapon();
		//設定部
		weapon[WEAPON_MISSILE].setName("ミサイル");	//武器名称
		weapon[WEAPON_MISSILE].setRange(3);		//攻撃射程設定
		weapon[WEAPON_MISSILE].setMove(true);		//攻撃後に移動可能
		// The only weapon whose bullet speed is raised from the default 1.
		weapon[WEAPON_MISSILE].setBulletRapid(3);	//弾の発射スピード
		//弾アニメーション設定
		weapon[WEAPON_MISSILE].setAnime(Weapon.ANIME_BULLET,
								new Rectangle(0,0,32,32),
								Common.SOUND_WEAPON_BULLET_1);
		
		///////////////////////ライフル///////////////////////
		weapon[WEAPON_RIFLE]=new Weapon();
		//設定部
		weapon[WEAPON_RIFLE].setName("ライフル");	//武器名称
		// Maximum 3, minimum 2, so targets at distance 1 fall below this rifle's minimum.
		weapon[WEAPON_RIFLE].setRange(3,2);		//攻撃射程設定
		weapon[WEAPON_RIFLE].setMove(false);		//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_RIFLE].setAnime(Weapon.ANIME_BEAM,
								new Rectangle(0,0,32,32),
								Common.SOUND_WEAPON_BEAM_1);
		
		///////////////////////ミドルレンジライフル///////////////////////
		weapon[WEAPON_MIDDLERIFLE]=new Weapon();
		//設定部
		weapon[WEAPON_MIDDLERIFLE].setName("ミドルレンジライフル");	//武器名称
		// Range 3 to 4; the long rifle and the ship's long gun below widen it to 3 to 5.
		weapon[WEAPON_MIDDLERIFLE].setRange(4,3);	//攻撃射程設定
		weapon[WEAPON_MIDDLERIFLE].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_MIDDLERIFLE].setAnime(Weapon.ANIME_BEAM,
								new Rectangle(0,0,32,32),
								Common.SOUND_WEAPON_BEAM_2);
		
		///////////////////////ロングライフル///////////////////////
		weapon[WEAPON_LONGRIFLE]=new Weapon();
		//設定部
		weapon[WEAPON_LONGRIFLE].setName("ロングライフル");	//武器名称
		weapon[WEAPON_LONGRIFLE].setRange(5,3);	//攻撃射程設定
		weapon[WEAPON_LONGRIFLE].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_LONGRIFLE].setAnime(Weapon.ANIME_BEAM,
								new Rectangle(0,0,32,32),
								Common.SOUND_WEAPON_BEAM_3);
		
		///////////////////////機体ガン（短距離）///////////////////////
		weapon[WEAPON_SHIPGUN]=new Weapon();
		//設定部
		weapon[WEAPON_SHIPGUN].setName("短距離艦砲");	//武器名称
		weapon[WEAPON_SHIPGUN].setRange(2);	//攻撃射程設定
		weapon[WEAPON_SHIPGUN].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_SHIPGUN].setAnime(Weapon.ANIME_BEAM,
								new Rectangle(0,32,32,96),
								Common.SOUND_WEAPON_BEAM_3);
		
		///////////////////////機体ガン（長距離）///////////////////////
		weapon[WEAPON_SHIPLONGGUN]=new Weapon();
		//設定部
		weapon[WEAPON_SHIPLONGGUN].setName("長距離艦砲");	//武器名称
		weapon[WEAPON_SHIPLONGGUN].setRange(5,3);	//攻撃射程設定
		weapon[WEAPON_SHIPLONGGUN].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_SHIPLONGGUN].setAnime(Weapon.ANIME_BEAM,
								new Rectangle(0,32,32,96),
								Common.SOUND_WEAPON_BEAM_3);
		
		///////////////////////メガサーベルⅠ///////////////////////
		weapon[WEAPON_MEGASABER_1]=new Weapon();
		//設定部
		weapon[WEAPON_MEGASABER_1].setName("メガサーベル");	//武器名称
		weapon[WEAPON_MEGASABER_1].setRange(1);		//攻撃射程設定
		weapon[WEAPON_MEGASABER_1].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_MEGASABER_1].setAnime(Weapon.ANIME_SABER,
								new Rectangle(0,0,96,96),
								Common.SOUND_WEAPON_SABER_2);
		//マップ兵器設定
		weapon[WEAPON_MEGASABER_1].setMap(Weapon.MAP_SABER,3,3,new AtkRange(0,0),true);
		// The only map weapon whose second explosion stage is not mirrored toward the attack
		// direction.
		weapon[WEAPON_MEGASABER_1].setMapAnime(
						Common.BMP_MAPWEAPON_SABER_3,true,Common.SOUND_MAPWEAPON_SABER_1,
						Common.BMP_MAPWEAPON_SABER_3,false,Common.SOUND_MAPWEAPON_SABER_2);
		weapon[WEAPON_MEGASABER_1].setMapPowerRate(1.2d);
		weapon[WEAPON_MEGASABER_1].setMapCost(4);
		weapon[WEAPON_MEGASABER_1].setMapDesc("周囲の敵ユニットのみをまとめて攻撃します。");
		
		///////////////////////メガバズーカⅠ///////////////////////
		weapon[WEAPON_MEGABAZOOKA_1]=new Weapon();
		//設定部
		weapon[WEAPON_MEGABAZOOKA_1].setName("メガバズーカ");	//武器名称
		weapon[WEAPON_MEGABAZOOKA_1].setRange(5,3);	//攻撃射程設定
		weapon[WEAPON_MEGABAZOOKA_1].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_MEGABAZOOKA_1].setAnime(Weapon.ANIME_BEAM,
								new Rectangle(0,32,32,96),
								Common.SOUND_WEAPON_BEAM_3);
		//マップ兵器設定
		weapon[WEAPON_MEGABAZOOKA_1].setMap(Weapon.MAP_BAZ,1,5,new AtkRange(1,1),false);
		weapon[WEAPON_MEGABAZOOKA_1].setMapAnime(
						Common.BMP_MAPWEAPON_BEAM_1,true,Common.SOUND_MAPWEAPON_BEAM_1,
						Common.BMP_MAPWEAPON_BEAM_2,true,Common.SOUND_MAPWEAPON_BEAM_2);
		weapon[WEAPON_MEGABAZOOKA_1].setMapPowerRate(1.2d);
		weapon[WEAPON_MEGABAZOOKA_1].setMapCost(4);
		weapon[WEAPON_MEGABAZOOKA_1].setMapDesc("射程内の全てのユニットをまとめて攻撃します。");
		
		///////////////////////ナパームボムⅠ///////////////////////
		weapon[WEAPON_MEGABOM_1]=new Weapon();
		//設定部
		weapon[WEAPON_MEGABOM_1].setName("ナパーム爆弾");	//武器名称
		weapon[WEAPON_MEGABOM_1].setRange(5,3);	//攻撃射程設定
		weapon[WEAPON_MEGABOM_1].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_MEGABOM_1].setAnime(Weapon.ANIME_BULLET,
								new Rectangle(32,0,96,96),
								Common.SOUND_WEAPON_BULLET_1);
		//マップ兵器設定
		weapon[WEAPON_MEGABOM_1].setMap(Weapon.MAP_BOM,3,3,new AtkRange(5,0),false);
		weapon[WEAPON_MEGABOM_1].setMapAnime(
						Common.BMP_MAPWEAPON_BOM_1,true,Common.SOUND_MAPWEAPON_BOM_1,
						Common.BMP_MAPWEAPON_BOM_2,true,Common.SOUND_MAPWEAPON_BOM_2);
		weapon[WEAPON_MEGABOM_1].setMapPowerRate(1.2d);
		weapon[WEAPON_MEGABOM_1].setMapCost(6);
		weapon[WEAPON_MEGABOM_1].setMapDesc("一定範囲内の全てのユニットをまとめて攻撃します。");
		
		///////////////////////メガサーベルⅡ///////////////////////
		weapon[WEAPON_MEGASABER_2]=new Weapon();
		//設定部
		weapon[WEAPON_MEGASABER_2].setName("メガサーベルⅡ");	//武器名称
		// setRange(2,1) gives the same range as setRange(2), since the single-value form also uses
		// minimum 1.
		weapon[WEAPON_MEGASABER_2].setRange(2,1);		//攻撃射程設定
		weapon[WEAPON_MEGASABER_2].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_MEGASABER_2].setAnime(Weapon.ANIME_SABER,
								new Rectangle(0,0,96,96),
								Common.SOUND_WEAPON_SABER_2);
		//マップ兵器設定
		weapon[WEAPON_MEGASABER_2].setMap(Weapon.MAP_SABER,5,5,new AtkRange(0,0),true);
		weapon[WEAPON_MEGASABER_2].setMapAnime(
						Common.BMP_MAPWEAPON_SABER_1,true,Common.SOUND_MAPWEAPON_SABER_1,
						Common.BMP_MAPWEAPON_SABER_2,true,Common.SOUND_MAPWEAPON_SABER_2);
		weapon[WEAPON_MEGASABER_2].setMapPowerRate(1.4d);
		weapon[WEAPON_MEGASABER_2].setMapCost(8);
		weapon[WEAPON_MEGASABER_2].setMapDesc("周囲の敵ユニットのみをまとめて攻撃します。");
		
		///////////////////////メガバズーカⅡ///////////////////////
		weapon[WEAPON_MEGABAZOOKA_2]=new Weapon();
		//設定部
		weapon[WEAPON_MEGABAZOOKA_2].setName("メガバズーカⅡ");	//武器名称
		weapon[WEAPON_MEGABAZOOKA_2].setRange(5,3);	//攻撃射程設定
		weapon[WEAPON_MEGABAZOOKA_2].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_MEGABAZOOKA_2].setAnime(Weapon.ANIME_BEAM,
								new Rectangle(0,32,32,96),
								Common.SOUND_WEAPON_BEAM_3);
		//マップ兵器設定
		weapon[WEAPON_MEGABAZOOKA_2].setMap(Weapon.MAP_BAZ,3,8,new AtkRange(1,1),false);
		weapon[WEAPON_MEGABAZOOKA_2].setMapAnime(
						Common.BMP_MAPWEAPON_BEAM_1,true,Common.SOUND_MAPWEAPON_BEAM_1,
						Common.BMP_MAPWEAPON_BEAM_2,true,Common.SOUND_MAPWEAPON_BEAM_2);
		weapon[WEAPON_MEGABAZOOKA_2].setMapPowerRate(1.4d);
		weapon[WEAPON_MEGABAZOOKA_2].setMapCost(8);
		weapon[WEAPON_MEGABAZOOKA_2].setMapDesc("射程内の全てのユニットをまとめて攻撃します。");
		
		///////////////////////ナパームボムⅡ///////////////////////
		weapon[WEAPON_MEGABOM_2]=new Weapon();
		//設定部
		weapon[WEAPON_MEGABOM_2].setName("ナパーム爆弾Ⅱ");	//武器名称
		weapon[WEAPON_MEGABOM_2].setRange(5,3);	//攻撃射程設定
		weapon[WEAPON_MEGABOM_2].setMove(false);	//攻撃後に移動可能
		//弾アニメーション設定
		weapon[WEAPON_MEGABOM_2].setAnime(Weapon.ANIME_BULLET,
								new Rectangle(32,0,96,96),
								Common.SOUND_WEAPON_BULLET_1);
		//マップ兵器設定
		weapon[WEAPON_MEGABOM_2].setMap(Weapon.MAP_BOM,5,5,new AtkRange(5,0),false);
		weapon[WEAPON_MEGABOM_2].setMapAnime(
						Common.BMP_MAPWEAPON_BOM_1,true,Common.SOUND_MAPWEAPON_BOM_1,
						Common.BMP_MAPWEAPON_BOM_2,true,Common.SOUND_MAPWEAPON_BOM_2);
		weapon[WEAPON_MEGABOM_2].setMapPowerRate(1.4d);
		weapon[WEAPON_MEGABOM_2].setMapCost(10);
		weapon[WEAPON_MEGABOM_2].setMapDesc("一定範囲内の全てのユニットをまとめて攻撃します。");
	}
	///////////////////////////////////////////////////////////////
	public Weapon getWeapon(int select){
		return weapon[select];
	}
}
