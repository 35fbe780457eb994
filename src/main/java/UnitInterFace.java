/**
 * Contract shared by UnitInShip and the other unit kinds, so that ship storage can copy any of
 * them: stat getters, state flags and a clone typed as the interface. Its field-like constants are
 * implicitly public static final and are not per-unit state.
 */
public interface UnitInterFace {
	//ユニット保存
	Meka meka=null;
	int hp=0;
	int ip=0;
	int pe=0;
	int cleahan=0;
	boolean leaderFlag=false;
	int[] status=new int[Common.MAX_STATUSTYPE];
	int exp=0;
	UnitInShip[] inMeka=new UnitInShip[10];
	
	Meka getMeka();
	public int getAtk();
	public int getDef();
	public int getMov();
	public int getRen();
	public int getLed();
	public int getHp();
	public int getIp();
	public int getMhp();
	public int getMip();
	public int getPe();
	public int getExp();
	public int[] getStatus();
	public int getCleahan();
	public boolean isLeader();
	public boolean statusUp(int select);
	public boolean statusDown(int select);
	public UnitInShip[] getInMeka();
	public AI getAimv();
	public boolean isMove();
	public boolean isAtk();
	public boolean isAct();
	public UnitInterFace clone();
}
