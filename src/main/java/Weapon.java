/*
 * Describes one weapon: its normal attack (power rate, AtkRange, IP cost, whether the unit may
 * still move) and the bitmap, sound and rectangle of its attack animation. Optional map-weapon
 * settings add an area attack with its own type, size, range, power, cost, ally flag, description
 * and a two-stage explosion animation. The constructor sets defaults that callers then override.
 * setAnime derives the bitmap from the animation type, and isMap reports whether mapType is
 * anything but MAP_NO.
 */
import java.awt.Rectangle;
import java.io.Serializable;

public class Weapon implements Serializable{
	private String name;	//武器の名前
	private double powerRate;	//攻撃時の威力補正率
	private AtkRange range;		//武器の射程範囲
	private int cost;			//武器の使用に必要なＩＰ
	private boolean move;		//武器を使用した時に移動可能か
	
	/**
	 * Animation types accepted by setAnime; each one selects its own attack bitmap there.
	 */
	static final int ANIME_SABER=1;		//剣撃
	static final int ANIME_BULLET=2;	//銃撃
	static final int ANIME_BEAM=3;		//ビーム
	private int animeType;		//攻撃時のアニメーションタイプ
	private String animeBmp;	//弾のビットマップ
	private String animeSound;	//攻撃時の音
	private Rectangle animeRect;	//アニメーションで使用する矩形データ
	
	private int bulletRapid;	//弾が飛ぶスピード
	
	/**
	 * Map-weapon kinds; MAP_NO (0) marks an ordinary weapon, which is exactly what isMap tests.
	 */
	static final int MAP_NO=0;		//マップ兵器でない
	static final int MAP_SABER=1;	//剣型
	static final int MAP_BAZ=2;		//バズーカ型
	static final int MAP_BOM=3;		//ボム型
	private int mapType;		//マップ兵器のタイプ
	private String animeMapBmp1;		//爆発のビットマップ（1枚目）
	private String animeMapBmp2;		//爆発のビットマップ（2枚目）
	private String animeMapSound1;		//爆発音（1枚目）
	private String animeMapSound2;		//爆発音（2枚目）
	private boolean animeMapReverse1;	//1枚目の爆発を線対称に反転（攻撃方向へ）
	private boolean animeMapReverse2;	//2枚目の爆発を線対称に反転（攻撃方向へ）
	private int mapWidth;				//マップ武器の広さ
	private int mapLong;				//マップの攻撃の奥行き
	private double mapPowerRate;		//マップ攻撃時の威力補正
	private AtkRange mapRange;			//マップ攻撃の射程
	private int mapCost;				//マップ攻撃のＩＰ消費
	private boolean ally;				//false=相手のみ、true=味方も攻撃
	private String mapDesc;				//マップ攻撃の説明文
	
	/**
	 * Defaults: range 1 to 1, cost 2, no move, speed 1, not a map weapon, map power 1.0 and map
	 * cost 4, bullet animation in a 32x32 rectangle. name, mapRange, mapDesc and the map bitmaps
	 * and sounds stay null until set.
	 */
	public Weapon(){				//武器のデフォルト値の設定
		this.setPowerRate(1.0d);
		this.setRange(1);
		this.setCost(2);
		this.setMove(false);
		this.setBulletRapid(1);
		//マップ兵器のデフォルト値
		this.setMapType(MAP_NO);
		this.setMapPowerRate(1d);
		this.setMapCost(4);
		//攻撃時のアニメーションデフォルト値の設定
		this.setAnime(ANIME_BULLET,new Rectangle(0,0,32,32),Common.SOUND_WEAPON_BULLET_1);
	}
	public void setName(	String name	){
		this.name=name;
	}
	public String getName(){
		return name;
	}
	public void setPowerRate(	double powerRate	){
		this.powerRate=powerRate;
	}
	public double getPowerRate(){
		return powerRate;
	}
	public void setRange(	int range	){
		// The single-value form fixes the minimum at 1, so setRange(3) equals setRange(3,1).
		this.range=new AtkRange(range,1);
	}
	/**
	 * Takes the maximum first and the minimum second; e.g. setRange(5,3) gives maximum 5, minimum
	 * 3.
	 */
	public void setRange(	int maxRange,int miniRange	){
		this.range=new AtkRange(maxRange,miniRange);
	}
	public AtkRange getRange(){
		return range;
	}
	public void setMove(	boolean move	){
		this.move=move;
	}
	public boolean isMove(){
		return move;
	}
	public void setCost(int cost){
		this.cost=cost;
	}
	public int getCost(){
		return cost;
	}
	public void setMapWidth(int mapWidth){
		this.mapWidth=mapWidth;
	}
	public int getMapWidth(){
		return mapWidth;
	}
	public void setMapLong(int mapLong){
		this.mapLong=mapLong;
	}
	public int getMapLong(){
		return mapLong;
	}
	public void setMapRange(AtkRange mapRange){
		this.mapRange=mapRange;
	}
	public AtkRange getMapRange(){
		return mapRange;
	}
	public void setMapType(int mapType){
		this.mapType=mapType;
	}
	public int getMapType(){
		return mapType;
	}
	/**
	 * Private: the type, sound and rectangle change only through setAnime, which also picks the
	 * matching bitmap.
	 */
	private void setAnimeType(int animeType){
		this.animeType=animeType;
	}
	public int getAnimeType(){
		return animeType;
	}
	private void setAnimeSound(String animeSound){
		this.animeSound=animeSound;
	}
	public String getAnimeSound(){
		return animeSound;
	}
	private void setAnimeRect(Rectangle animeRect){
		this.animeRect=animeRect;
	}
	public Rectangle getAnimeRect(){
		return animeRect;
	}
	public void setAnime(int animeType,Rectangle animeRect,String animeSound){
		//アニメーションの各パラメータを一括セット
		this.setAnimeType(animeType);
		this.setAnimeSound(animeSound);
		this.setAnimeRect(animeRect);
		//攻撃アニメーションタイプ一覧
		switch(animeType){
		case ANIME_SABER:
			this.setAnimeBmp(Common.BMP_WEAPON_SABER);
			break;
		case ANIME_BULLET:
			this.setAnimeBmp(Common.BMP_WEAPON_MISSILE);
			break;
		case ANIME_BEAM:
			this.setAnimeBmp(Common.BMP_WEAPON_BEAM);
			break;
		}
	}
	public void setAnimeBmp(String animeBmp){
		this.animeBmp=animeBmp;
	}
	public String getAnimeBmp(){
		return animeBmp;
	}
	public void setAlly(boolean ally){
		this.ally=ally;
	}
	public boolean isAlly(){
		return ally;
	}
	public void setMapDesc(String mapDesc){
		this.mapDesc=mapDesc;
	}
	public String getMapDesc(){
		return mapDesc;
	}
	/**
	 * Sets type, width, depth, range and ally in one call, but not power rate, cost or
	 * description, which have their own setters. Passing MAP_NO makes isMap false.
	 */
	public void setMap(int _mapType,int _mapWidth,int _mapLong,AtkRange _mapRange,boolean _ally){
		//一括で各パラメータセット
		mapType=_mapType;
		mapWidth=_mapWidth;
		mapLong=_mapLong;
		mapRange=_mapRange;
		ally=_ally;
	}
	/**
	 * Each explosion stage has a bitmap, a sound and a flag that mirrors it toward the attack
	 * direction. Note the argument order is bitmap, reverse, sound.
	 */
	public void setMapAnime(String animeMap1,boolean animeMapReverse1,String animeMapSound1,
							String animeMap2,boolean animeMapReverse2,String animeMapSound2){
		//一括でアニメーションパラメータセット
		this.setAnimeMapBmp1(animeMap1);
		this.setAnimeMapSound1(animeMapSound1);
		this.setAnimeMapReverse1(animeMapReverse1);
		this.setAnimeMapBmp2(animeMap2);
		this.setAnimeMapSound2(animeMapSound2);
		this.setAnimeMapReverse2(animeMapReverse2);
	}
	public boolean isMap(){		//マップ兵器か否か
		if(this.mapType!=MAP_NO){
			return true;
		}else{
			return false;
		}
	}
	public void setMapPowerRate(double mapPowerRate){
		this.mapPowerRate=mapPowerRate;
	}
	public double getMapPowerRate(){
		return mapPowerRate;
	}
	public void setMapCost(int mapCost){
		this.mapCost=mapCost;
	}
	public int getMapCost(){
		return mapCost;
	}
	public void setAnimeMapBmp1(String animeMapBmp1){
		this.animeMapBmp1=animeMapBmp1;
	}
	public String getAnimeMapBmp1(){
		return animeMapBmp1;
	}
	public void setAnimeMapBmp2(String animeMapBmp2){
		this.animeMapBmp2=animeMapBmp2;
	}
	public String getAnimeMapBmp2(){
		return animeMapBmp2;
	}
	public void setAnimeMapSound1(String animeMapSound1){
		this.animeMapSound1=animeMapSound1;
	}
	public String getAnimeMapSound1(){
		return animeMapSound1;
	}
	public void setAnimeMapSound2(String animeMapSound2){
		this.animeMapSound2=animeMapSound2;
	}
	public String getAnimeMapSound2(){
		return animeMapSound2;
	}
	public void setAnimeMapReverse1(boolean animeMapReverse1){
		this.animeMapReverse1=animeMapReverse1;
	}
	public boolean isAnimeMapReverse1(){
		return animeMapReverse1;
	}
	public void setAnimeMapReverse2(boolean animeMapReverse2){
		this.animeMapReverse2=animeMapReverse2;
	}
	public boolean isAnimeMapReverse2(){
		return animeMapReverse2;
	}
	/**
	 * Default is 1 from the constructor; a larger value makes the projectile fly faster.
	 */
	public void setBulletRapid(int bulletRapid){
		this.bulletRapid=bulletRapid;
	}
	public int getBulletRapid(){
		return bulletRapid;
	}
}
